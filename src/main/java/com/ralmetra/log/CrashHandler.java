/*
 * Keeps one crash handler per process, built lazily by instance() under double-checked locking on
 * the class. The constructor passes its context to attachContext, and attachContext,
 * uncaughtException and handleException each forward their arguments with this instance to a
 * JniLib1585729454 call.
 */
package com.ralmetra.log;

import android.content.Context;

import com.bangcle.andJni.JniLib1585729454;

import java.lang.Thread.UncaughtExceptionHandler;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序.
 */
public class CrashHandler extends Thread implements UncaughtExceptionHandler {

    private static CrashHandler sInstance;

    private CrashHandler(Context context) {
        attachContext(context);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and drop
     * their argument.
     */
    public static CrashHandler instance(Context context) {

        if (sInstance == null) {
            synchronized (CrashHandler.class) {
                if (sInstance == null) {
                    sInstance = new CrashHandler(context);
                }
            }
        }
        return sInstance;
    }

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public void attachContext(Context context) {
        JniLib1585729454.cV(this, context, 135);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        JniLib1585729454.cV(this, thread, ex, 136);
    }

    private boolean handleException(Throwable ex) {
        return JniLib1585729454.cZ(this, ex, 137);
    }
}
