/*
 * Request for the SP face model comparison. It has the same fields as the EN request apart from
 * Rsrv_5_Inf_Dsc, and the constructor passes SPCommFaceModelVerifyResponse to the superclass as
 * the response type.
 */
package com.symetor.framework.transaction.indentityverify;

import com.symetor.framework.transaction.CcbTransactionRequest;

/**
 * 人脸模型比对（SP）
 */
public class SPCommFaceModelVerifyRequest extends CcbTransactionRequest<SPCommFaceModelVerifyResponse> {

    public String SYSTEM_TIME;
    public String Comm_Auth_Fields;
    public String Hmac_Val;
    public String Stm_Chnl_ID;
    public String Stm_Chnl_Txn_CD;
    public String Cst_Nm;
    public String CrdTp_Cd;
    public String Crdt_No;
    public String Br_ID;
    public String Rmrk_1_Rcrd_Cntnt;
    public String base64_Ecrp_Txn_Inf;

    public SPCommFaceModelVerifyRequest() {
        super(SPCommFaceModelVerifyResponse.class);
    }
}
