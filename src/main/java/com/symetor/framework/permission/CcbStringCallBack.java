/*
 * Callback with one string; CcbPermissionHelper passes the granted names or an empty string.
 */
package com.symetor.framework.permission;

public interface CcbStringCallBack {

    void onCall(String string);
}
