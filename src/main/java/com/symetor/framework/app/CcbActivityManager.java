/*
 * Keeps resumed activities in one list, in order, with the last element on top.
 */
package com.symetor.framework.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈：最近回到前台的页面在栈顶，销毁的页面出栈
 */
public class CcbActivityManager {

    private static final CcbActivityManager INSTANCE = new CcbActivityManager();

    private final List<Activity> mActivities = new ArrayList<>();

    public static CcbActivityManager getInstance() {
        return INSTANCE;
    }

    public void setTopActivity(Activity activity) {
        // Removing first keeps each activity in the list only once; e.g. list A,B then A resumes
        // gives B,A.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public Activity getTopActivity() {
        // Returns null when no activity is tracked.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }
}
