/*
 * Describes the request for a face model comparison and how its outcome reaches the caller. The
 * public fields hold the values that go out with the request, and the constructor hands the
 * superclass the response class. The nested ResultListener splits each outcome into two cases: a
 * transport failure goes to showErrDialog, and a response is passed on with its resultCode and
 * errMsg.
 */
package com.symetor.framework.transaction.indentityverify;

import android.content.Context;

import com.symetor.framework.transaction.CcbTransactionRequest;
import com.symetor.framework.transaction.RunUiThreadResultListener;

/**
 * 人脸模型比对（CCB）
 */
public class CCBCommFaceModelVerifyRequest extends CcbTransactionRequest<CCBCommFaceModelVerifyResponse> {

    public String SYSTEM_TIME;
    public String Comm_Auth_Fields;
    public String Stm_Chnl_ID;
    public String Stm_Chnl_Txn_CD;
    public String Cst_ID;
    public String Cst_Nm;
    public String CrdTp_Cd;
    public String Crdt_No;
    public String Br_ID;
    public String Rmrk_1_Rcrd_Cntnt;
    public String base64_Ecrp_Txn_Inf;

    public CCBCommFaceModelVerifyRequest() {
        super(CCBCommFaceModelVerifyResponse.class);
    }

    /**
     * 应答连同其返回码回调；传输失败交给 showErrDialog
     */
    public abstract static class ResultListener extends RunUiThreadResultListener<CCBCommFaceModelVerifyResponse> {

        public ResultListener(Context context) {
            super(context);
        }

        @Override
        public final void onResult(CCBCommFaceModelVerifyResponse resp, Exception err) {
            if (err != null || resp == null) {
                // Runs when an error came back or no response arrived, even if a response exists
                // alongside an error. A null error message becomes an empty string.
                showErrDialog(mContext, "", err != null && err.getMessage() != null ? err.getMessage() : "");
                return;
            }
            // This final override forwards to the abstract overload, so subclasses only ever
            // receive a non-null response together with its code and message.
            onResult(resp, resp.resultCode, resp.errMsg);
        }

        public abstract void onResult(CCBCommFaceModelVerifyResponse resp, String resultCode, String errMsg);
    }
}
