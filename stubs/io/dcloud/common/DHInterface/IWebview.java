package io.dcloud.common.DHInterface;

import android.content.Context;

/**
 * Stand-in for the DCloud runtime (the host that loads the plug-in): the page's web view as the
 * plug-in sees it.
 */
public interface IWebview {

    Context getContext();

    /**
     * Runs JavaScript in the page; JSUtil sends the plug-in's callbacks through it.
     */
    void evalJS(String js);
}
