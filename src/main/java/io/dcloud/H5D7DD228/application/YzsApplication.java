/*
 * The app's Application class. getApplication casts the instance held by CcbApplication to this
 * type, so that instance must be a YzsApplication.
 */
package io.dcloud.H5D7DD228.application;

import com.symetor.framework.app.CcbApplication;

public class YzsApplication extends CcbApplication {

    public static YzsApplication getApplication() {
        return (YzsApplication) getInstance();
    }
}
