/*
 * Plain holder for the fields of an identity-verification result. CcbUploadIDcardAct hands one to
 * finishOpenActivitys on failure, and CcbAccountSettingHelper can keep one.
 */
package com.symetor.framework.signcontract.model;

/**
 * 身份校验结果
 */
public class SignContractSJPX03Model {

    /**
     * Gson, used by CcbTransactionRequest, matches JSON keys to field names exactly. Renaming any
     * field therefore changes its key wherever this class is parsed with Gson.
     */
    private String Enc_Rslt_Info;
    private String Cmp_Rslt_Ind;
    private String Smlr_Dgr_Cmnt;
    private String Crdt_No;
    private String Cst_Nm;
    private String SYS_EVT_TRACE_ID;
    private String Comm_Auth_Fields;
    // 失败时的错误码与错误信息
    private String Consult;
    private String Content;

    public String getEnc_Rslt_Info() {
        return Enc_Rslt_Info;
    }

    public void setEnc_Rslt_Info(String enc_Rslt_Info) {
        Enc_Rslt_Info = enc_Rslt_Info;
    }

    public String getCmp_Rslt_Ind() {
        return Cmp_Rslt_Ind;
    }

    public void setCmp_Rslt_Ind(String cmp_Rslt_Ind) {
        Cmp_Rslt_Ind = cmp_Rslt_Ind;
    }

    /**
     * Smlr_Dgr_Cmnt and Cst_Nm have setters only and can be read back only through toString.
     */
    public void setSmlr_Dgr_Cmnt(String smlr_Dgr_Cmnt) {
        Smlr_Dgr_Cmnt = smlr_Dgr_Cmnt;
    }

    public String getCrdt_No() {
        return Crdt_No;
    }

    public void setCrdt_No(String crdt_No) {
        Crdt_No = crdt_No;
    }

    public void setCst_Nm(String cst_Nm) {
        Cst_Nm = cst_Nm;
    }

    public String getSYS_EVT_TRACE_ID() {
        return SYS_EVT_TRACE_ID;
    }

    public void setSYS_EVT_TRACE_ID(String SYS_EVT_TRACE_ID) {
        this.SYS_EVT_TRACE_ID = SYS_EVT_TRACE_ID;
    }

    public String getComm_Auth_Fields() {
        return Comm_Auth_Fields;
    }

    public void setComm_Auth_Fields(String comm_Auth_Fields) {
        Comm_Auth_Fields = comm_Auth_Fields;
    }

    public String getConsult() {
        return Consult;
    }

    public void setConsult(String consult) {
        Consult = consult;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    @Override
    public String toString() {
        // Every field is printed, and an unset one prints as null, e.g. Consult=null.
        return "SignContractSJPX03Model{Enc_Rslt_Info=" + Enc_Rslt_Info + ", Cmp_Rslt_Ind=" + Cmp_Rslt_Ind
                + ", Smlr_Dgr_Cmnt=" + Smlr_Dgr_Cmnt + ", Crdt_No=" + Crdt_No + ", Cst_Nm=" + Cst_Nm
                + ", SYS_EVT_TRACE_ID=" + SYS_EVT_TRACE_ID + ", Comm_Auth_Fields=" + Comm_Auth_Fields
                + ", Consult=" + Consult + ", Content=" + Content + "}";
    }
}
