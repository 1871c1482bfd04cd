/*
 * Base screen for a ViewPager with a SimpleViewPagerIndicator. onCreate inflates
 * view_pager_activity, finds both views and calls showView, which by default runs initViewPager.
 * initViewPager asks the subclass for an adapter built on the framework FragmentManager, installs
 * it on the pager and binds the indicator.
 */
package com.symetor.framework.security.base;

import android.app.FragmentManager;
import android.os.Bundle;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.symetor.cloudauthentication.R;
import com.symetor.framework.ui.widget.SimpleViewPagerIndicator;

public abstract class ViewPagerActivity extends SimpleTitleActivity {
    protected ViewPager mViewPager;
    protected SimpleViewPagerIndicator mViewPagerIndicator;
    protected PagerAdapter mViewPagerAdapter;

    protected abstract PagerAdapter generatePagerAdapter(FragmentManager fm);

    /**
     * Needs mViewPager and mViewPagerIndicator already found, so it runs only after the lookups in
     * onCreate.
     */
    protected void initViewPager() {
        PagerAdapter adapter = generatePagerAdapter(getFragmentManager());
        mViewPagerAdapter = adapter;
        mViewPager.setAdapter(adapter);
        // Bound after setAdapter, so the pager handed to the indicator already carries its
        // adapter.
        mViewPagerIndicator.setViewPager(mViewPager);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.view_pager_activity);
        mViewPager = findViewById(R.id.view_pager);
        mViewPagerIndicator = findViewById(R.id.view_pager_indicator);
        showView();
    }

    protected void showView() {
        initViewPager();
    }
}
