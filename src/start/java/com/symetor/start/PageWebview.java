package com.symetor.start;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.common.DHInterface.IWebview;

/**
 * The DCloud page's web view, as the runtime would hand it to the plug-in: it keeps (and prints)
 * the JavaScript that the plug-in runs in the page.
 */
public class PageWebview implements IWebview {

    public final List<String> js = new ArrayList<>();
    private final Context mContext;

    public PageWebview(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void evalJS(String script) {
        System.out.println("DCloud page callback: " + script);
        js.add(script);
    }
}
