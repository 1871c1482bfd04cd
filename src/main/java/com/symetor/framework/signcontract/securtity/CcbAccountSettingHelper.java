/*
 * Process-wide singleton holding one SignContractSJPX03Model. setModel replaces the previous one,
 * and getModel returns null until a model is set.
 */
package com.symetor.framework.signcontract.securtity;

import com.symetor.framework.signcontract.model.SignContractSJPX03Model;

/**
 * 保存最近一次校验成功的结果
 */
public class CcbAccountSettingHelper {

    private static final CcbAccountSettingHelper INSTANCE = new CcbAccountSettingHelper();

    private SignContractSJPX03Model mModel;

    public static CcbAccountSettingHelper getInstance() {
        return INSTANCE;
    }

    public SignContractSJPX03Model getModel() {
        return mModel;
    }

    public void setModel(SignContractSJPX03Model model) {
        mModel = model;
    }
}
