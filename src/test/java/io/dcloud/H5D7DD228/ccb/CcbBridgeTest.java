/*
 * Checks CcbBridge as the page plug-in. The loan and activate handlers validate the init JSON,
 * then open the SDK web page at bPublicUrl plus a path. Messages the page sends are answered
 * through window.CloudBridge_onCallBack, and some are also forwarded to the plug-in's
 * window.__callback, which dcloud.js records in order. Face requests launch the liveness screen,
 * post to a fresh VerificationServer for each test and return the server's fields, or the cancel,
 * failure or timeout, to the page.
 */
package io.dcloud.H5D7DD228.ccb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.brivono.liveness.impl.LivenessInstance;
import com.symetor.framework.config.CcbAddress;
import com.symetor.start.Flows;
import com.symetor.start.PageWebview;
import com.symetor.verifyserver.VerificationServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CcbBridgeTest {

    /**
     * The fields have no braces so that a test can append extra keys before wrapping them in
     * "{...}".
     */
    private static final String INIT = "\"appKey\":\"k\",\"bPublicUrl\":\"https://h5.test\",\"faceSecretKey\":\"s\","
            + "\"faceStmChnl\":\"chnl\",\"faceStmChnlTxn\":\"txn\"";
    /**
     * The loan page nests its fields under params.Data with the method "face", while the
     * activation request below uses flat, differently named fields.
     */
    private static final String LOAN_FACE = "{\"method\":\"face\",\"params\":{\"Data\":{\"Comm_Auth_Fields\":\"AUTH\","
            + "\"name\":\"张三\",\"identity\":\"110101\",\"phone\":\"138\"}}}";
    private static final String ACTIVE_FACE = "{\"method\":\"faceIdentityCheckWithoutCstid\",\"params\":{"
            + "\"commAuthFields\":\"AUTH\",\"Cst_Nm\":\"张三\",\"Crdt_No\":\"110101\",\"MblPh_No\":\"138\"}}";

    private VerificationServer server;
    private PageWebview dcloud;

    @Before
    public void setUp() throws Exception {
        server = new VerificationServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // PageWebview wraps the activity and records every evalJS string in its js list.
        dcloud = new PageWebview(Robolectric.setupActivity(Activity.class));
        CcbAddress.setHostSecurityType("http");
        CcbAddress.setHostSecurity(server.getHost());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ShadowWebView loan() {
        // The arguments are the callback id "cb", a second value and the init JSON.
        // Flows.openSdkPage returns the web view the bridge opened.
        new CcbBridge().CcbBridgeHandler(dcloud, new JSONArray().put("cb").put("loan").put("{" + INIT + "}"));
        return Flows.openSdkPage();
    }

    private ShadowWebView activation(String extra) {
        new CcbBridge().CcbActiveBridgeHandler(dcloud, new JSONArray().put("cb").put("activate").put("{" + INIT + extra + "}"));
        return Flows.openSdkPage();
    }

    @Test
    public void loanOpensMainAndAnswersAFaceRequestWithTheServersFields() {
        ShadowWebView page = loan();
        // The URL is bPublicUrl with "/loan/Main" appended.
        assertEquals("https://h5.test/loan/Main", page.getLastLoadedUrl());

        Flows.pageSends(page, LOAN_FACE);
        String answer = Flows.pageAnswerAfterFace(page, Activity.RESULT_OK);

        // The answer JSON is passed as a JS string argument, hence the escaped quotes.
        assertTrue(answer, answer.startsWith("window.CloudBridge_onCallBack(\"req\","));
        assertTrue(answer, answer.contains("\\\"comm_Auth_Fields\\\":\\\"AUTH\\\""));
        assertTrue(answer, answer.contains("sYS_EVT_TRACE_ID"));
    }

    @Test
    public void activationOpensActivateMainAndRunsTheFaceRequestAgainstFaceHost() {
        CcbAddress.setHostSecurity("closed.invalid");
        ShadowWebView page = activation(",\"faceHost\":\"" + server.getHost() + "\",\"faceHostType\":\"http\"");
        assertEquals("https://h5.test/activate/ActivateMain", page.getLastLoadedUrl());

        Flows.pageSends(page, ACTIVE_FACE);
        String answer = Flows.pageAnswerAfterFace(page, Activity.RESULT_OK);

        assertTrue(answer, answer.contains("\\\"status\\\":\\\"succ\\\""));
        assertTrue(answer, answer.contains("\\\"Comm_Auth_Fields\\\":\\\"AUTH\\\""));
        assertEquals(server.getHost(), CcbAddress.getHostSecurity());
    }

    @Test
    public void activationForwardsResultsAndAnswersItsOtherMethods() {
        ShadowWebView page = activation("");

        Flows.pageSends(page, "{\"method\":\"H5Result\",\"params\":\"done\"}");
        // H5Result and PreActivate are forwarded with status 1 and keepCallback true.
        assertEquals("window.__callback(\"cb\",1,\"done\",true)", dcloud.js.get(0));
        Flows.pageSends(page, "{\"method\":\"PreActivate\",\"params\":\"pre\"}");
        assertEquals("window.__callback(\"cb\",1,\"pre\",true)", dcloud.js.get(1));
        assertEquals("window.CloudBridge_onCallBack(\"req\",\"PreActivate\")", page.getLastEvaluatedJavascript());
        Flows.pageSends(page, "{\"method\":\"other\",\"params\":\"x\"}");
        assertEquals("window.CloudBridge_onCallBack(\"req\",\"other\")", page.getLastEvaluatedJavascript());
        // A face request without params is only acknowledged by name and starts no face run.
        Flows.pageSends(page, "{\"method\":\"faceIdentityCheckWithoutCstid\"}");
        assertEquals("window.CloudBridge_onCallBack(\"req\",\"faceIdentityCheckWithoutCstid\")", page.getLastEvaluatedJavascript());
        // Only the two forwarded methods reached the plug-in callback.
        assertEquals(2, dcloud.js.size());
    }

    @Test
    public void failedInitReachesThePageCallbackAsError() {
        // With bPublicUrl missing, init fails before any page opens.
        new CcbBridge().CcbActiveBridgeHandler(dcloud, new JSONArray().put("cb").put("activate").put("{\"appKey\":\"k\"}"));

        // The failure goes out with status 2, the message in an array and keepCallback false.
        assertEquals("window.__callback(\"cb\",2,[\"初始化失败：appKey或bPublicUrl为空\"],false)", dcloud.js.get(0));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void faceCancelAndFailureAreAnsweredToThePage() {
        ShadowWebView page = activation("");
        Flows.pageSends(page, ACTIVE_FACE);
        assertEquals("window.CloudBridge_onCallBack(\"req\",\"{\\\"status\\\":\\\"cancel\\\"}\")",
                Flows.pageAnswerAfterFace(page, Activity.RESULT_CANCELED));
        page = activation("");
        // Dropping commAuthFields makes the server answer ERR_AUTH_FIELDS, which reaches the page
        // as status fail.
        Flows.pageSends(page, ACTIVE_FACE.replace("\"commAuthFields\":\"AUTH\",", ""));
        String refused = Flows.pageAnswerAfterFace(page, Activity.RESULT_OK);
        assertTrue(refused, refused.contains("\\\"status\\\":\\\"fail\\\""));

        page = loan();
        Flows.pageSends(page, LOAN_FACE);
        // The liveness result code itself is put into the answer's "result", together with a
        // timeout message.
        String answer = Flows.pageAnswerAfterFace(page, LivenessInstance.RESULT_TIMEOUT);
        assertTrue(answer, answer.contains("\\\"result\\\":\\\"" + LivenessInstance.RESULT_TIMEOUT + "\\\""));
        assertTrue(answer, answer.contains("动作超时"));
    }

    @Test
    public void aDownloadFromThePageGoesToTheSystem() {
        ShadowWebView page = loan();

        // A page download becomes an ACTION_VIEW intent for the URL.
        page.getDownloadListener().onDownloadStart("https://h5.test/a.pdf", "ua", "", "application/pdf", 1);

        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://h5.test/a.pdf", view.getDataString());
    }
}
