/*
 * Adapts a list of MenuItemBean to an adapter view. Each position maps to the list entry at the
 * same index, and getView inflates menu_item only when no recycled row is given, then fills in the
 * icon and title.
 */
package com.symetor.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetor.cloudauthentication.R;
import com.symetor.main.bean.MenuItemBean;

import java.util.List;

/**
 * 菜单宫格的适配器：每项显示图标与标题
 */
public class MenuAapter extends BaseAdapter {

    private Context mContext;
    private List<MenuItemBean> mList;

    public MenuAapter(Context context, List<MenuItemBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so any change to it shows up in the count the next time
        // the view asks.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. A new row is inflated with attachToRoot false,
        // so that the parent adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.menu_item, parent, false);
        }
        MenuItemBean bean = mList.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_menu_icon)).setImageResource(bean.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_menu_title)).setText(bean.getTitle());
        return convertView;
    }
}
