/*
 * Shows three grids of menu entries. onCreate inflates the layout, fills one MenuItemBean list per
 * grid in initData, binds each list to its GridView through a MenuAapter in initLayout, then sets
 * the title. Tapping a cell fetches the bean at that position and calls its onClick; the second
 * grid's entries start ID-card front, ID-card back and bank-card OCR flows. Each grid's height is
 * then set from its items' measured heights so it has room for all its rows.
 */
package com.symetor.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.symetor.cloudauthentication.R;
import com.symetor.common.log.MbsLogManager;
import com.symetor.framework.ocr.CcbOcrIntentHelper;
import com.symetor.framework.ocr.ocrentity.OcrBankCardEntity;
import com.symetor.framework.ocr.ocrentity.OcrIDCardSideBackEntity;
import com.symetor.framework.ocr.ocrentity.OcrIDCardSideFrontEntity;
import com.symetor.framework.security.base.SimpleTitleActivity;
import com.symetor.framework.ui.widget.CcbLinearLayout;
import com.symetor.main.adapter.MenuAapter;
import com.symetor.main.bean.MenuItemBean;
import com.symetor.ocr.controller.OcrController;

import java.util.ArrayList;
import java.util.List;

public class CloudAuthenticationMainActivity extends SimpleTitleActivity {
    private CcbLinearLayout ll_menu1, ll_menu2, ll_menu3;
    private GridView gv_menu1, gv_menu2, gv_menu3;

    /**
     * Raw lists, one per grid, holding MenuItemBean items that the click listeners cast back; each
     * adapter receives the list object itself.
     */
    List menuItemBeanList1 = new ArrayList();
    List menuItemBeanList2 = new ArrayList();
    List menuItemBeanList3 = new ArrayList();

    private void initData() {
        // Clearing first lets a repeated call rebuild the menus instead of appending duplicates.
        menuItemBeanList1.clear();
        menuItemBeanList2.clear();
        menuItemBeanList3.clear();
        menuItemBeanList1.add(new MenuItemBean(R.mipmap.security_menu_account_sync, "示例银行用户认证", new MenuItemBean.CallBack() {
            @Override
            public void onClick() {

            }
        }));
        // Each entry of the second grid starts one OCR flow through the OcrController singleton,
        // with a listener typed to that flow's result entity.
        menuItemBeanList2.add(new MenuItemBean(R.mipmap.security_menu_account_sync, "OCR身份证正面识别", new MenuItemBean.CallBack() {
            @Override
            public void onClick() {
                OcrController.getInstance().startOcrIDcardSideFront(mContext, new CcbOcrIntentHelper.OcrIntentListener<OcrIDCardSideFrontEntity>() {

                    @Override
                    public void onSuccess(OcrIDCardSideFrontEntity result) {

                    }
                });
            }
        }));
        menuItemBeanList2.add(new MenuItemBean(R.mipmap.security_menu_account_sync, "OCR身份证背面识别", new MenuItemBean.CallBack() {
            @Override
            public void onClick() {
                OcrController.getInstance().startOcrIDcardSideBack(mContext, new CcbOcrIntentHelper.OcrIntentListener<OcrIDCardSideBackEntity>() {

                    @Override
                    public void onSuccess(OcrIDCardSideBackEntity result) {

                    }
                });
            }
        }));

        menuItemBeanList2.add(new MenuItemBean(R.mipmap.security_menu_account_sync, "OCR银行卡识别", new MenuItemBean.CallBack() {
            @Override
            public void onClick() {
                OcrController.getInstance().startOcrBankCard(mContext, new CcbOcrIntentHelper.OcrIntentListener<OcrBankCardEntity>() {

                    @Override
                    public void onSuccess(OcrBankCardEntity result) {

                    }
                });
            }
        }));

        menuItemBeanList3.add(new MenuItemBean(R.mipmap.security_menu_account_sync, "数据加解密", new MenuItemBean.CallBack() {
            @Override
            public void onClick() {


            }
        }));
    }

    private void initLayout() {

        // findViewById works only after setContentView in onCreate has inflated the layout.
        ll_menu1 = findViewById(R.id.ll_menu1);
        ll_menu2 = findViewById(R.id.ll_menu2);
        ll_menu3 = findViewById(R.id.ll_menu3);
        gv_menu1 = findViewById(R.id.gv_menu1);
        gv_menu2 = findViewById(R.id.gv_menu2);
        gv_menu3 = findViewById(R.id.gv_menu3);


        gv_menu1.setAdapter(new MenuAapter(mContext, menuItemBeanList1));
        gv_menu2.setAdapter(new MenuAapter(mContext, menuItemBeanList2));
        gv_menu3.setAdapter(new MenuAapter(mContext, menuItemBeanList3));

        gv_menu1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter returning the MenuItemBean at that position;
                // another item type would throw ClassCastException.
                MenuItemBean menuItemBean = (MenuItemBean) parent.getItemAtPosition(position);
                menuItemBean.onClick();
            }
        });


        gv_menu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuItemBean menuItemBean = (MenuItemBean) parent.getItemAtPosition(position);
                menuItemBean.onClick();
            }
        });
        gv_menu3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuItemBean menuItemBean = (MenuItemBean) parent.getItemAtPosition(position);
                menuItemBean.onClick();
            }
        });
        // Heights are set after the adapters, since the method returns early without changing
        // anything when a grid has no adapter.
        setGridViewHeightBasedOnChildren(gv_menu1);
        setGridViewHeightBasedOnChildren(gv_menu2);
        setGridViewHeightBasedOnChildren(gv_menu3);

    }

    /**
     * Sizes the grid from its adapter's items; a null adapter leaves it untouched and an empty one
     * gives height 0.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Passing null as convertView makes the adapter build a fresh view for each item, and
            // measure(0, 0) uses UNSPECIFIED specs of size 0, so each item reports the height it
            // wants without constraint.
            View listItem = listAdapter.getView(i, null, gridView);
            //计算子项View的宽高
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            MbsLogManager.logD("measure height " + listItem.getMeasuredHeight());
        }

        // The average is taken with integer division before multiplying by rows: heights 100 and
        // 101 give 201 / 2 = 100, times one row, so 100.
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Two items share each row and a lone last item takes a row of its own, so with items of
        // one height the grid is one item tall per row. Example: items of 120 px give 240 for four
        // or three items, 120 for one.
        params.height = count == 0 ? 0 : totalHeight / count * ((count + 1) / 2);

        // Setting the params back applies the new height and requests a layout pass.
        gridView.setLayoutParams(params);
    }

    public void initTitle() {
        useDefaultTitle("示例银行云认证", false, false, false, false, -1, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_authentication_main_activity);
        // initData must precede initLayout: the adapters take these lists and the height pass
        // measures their items, so lists still empty then would give each grid height 0.
        initData();
        initLayout();
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
