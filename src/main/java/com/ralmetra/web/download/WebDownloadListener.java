/*
 * Opens each download URL with whatever app handles ACTION_VIEW, ignoring the agent, disposition,
 * type and length.
 */
package com.ralmetra.web.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * H5 页面的下载交给系统处理
 */
public class WebDownloadListener implements DownloadListener {

    private final Context mContext;

    public WebDownloadListener(Context context) {
        mContext = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // startActivity throws ActivityNotFoundException when no app can view the URL.
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
