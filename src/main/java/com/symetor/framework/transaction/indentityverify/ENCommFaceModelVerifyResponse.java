/*
 * Reply to the EN comparison, with its fields nested in SubBean. getSubJsonBean returns null until
 * something fills the private field.
 */
package com.symetor.framework.transaction.indentityverify;

public class ENCommFaceModelVerifyResponse {

    private SubBean subJsonBean;

    public SubBean getSubJsonBean() {
        return subJsonBean;
    }

    public static class SubBean {
        public String Comm_Auth_Fields;
        public String SYS_EVT_TRACE_ID;
    }
}
