/*
 * A BridgeWebView subclass whose three constructors each store the context and then run
 * initWebView. initWebView turns on JavaScript, file access, DOM and database storage, and the app
 * cache. It fixes zoom, viewport and text encoding, and appends a suffix to the user agent. It
 * also installs a CloudObject as the bridge's default handler, a WebDownloadListener for downloads
 * and the chromeClient field. That client forwards file chooser, progress and title events to
 * JniLib1585729454 methods.
 */
package com.ralmetra.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bangcle.andJni.JniLib1585729454;
import com.ralmetra.web.bridge.view.BridgeWebView;
import com.ralmetra.web.download.WebDownloadListener;
import com.ralmetra.ui.h5.js.CloudObject;

/** 页面与H5交互的桥梁 */
public class CloudWebView extends BridgeWebView {

    /** 日志 */
    private String tag = "CloudWebView";

    private static final String CACHE_DIR_NAME = "/webcache";
    private Context context;

    public CloudWebView(Context context) {
        super(context);
        // Set before initWebView because it reads this.context for the bridge handler, the cache
        // path and the download listener; the same holds in the other two constructors.
        this.context = context;
        initWebView();
    }

    public CloudWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWebView();
    }

    public CloudWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initWebView();
    }

    /**
     * 初始化webView
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {

        WebSettings mWebSettings = this.getSettings();
        // setMixedContentMode exists only from API 21, hence the guard; compatibility mode lets a
        // secure page load some insecure content.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebSettings.setJavaScriptEnabled(true);
        this.setDefaultHandler(new CloudObject(this.context, this));
        mWebSettings.setPluginState(WebSettings.PluginState.ON);

        // The suffix is appended to the agent the settings currently hold, so each further
        // initWebView call on this view adds it again.
        String ua = mWebSettings.getUserAgentString();
        mWebSettings.setUserAgentString(ua + "/ccbcsdk");
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(false);
        //是否打开UI的ZOOM接口功能
        mWebSettings.setBuiltInZoomControls(false);
        //是否显示缩放按和钮
        mWebSettings.setDisplayZoomControls(true);
        //设置文本字体大小百分比
        mWebSettings.setTextZoom(100);
        mWebSettings.setAllowFileAccess(true); //设置可以访问文件
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        mWebSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        mWebSettings.setDefaultTextEncodingName("UTF-8");

        //设置缓存优先级
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //开启本地DOM存储
        mWebSettings.setDomStorageEnabled(true);
        //开启数据库的存储
        mWebSettings.setDatabaseEnabled(true);
        //开启Application H5 Caches功能
        mWebSettings.setAppCacheEnabled(true);
        //网页缓存
        String cacheDirPath = this.context.getFilesDir().getAbsolutePath() + CACHE_DIR_NAME;
        // The path is the app's files directory plus /webcache, e.g. /x/files becomes
        // /x/files/webcache.
        mWebSettings.setAppCachePath(cacheDirPath);

        // 处理h5文件下载
        this.setDownloadListener(new WebDownloadListener(this.context));

        // chromeClient is a field initializer, which runs before any constructor body, so it is
        // already set when initWebView runs from a constructor.
        this.setWebChromeClient(this.chromeClient);

    }

    public ValueCallback<Uri[]> filePathCallback;
    WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callbacks, FileChooserParams fileChooserParams) {
            // Under the WebChromeClient contract, returning true means the callbacks must later
            // receive the chosen URIs or null.
            return JniLib1585729454.cZ(this, webView, callbacks, fileChooserParams, 169);
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            JniLib1585729454.cV(this, uploadMsg, acceptType, capture, 166);
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            JniLib1585729454.cV(this, valueCallback, acceptType, 165);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            JniLib1585729454.cV(this, view, newProgress, 167);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            JniLib1585729454.cV(this, view, title, 168);
        }
    };
}
