/*
 * Chains face recognition into an identity check. getInstance stores the face secret key with
 * EbsSafeManager and returns one shared instance; it is the only place here that sets that key.
 * startFaceRecognition is static and needs no instance. On success, the face image bytes and the
 * caller's customer fields go to CcbUploadIDcardHelper.sendIdentityVerifyForCCB together with the
 * caller's listener. Failure and cancel go straight to that listener.
 */
package com.symetor.identityverify.controller;

import android.app.Application;
import android.content.Context;

import com.symetor.common.safe.EbsSafeManager;
import com.symetor.framework.security.facerecognition.FaceRecognitionHelper;
import com.symetor.framework.security.facerecognition.listener.IFaceRecognitionListener;
import com.symetor.framework.signcontract.CcbUploadIDcardHelper;

/**
 * 人脸识别加身份校验的入口
 */
public class IdentityVerifyController {

    /**
     * Created once when the class loads, so every getInstance call returns the same object.
     */
    private static final IdentityVerifyController INSTANCE = new IdentityVerifyController();

    /**
     * @param faceSecretKey 活体检测模块的授权码（esafe key）
     */
    public static IdentityVerifyController getInstance(Application application, String faceSecretKey) {
        // Runs on every call, so the key from the latest call replaces any earlier one.
        EbsSafeManager.setEsafeKey(faceSecretKey);
        return INSTANCE;
    }

    /**
     * 人脸识别，成功后以活体数据发送 CCB 身份校验；识别失败与取消交给 listener
     *
     * @param phone 作为校验的备注上送
     */
    public static void startFaceRecognition(final Context context, final String stmChnl, final String stmChnlTxn,
                                            final String cstId, final String commAuthFields, final String name,
                                            final String crdtNo, final String phone,
                                            final IFaceRecognitionListener.FaceActionParamBean faceActionParamBean,
                                            final CcbUploadIDcardHelper.ISignContractResultListener listener) {
        // The anonymous listener captures every argument, and getInitFaceActionParamBean hands
        // back the caller's bean as given, including null.
        FaceRecognitionHelper.INSTANCE.callFaceRecognition(context, new IFaceRecognitionListener() {
            @Override
            public FaceActionParamBean getInitFaceActionParamBean() {
                return faceActionParamBean;
            }

            @Override
            public void success(SuccessResult successResult) {
                // Only the face image bytes are taken from the result. The same listener is passed
                // on, so the verification step reports to the caller directly.
                CcbUploadIDcardHelper.INSTANCE.sendIdentityVerifyForCCB(context, stmChnl, stmChnlTxn, cstId,
                        commAuthFields, name, crdtNo, phone, successResult.getFaceInfoImgByte(), listener);
            }

            @Override
            public void failed(Context activity, String errorCode, String info) {
                // Failure and cancellation skip the verification request and reach the caller's
                // listener unchanged.
                listener.failed(activity, errorCode, info);
            }

            @Override
            public void cancel() {
                listener.cancel();
            }
        });
    }
}
