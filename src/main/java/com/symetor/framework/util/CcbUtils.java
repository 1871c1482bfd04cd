/*
 * Checks a runtime permission against the context returned by CcbApplication.getInstance, and is
 * true only when the permission is granted.
 */
package com.symetor.framework.util;

import android.content.pm.PackageManager;

import com.symetor.framework.app.CcbApplication;

public class CcbUtils {

    /**
     * 应用是否已获得该权限
     */
    public static boolean hasAppPermission(String permission) {
        return CcbApplication.getInstance().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
