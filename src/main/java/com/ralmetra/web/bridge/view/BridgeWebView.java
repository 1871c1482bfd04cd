/*
 * Every constructor registers a JsBridge under CloudBridge, so the page can call send whether the
 * view is built in code or inflated. send moves to the main thread and runs the single default
 * handler. The handler's answer becomes a JavaScript call that is evaluated back on the main
 * thread. setDefaultHandler must be called before the page first sends.
 */
package com.ralmetra.web.bridge.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * 与页面互通的 WebView：页面调用 window.CloudBridge.send(data, callbackId) 发来消息，
 * 交给默认处理器；处理器的应答经 window.CloudBridge_onCallBack(callbackId, data) 回到页面
 */
public class BridgeWebView extends WebView {

    public static final String JS_INTERFACE = "CloudBridge";
    /**
     * Page-side function that the reply script calls with the callback id and the answer.
     */
    private static final String JS_CALLBACK = "window.CloudBridge_onCallBack";

    public interface BridgeHandler {
        void handler(String data, CallBackFunction function);
    }

    public interface CallBackFunction {
        void onCallBack(String data);
    }

    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler mDefaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        addJavascriptInterface(new JsBridge(), JS_INTERFACE);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new JsBridge(), JS_INTERFACE);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addJavascriptInterface(new JsBridge(), JS_INTERFACE);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    /**
     * 页面可见的接口。页面的调用来自 JS 线程，处理与应答都转到 UI 线程
     */
    public class JsBridge {

        @JavascriptInterface
        public void send(final String data, final String callbackId) {
            // JavascriptInterface methods are not called on the main thread, so the handler is
            // posted to the main thread.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDefaultHandler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            // JSONObject.quote turns both values into escaped string literals. For
                            // example, id 7 and answer ok give
                            // window.CloudBridge_onCallBack("7","ok"), with any quotes inside
                            // escaped.
                            final String js = JS_CALLBACK + "(" + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer) + ")";
                            // Posted again because the handler may answer from any thread, and
                            // evaluateJavascript must run on the main thread.
                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript(js, null);
                                }
                            });
                        }
                    });
                }
            });
        }
    }
}
