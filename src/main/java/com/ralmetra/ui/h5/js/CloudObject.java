/*
 * Sits between BridgeWebView and the host app. Each page message is parsed here and handed to the
 * SDKInitListener that RALMETRA.initSDK stored, so initSDK must have run before any page message
 * arrives.
 */
package com.ralmetra.ui.h5.js;

import android.content.Context;
import android.util.Log;

import com.ralmetra.api.RALMETRA;
import com.ralmetra.api.ResponseThirdSDKListener;
import com.ralmetra.api.SDKInitListener;
import com.ralmetra.ui.views.CloudWebView;
import com.ralmetra.web.bridge.view.BridgeWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面消息的处理：{"method": 方法名, "params": 参数}。
 * H5Result 交给接入方的 onReceiveH5Result，其他方法交给 invokeOtherSDKWithHandle，其应答回到页面
 */
public class CloudObject implements BridgeWebView.BridgeHandler {

    public static final String METHOD_H5_RESULT = "H5Result";

    public CloudObject(Context context, CloudWebView webView) {
    }

    @Override
    public void handler(String data, final BridgeWebView.CallBackFunction function) {
        JSONObject message;
        try {
            message = new JSONObject(data);
        } catch (JSONException e) {
            Log.e("CloudObject", "bad page message: " + data, e);
            // Malformed JSON is logged and dropped without calling function, so the page's
            // callback never fires for that message.
            return;
        }
        // optString yields "" for a missing key, so a message without method is forwarded with an
        // empty method name.
        String method = message.optString("method");
        String params = message.optString("params");
        SDKInitListener listener = RALMETRA.instance().getSDKInitListener();
        if (METHOD_H5_RESULT.equals(method)) {
            listener.onReceiveH5Result(params);
            return;
        }
        listener.invokeOtherSDKWithHandle(method, params, new ResponseThirdSDKListener() {
            @Override
            public void onRespSDKWithHandle(String response) {
                function.onCallBack(response);
            }
        });
    }
}
