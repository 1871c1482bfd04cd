/*
 * Keeps the application object in a static field once onCreate runs. getInstance returns null
 * before that.
 */
package com.symetor.framework.app;

import android.app.Application;

public class CcbApplication extends Application {

    private static CcbApplication sInstance;

    public static CcbApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
