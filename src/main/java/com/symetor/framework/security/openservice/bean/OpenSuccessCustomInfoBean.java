/*
 * Serializable customer info that CcbUploadIDcardAct receives as an Intent extra. It reads
 * userName and cardId from it for identity verification.
 */
package com.symetor.framework.security.openservice.bean;

import java.io.Serializable;

/**
 * 签约客户信息
 */
public class OpenSuccessCustomInfoBean implements Serializable {

    private String userName;
    private String mobileNo;
    private String cardType;
    // 机构号
    private String mBranchId;
    private String userId;
    private String ecifNo;
    private String cardId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * mobileNo, cardType, userId and ecifNo have setters only, but they travel with the object
     * when it is serialized.
     */
    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * The getter and setter keep the m prefix of the field name.
     */
    public String getmBranchId() {
        return mBranchId;
    }

    public void setmBranchId(String mBranchId) {
        this.mBranchId = mBranchId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEcifNo(String ecifNo) {
        this.ecifNo = ecifNo;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
