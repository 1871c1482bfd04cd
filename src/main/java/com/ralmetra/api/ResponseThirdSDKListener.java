package com.ralmetra.api;

/**
 * 接入方对 H5 页面请求的应答
 */
public interface ResponseThirdSDKListener {

    void onRespSDKWithHandle(String response);
}
