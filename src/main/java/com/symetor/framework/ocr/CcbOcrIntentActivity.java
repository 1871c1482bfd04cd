/*
 * Blank page started by CcbOcrIntentHelper.startOcr. It passes the OCR type on to
 * OcrCameraActivity, waits for its result, and finishes itself whatever comes back. Only a
 * RESULT_OK answer to its own request code reaches the helper's listener, as a new entity of the
 * class that matches the type.
 */
package com.symetor.framework.ocr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.symetor.framework.app.CcbActivity;
import com.symetor.framework.ocr.ocrentity.OcrBankCardEntity;
import com.symetor.framework.ocr.ocrentity.OcrIDCardSideBackEntity;
import com.symetor.framework.ocr.ocrentity.OcrIDCardSideFrontEntity;
import com.symetor.ocr.camera.OcrCameraActivity;

/**
 * OCR识别：只承载识别页，识别成功后把对应种类的结果交给 CcbOcrIntentHelper 保存的监听
 */
public class CcbOcrIntentActivity extends CcbActivity {

    /**
     * OCR和人脸的身份证照片调用Key
     */
    public static String OCR_KEY;

    public static final String OCR_TYPE = "OCR_TYPE";
    public static final int OCR_ID_CARD_FRONT = 1;
    public static final int OCR_ID_CARD_BACK = 2;
    public static final int OCR_BANK_CARD = 3;

    public static final int REQUEST_CODE_OCR = 1;

    private int mOcrType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies when the window is created.
        setTheme(android.R.style.Theme_NoTitleBar);
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        // A missing type falls back to the front of the ID card.
        mOcrType = getIntent().getIntExtra(OCR_TYPE, OCR_ID_CARD_FRONT);
        Intent intent = new Intent(this, OcrCameraActivity.class);
        intent.putExtra(OCR_TYPE, mOcrType);
        startActivityForResult(intent, REQUEST_CODE_OCR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page finishes on every result, so a cancelled camera page produces no callback at
        // all.
        finish();
        if (requestCode == REQUEST_CODE_OCR && resultCode == RESULT_OK) {
            CcbOcrIntentHelper.INSTANCE.getListener().onSuccess(createEntity());
        }
    }

    private Object createEntity() {
        // Any unknown type, e.g. 9, yields the front entity, the same as type 1.
        switch (mOcrType) {
            case OCR_ID_CARD_BACK:
                return new OcrIDCardSideBackEntity();
            case OCR_BANK_CARD:
                return new OcrBankCardEntity();
            default:
                return new OcrIDCardSideFrontEntity();
        }
    }
}
