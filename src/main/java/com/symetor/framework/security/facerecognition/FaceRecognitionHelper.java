/*
 * Enum singleton that starts face recognition and keeps the listener that CcbFaceIntentActivity
 * reports to. Both callFaceRecognition overloads store the listener, then check camera permission.
 * When permission is missing they request it and return; the callback re-enters the same overload
 * once it is granted, or reports failure code 1111 when it is not. With permission they start
 * CcbFaceIntentActivity and pass the settings as intent extras. Each call replaces the stored
 * listener, so the most recent caller receives the next result.
 */
package com.symetor.framework.security.facerecognition;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.symetor.common.log.MbsLogManager;
import com.symetor.framework.permission.CcbPermissionHelper;
import com.symetor.framework.permission.CcbStringCallBack;
import com.symetor.framework.security.facerecognition.listener.IFaceRecognitionListener;
import com.symetor.framework.util.CcbUtils;

/**
 * 人脸识别的辅助工具类
 *
 */
public enum FaceRecognitionHelper {

    INSTANCE;

    private final static String TAG = FaceRecognitionHelper.class.getSimpleName();
    /**
     * Shared with CcbFaceIntentActivity through getListener; null until a call or setListener sets
     * it.
     */
    private IFaceRecognitionListener mListener;

    /**
     * compress picture quality<br>
     * default: -1
     */
    public static int picQuality = -1;

    /**
     * 调用生物信息识别
     * @param context 启动此Acitivity的context
     * @param difficulty 生物识别的难度： 1-4难度逐渐升高
     * @param voice 是否开启语音：true/false
     * @param count 人脸动作个数
     * @param quality 图片质量
     * @param listener 识别结果回调
     */
    public final void callFaceRecognition(final Context context, int difficulty, boolean voice ,int count , int quality ,final IFaceRecognitionListener listener) {
        MbsLogManager.logI("createFaceRecognitionModel() " +
                "context = " + context + ", " +
                "listener = " + listener + "," );

        // Stored first, before any permission request, and stored again by the retry from the
        // callback.
        mListener = listener;

        if (!CcbUtils.hasAppPermission(Manifest.permission.CAMERA)) {
            MbsLogManager.logE("donot have permission : " + Manifest.permission.CAMERA);
            CcbPermissionHelper.getInstance().requestPermission(context, new CcbStringCallBack() {
                        @Override
                        public void onCall(String string) {
                            // A non-empty string from the permission callback counts as granted;
                            // null or empty counts as refused.
                            if (!TextUtils.isEmpty(string)) {
                                // Continues with this method's own difficulty, voice, count and
                                // quality.
                                FaceRecognitionHelper.INSTANCE.callFaceRecognition(context, difficulty, voice, count, quality, listener);
                            } else {
                                listener.failed(context,"1111", "相机权限未获取,无法进行实名注册。");
                            }
                        }
                    }, Manifest.permission.CAMERA
            );

            // Nothing is started now; the permission callback decides whether the flow continues.
            return;
        } else {
            MbsLogManager.logI("has permission" + Manifest.permission.CAMERA);
        }
        // All four arguments travel as extras. No action sequence is sent, so the activity always
        // generates one from count.
        Intent intent = new Intent(context, CcbFaceIntentActivity.class);
        intent.putExtra(CcbFaceIntentActivity.FACE_DIFFICULTY,difficulty);
        intent.putExtra(CcbFaceIntentActivity.FACE_COUNT,count);
        intent.putExtra(CcbFaceIntentActivity.FACE_VOICE,voice);
        intent.putExtra(CcbFaceIntentActivity.FACE_QUALITY,quality);
        context.startActivity(intent);
    }


    /**
     * 调用生物信息识别
     * @param context 启动此Acitivity的context
     * @param listener 识别结果回调，可提供动作参数
     */
    public final void callFaceRecognition(final Context context, final IFaceRecognitionListener listener) {
        MbsLogManager.logI("createFaceRecognitionModel() " +
                "context = " + context + ", " +
                "listener = " + listener + "," );

        mListener = listener;

        if (!CcbUtils.hasAppPermission(Manifest.permission.CAMERA)) {
            MbsLogManager.logE("donot have permission : " + Manifest.permission.CAMERA);
            CcbPermissionHelper.getInstance().requestPermission(context, new CcbStringCallBack() {
                        @Override
                        public void onCall(String string) {
                            if (!TextUtils.isEmpty(string)) {
                                // Same overload again, so the listener's action parameters are
                                // read only once permission is held.
                                FaceRecognitionHelper.INSTANCE.callFaceRecognition(context , listener);
                            } else {
                                listener.failed(context,"1111", "相机权限未获取,无法进行人脸识别。");
                            }
                        }
                    }, Manifest.permission.CAMERA
            );

            return;
        } else {
            MbsLogManager.logI("has permission" + Manifest.permission.CAMERA);
        }
        Intent intent = new Intent(context, CcbFaceIntentActivity.class);
        // Without a listener or action bean, no extras are added and the activity uses difficulty
        // 3, count 3, voice false and quality 80. This overload never sets voice or quality.
        if(listener != null && listener.getInitFaceActionParamBean() != null)
        {
            intent.putExtra(CcbFaceIntentActivity.FACE_COUNT,listener.getInitFaceActionParamBean().actionCount);
            // A null selectAction leads the activity to generate a sequence of actionCount
            // actions.
            intent.putExtra(CcbFaceIntentActivity.FACE_ACTION,listener.getInitFaceActionParamBean().selectAction);
            intent.putExtra(CcbFaceIntentActivity.FACE_DIFFICULTY,listener.getInitFaceActionParamBean().difficulty);
        }
        context.startActivity(intent);
    }



    /**
     * Called by CcbFaceIntentActivity when the liveness result arrives.
     */
    public final IFaceRecognitionListener getListener() {
        return mListener;
    }

    public final void setListener(IFaceRecognitionListener listener) {
        mListener = listener;
    }
}
