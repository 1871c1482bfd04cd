/*
 * Builds a row of text tabs, one per page of a ViewPager, and keeps the tab of the current page
 * marked. setViewPager reads the adapter's count and page titles once, wires each tab's click to
 * the pager and subscribes to page changes. markTab is the only method that recolours tabs; it
 * runs once at setup and again on every page selection. Pages added to the adapter later get no
 * tab unless setViewPager runs again.
 */
package com.symetor.framework.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 页签指示器：每页一个标签（适配器的页标题），当前页的标签选中
 */
public class SimpleViewPagerIndicator extends LinearLayout {

    private static final int COLOR_SELECTED = Color.rgb(30, 111, 217);
    private static final int COLOR_NORMAL = Color.rgb(102, 102, 102);

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 点击标签选中其页，翻页时标记随之移动
     */
    public void setViewPager(final ViewPager viewPager) {
        removeAllViews();
        // The pager must already have its adapter, or the loop below fails on a null adapter.
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local for the click listener, because the loop variable keeps
            // changing.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 shares the row equally, so with three pages each tab takes a
            // third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Moves the mark on every page change, whether it comes from a swipe, a setCurrentItem
        // call or a tab click.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        // Marks the starting page at once, because the listener above reacts only to later
        // changes.
        markTab(viewPager.getCurrentItem());
    }

    private void markTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to TextView, so this layout must hold only the tabs added in
            // setViewPager.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
