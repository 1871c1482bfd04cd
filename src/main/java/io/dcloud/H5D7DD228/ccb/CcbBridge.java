/*
 * Exposes two page-callable handlers that unpack [callback id, product type, init JSON] and start
 * the loan or activation SDK adaptor with those values. Each call builds a fresh adaptor, and its
 * init starts SDK initialisation right away.
 */
package io.dcloud.H5D7DD228.ccb;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import java.util.HashMap;

import org.json.JSONArray;

public class CcbBridge extends StandardFeature {

    @Override
    public void onStart(Context context, Bundle bundle, String[] strings) {

    }

    public void CcbBridgeHandler(IWebview pWebview, JSONArray array) {

        Context ctx = pWebview.getContext();
        // optString yields "" for a missing slot, so a short array gives an empty callback id or
        // product type instead of failing.
        String callBackId = array.optString(0);
        String productType = array.optString(1);
        String param = array.optString(2);

        // The adaptor reads appKey, the public URLs and keys, and the face settings from this map.
        HashMap<String, String> initParam = JSON.parseObject(param, HashMap.class);

        CcbLoanSdkAdaptor adaptor = new CcbLoanSdkAdaptor();
        adaptor.init(ctx, productType, initParam, pWebview, callBackId);
    }

    public void CcbActiveBridgeHandler(IWebview pWebview, JSONArray array) {

        Context ctx = pWebview.getContext();
        String callBackId = array.optString(0);
        String productType = array.optString(1);
        String param = array.optString(2);

        HashMap<String, String> initParam = JSON.parseObject(param, HashMap.class);

        CcbActiveSdkAdaptor adaptor = new CcbActiveSdkAdaptor();
        adaptor.init(ctx, productType, initParam, pWebview, callBackId);
    }

    public void CcbFaceHandler(IWebview pWebview, JSONArray array)
    {

    }



}
