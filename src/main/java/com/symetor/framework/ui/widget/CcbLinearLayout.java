/*
 * A LinearLayout that adds no behaviour; its two constructors cover creation from code and
 * inflation from XML attributes.
 */
package com.symetor.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CcbLinearLayout extends LinearLayout {

    public CcbLinearLayout(Context context) {
        super(context);
    }

    public CcbLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
