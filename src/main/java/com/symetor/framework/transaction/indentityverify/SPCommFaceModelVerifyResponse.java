/*
 * Reply to the SP comparison, nested in SubBean. Unlike the EN reply it has no Comm_Auth_Fields,
 * and it adds Enc_Rslt_Info, Cmp_Rslt_Ind and Smlr_Dgr_Cmnt.
 */
package com.symetor.framework.transaction.indentityverify;

public class SPCommFaceModelVerifyResponse {

    private SubBean subJsonBean;

    public SubBean getSubJsonBean() {
        return subJsonBean;
    }

    public static class SubBean {
        public String Enc_Rslt_Info;
        public String Cmp_Rslt_Ind;
        public String Smlr_Dgr_Cmnt;
        public String SYS_EVT_TRACE_ID;
    }
}
