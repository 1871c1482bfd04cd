/*
 * Process-wide entry point. initSDK records the page base address and the host listener, then
 * reports success or failure on that listener. intoH5Activity opens CloudH5Activity at an address
 * built from that base.
 */
package com.ralmetra.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralmetra.log.CrashHandler;
import com.ralmetra.ui.h5.CloudH5Activity;

import java.util.HashMap;

/**
 * Web SDK 入口
 */
public class RALMETRA {

    private static final RALMETRA INSTANCE = new RALMETRA();

    private String bPublicUrl;
    private SDKInitListener mListener;

    public static RALMETRA instance() {
        return INSTANCE;
    }

    /**
     * 初始化；appKey 与 bPublicUrl 不能为空。结果经 listener 的 onSuccess / onFailed 返回
     *
     * @param bPublicUrl H5 页面的根地址
     */
    public void initSDK(Context context, String appKey, String bPublicUrl, String bPublicKey,
                        String sPublicUrl, String sPublicKey, SDKInitListener listener) {
        // Both values are stored before validation, so getSDKInitListener returns the listener
        // even after a failed init. The listener must be non-null because it is called on both
        // paths.
        this.bPublicUrl = bPublicUrl;
        mListener = listener;
        CrashHandler.instance(context);
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(bPublicUrl)) {
            listener.onFailed("初始化失败：appKey或bPublicUrl为空");
            return;
        }
        listener.onSuccess("初始化成功");
    }

    /**
     * 打开产品的 H5 页面：bPublicUrl/productType/page
     */
    public void intoH5Activity(Context context, String productType, String page,
                               HashMap<String, String> params, String extra) {
        Intent intent = new Intent(context, CloudH5Activity.class);
        // initSDK must run first to set bPublicUrl. For example, base a/b, productType loan and
        // page index give a/b/loan/index.
        intent.putExtra(CloudH5Activity.EXTRA_URL, bPublicUrl + "/" + productType + "/" + page);
        context.startActivity(intent);
    }

    public SDKInitListener getSDKInitListener() {
        return mListener;
    }
}
