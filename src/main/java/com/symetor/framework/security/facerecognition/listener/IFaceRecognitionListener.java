/*
 * Callback base for a face recognition run. Implementations must handle success, failure and
 * cancel, and may override getInitFaceActionParamBean to supply difficulty, action count and
 * action sequence. SuccessResult carries the liveness output back to the caller.
 */
package com.symetor.framework.security.facerecognition.listener;

import android.content.Context;

import com.symetor.common.log.MbsLogManager;

/**
 * 生物识别的回调接口
 *
 */
public abstract class IFaceRecognitionListener{

    private final static String TAG = IFaceRecognitionListener.class.getSimpleName();

    /**
     * 识别成功
     * @param successResult 识别结果
     */
    public abstract void success(SuccessResult successResult);

    /**
     * 识别失败
     * @param activity context
     * @param errorCode 错误码
     * @param info        错误信息
     */
    public abstract void failed(Context activity, String errorCode, String info);

    /**
     * 取消识别
     */
    public abstract void cancel();

    /**
     * Returning null, the default, leaves the helper's two-argument call to the activity's own
     * defaults.
     */
    public FaceActionParamBean getInitFaceActionParamBean() {
        // 动作参数
        return null;
    }

    public FaceParamBean getInitFaceParamBean() {
        // 个性化主题参数
        return null;
    }


    public static class SuccessResult {
        /**
         * 生物信息摄像头要求返回的byte数组
         */
        private byte[] faceInfos;
        /**
         * 生物信息摄像头要求返回的HMac值
         */
        private String HMac;

        /**
         * Neither argument is checked; nulls are kept and reported by the getters.
         */
        public SuccessResult(byte[] faceInfos, String hMac) {
            this.faceInfos = faceInfos;
            HMac = hMac;
        }




        /**
         * Returns the stored array either way; a null only adds a warning log.
         */
        public byte[] getFaceInfoImgByte(){
            MbsLogManager.logI("getFaceInfoImgByte()");
            if (faceInfos == null){
                MbsLogManager.logW("getFaceInfoImgByte() empty.");
                return null;
            }
            return faceInfos;
        }

        /**
         * Same null handling as getFaceInfoImgByte.
         */
        public String getHMac(){
            MbsLogManager.logI("getHMac()");
            if(HMac == null){
                MbsLogManager.logW("getHMac() empty.");
                return null;
            }
            return HMac;
        }
    }

    /**
     * Read by FaceRecognitionHelper's two-argument call, which puts its three fields into intent
     * extras.
     */
    public static class FaceActionParamBean {
        // 活检难度，一共4个等级，数字越大越难
        public int difficulty;
        // 动作个数
        public int actionCount;
        // 动作序列，可由用户自定义
        public int[] selectAction;

    }
    public static class FaceParamBean {
        // 颜色
        public String mThemeColor;
        // 颜色方案
        public String mThemeColorType;
    }
}
