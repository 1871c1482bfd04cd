package io.dcloud.common.util;

import org.json.JSONArray;
import org.json.JSONObject;

import io.dcloud.common.DHInterface.IWebview;

/**
 * Stand-in for the DCloud runtime (the host that loads the plug-in): builds the call of a page
 * callback, window.__callback(callbackId, status, message, keepCallback), and runs it in the page.
 */
public class JSUtil {

    public static final int OK = 1;
    public static final int ERROR = 2;

    public static void execCallback(IWebview webview, String callbackId, JSONArray message, int status, boolean keepCallback) {
        evalCallback(webview, callbackId, message.toString(), status, keepCallback);
    }

    public static void execCallback(IWebview webview, String callbackId, String message, int status, boolean keepCallback) {
        evalCallback(webview, callbackId, JSONObject.quote(message), status, keepCallback);
    }

    private static void evalCallback(IWebview webview, String callbackId, String message, int status, boolean keepCallback) {
        webview.evalJS("window.__callback(" + JSONObject.quote(callbackId) + "," + status + "," + message + "," + keepCallback + ")");
    }
}
