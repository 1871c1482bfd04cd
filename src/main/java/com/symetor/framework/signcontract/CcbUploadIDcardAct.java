/*
 * Opened with optional customer info, it shows the title held by CcbUploadIDcardHelper and starts
 * face recognition with the helper's action parameters. A success stores the HMac on the helper
 * and sends identity verification with the helper's auth fields and remark, the customer's name
 * and ID number, and the face image bytes. Failure and cancel go to the helper's listener when one
 * is set. The page finishes after each reported outcome, and the helper's fields must be filled
 * before it starts.
 */
package com.symetor.framework.signcontract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.symetor.framework.security.base.SimpleTitleActivity;
import com.symetor.framework.security.facerecognition.FaceRecognitionHelper;
import com.symetor.framework.security.facerecognition.listener.IFaceRecognitionListener;
import com.symetor.framework.security.openservice.bean.OpenSuccessCustomInfoBean;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;

/**
 * 身份验证流程：显示签约标题，人脸识别后以活体数据做身份校验，结果交给 CcbUploadIDcardHelper 保存的监听
 */
public class CcbUploadIDcardAct extends SimpleTitleActivity {

    public static final String EXTRA_CUSTOM_INFO = "EXTRA_CUSTOM_INFO";

    public static void startUploadIDcardAct(Context context) {
        // Without customer info, the verification sends a null name and a null ID number.
        startUploadIDcardAct(context, null);
    }

    /**
     * @param model 客户信息，提供校验上送的姓名与证件号；可为 null
     */
    public static void startUploadIDcardAct(Context context, OpenSuccessCustomInfoBean model) {
        Intent intent = new Intent(context, CcbUploadIDcardAct.class);
        intent.putExtra(EXTRA_CUSTOM_INFO, model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A blank view, so only the title shows while face recognition runs.
        setContentView(new View(this));
        final CcbUploadIDcardHelper helper = CcbUploadIDcardHelper.INSTANCE;
        useDefaultTitle(helper.getmCustomSignContractTitle(), false, false, false, false, -1, -1);
        // This is null when the page was started without customer info.
        final OpenSuccessCustomInfoBean info = (OpenSuccessCustomInfoBean) getIntent().getSerializableExtra(EXTRA_CUSTOM_INFO);
        FaceRecognitionHelper.INSTANCE.callFaceRecognition(this, new IFaceRecognitionListener() {
            @Override
            public FaceActionParamBean getInitFaceActionParamBean() {
                return helper.faceActionParamBean;
            }

            @Override
            public void success(SuccessResult successResult) {
                // The HMac is stored on the helper before the verification request is sent.
                helper.setHMac(successResult.getHMac());
                helper.sendIdentityVerify(CcbUploadIDcardAct.this, helper.getComm_Auth_Fields(),
                        info == null ? null : info.getUserName(), info == null ? null : info.getCardId(),
                        helper.getRmrk_1_Rcrd_Cntnt(), successResult.getFaceInfoImgByte(),
                        new CcbUploadIDcardHelper.ISignContractResultListener() {
                            @Override
                            public void openFinish(boolean isSucc, SignContractSJPX03Model contractSJPX03Model) {
                                // A success has already finished the flow inside sendIdentityVerify.
                                if (!isSucc) {
                                    // Only a failed verification is reported here, together with
                                    // the returned model.
                                    helper.finishOpenActivitys(false, contractSJPX03Model);
                                }
                                finish();
                            }
                        });
            }

            @Override
            public void failed(Context activity, String errorCode, String errorInfo) {
                // With no listener set, the failure is dropped, but the page still finishes.
                if (helper.getListener() != null) {
                    helper.getListener().failed(activity, errorCode, errorInfo);
                }
                finish();
            }

            @Override
            public void cancel() {
                // The same applies to cancel: no listener means no report.
                if (helper.getListener() != null) {
                    helper.getListener().cancel();
                }
                finish();
            }
        });
    }
}
