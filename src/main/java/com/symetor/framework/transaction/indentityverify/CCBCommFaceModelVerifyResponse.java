/*
 * Reply to the CCB face model comparison; the listener reads resultCode and errMsg from it.
 */
package com.symetor.framework.transaction.indentityverify;

public class CCBCommFaceModelVerifyResponse {

    public String resultCode;
    public String errMsg;
    public String Comm_Auth_Fields;
    public String SYS_EVT_TRACE_ID;
}
