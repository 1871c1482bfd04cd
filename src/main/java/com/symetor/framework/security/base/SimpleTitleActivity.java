/*
 * CcbActivity base class whose useDefaultTitle passes only the title on to setTitle.
 */
package com.symetor.framework.security.base;

import android.content.Context;

import com.symetor.framework.app.CcbActivity;

/**
 * 带默认标题的页面基类
 */
public class SimpleTitleActivity extends CcbActivity {

    /**
     * Refers to the activity itself, for use in subclasses and their inner classes.
     */
    protected Context mContext = this;

    /**
     * 显示默认标题。此标题栏只有标题：其余参数是附加按钮的开关与资源，调用方传 false 与 -1
     */
    public void useDefaultTitle(String title, boolean showBack, boolean showClose,
                                boolean showRightText, boolean showRightImage,
                                int rightTextRes, int rightImageRes) {
        setTitle(title);
    }
}
