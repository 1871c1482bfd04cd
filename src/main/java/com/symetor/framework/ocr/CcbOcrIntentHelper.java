/*
 * Enum singleton that holds one pending OCR listener. startOcr stores the listener and opens
 * CcbOcrIntentActivity, which reads it back through getListener on success.
 */
package com.symetor.framework.ocr;

import android.content.Context;
import android.content.Intent;

/**
 * OCR识别的辅助工具类，保存待回调的监听
 */
public enum CcbOcrIntentHelper {

    INSTANCE;

    public interface OcrIntentListener<T> {
        void onSuccess(T result);
    }

    private OcrIntentListener mListener;

    /**
     * 打开对应种类的识别
     *
     * @param ocrType CcbOcrIntentActivity.OCR_ID_CARD_FRONT / OCR_ID_CARD_BACK / OCR_BANK_CARD
     */
    public final void startOcr(Context context, int ocrType, OcrIntentListener listener) {
        // This replaces any earlier listener, so when two requests overlap only the latest
        // listener is called.
        mListener = listener;
        Intent intent = new Intent(context, CcbOcrIntentActivity.class);
        intent.putExtra(CcbOcrIntentActivity.OCR_TYPE, ocrType);
        context.startActivity(intent);
    }

    public final OcrIntentListener getListener() {
        return mListener;
    }
}
