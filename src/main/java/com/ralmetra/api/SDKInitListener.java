/*
 * Host-app callbacks. RALMETRA.initSDK reports through onSuccess or onFailed, and CloudObject
 * sends page results to onReceiveH5Result and other page requests to the three-argument
 * invokeOtherSDKWithHandle.
 */
package com.ralmetra.api;

import java.util.Map;

/**
 * 接入方实现：初始化结果与 H5 页面发来的消息
 */
public interface SDKInitListener {

    void onSuccess(String msg);

    void onFailed(String msg);

    /**
     * 页面回传的结果
     */
    void onReceiveH5Result(String result);

    void invokeOtherSDKWithHandle(String method, String params, String extra, Map map);

    /**
     * 页面请求接入方处理的方法，应答经 responseListener 回到页面
     */
    void invokeOtherSDKWithHandle(String method, String params, ResponseThirdSDKListener responseListener);
}
