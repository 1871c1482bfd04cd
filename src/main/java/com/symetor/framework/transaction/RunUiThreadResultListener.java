/*
 * CcbTransactionRequest calls postResult or postErr from its worker thread. Each one posts to the
 * main looper, dismisses the waiting dialog if there is one, and then calls onResult or
 * showErrDialog.
 */
package com.symetor.framework.transaction;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 交易结果监听，结果在 UI 线程回调
 */
public abstract class RunUiThreadResultListener<T> {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    protected final Context mContext;
    // 等待框，交易显示界面时由 CcbTransactionRequest 设置
    ProgressDialog mWaitingDialog;

    public RunUiThreadResultListener(Context context) {
        mContext = context;
    }

    /**
     * 交易结果；传输失败时 result 为 null，err 为其原因
     */
    public abstract void onResult(T result, Exception err);

    /**
     * 服务端返回的错误
     *
     * @param consult 错误码
     * @param content 错误信息
     */
    protected void showErrDialog(Context context, String consult, String content) {
        // By default this shows a dialog titled with the error code and an OK button; override it
        // to handle server errors differently. mContext must be an activity for the dialog to
        // show.
        new AlertDialog.Builder(context)
                .setTitle(consult)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    final void postResult(final T result, final Exception err) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed before the callback, so a new request started from
                // onResult keeps its own dialog.
                dismissWaitingDialog();
                onResult(result, err);
            }
        });
    }

    final void postErr(final String consult, final String content) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                showErrDialog(mContext, consult, content);
            }
        });
    }

    private void dismissWaitingDialog() {
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
            // Cleared so that a second dismiss does nothing.
            mWaitingDialog = null;
        }
    }
}
