/*
 * Starts the RALMETRA SDK for the activation product and connects its callbacks to one page
 * callback. init stores the context, product type, init map, webview and callback id, then calls
 * initSDK with this object as the listener. onSuccess opens the ActivateMain H5 page with the
 * whole init map, and onFailed reports the message as an error and closes the callback.
 * invokeOtherSDKWithHandle routes the H5 page's requests and hands face checks to a new
 * CcbActiveFaceAdaptor that shares the same state.
 */
package io.dcloud.H5D7DD228.ccb;

import android.content.Context;

import com.ralmetra.api.RALMETRA;
import com.ralmetra.api.ResponseThirdSDKListener;
import com.ralmetra.api.SDKInitListener;
import com.google.gson.Gson;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.JSUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class CcbActiveSdkAdaptor implements SDKInitListener {

    private Context ctx;
    private String productType = "";
    private IWebview pView = null;
    private String callbackId = "";
    private HashMap<String, String> productInitReq = new HashMap();

    public void init(Context ctx, String productType, HashMap<String, String> productInitReq, IWebview pView, String callbackId) {

        this.ctx = ctx;
        this.productType = productType;
        this.productInitReq = productInitReq;
        this.pView = pView;
        this.callbackId = callbackId;

        // Runs after the fields are set because the listener methods read them.
        RALMETRA.instance().initSDK(this.ctx, productInitReq.get("appKey"), productInitReq.get("bPublicUrl"), productInitReq.get("bPublicKey"), productInitReq.get("sPublicUrl"), productInitReq.get("sPublicKey"), this);
    }

    public void intoSdk() {
        RALMETRA.instance().intoH5Activity(ctx, productType, "ActivateMain", productInitReq, "");
    }

    @Override
    public void onSuccess(String msg) {
        intoSdk();
    }

    @Override
    public void onFailed(String msg) {

        JSONArray result = new JSONArray();
        result.put(msg);
        JSUtil.execCallback(pView, callbackId, result, JSUtil.ERROR, false);

    }

    @Override
    public void onReceiveH5Result(String result) {
        // Results from the H5 page reach the page unchanged and the callback is kept open, so
        // several results can arrive.
        JSUtil.execCallback(pView, callbackId, result, JSUtil.OK, true);
    }

    @Override
    public void invokeOtherSDKWithHandle(String method, String params, String extra, Map map) {

    }

    @Override
    public void invokeOtherSDKWithHandle(String method, String params, ResponseThirdSDKListener responseThirdSDKListener) {

        // Face recognition starts only when params carries JSON. An empty or null params just
        // echoes the method name back.
        if ("faceIdentityCheckWithoutCstid".equalsIgnoreCase(method)) {

            if (params != null && params.length() > 0) {
                // params is parsed as a flat JSON object; the face adaptor reads its
                // commAuthFields, Cst_Nm, Crdt_No and MblPh_No entries.
                Map<String, String> data = new Gson().fromJson(params, Map.class);
                CcbActiveFaceAdaptor adaptor = new CcbActiveFaceAdaptor();
                adaptor.init(ctx, pView, callbackId, this.productInitReq);
                adaptor.intoFace(data, responseThirdSDKListener);
            } else {
                responseThirdSDKListener.onRespSDKWithHandle(method);
            }

        } else {

            // PreActivate answers the SDK and also forwards params to the page, keeping the callback
            // open.
            if ("PreActivate".equalsIgnoreCase(method)) {
                responseThirdSDKListener.onRespSDKWithHandle(method);
                JSUtil.execCallback(pView, callbackId, params, JSUtil.OK, true);
            } else {
                // Any other method name, matched ignoring case like the two above, is only echoed
                // back.
                responseThirdSDKListener.onRespSDKWithHandle(method);
            }

        }
    }
}
