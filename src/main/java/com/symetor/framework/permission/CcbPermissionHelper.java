/*
 * Single shared helper with one pending callback. requestPermission stores the callback and starts
 * CcbPermissionActivity, whose result comes back through onRequestPermissionsResult.
 */
package com.symetor.framework.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 运行时权限申请。经 CcbPermissionActivity 申请，结果由它交回这里
 */
public class CcbPermissionHelper {

    private static final CcbPermissionHelper INSTANCE = new CcbPermissionHelper();

    private CcbStringCallBack mCallBack;

    public static CcbPermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 申请权限。全部授予时回调得到授予的权限名（多个以逗号分隔），否则得到 ""
     *
     * @param context 发起申请的页面，不必是 CcbActivity
     */
    public void requestPermission(Context context, CcbStringCallBack callBack, String... permissions) {
        // A second request made before the first returns replaces the callback, so only the later
        // caller is answered.
        mCallBack = callBack;
        context.startActivity(new Intent(context, CcbPermissionActivity.class)
                .putExtra(CcbPermissionActivity.EXTRA_PERMISSIONS, permissions));
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        if (mCallBack == null) {
            return;
        }
        CcbStringCallBack callBack = mCallBack;
        // The callback is cleared before the call, so a repeated result is ignored and the
        // callback may safely start a new request.
        mCallBack = null;
        // An interrupted request comes back with no results, which counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // For example, CAMERA and RECORD_AUDIO both granted give
        // android.permission.CAMERA,android.permission.RECORD_AUDIO; a single denial gives "".
        callBack.onCall(granted ? TextUtils.join(",", permissions) : "");
    }
}
