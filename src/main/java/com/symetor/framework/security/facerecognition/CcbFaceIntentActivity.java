/*
 * Blank, title-less host activity that launches the liveness check and relays its outcome.
 * onCreate reads the settings that FaceRecognitionHelper put in the intent, asks the liveness
 * library for an action sequence when none was given, and starts the liveness screen for a result.
 * onActivityResult then finishes this host and calls cancel, success or failed on the listener
 * that FaceRecognitionHelper currently holds.
 */
package com.symetor.framework.security.facerecognition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.symetor.common.log.MbsLogManager;
import com.symetor.common.safe.EbsSafeManager;
import com.symetor.framework.app.CcbActivity;
import com.symetor.framework.app.CcbActivityManager;
import com.symetor.framework.security.facerecognition.listener.IFaceRecognitionListener;
import com.brivono.liveness.impl.LivenessInstance;
import com.brivono.liveness.impl.LivenessInterface;

/**
 * 生物识别（活体检测）
 *
 */
public class CcbFaceIntentActivity
        extends CcbActivity {

    /**
     * Keys for the launching intent's extras, read back in onCreate.
     */
    public static final String FACE_DIFFICULTY = "FACE_DIFFICULTY";
    public static final String FACE_VOICE = "FACE_VOICE";
    public static final String FACE_COUNT = "FACE_COUNT";
    public static final String FACE_QUALITY = "FACE_QUALITY";
    public static final String FACE_ACTION = "FACE_ACTION";

    public static final String FACE_INTENT_TYPE = "FACE_INTENT_TYPE";

    // 活检难度
    public static final int LIVENESS_EASY = 1;
    public static final int LIVENESS_NORMAL = 2;
    public static final int LIVENESS_HARD = 3;
    public static final int LIVENESS_HELL = 4;

    // 活检
    private LivenessInterface liveness;

    private String mRequestType;

    // 活检示例Activity请求代码
    public static final int REQUEST_CODE_FACE = 1;

    // 活检难度，一共4个等级，数字越大越难
    private int difficulty = LIVENESS_HARD;

    // 语音提示，默认开启
    private boolean voice = true;

    // 动作个数，默认3个动作
    private int count = 3;

    // 默认质量80
    private int mQuality = 80;

    // 动作序列，可由用户自定义
    private int []sequences = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FACE:
                // Each branch first finishes this blank host, then reports through the listener
                // held by FaceRecognitionHelper, so that listener must be set before this activity
                // starts.
                if (resultCode == RESULT_CANCELED) {
                    // 取消
                    finish();
                    FaceRecognitionHelper.INSTANCE.getListener().cancel();
                } else if (RESULT_OK == resultCode && data != null) {
                    // 成功
                    finish();
                    // The origin images fill SuccessResult's byte array, and the result images
                    // value fills its HMac string.
                    FaceRecognitionHelper.INSTANCE.getListener().success(new IFaceRecognitionListener.SuccessResult(liveness.getLivenessOriginImages(data), liveness.getLivenessResultImages(data)));
                } else {
                    // 失败
                    finish();
                    // Also reached for RESULT_OK with null data, giving error code "-1". The
                    // context handed over is the top activity reported by CcbActivityManager, not
                    // this finishing host.
                    FaceRecognitionHelper.INSTANCE.getListener().failed(CcbActivityManager.getInstance().getTopActivity(), String.valueOf(resultCode), liveness.getLivenessErrorMessage(resultCode));
                }
                break;
            default:
                // Any other request code only logs and finishes, so the listener is never called.
                MbsLogManager.logE("CcbFaceIntentActivity onActivityResult default");
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView, so the window is created with the no-title
        // theme.
        setTheme(android.R.style.Theme_NoTitleBar);
        super.onCreate(savedInstanceState);
        // An empty View is the whole content; the visible UI is the liveness screen started below.
        View view = new View(this);
        setContentView(view);
        // Missing extras fall back to difficulty 3, voice false (overriding the field's initial
        // true), count 3 and quality 80.
        difficulty = getIntent().getIntExtra(FACE_DIFFICULTY, LIVENESS_HARD);
        voice = getIntent().getBooleanExtra(FACE_VOICE, false);
        count = getIntent().getIntExtra(FACE_COUNT, 3);
        mQuality = getIntent().getIntExtra(FACE_QUALITY, 80);
        sequences = getIntent().getIntArrayExtra(FACE_ACTION);
        MbsLogManager.logD("FACE_VOICE " + voice);
        MbsLogManager.logD("FACE_COUNT " + count);
        MbsLogManager.logD("FACE_QUALITY " + mQuality);
        liveness = LivenessInstance.getInstance();
        // 设置esafe授权码
        liveness.setEsafeKey(EbsSafeManager.getEsafeKey());
        // 未指定动作序列时随机生成
        if(sequences == null || sequences.length == 0){
            // For example, with no FACE_ACTION extra and count 3, the liveness library is asked
            // for three actions.
            sequences = liveness.getSequences(count);
        }
        // Request code 1 here is the value that onActivityResult matches on.
        liveness.startLivenessActivityForResult(this, REQUEST_CODE_FACE, difficulty,
                voice, sequences);
        mRequestType = getIntent().getStringExtra(FACE_INTENT_TYPE);
    }

}
