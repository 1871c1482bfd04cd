package com.symetor.framework.app;

import android.app.Activity;

import com.symetor.framework.permission.CcbPermissionHelper;

/**
 * 页面基类：向 CcbActivityManager 报告前台与销毁，权限申请结果交给 CcbPermissionHelper
 */
public class CcbActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        CcbActivityManager.getInstance().setTopActivity(this);
    }

    @Override
    protected void onDestroy() {
        CcbActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CcbPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
