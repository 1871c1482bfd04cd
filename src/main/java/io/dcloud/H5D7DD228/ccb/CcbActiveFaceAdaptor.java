/*
 * Runs a face-recognition check for the activation flow and reports the outcome as a JSON string
 * to the SDK listener the caller supplies. init must come first: it stores the context, webview,
 * callback id and the init map whose face keys (secret key, channel, channel transaction, optional
 * host) configure each run. intoFace applies the host override, sets up IdentityVerifyController
 * with the secret key and starts recognition with the customer fields from data. Each outcome
 * (success, failure or cancel) becomes a small map serialised with Gson, and the page callback
 * gets an error when the listener throws.
 */
package io.dcloud.H5D7DD228.ccb;

import android.content.Context;

import com.symetor.common.log.MbsLogManager;
import com.symetor.framework.config.CcbAddress;
import com.symetor.framework.security.facerecognition.listener.IFaceRecognitionListener;
import com.symetor.framework.signcontract.CcbUploadIDcardHelper;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;
import com.symetor.identityverify.controller.IdentityVerifyController;
import com.ralmetra.api.ResponseThirdSDKListener;
import com.google.gson.Gson;

import io.dcloud.H5D7DD228.application.YzsApplication;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.JSUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;

public class CcbActiveFaceAdaptor {

    private Context ctx;
    private IWebview pView = null;
    private String callbackId = "";
    private HashMap<String, String> productInitReq = new HashMap();


    /**
     * Keeps a reference to the caller's map rather than a copy, so intoFace sees any later changes
     * to it.
     */
    public void init(Context ctx, IWebview pView, String callbackId, HashMap<String, String> productInitReq) {

        this.ctx = ctx;
        this.pView = pView;
        this.callbackId = callbackId;
        this.productInitReq = productInitReq;
    }

    public void intoFace(Map<String, String> data, final ResponseThirdSDKListener responseThirdSDKListener) {

        // The host override runs only when faceHost is non-empty. faceHostType is applied only
        // together with it, and both are set before recognition starts.
        if (productInitReq.get("faceHost") != null && !Objects.equals(productInitReq.get("faceHost"), "")) {

            CcbAddress.setHostSecurity(productInitReq.get("faceHost"));
            CcbAddress.setHostSecurityType(productInitReq.get("faceHostType"));
        }

        IFaceRecognitionListener.FaceActionParamBean faceActionParamBean = new IFaceRecognitionListener.FaceActionParamBean();
        faceActionParamBean.actionCount = 3;
        faceActionParamBean.selectAction = null;
        faceActionParamBean.difficulty = 1;

        // Called with the secret key only for its side effect, before startFaceRecognition; its
        // return value is not used.
        IdentityVerifyController.getInstance(YzsApplication.getApplication(), productInitReq.get("faceSecretKey"));

        // Customer fields are read from data by these exact keys, and a missing key passes null.
        IdentityVerifyController.startFaceRecognition(
                ctx,
                productInitReq.get("faceStmChnl"),
                productInitReq.get("faceStmChnlTxn"),
                "", data.get("commAuthFields"), data.get("Cst_Nm"), data.get("Crdt_No"),
                data.get("MblPh_No"), faceActionParamBean, new CcbUploadIDcardHelper.ISignContractResultListener() {
                    @Override
                    public void openFinish(boolean success, SignContractSJPX03Model signContractSJPX03Model) {

                        Map<String, String> map = new HashMap<>();
                        // A success flag of true gives status "succ" and false gives "fail". The
                        // model's fields and its toString are added under fixed keys.
                        map.put("status", success ? "succ" : "fail");
                        map.put("Consult", signContractSJPX03Model.getConsult());
                        map.put("Content", signContractSJPX03Model.getContent());
                        map.put("SYS_EVT_TRACE_ID", signContractSJPX03Model.getSYS_EVT_TRACE_ID());
                        map.put("Comm_Auth_Fields", signContractSJPX03Model.getComm_Auth_Fields());
                        map.put("Crdt_No", signContractSJPX03Model.getCrdt_No());
                        map.put("result", signContractSJPX03Model.toString());

                        String json = new Gson().toJson(map);

                        try{
                            responseThirdSDKListener.onRespSDKWithHandle(json);
                        }catch (Exception e){
                            JSONArray result = new JSONArray();
                            result.put(success);
                            result.put(json);
                            result.put(e.getStackTrace());
                            JSUtil.execCallback(CcbActiveFaceAdaptor.this.pView, CcbActiveFaceAdaptor.this.callbackId, result, JSUtil.ERROR, false);
                            return;
                        }
                    }

                    @Override
                    public void failed(Context context, String errCode, String errMsg) {

                        // Failure logs the code and message, then reports {"status":"fail"} with
                        // ErrCode and ErrMsg. When the listener throws, the error callback carries
                        // [json, stack trace] without the success flag.
                        MbsLogManager.logD("failed " + errCode);
                        MbsLogManager.logD("failed " + errMsg);

                        Map<String, String> map = new HashMap<>();
                        map.put("status", "fail");
                        map.put("ErrCode", errCode);
                        map.put("ErrMsg", errMsg);

                        String json = new Gson().toJson(map);

                        try{
                            responseThirdSDKListener.onRespSDKWithHandle(json);
                        }catch (Exception e){
                            JSONArray result = new JSONArray();
                            result.put(json);
                            result.put(e.getStackTrace());
                            JSUtil.execCallback(CcbActiveFaceAdaptor.this.pView, CcbActiveFaceAdaptor.this.callbackId, result, JSUtil.ERROR, false);
                            return;
                        }

                    }

                    @Override
                    public void cancel() {

                        // Cancel sends only {"status":"cancel"}. This listener call is not
                        // wrapped, so an exception from it reaches whoever called cancel.
                        Map<String, String> map = new HashMap<>();
                        map.put("status", "cancel");

                        String json = new Gson().toJson(map);

                        responseThirdSDKListener.onRespSDKWithHandle(json);
                    }
                });
    }
}
