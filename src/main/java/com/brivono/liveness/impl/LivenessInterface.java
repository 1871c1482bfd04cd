package com.brivono.liveness.impl;

import android.app.Activity;
import android.content.Intent;

/**
 * 活体检测模块
 */
public interface LivenessInterface {

    /**
     * 设置 esafe 授权码，随检测页一起交给检测端
     */
    void setEsafeKey(String esafeKey);

    /**
     * 随机的 count 个动作
     */
    int[] getSequences(int count);

    /**
     * 打开活检页；结果经 activity 的 onActivityResult 返回
     */
    void startLivenessActivityForResult(Activity activity, int requestCode, int difficulty, boolean voice, int[] sequences);

    /**
     * 成功时的活体图像数据
     */
    byte[] getLivenessOriginImages(Intent data);

    /**
     * 成功时的图像 HMac 值
     */
    String getLivenessResultImages(Intent data);

    /**
     * 失败结果码的说明
     */
    String getLivenessErrorMessage(int resultCode);
}
