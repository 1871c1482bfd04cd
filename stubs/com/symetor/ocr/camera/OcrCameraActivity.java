package com.symetor.ocr.camera;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the OCR camera screen (a device). There is no camera here: it shows that, and back
 * ends RESULT_CANCELED. A host that has a camera answers RESULT_OK.
 */
public class OcrCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("OCR camera stand-in: no camera");
        setContentView(text);
    }
}
