package com.symetor.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.symetor.framework.config.CcbAddress;
import com.symetor.verifyserver.VerificationServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import io.dcloud.H5D7DD228.ccb.CcbBridge;

/**
 * Plays the DCloud runtime's part for the plug-in: calls each CcbBridge handler with its JSON,
 * opens the SDK page, sends the page's face request with the liveness host's answer and the
 * stand-in verification server, and prints what the pages get.
 * Run: mvn -B -q test -Dtest=H5PluginExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class H5PluginExample {

    @Test
    public void run() throws Exception {
        VerificationServer server = new VerificationServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PageWebview dcloudPage = new PageWebview(Robolectric.buildActivity(Activity.class).setup().get());
        CcbBridge bridge = new CcbBridge();

        // Loan: the face host is CcbAddress's, here the stand-in server.
        CcbAddress.setHostSecurityType("http");
        CcbAddress.setHostSecurity(server.getHost());
        bridge.CcbBridgeHandler(dcloudPage, new JSONArray().put("cb-loan").put("loan")
                .put("{\"appKey\":\"demo\",\"bPublicUrl\":\"https://h5.example/sdk\",\"faceSecretKey\":\"key\","
                        + "\"faceStmChnl\":\"chnl\",\"faceStmChnlTxn\":\"txn\"}"));
        faceRequest("{\"method\":\"faceIdentity\",\"params\":{\"Data\":{\"Comm_Auth_Fields\":\"AUTH-LOAN\","
                + "\"name\":\"张三\",\"identity\":\"110101199001011234\",\"phone\":\"13800000000\"}}}");

        // Activation: faceHost and faceHostType point the face request at the stand-in server.
        bridge.CcbActiveBridgeHandler(dcloudPage, new JSONArray().put("cb-active").put("activate")
                .put("{\"appKey\":\"demo\",\"bPublicUrl\":\"https://h5.example/sdk\",\"faceSecretKey\":\"key\","
                        + "\"faceStmChnl\":\"chnl\",\"faceStmChnlTxn\":\"txn\",\"faceHost\":\"" + server.getHost()
                        + "\",\"faceHostType\":\"http\"}"));
        ShadowWebView page = faceRequest("{\"method\":\"faceIdentityCheckWithoutCstid\",\"params\":{"
                + "\"commAuthFields\":\"AUTH-ACTIVE\",\"Cst_Nm\":\"李四\",\"Crdt_No\":\"110101199202022345\","
                + "\"MblPh_No\":\"13900000000\"}}");
        Flows.pageSends(page, "{\"method\":\"H5Result\",\"params\":{\"activated\":true}}");

        // A failed init: no appKey.
        bridge.CcbBridgeHandler(dcloudPage, new JSONArray().put("cb-bad").put("loan").put("{\"bPublicUrl\":\"https://h5.example/sdk\"}"));
        server.stop();
    }

    /** Opens the SDK page that the plug-in started, sends its face request and prints the answer. */
    private static ShadowWebView faceRequest(String message) {
        ShadowWebView page = Flows.openSdkPage();
        System.out.println("SDK page opened: " + page.getLastLoadedUrl());
        Flows.pageSends(page, message);
        System.out.println("SDK page answer: " + Flows.pageAnswerAfterFace(page, Activity.RESULT_OK));
        return page;
    }
}
