/*
 * Started by CcbPermissionHelper.requestPermission. It requests the permissions in
 * EXTRA_PERMISSIONS as soon as it is created.
 */
package com.symetor.framework.permission;

import android.app.Activity;
import android.os.Bundle;

/**
 * 空白页面：代 CcbPermissionHelper 申请权限，结果交回后结束，发起方无论是否为 CcbActivity 都能得到结果
 */
public class CcbPermissionActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "EXTRA_PERMISSIONS";
    private static final int REQUEST_CODE_PERMISSION = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result goes back to the helper before finish, so the pending callback runs however
        // the user answered.
        CcbPermissionHelper.getInstance().onRequestPermissionsResult(permissions, grantResults);
        finish();
    }
}
