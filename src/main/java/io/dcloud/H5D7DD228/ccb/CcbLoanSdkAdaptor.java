/*
 * Starts the RALMETRA SDK for the loan product, opens its Main H5 page once initialisation
 * succeeds and reports an init failure to the page as an error. invokeOtherSDKWithHandle reads
 * each request from the H5 page as JSON, takes out its Data object and passes that to a new
 * CcbLoanFaceAdaptor. That adaptor shares this object's context, webview, callback id and init
 * map.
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

public class CcbLoanSdkAdaptor implements SDKInitListener {

    private Context ctx;
    private String productType="";
    private IWebview pView=null;
    private String callbackId="";
    private HashMap<String, String> productInitReq=new HashMap();

    public void init(Context ctx,String productType,HashMap<String, String> productInitReq,IWebview pView,String callbackId){

        this.ctx=ctx;
        this.productType=productType;
        this.productInitReq=productInitReq;
        this.pView=pView;
        this.callbackId=callbackId;

        // This object is the listener, so onSuccess or onFailed decides whether the page opens or
        // the callback closes with an error.
        RALMETRA.instance().initSDK(this.ctx, productInitReq.get("appKey"), productInitReq.get("bPublicUrl"), productInitReq.get("bPublicKey"), productInitReq.get("sPublicUrl"), productInitReq.get("sPublicKey"),this );
    }

    public void intoSdk(){
        RALMETRA.instance().intoH5Activity(ctx, productType, "Main", productInitReq,"");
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
    public void invokeOtherSDKWithHandle(String method, String params, String extra, Map map) {

    }

    @Override
    public void onReceiveH5Result(String result) {

    }

    /**
     * The method name is not checked. Every call starts face recognition.
     */
    @Override
    public void invokeOtherSDKWithHandle(String method, String params, ResponseThirdSDKListener responseThirdSDKListener) {

        System.out.println(params);
        System.out.println(method);

        // This is a raw Map parse, so a nested JSON object such as Data comes back as a map
        // itself, which the next line relies on.
        Map<String,Map<String,String>> request = new Gson().fromJson(params, Map.class);

        // params is expected to be a JSON object with a "Data" object. If "Data" is absent, data is
        // null and is passed on as is.
        Map<String,String> data = request.get("Data");

        CcbLoanFaceAdaptor ccbLoanFaceAdaptor = new CcbLoanFaceAdaptor();
        // Passes on the same init map, so the face keys sent in the bridge's init JSON reach the
        // face check.
        ccbLoanFaceAdaptor.init(ctx,pView,callbackId,productInitReq);
        ccbLoanFaceAdaptor.intoFace(data,responseThirdSDKListener);

     }
}
