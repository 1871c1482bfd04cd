/*
 * Holds one menu entry: an icon resource id, a title and a CallBack. onClick runs that CallBack,
 * so a tap handler can trigger the item's action without knowing what it is. A null CallBack makes
 * onClick throw NullPointerException.
 */
package com.symetor.main.bean;

/**
 * 菜单项：图标、标题与点击回调
 */
public class MenuItemBean {

    public interface CallBack {
        void onClick();
    }

    private int icon;
    private String title;
    private CallBack callBack;

    public MenuItemBean(int icon, String title, CallBack callBack) {
        this.icon = icon;
        this.title = title;
        this.callBack = callBack;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void onClick() {
        callBack.onClick();
    }
}
