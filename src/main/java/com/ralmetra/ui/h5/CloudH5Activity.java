/*
 * Reads the address that RALMETRA.intoH5Activity put under EXTRA_URL and loads it into a
 * CloudWebView that fills the whole content view.
 */
package com.ralmetra.ui.h5;

import android.app.Activity;
import android.os.Bundle;

import com.ralmetra.ui.views.CloudWebView;

/**
 * SDK 的 H5 页面
 */
public class CloudH5Activity extends Activity {

    public static final String EXTRA_URL = "EXTRA_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CloudWebView webView = new CloudWebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
