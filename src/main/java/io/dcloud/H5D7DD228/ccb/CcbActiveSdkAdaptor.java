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

/**
 * Starts the SDK for the activation product. Once init succeeds it opens the "ActivateMain" page,
 * and it relays page results to the JS callback.
 */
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

        // initSDK reports back to this object. intoSdk runs only from onSuccess.
        RALMETRA.instance().initSDK(this.ctx, productInitReq.get("appKey"), productInitReq.get("bPublicUrl"), productInitReq.get("bPublicKey"), productInitReq.get("sPublicUrl"), productInitReq.get("sPublicKey"), this);
    }

    public void intoSdk() {
        RALMETRA.instance().intoH5Activity(ctx, productType, "ActivateMain", productInitReq, "");
    }

    @Override
    public void onSuccess(String s) {
        intoSdk();
    }

    @Override
    public void onFailed(String s) {

        JSONArray result = new JSONArray();
        result.put(s);
        JSUtil.execCallback(CcbActiveSdkAdaptor.this.pView, CcbActiveSdkAdaptor.this.callbackId, result, JSUtil.ERROR, false);

    }

    @Override
    public void onReceiveH5Result(String s) {
        // keepCallback is true so one callbackId can receive several results. onFailed passes
        // false, which ends it.
        JSUtil.execCallback(CcbActiveSdkAdaptor.this.pView, CcbActiveSdkAdaptor.this.callbackId, s, JSUtil.OK, true);
    }

    @Override
    public void invokeOtherSDKWithHandle(String s, String s1, String s2, Map map) {

    }

    @Override
    public void invokeOtherSDKWithHandle(String s, String s1, ResponseThirdSDKListener responseThirdSDKListener) {

        // Face recognition starts only when s1 carries JSON parameters. An empty or null s1 just
        // echoes the method name back.
        if ("faceIdentityCheckWithoutCstid".equalsIgnoreCase(s)) {

            if (s1 != null && s1.length() > 0) {
                Gson gson = new Gson();
                // Values that are not JSON strings arrive as Gson's default types, for example
                // numbers as Double, despite the declared String values.
                Map<String, String> params = gson.fromJson(s1, Map.class);
                CcbActiveFaceAdaptor adaptor = new CcbActiveFaceAdaptor();
                adaptor.init(ctx, pView, callbackId, this.productInitReq);
                adaptor.intoFace(params, responseThirdSDKListener);
            } else {
                responseThirdSDKListener.onRespSDKWithHandle(s);
            }

        } else {

            // PreActivate answers the SDK and also forwards s1 to the page, keeping the callback
            // open.
            if ("PreActivate".equalsIgnoreCase(s)) {
                responseThirdSDKListener.onRespSDKWithHandle(s);
                JSUtil.execCallback(CcbActiveSdkAdaptor.this.pView, CcbActiveSdkAdaptor.this.callbackId, s1, JSUtil.OK, true);
            } else {
                responseThirdSDKListener.onRespSDKWithHandle(s);
            }

        }
    }
}
