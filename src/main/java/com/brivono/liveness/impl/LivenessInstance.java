/*
 * Implements the liveness module as one shared instance. getSequences draws random motion codes.
 * startLivenessActivityForResult packs the difficulty, voice flag, sequence and stored esafe key
 * into an Intent for LivenessActivity. The getters read the images and error text back from what
 * that page returns. Call setEsafeKey before starting the page so the key travels with it.
 */
package com.brivono.liveness.impl;

import android.app.Activity;
import android.content.Intent;

import com.brivono.liveness.motion.LivenessActivity;

import java.util.Random;

/**
 * 活体检测模块的实现：动作序列、打开活检页、读取活检页的结果
 */
public class LivenessInstance implements LivenessInterface {

    // 动作种类：眨眼、张嘴、摇头、点头
    private static final int MOTION_COUNT = 4;

    // 活检页的输入
    public static final String EXTRA_DIFFICULTY = "liveness_difficulty";
    public static final String EXTRA_VOICE = "liveness_voice";
    public static final String EXTRA_SEQUENCES = "liveness_sequences";
    public static final String EXTRA_ESAFE_KEY = "liveness_esafe_key";
    // 活检页成功时的结果
    public static final String EXTRA_ORIGIN_IMAGES = "liveness_origin_images";
    public static final String EXTRA_RESULT_IMAGES = "liveness_result_images";

    /**
     * 结果码：动作超时
     */
    public static final int RESULT_TIMEOUT = Activity.RESULT_FIRST_USER + 1;

    private static final LivenessInstance INSTANCE = new LivenessInstance();

    private final Random mRandom = new Random();
    /**
     * Every caller shares this through the single instance. It is null until setEsafeKey runs, and
     * the last value set wins.
     */
    private String mEsafeKey;

    public static LivenessInterface getInstance() {
        return INSTANCE;
    }

    @Override
    public void setEsafeKey(String esafeKey) {
        mEsafeKey = esafeKey;
    }

    @Override
    public int[] getSequences(int count) {
        int[] sequences = new int[count];
        for (int i = 0; i < count; i++) {
            // Each code is 0 to 3 and codes may repeat, e.g. count 3 can give {2, 2, 0}. Count 0
            // gives an empty array, and a negative count throws NegativeArraySizeException.
            sequences[i] = mRandom.nextInt(MOTION_COUNT);
        }
        return sequences;
    }

    @Override
    public void startLivenessActivityForResult(Activity activity, int requestCode, int difficulty, boolean voice, int[] sequences) {
        Intent intent = new Intent(activity, LivenessActivity.class);
        intent.putExtra(EXTRA_DIFFICULTY, difficulty);
        intent.putExtra(EXTRA_VOICE, voice);
        intent.putExtra(EXTRA_SEQUENCES, sequences);
        intent.putExtra(EXTRA_ESAFE_KEY, mEsafeKey);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public byte[] getLivenessOriginImages(Intent data) {
        return data.getByteArrayExtra(EXTRA_ORIGIN_IMAGES);
    }

    @Override
    public String getLivenessResultImages(Intent data) {
        return data.getStringExtra(EXTRA_RESULT_IMAGES);
    }

    @Override
    public String getLivenessErrorMessage(int resultCode) {
        // RESULT_TIMEOUT is RESULT_FIRST_USER + 1, i.e. 2. Any other code, such as RESULT_CANCELED
        // (0), gets the generic text with its number, like 活体检测失败（0）.
        if (resultCode == RESULT_TIMEOUT) {
            return "动作超时，请重新检测";
        }
        return "活体检测失败（" + resultCode + "）";
    }
}
