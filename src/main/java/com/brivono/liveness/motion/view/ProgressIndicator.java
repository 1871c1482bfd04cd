/*
 * Countdown display for a motion: a per-motion limit, elapsed-second updates, and show or hide.
 */
package com.brivono.liveness.motion.view;

/**
 * 动作倒计时的显示
 */
public interface ProgressIndicator {

    /**
     * 每个动作的时限（秒）
     */
    int getMaxTime();

    /**
     * 当前动作已用的时间（秒）
     */
    void setProgress(float progress);

    void show();

    void hide();
}
