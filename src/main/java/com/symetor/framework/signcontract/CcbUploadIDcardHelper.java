/*
 * Holds the shared state and entry points for an ID-card upload and identity-verification flow.
 * Entry methods store a title, type, auth fields, face-action settings and a result listener on
 * the single enum instance, then launch CcbUploadIDcardAct, which can read them back through the
 * getters. The flow ends through finishOpenActivitys, which deletes cached .jpg images, saves a
 * successful model in CcbAccountSettingHelper and notifies the stored listener. Three
 * sendIdentityVerify variants each build a face-model verification request, send it with UI turned
 * off, and turn the response or error into a SignContractSJPX03Model for the listener they are
 * given. Before launch, the custom-sign path rewrites the branch id to a nine-digit provincial
 * form.
 */
package com.symetor.framework.signcontract;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.symetor.common.log.MbsLogManager;
import com.symetor.common.safe.EbsSafeManager;
import com.symetor.framework.app.CcbApplication;
import com.symetor.framework.ocr.CcbOcrIntentActivity;
import com.symetor.framework.security.facerecognition.listener.IFaceRecognitionListener;
import com.symetor.framework.security.openservice.bean.OpenSuccessCustomInfoBean;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;
import com.symetor.framework.signcontract.securtity.CcbAccountSettingHelper;
import com.symetor.framework.transaction.RunUiThreadResultListener;
import com.symetor.framework.transaction.indentityverify.CCBCommFaceModelVerifyRequest;
import com.symetor.framework.transaction.indentityverify.CCBCommFaceModelVerifyResponse;
import com.symetor.framework.transaction.indentityverify.ENCommFaceModelVerifyRequest;
import com.symetor.framework.transaction.indentityverify.ENCommFaceModelVerifyResponse;
import com.symetor.framework.transaction.indentityverify.SPCommFaceModelVerifyRequest;
import com.symetor.framework.transaction.indentityverify.SPCommFaceModelVerifyResponse;
import com.symetor.framework.util.Base64;
import com.symetor.framework.util.CcbLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A single INSTANCE makes this one shared object for the process. Every field is overwritten by
 * the next flow that starts, so two flows running at once would share title, type, listener and
 * face settings.
 */
public enum CcbUploadIDcardHelper {
    INSTANCE;

    static final String TAG = CcbUploadIDcardHelper.class.getSimpleName();
    // 图片缓存在手机的存储路径
    private final String IMAGE_STOR_PATH = CcbApplication.getInstance().getCacheDir().getPath();
    /**
     * Set by every entry method. startCustomUploadIDcardActivity always passes "0".
     */
    private String type_sign_contract;
    private String mCustomSignContractTitle;
    private String ColorString;

    /**
     * Starts at 1. It changes only through setOrderCount.
     */
    private int orderCount = 1;

    private String Comm_Auth_Fields;
    private String Rmrk_1_Rcrd_Cntnt;
    private String HMac;
    /**
     * Holds the isSuccess value of the most recent finishOpenActivitys call.
     */
    private boolean hasSignContract = false;

    public static final String OCR_ONLY = "OCR_ONLY";
    public static final String FULL_PROCESS = "FULL_PROCESS";

    /**
     * cancel and failed have empty default bodies, so a subclass only has to implement openFinish.
     */
    public abstract static class ISignContractResultListener {
        public void cancel() {

        }
        public void failed(Context context, String consult, String content) {

        }
        public abstract void openFinish(boolean isSucc, SignContractSJPX03Model contractSJPX03Model);
    }

    public abstract static class ICommonVerifyResultListener {
        public abstract void openFinish(boolean isSucc);
    }

    // 清理缓存照片
    private void clearImageCache() {
        // Deletes only files directly inside the cache directory. Subdirectories are not visited.
        // The match is a substring test, so "a.jpg" and "a.jpg.bak" are both deleted, but "a.png"
        // is kept.
        File file = new File(IMAGE_STOR_PATH);
        if (file.exists() && file.isDirectory()) {
            File[] fs = file.listFiles();
            for (File f : fs) {
                if (f.isFile() && f.getName().contains(".jpg")) {
                    f.delete();
                }
            }
        }
    }

    // 结果回调
    private ISignContractResultListener mResultListener;
    /**
     * Set by the eight-argument startIdentityVerify. It stays null when the action count is zero
     * or less, which the javadoc there treats as liveness actions disabled.
     */
    public IFaceRecognitionListener.FaceActionParamBean faceActionParamBean = null;

    public final ISignContractResultListener getListener() {
        return mResultListener;
    }

    public final void setListener(ISignContractResultListener listener) {
        this.mResultListener = listener;
    }

    public final String getColorString() {
        return ColorString;
    }

    public final void setColorString(String colorString) {
        this.ColorString = colorString;
    }

    public final String getType_sign_contract() {
        // Logs the value on every read.
        Log.i(TAG, "getType_sign_contract: "+type_sign_contract);
        return type_sign_contract;
    }

    public final void setType_sign_contract(String type_sign_contract) {
        this.type_sign_contract = type_sign_contract;
    }

    public final String getComm_Auth_Fields() {
        return Comm_Auth_Fields;
    }

    public final void setComm_Auth_Fields(String comm_Auth_Fields) {
        Comm_Auth_Fields = comm_Auth_Fields;
    }

    public final String getRmrk_1_Rcrd_Cntnt() {
        return Rmrk_1_Rcrd_Cntnt;
    }

    public final void setRmrk_1_Rcrd_Cntnt(String rmrk_1_Rcrd_Cntnt) {
        Rmrk_1_Rcrd_Cntnt = rmrk_1_Rcrd_Cntnt;
    }

    public final String getHMac() {
        return HMac;
    }

    public final void setHMac(String HMac) {
        this.HMac = HMac;
    }

    private String getSystemTime(String formatString) {
        // Builds a new formatter on each call with the default locale. The "yyyyMMddHHmmss"
        // pattern used below gives a 14-character timestamp with no separators.
        SimpleDateFormat format = new SimpleDateFormat(formatString);
        return format.format(new Date(System.currentTimeMillis()));
    }

    public final int getOrderCount() {
        return orderCount;
    }

    public final void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * 结束流程，清理缓存并回调结果
     *
     * @return 是否已回调监听
     */
    public final boolean finishOpenActivitys(boolean isSuccess, SignContractSJPX03Model contractSJPX03Model) {
        // 清理缓存
        clearImageCache();
        // Recorded whether or not a listener is registered.
        this.hasSignContract = isSuccess;
        if (isSuccess) {
            // Only a successful model is handed to the account-setting helper. A failure leaves
            // whatever model it held before.
            CcbAccountSettingHelper.getInstance().setModel(contractSJPX03Model);
        }
        // Returns false when no listener is registered, so the caller can tell that nobody was
        // notified.
        if (mResultListener != null) {
            mResultListener.openFinish(isSuccess, contractSJPX03Model);
            return true;
        }
        return false;
    }

    /**
     * 带返回参数
     *
     * @param title      ：签约标题
     * @param signType   ： 待定 暂时上送"0"
     * @param tel        ： 手机号码
     * @param credType   证件类型
     * @param branchId   机构号
     */
    public final void startCustomSignContract(Context context, String title,
                                              String signType, String name, String tel,
                                              String credType, String branchId,
                                              String userId,
                                              String ecifNo,
                                              String cardId,
                                              ISignContractResultListener listener) {
        // 设置类型
        setType_sign_contract(signType);
        // 设置界面标签
        setCustomSignContractTitle(title);
        // The caller's fields are copied into a bean that startUploadIDcardActitivy later changes
        // in place, replacing its branch id with the mapped value.
        OpenSuccessCustomInfoBean customInfoBean = new OpenSuccessCustomInfoBean();
        customInfoBean.setUserName(name);
        customInfoBean.setMobileNo(tel);
        customInfoBean.setCardType(credType);
        customInfoBean.setmBranchId(branchId);
        customInfoBean.setUserId(userId);
        customInfoBean.setEcifNo(ecifNo);
        customInfoBean.setCardId(cardId);

        startUploadIDcardActitivy(context, customInfoBean, listener);
    }

    /**
     * 签约标题为空，signType 上送"0"
     */
    public final void startCustomUploadIDcardActivity(Context context, String name, String tel, String credType,
                                                      String branchId,
                                                      String userId,
                                                      String ecifNo,
                                                      String cardId,
                                                      ISignContractResultListener listener) {
        // Delegates with an empty title and signType "0".
        startCustomSignContract(context, "",
                "0", name, tel, credType, branchId, userId, ecifNo, cardId, listener);
    }

    /**
     * 身份校验入口
     */
    public final void sendIdentityVerify(Context context, String commAuthFields,
                                         String cstNm, String cardNo, String rmrk1Cntnt,
                                         byte[] txnInfo, ISignContractResultListener listener) {
        MbsLogManager.logI("sendIdentityVerify");
        // The anonymous subclass only calls super in overrideParams, so parameters behave as in
        // the base request.
        SPCommFaceModelVerifyRequest request = new SPCommFaceModelVerifyRequest() {
            @Override
            protected void overrideParams() {
                super.overrideParams();
            }
        };
        // The timestamp is taken when the request is built, not when it is sent.
        request.SYSTEM_TIME = getSystemTime("yyyyMMddHHmmss");
        request.Comm_Auth_Fields = commAuthFields;
        // The HMAC comes from singleton state, so setHMac must be called before this method.
        // sendIdentityVerifyForEN takes the HMAC as a parameter instead.
        request.Hmac_Val = INSTANCE.getHMac();
        request.Stm_Chnl_ID = "1345";
        request.Stm_Chnl_Txn_CD = "FACE-WDFZ";
        request.Cst_Nm = cstNm;
        request.CrdTp_Cd = "1010";
        request.Crdt_No = cardNo;
        request.Br_ID = "110000000";
        request.Rmrk_1_Rcrd_Cntnt = rmrk1Cntnt;
        // The raw transaction bytes are Base64-encoded here. Callers pass unencoded bytes.
        request.base64_Ecrp_Txn_Inf = Base64.Encode(txnInfo);

        // With UI off, outcomes reach the caller only through onResult and the showErrDialog
        // override below.
        request.setShowUi(false);
        request.send(new RunUiThreadResultListener<SPCommFaceModelVerifyResponse>(context) {

            @Override
            public void onResult(SPCommFaceModelVerifyResponse spResp, final Exception err) {
                // An exception, a null response or a missing sub-bean all give a failure model
                // with an empty consult and the exception message, or an empty string when there
                // is none.
                if (err != null || spResp == null || spResp.getSubJsonBean() == null) {
                    SignContractSJPX03Model failModel = new SignContractSJPX03Model();
                    failModel.setConsult("");
                    failModel.setContent(err != null && err.getMessage() != null ? err.getMessage() : "");
                    listener.openFinish(false, failModel);
                    return;
                }
                SPCommFaceModelVerifyResponse.SubBean jsonBean = spResp.getSubJsonBean();
                CcbLogger.info(TAG, "IdentityVerify: SPCommFaceModelVerifyResponse,success");
                SignContractSJPX03Model contractSJPX03Model = new SignContractSJPX03Model();
                contractSJPX03Model.setEnc_Rslt_Info(jsonBean.Enc_Rslt_Info);
                contractSJPX03Model.setCmp_Rslt_Ind(jsonBean.Cmp_Rslt_Ind);
                contractSJPX03Model.setSmlr_Dgr_Cmnt(jsonBean.Smlr_Dgr_Cmnt);
                contractSJPX03Model.setCrdt_No(cardNo);
                contractSJPX03Model.setCst_Nm(cstNm);
                contractSJPX03Model.setSYS_EVT_TRACE_ID(jsonBean.SYS_EVT_TRACE_ID);
                // On success the model first goes through finishOpenActivitys, which clears the
                // jpg cache, stores the model and calls the stored mResultListener if set. Then
                // the listener passed to this method is called.
                CcbUploadIDcardHelper.INSTANCE.finishOpenActivitys(true, contractSJPX03Model);
                listener.openFinish(true, contractSJPX03Model);
            }

            @Override
            protected void showErrDialog(Context context, String consult, String content) {
                SignContractSJPX03Model contractSJPX03Model = new SignContractSJPX03Model();
                contractSJPX03Model.setConsult(consult);
                contractSJPX03Model.setContent(content);
                listener.openFinish(false, contractSJPX03Model);
            }
        });
    }

    /**
     * 身份校验入口
     *
     * @param stm_Chnl_ID：加密的渠道号
     * @param stm_Chnl_Txn_CD：加密的渠道交易码
     */
    public final void sendIdentityVerifyForCCB(Context context, String stm_Chnl_ID,
                                               String stm_Chnl_Txn_CD, String cst_ID,
                                               String comm_Auth_Fields, String Cst_Nm,
                                               String Crdt_No, String Rmrk_1_Rcrd_Cntnt,
                                               byte[] base64_Ecrp_Txn_Inf, ISignContractResultListener listener) {
        MbsLogManager.logI("sendIdentityVerifyForCCB");
        CCBCommFaceModelVerifyRequest request = new CCBCommFaceModelVerifyRequest() {
            @Override
            protected void overrideParams() {
                super.overrideParams();
            }
        };
        request.SYSTEM_TIME = getSystemTime("yyyyMMddHHmmss");
        request.Comm_Auth_Fields = comm_Auth_Fields;
        // Channel id and transaction code arrive encrypted and are decrypted before sending. The
        // EN variant sends its channel values exactly as given.
        request.Stm_Chnl_ID = EbsSafeManager.getDecryptString(stm_Chnl_ID);
        request.Stm_Chnl_Txn_CD = EbsSafeManager.getDecryptString(stm_Chnl_Txn_CD);
        request.Cst_ID = cst_ID;
        request.Cst_Nm = Cst_Nm;
        request.CrdTp_Cd = "1010";
        request.Crdt_No = Crdt_No;
        request.Br_ID = "110000000";
        request.Rmrk_1_Rcrd_Cntnt = Rmrk_1_Rcrd_Cntnt;
        request.base64_Ecrp_Txn_Inf = Base64.Encode(base64_Ecrp_Txn_Inf);

        request.setShowUi(false);
        request.send(new CCBCommFaceModelVerifyRequest.ResultListener(context) {

            @Override
            public void onResult(CCBCommFaceModelVerifyResponse resp, String resultCode, String errMsg) {
                // The model is filled from the response before the result code is checked. Those
                // fields survive only on success.
                SignContractSJPX03Model contractSJPX03Model = new SignContractSJPX03Model();
                contractSJPX03Model.setCrdt_No(Crdt_No);
                contractSJPX03Model.setCst_Nm(Cst_Nm);
                contractSJPX03Model.setComm_Auth_Fields(resp.Comm_Auth_Fields);
                contractSJPX03Model.setSYS_EVT_TRACE_ID(resp.SYS_EVT_TRACE_ID);
                boolean isSucc = true;

                MbsLogManager.logI("resultCode == " + resultCode + " | errMsg == " + errMsg);
                // Only the result code "BCMS0001" counts as success. Any other value, including
                // null, replaces the model with a new failure model whose content is the fixed
                // comparison-failure text, so the response fields are dropped.
                if (!"BCMS0001".equals(resultCode)) {
                    isSucc = false;
                    MbsLogManager.logD("报文比对失败");
                    contractSJPX03Model = new SignContractSJPX03Model();
                    contractSJPX03Model.setConsult("");
                    contractSJPX03Model.setContent("报文比对失败");
                }
                // Unlike sendIdentityVerify, success here does not go through finishOpenActivitys.
                // The cache is not cleared and the account-setting model is not updated.
                listener.openFinish(isSucc, contractSJPX03Model);
            }

            @Override
            protected void showErrDialog(Context context, String consult, String content) {
                SignContractSJPX03Model contractSJPX03Model = new SignContractSJPX03Model();
                contractSJPX03Model.setConsult(consult);
                contractSJPX03Model.setContent(content);
                listener.openFinish(false, contractSJPX03Model);
            }
        });
    }

    /**
     * 身份校验入口
     * 返回的 Comm_Auth_Fields 与上送的不一致时视为失败
     */
    public final void sendIdentityVerifyForEN(Context context, String stm_Chnl_ID,
                                              String stm_Chnl_Txn_CD, String rsrv_5_Inf_Dsc,
                                              String comm_Auth_Fields, String hmac,
                                              String Cst_Nm, String Crdt_No,
                                              String Rmrk_1_Rcrd_Cntnt,
                                              byte[] Base64_Ecrp_Txn_Inf, ISignContractResultListener listener) {
        MbsLogManager.logI("sendIdentityVerifyForEN");
        ENCommFaceModelVerifyRequest request = new ENCommFaceModelVerifyRequest() {
            @Override
            protected void overrideParams() {
                super.overrideParams();
            }
        };
        request.SYSTEM_TIME = getSystemTime("yyyyMMddHHmmss");
        request.Comm_Auth_Fields = comm_Auth_Fields;
        request.Hmac_Val = hmac;
        request.Stm_Chnl_ID = stm_Chnl_ID;
        request.Stm_Chnl_Txn_CD = stm_Chnl_Txn_CD;
        request.Cst_Nm = Cst_Nm;
        request.CrdTp_Cd = "1010";
        request.Crdt_No = Crdt_No;
        request.Br_ID = "110000000";
        request.Rmrk_1_Rcrd_Cntnt = Rmrk_1_Rcrd_Cntnt;
        request.Rsrv_5_Inf_Dsc = rsrv_5_Inf_Dsc;
        request.base64_Ecrp_Txn_Inf = Base64.Encode(Base64_Ecrp_Txn_Inf);

        request.setShowUi(false);
        request.send(new RunUiThreadResultListener<ENCommFaceModelVerifyResponse>(context) {

            @Override
            public void onResult(ENCommFaceModelVerifyResponse spResp, final Exception err) {
                // Same failure mapping as sendIdentityVerify: an exception message if there is
                // one, otherwise an empty content.
                if (err != null || spResp == null || spResp.getSubJsonBean() == null) {
                    SignContractSJPX03Model failModel = new SignContractSJPX03Model();
                    failModel.setConsult("");
                    failModel.setContent(err != null && err.getMessage() != null ? err.getMessage() : "");
                    listener.openFinish(false, failModel);
                    return;
                }
                ENCommFaceModelVerifyResponse.SubBean jsonBean = spResp.getSubJsonBean();
                CcbLogger.info(TAG, "IdentityVerify: SPCommFaceModelVerifyResponse,success");
                SignContractSJPX03Model contractSJPX03Model = new SignContractSJPX03Model();
                contractSJPX03Model.setCrdt_No(Crdt_No);
                contractSJPX03Model.setCst_Nm(Cst_Nm);
                contractSJPX03Model.setComm_Auth_Fields(jsonBean.Comm_Auth_Fields);
                contractSJPX03Model.setSYS_EVT_TRACE_ID(jsonBean.SYS_EVT_TRACE_ID);
                boolean isSucc = true;
                // The returned Comm_Auth_Fields must be non-empty and exactly equal to the value
                // sent. For example, sending "abc" and getting "abc" succeeds, while getting "" or
                // "abC" fails and replaces the model with the comparison-failure model.
                if (TextUtils.isEmpty(jsonBean.Comm_Auth_Fields) || !jsonBean.Comm_Auth_Fields.equals(request.Comm_Auth_Fields)) {
                    isSucc = false;
                    MbsLogManager.logD("报文比对失败");
                    contractSJPX03Model = new SignContractSJPX03Model();
                    contractSJPX03Model.setConsult("");
                    contractSJPX03Model.setContent("报文比对失败");
                }
                // Like the CCB variant, this calls only the passed listener and does not call
                // finishOpenActivitys.
                listener.openFinish(isSucc, contractSJPX03Model);
            }

            @Override
            protected void showErrDialog(Context context, String consult, String content) {
                SignContractSJPX03Model contractSJPX03Model = new SignContractSJPX03Model();
                contractSJPX03Model.setConsult(consult);
                contractSJPX03Model.setContent(content);
                listener.openFinish(false, contractSJPX03Model);
            }
        });
    }

    /**
     * 入口1
     *
     * @param title      签约标题
     * @param signType   ： 待定 暂时上送"0"
     */
    public final void startIdentityVerify(Context context, String title,
                                          String signType, ISignContractResultListener listener) {
        // 设置签约标题
        setCustomSignContractTitle(title);
        // Both values are written to shared state before launch so the activity can read them
        // through the getters.
        setType_sign_contract(signType);

        startIdentityVerifyActitivy(context, listener);
    }

    /**
     * 入口2
     *
     * @param title     签约标题
     * @param signType  ： 待定 暂时上送"0"
     * @param authFields Comm_Auth_Fields
     * @param rmrk1Cntnt 生物识别
     * @param ocrKey     OCR和人脸的身份证照片调用Key
     * @param actionCount 生命检测动作的个数，为0则不启用
     * @param listener    返回状态值
     */
    public final void startIdentityVerify(Context context,
                                          String title,
                                          String signType,
                                          String authFields,
                                          String rmrk1Cntnt,
                                          String ocrKey,
                                          int actionCount,
                                          ISignContractResultListener listener) {
        // 设置签约标题
        setCustomSignContractTitle(title);
        // 设置类型
        setType_sign_contract(signType);
        // 设置需要的Comm_Auth_Fields
        setComm_Auth_Fields(authFields);
        // 设置需要的rmrk1Cntnt
        setRmrk_1_Rcrd_Cntnt(rmrk1Cntnt);
        // 设置需要的ocrKey(OCR和人脸的身份证照片调用Key)
        CcbOcrIntentActivity.OCR_KEY = ocrKey;
        // 设置生命检测动作的个数
        if(actionCount > 0){
            // A positive count creates a fresh bean with no preset action selection. For example,
            // 3 gives actionCount 3.
            faceActionParamBean = new IFaceRecognitionListener.FaceActionParamBean();
            faceActionParamBean.actionCount = actionCount;
            faceActionParamBean.selectAction = null;
        }else{
            // Zero or a negative count clears any bean left by an earlier flow, so old liveness
            // settings are not reused.
            faceActionParamBean = null;
        }
        startIdentityVerifyActitivy(context, listener);
    }

    /**
     * 开始身份验证流程
     */
    public final void startIdentityVerifyActitivy(Context context, ISignContractResultListener listener) {
        // A null listener keeps the previously registered one, which may belong to an earlier
        // flow.
        if (listener != null) {
            this.mResultListener = listener;
        }
        // Launches the activity without a customer bean. Only shared state set beforehand reaches
        // it.
        CcbUploadIDcardAct.startUploadIDcardAct(context);
    }

    /**
     * 开始身份验证流程
     *
     * @param model   需要拼装的包文
     */
    public final void startUploadIDcardActitivy(Context context, OpenSuccessCustomInfoBean model, ISignContractResultListener listener) {
        // The listener is stored before the null-model check, so a null model still replaces the
        // listener.
        if (listener != null) {
            this.mResultListener = listener;
        }
        // With a null model the activity is never started and no callback is made.
        if (model == null) {
            return;
        }
        //机构号前3位根据省份不同进行映射
        if (!TextUtils.isEmpty(model.getmBranchId())) {
            // Only touched when a branch id is present. An empty or null id leaves the bean
            // unchanged.
            String st = "";
            try {
                String mBranchId = model.getmBranchId();
                // Keeps the first three characters and pads them with six zeros. For example,
                // "320555" becomes "320000000". The prefixes 440, 210, 422 and 431 are then
                // remapped, so "440123" becomes "441000000" and "422999" becomes "420000000".
                st = mBranchId.substring(0, 3) + "000000";
                if ("440".equals(st.substring(0, 3))) {
                    st = "441000000";
                } else if ("210".equals(st.substring(0, 3))) {
                    st = "211000000";
                } else if ("422".equals(st.substring(0, 3))) {
                    st = "420000000";
                } else if ("431".equals(st.substring(0, 3))) {
                    st = "430000000";
                }
            } catch (Exception e) {
                // An id shorter than three characters makes substring throw, and the branch
                // becomes "000000000".
                st = "000000000";
            }
            // Writes into the caller's bean, so the caller sees the mapped value afterwards.
            model.setmBranchId(st);
        }
        // Launches the activity with the bean after the branch id has been normalized.
        CcbUploadIDcardAct.startUploadIDcardAct(context, model);
    }

    /**
     * 设置签约标题
     */
    private void setCustomSignContractTitle(String mSignContractTitle) {
        // Read back through getmCustomSignContractTitle. Each entry method overwrites it, and
        // startCustomUploadIDcardActivity sets it to an empty string.
        this.mCustomSignContractTitle = mSignContractTitle;
    }

    /**
     * 获取签约标题
     */
    public final String getmCustomSignContractTitle() {

        return mCustomSignContractTitle;
    }
}
