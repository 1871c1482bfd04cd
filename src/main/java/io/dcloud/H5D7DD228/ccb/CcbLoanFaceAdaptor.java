/*
 * Runs face recognition for the loan flow and answers the SDK listener with a JSON string. init
 * stores the context, webview, callback id and init map. intoFace then takes the secret key and
 * channel values from that map, and the customer's auth fields, name, identity number and phone
 * from data. Unlike the activation flow it sets no host override. Success and failure are both
 * reported under the same "result" and "info" keys, so the receiver tells them apart by their
 * values.
 */
package io.dcloud.H5D7DD228.ccb;

import android.content.Context;

import com.symetor.common.log.MbsLogManager;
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

import org.json.JSONArray;

public class CcbLoanFaceAdaptor {

    private Context ctx;
    private IWebview pView = null;
    private String callbackId="";
    private HashMap<String, String> productInitReq = new HashMap();


    /**
     * Stores the caller's map by reference; intoFace reads faceSecretKey, faceStmChnl and
     * faceStmChnlTxn from it.
     */
    public void init(Context ctx,IWebview pView,String callbackId, HashMap<String, String> productInitReq){

        this.ctx=ctx;
        this.pView=pView;
        this.callbackId=callbackId;
        this.productInitReq=productInitReq;
    }

    public void intoFace(Map<String, String> data, final ResponseThirdSDKListener responseThirdSDKListener){

        IFaceRecognitionListener.FaceActionParamBean faceActionParamBean = new IFaceRecognitionListener.FaceActionParamBean();
        faceActionParamBean.actionCount = 3;
        faceActionParamBean.selectAction = null;
        faceActionParamBean.difficulty = 1;
        // Sets up the controller with the application and the secret key before recognition
        // starts; the returned instance is not kept.
        IdentityVerifyController.getInstance(YzsApplication.getApplication(), productInitReq.get("faceSecretKey"));
        // Customer fields come from data under the keys Comm_Auth_Fields, name, identity and
        // phone, and a missing key passes null.
        IdentityVerifyController.startFaceRecognition(
                ctx,
                productInitReq.get("faceStmChnl"),
                productInitReq.get("faceStmChnlTxn"),
                "",
                data.get("Comm_Auth_Fields"), data.get("name"), data.get("identity"), data.get("phone"),
                faceActionParamBean, new CcbUploadIDcardHelper.ISignContractResultListener() {

                    @Override
                    public void openFinish(boolean success, SignContractSJPX03Model signContractSJPX03Model) {

                        Map<String, String> map = new HashMap<>();
                        // result and info carry getCmp_Rslt_Ind and getEnc_Rslt_Info. The success
                        // flag is not in the JSON and reaches the page only through the error path
                        // below.
                        map.put("result", signContractSJPX03Model.getCmp_Rslt_Ind());
                        map.put("info", signContractSJPX03Model.getEnc_Rslt_Info());
                        map.put("consult", signContractSJPX03Model.getConsult());
                        map.put("content", signContractSJPX03Model.getContent());
                        map.put("comm_Auth_Fields", signContractSJPX03Model.getComm_Auth_Fields());
                        map.put("sYS_EVT_TRACE_ID", signContractSJPX03Model.getSYS_EVT_TRACE_ID());

                        String json = new Gson().toJson(map);

                        // If the listener throws, the page callback gets [success flag, json, stack
                        // trace] and is closed.
                        try{
                            responseThirdSDKListener.onRespSDKWithHandle(json);
                        }catch (Exception e){
                            JSONArray result = new JSONArray();
                            result.put(success);
                            result.put(json);
                            result.put(e.getStackTrace());
                            JSUtil.execCallback(CcbLoanFaceAdaptor.this.pView, CcbLoanFaceAdaptor.this.callbackId, result, JSUtil.ERROR, false);
                        }
                    }

                    @Override
                    public void failed(Context context, String errCode, String errMsg) {
                        // Failure logs the code and message, then sends {"result": errCode,
                        // "info": errMsg}. When the listener throws, the page gets an error
                        // callback of [json, stack trace] and the callback is closed.
                        MbsLogManager.logD("failed " + errCode);
                        MbsLogManager.logD("failed " + errMsg);

                        Map<String, String> map = new HashMap<>();
                        map.put("result", errCode);
                        map.put("info", errMsg);

                        String json = new Gson().toJson(map);

                        try{
                            responseThirdSDKListener.onRespSDKWithHandle(json);
                        }catch (Exception e){
                            JSONArray result = new JSONArray();
                            result.put(json);
                            result.put(e.getStackTrace());
                            JSUtil.execCallback(CcbLoanFaceAdaptor.this.pView, CcbLoanFaceAdaptor.this.callbackId, result, JSUtil.ERROR, false);
                        }

                    }
                });
    }

}
