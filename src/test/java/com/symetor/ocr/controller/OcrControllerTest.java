/*
 * Runs OcrController's three entry points and checks how the host activity finishes. Each call
 * starts a CcbOcrIntentActivity, which in turn starts OcrCameraActivity for a result.
 * cameraAnswers feeds a result code back into that host, and the listener collects whatever
 * reaches onSuccess into results in arrival order. A RESULT_OK answer should yield the entity
 * matching the entry, while back on the camera should finish the host with nothing delivered.
 */
package com.symetor.ocr.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.symetor.framework.ocr.CcbOcrIntentActivity;
import com.symetor.framework.ocr.CcbOcrIntentHelper;
import com.symetor.framework.ocr.ocrentity.OcrBankCardEntity;
import com.symetor.framework.ocr.ocrentity.OcrIDCardSideBackEntity;
import com.symetor.framework.ocr.ocrentity.OcrIDCardSideFrontEntity;
import com.symetor.ocr.camera.OcrCameraActivity;
import com.symetor.start.Flows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OcrControllerTest {

    /**
     * The list is filled in arrival order, so indexes 0 to 2 match the order of the start calls.
     */
    private final List<Object> results = new ArrayList<>();
    private final CcbOcrIntentHelper.OcrIntentListener listener = new CcbOcrIntentHelper.OcrIntentListener() {
        @Override
        public void onSuccess(Object result) {
            results.add(result);
        }
    };

    /** The OCR host that the controller started, answered by the camera screen. */
    private CcbOcrIntentActivity cameraAnswers(int resultCode) {
        // Every entry point must first start the OCR host, and the host must then request the
        // camera.
        CcbOcrIntentActivity host = Flows.startNext(CcbOcrIntentActivity.class);
        Intent camera = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(OcrCameraActivity.class.getName(), camera.getComponent().getClassName());
        // receiveResult delivers the code to the host's onActivityResult with an empty data
        // intent.
        shadowOf(host).receiveResult(camera, resultCode, new Intent());
        return host;
    }

    @Test
    public void eachKindReachesOnSuccessWithItsEntity() {
        Activity context = Robolectric.setupActivity(Activity.class);
        OcrController ocr = OcrController.getInstance();

        ocr.startOcrIDcardSideFront(context, listener);
        // After delivering its result the host finishes itself.
        assertTrue(cameraAnswers(Activity.RESULT_OK).isFinishing());
        ocr.startOcrIDcardSideBack(context, listener);
        cameraAnswers(Activity.RESULT_OK);
        ocr.startOcrBankCard(context, listener);
        cameraAnswers(Activity.RESULT_OK);

        assertEquals(3, results.size());
        assertTrue(results.get(0) instanceof OcrIDCardSideFrontEntity);
        assertTrue(results.get(1) instanceof OcrIDCardSideBackEntity);
        assertTrue(results.get(2) instanceof OcrBankCardEntity);
    }

    @Test
    public void backOnTheCameraFinishesTheHostWithoutAResult() {
        OcrController.getInstance().startOcrBankCard(Robolectric.setupActivity(Activity.class), listener);
        CcbOcrIntentActivity host = Flows.startNext(CcbOcrIntentActivity.class);
        Intent request = shadowOf(host).peekNextStartedActivityForResult().intent;
        // A real camera activity built from the host's request, so that back sets the result code
        // on it.
        OcrCameraActivity camera = Robolectric.buildActivity(OcrCameraActivity.class, request).setup().get();

        camera.onBackPressed();
        // Null data, as a cancelled screen returns.
        shadowOf(host).receiveResult(request, shadowOf(camera).getResultCode(), null);

        assertTrue(host.isFinishing());
        // Nothing reaches onSuccess when the camera is cancelled.
        assertTrue(results.isEmpty());
    }
}
