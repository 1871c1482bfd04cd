/*
 * send builds the body and path on the calling thread and, if asked, shows the waiting dialog
 * there. It then performs the POST on a new thread. Results reach the listener only through
 * postResult and postErr, which move them to the main thread. Subclasses declare the request
 * fields and may adjust them in overrideParams.
 */
package com.symetor.framework.transaction;

import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.symetor.framework.config.CcbAddress;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 交易请求基类：子类的公开字段以 JSON 上送到 CcbAddress 的安全主机，路径为请求类名。
 * 应答 200 解析为 T 交给 onResult；其他应答为服务端错误（errCode、errMsg），交给 showErrDialog；
 * 传输失败交给 onResult(null, 原因)
 */
public abstract class CcbTransactionRequest<T> {

    private static final Gson GSON = new Gson();

    /**
     * transient keeps both fields out of the JSON body, because Gson skips transient fields.
     */
    private final transient Class<T> mResponseType;
    private transient boolean mShowUi = true;

    protected CcbTransactionRequest(Class<T> responseType) {
        mResponseType = responseType;
    }

    /**
     * 发送前调整上送字段
     */
    protected void overrideParams() {
    }

    /**
     * 为 true 时交易期间显示等待框
     */
    public void setShowUi(boolean showUi) {
        mShowUi = showUi;
    }

    public void send(final RunUiThreadResultListener<T> listener) {
        // Runs before serialization so its changes are sent.
        overrideParams();
        // Callers subclass the request anonymously; Gson skips anonymous classes, so the named
        // request class gives both the fields and the path.
        Class<?> type = getClass();
        // For example, new QueryRequest() { ... } is QueryRequest$1 here, and the loop stops at
        // QueryRequest.
        while (type.isAnonymousClass()) {
            type = type.getSuperclass();
        }
        final String body = GSON.toJson(this, type);
        // For example, class QueryRequest is posted to the path /QueryRequest on the security
        // host, using the https scheme unless that has been changed.
        final String url = CcbAddress.getHostSecurityType() + "://" + CcbAddress.getHostSecurity()
                + "/" + type.getSimpleName();
        if (mShowUi) {
            // The dialog is created on the calling thread. With UI on, send must be called from
            // the main thread, with an activity as the listener's context.
            listener.mWaitingDialog = ProgressDialog.show(listener.mContext, null, "请稍候…");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    int code = conn.getResponseCode();
                    // getErrorStream may be null when there is no error body; reading it then
                    // throws, and the catch reports the failure to onResult.
                    InputStream in = code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
                    String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    conn.disconnect();
                    if (code == HttpURLConnection.HTTP_OK) {
                        // An empty 200 body parses to null, which gives onResult(null, null).
                        listener.postResult(GSON.fromJson(answer, mResponseType), null);
                    } else {
                        JsonObject err = GSON.fromJson(answer, JsonObject.class);
                        // A body that is not JSON, or that lacks errCode or errMsg, throws here
                        // and is reported through the catch as a transport failure.
                        listener.postErr(err.get("errCode").getAsString(), err.get("errMsg").getAsString());
                    }
                } catch (Exception e) {
                    // This path also dismisses the waiting dialog, through postResult.
                    listener.postResult(null, e);
                }
            }
        }).start();
    }
}
