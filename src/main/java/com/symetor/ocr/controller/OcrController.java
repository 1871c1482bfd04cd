/*
 * Single entry point for starting OCR scans. Each method passes one scan-kind constant from
 * CcbOcrIntentActivity, together with the caller's context and listener, to
 * CcbOcrIntentHelper.startOcr. The listener's type parameter names the entity the caller expects
 * for that kind: the front of an ID card, the back of one, or a bank card.
 */
package com.symetor.ocr.controller;

import android.content.Context;

import com.symetor.framework.ocr.CcbOcrIntentActivity;
import com.symetor.framework.ocr.CcbOcrIntentHelper;
import com.symetor.framework.ocr.ocrentity.OcrBankCardEntity;
import com.symetor.framework.ocr.ocrentity.OcrIDCardSideBackEntity;
import com.symetor.framework.ocr.ocrentity.OcrIDCardSideFrontEntity;

/**
 * OCR识别入口
 */
public class OcrController {

    /**
     * One shared instance, created when the class loads; getInstance always returns it.
     */
    private static final OcrController INSTANCE = new OcrController();

    public static OcrController getInstance() {
        return INSTANCE;
    }

    public void startOcrIDcardSideFront(Context context, CcbOcrIntentHelper.OcrIntentListener<OcrIDCardSideFrontEntity> listener) {
        CcbOcrIntentHelper.INSTANCE.startOcr(context, CcbOcrIntentActivity.OCR_ID_CARD_FRONT, listener);
    }

    public void startOcrIDcardSideBack(Context context, CcbOcrIntentHelper.OcrIntentListener<OcrIDCardSideBackEntity> listener) {
        CcbOcrIntentHelper.INSTANCE.startOcr(context, CcbOcrIntentActivity.OCR_ID_CARD_BACK, listener);
    }

    public void startOcrBankCard(Context context, CcbOcrIntentHelper.OcrIntentListener<OcrBankCardEntity> listener) {
        CcbOcrIntentHelper.INSTANCE.startOcr(context, CcbOcrIntentActivity.OCR_BANK_CARD, listener);
    }
}
