/*
 * Forwards info messages to Android's Log.i under the given tag.
 */
package com.symetor.framework.util;

import android.util.Log;

public class CcbLogger {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
