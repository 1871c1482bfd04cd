/*
 * Static wrappers that send each message to android.util.Log at debug, info, warn or error level,
 * under the single tag MbsLogManager.
 */
package com.symetor.common.log;

import android.util.Log;

/**
 * 日志管理，统一输出到 android.util.Log
 */
public class MbsLogManager {

    private static final String TAG = "MbsLogManager";

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    public static void logI(String msg) {
        Log.i(TAG, msg);
    }

    public static void logW(String msg) {
        Log.w(TAG, msg);
    }

    public static void logE(String msg) {
        Log.e(TAG, msg);
    }
}
