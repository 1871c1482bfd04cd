/*
 * Base activity that moves itself to the top of CcbActivityManager's list on every resume. It
 * removes itself before its own destruction finishes.
 */
package com.symetor.framework.app;

import android.app.Activity;

/**
 * 页面基类：向 CcbActivityManager 报告前台与销毁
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
}
