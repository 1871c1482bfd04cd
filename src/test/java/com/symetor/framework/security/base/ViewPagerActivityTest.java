/*
 * Checks that ViewPagerActivity connects its pager to its tab indicator. A two-page subclass
 * supplies a minimal adapter, and the test reads tabs and selection straight from the activity's
 * mViewPagerIndicator and mViewPager fields. It covers the tab count and titles, the first tab
 * marked at start, a tab click moving the pager, and a pager move moving the mark.
 */
package com.symetor.framework.security.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {

    /**
     * Static and public so Robolectric can create it as an activity.
     */
    public static class TwoPages extends ViewPagerActivity {
        @Override
        protected PagerAdapter generatePagerAdapter(FragmentManager fm) {
            // The pages are bare views; the indicator uses only the count and the titles.
            return new PagerAdapter() {
                @Override
                public int getCount() {
                    return 2;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return "page " + (position + 1);
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // The view is added to the container and also returned as the page's key,
                    // which isViewFromObject then compares by identity.
                    View view = new View(container.getContext());
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            };
        }
    }

    @Test
    public void indicatorShowsOneTabAPageAndFollowsThePager() {
        // Setup runs the activity through its lifecycle, so the indicator is already populated
        // when the assertions run.
        TwoPages activity = Robolectric.setupActivity(TwoPages.class);
        TextView first = (TextView) activity.mViewPagerIndicator.getChildAt(0);
        TextView second = (TextView) activity.mViewPagerIndicator.getChildAt(1);

        assertEquals(2, activity.mViewPagerIndicator.getChildCount());
        assertEquals("page 2", second.getText().toString());
        // Selected at start without any click, because the indicator marks the pager's current
        // page when it is attached.
        assertTrue(first.isSelected());

        // Clicking the second tab must move the pager to index 1, and the page-change callback
        // must then move the mark.
        second.performClick();
        assertEquals(1, activity.mViewPager.getCurrentItem());
        assertTrue(second.isSelected());
        assertFalse(first.isSelected());

        // Moving the pager directly, without a click, must also move the mark back.
        activity.mViewPager.setCurrentItem(0);
        assertTrue(first.isSelected());
        assertFalse(second.isSelected());
    }
}
