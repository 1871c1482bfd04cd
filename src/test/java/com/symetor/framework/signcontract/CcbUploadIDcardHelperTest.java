/*
 * Drives the singleton CcbUploadIDcardHelper under Robolectric against a VerificationServer that
 * is started once for the class and reached over plain http. Each request gets a fresh Outcome
 * listener. Outcome.await spins the main looper through Flows.awaitMain until openFinish has set
 * succ, so a flow that ends in cancel or failed has to be read from event instead. setUp resets
 * only the host and the helper's stored listener. Anything else set on the singleton, such as the
 * HMAC or Comm_Auth_Fields, stays in place for later calls and later tests, and so does the model
 * held by CcbAccountSettingHelper.
 */
package com.symetor.framework.signcontract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brivono.liveness.impl.LivenessInstance;
import com.sun.net.httpserver.HttpServer;
import com.symetor.framework.config.CcbAddress;
import com.symetor.framework.ocr.CcbOcrIntentActivity;
import com.symetor.framework.security.openservice.bean.OpenSuccessCustomInfoBean;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;
import com.symetor.framework.signcontract.securtity.CcbAccountSettingHelper;
import com.symetor.start.Flows;
import com.symetor.verifyserver.VerificationServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CcbUploadIDcardHelperTest {

    /**
     * Static so that one server serves every test. It is created in startServer and stopped in
     * stopServer.
     */
    private static VerificationServer server;
    /**
     * A shared singleton, so setters called in one test still apply in the tests that run after
     * it.
     */
    private final CcbUploadIDcardHelper helper = CcbUploadIDcardHelper.INSTANCE;
    /**
     * A non-null liveness package. Passing null instead makes the server answer ERR_TXN_INF, which
     * the second test checks.
     */
    private final byte[] liveness = {1, 2, 3};
    private Activity context;

    /** Keeps how the flow ended. */
    static class Outcome extends CcbUploadIDcardHelper.ISignContractResultListener {
        Boolean succ;
        SignContractSJPX03Model model;
        String event;

        @Override
        public void openFinish(boolean isSucc, SignContractSJPX03Model contractSJPX03Model) {
            succ = isSucc;
            model = contractSJPX03Model;
        }

        @Override
        public void failed(Context context, String consult, String content) {
            event = "failed " + consult;
        }

        @Override
        public void cancel() {
            event = "cancel";
        }

        /**
         * Returns this so that calls chain, as in x.await().succ.
         */
        Outcome await() {
            Flows.awaitMain(() -> succ != null);
            return this;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new VerificationServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        CcbAddress.setHostSecurityType("http");
        CcbAddress.setHostSecurity(server.getHost());
        context = Robolectric.setupActivity(Activity.class);
        // Drops a listener left by an earlier test, so only the per-call listener and any listener
        // set within the test see results.
        helper.setListener(null);
    }

    @Test
    public void eachVariantSendsAndReadsTheServersAnswer() {
        Outcome stored = new Outcome();
        helper.setListener(stored);
        helper.setHMac("HMAC");
        Outcome sp = new Outcome();
        // For the SP and EN paths the server nests the echoed fields and the trace id under
        // subJsonBean, while Crdt_No comes back as the "110101" passed here.
        helper.sendIdentityVerify(context, "AUTH", "张三", "110101", "rmk", liveness, sp);
        sp.await();
        assertTrue(sp.succ);
        assertEquals("110101", sp.model.getCrdt_No());
        assertNotNull(sp.model.getSYS_EVT_TRACE_ID());
        assertSame(sp.model, stored.model);
        // A successful model is also handed to CcbAccountSettingHelper, which later tests rely on.
        assertSame(sp.model, CcbAccountSettingHelper.getInstance().getModel());

        Outcome ccb = new Outcome();
        // For a path starting with /CCB the server puts the echo at the top level together with
        // resultCode BCMS0001.
        helper.sendIdentityVerifyForCCB(context, "chnl", "txn", "cst", "AUTH-CCB", "张三", "110101", "rmk", liveness, ccb);
        assertTrue(ccb.await().succ);
        assertEquals("AUTH-CCB", ccb.model.getComm_Auth_Fields());
        assertNotNull(ccb.model.getSYS_EVT_TRACE_ID());

        Outcome en = new Outcome();
        helper.sendIdentityVerifyForEN(context, "chnl", "txn", "rsrv", "AUTH-EN", "HMAC", "张三", "110101", "rmk", liveness, en);
        assertTrue(en.await().succ);
        assertEquals("AUTH-EN", en.model.getComm_Auth_Fields());
    }

    @Test
    public void serverErrorsAndFailedComparisonsFinishWithFalse() throws Exception {
        Outcome noAuth = new Outcome();
        // A null auth field gets HTTP 400 with errCode ERR_AUTH_FIELDS. The helper maps errCode to
        // consult and errMsg to content, and still ends through openFinish with false.
        helper.sendIdentityVerify(context, null, "张三", "110101", "rmk", liveness, noAuth);
        assertFalse(noAuth.await().succ);
        assertEquals("ERR_AUTH_FIELDS", noAuth.model.getConsult());
        assertEquals("认证信息为空", noAuth.model.getContent());

        Outcome noLiveness = new Outcome();
        // The server checks auth fields before liveness, so "AUTH" passes and the null package
        // yields ERR_TXN_INF.
        helper.sendIdentityVerifyForCCB(context, "chnl", "txn", "cst", "AUTH", "张三", "110101", "rmk", null, noLiveness);
        assertFalse(noLiveness.await().succ);
        assertEquals("ERR_TXN_INF", noLiveness.model.getConsult());

        // A second server on a free loopback port answers 200 with the top-level field matching
        // "AUTH" but resultCode BCMS0002, and with subJsonBean echoing "OTHER". CCB therefore sees
        // the wrong code and EN sees the wrong echo.
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", exchange -> {
            byte[] body = ("{\"resultCode\":\"BCMS0002\",\"Comm_Auth_Fields\":\"AUTH\","
                    + "\"subJsonBean\":{\"Comm_Auth_Fields\":\"OTHER\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        CcbAddress.setHostSecurity("localhost:" + other.getAddress().getPort());
        Outcome otherCode = new Outcome();
        helper.sendIdentityVerifyForCCB(context, "chnl", "txn", "cst", "AUTH", "张三", "110101", "rmk", liveness, otherCode);
        assertFalse(otherCode.await().succ);
        assertEquals("报文比对失败", otherCode.model.getContent());
        Outcome noEcho = new Outcome();
        helper.sendIdentityVerifyForEN(context, "chnl", "txn", "rsrv", "AUTH", "HMAC", "张三", "110101", "rmk", liveness, noEcho);
        assertFalse(noEcho.await().succ);
        assertEquals("报文比对失败", noEcho.model.getContent());
        // CcbAddress still names the stopped port, so the next two requests find nothing
        // listening. SP ends with some non-empty content, and CCB ends with an empty consult.
        other.stop(0);

        Outcome spClosed = new Outcome();
        helper.sendIdentityVerify(context, "AUTH", "张三", "110101", "rmk", liveness, spClosed);
        assertFalse(spClosed.await().succ);
        assertFalse(spClosed.model.getContent().isEmpty());
        Outcome ccbClosed = new Outcome();
        helper.sendIdentityVerifyForCCB(context, "chnl", "txn", "cst", "AUTH", "张三", "110101", "rmk", liveness, ccbClosed);
        assertFalse(ccbClosed.await().succ);
        assertEquals("", ccbClosed.model.getConsult());
    }

    @Test
    public void branchIdKeepsItsProvincePrefix() {
        // Worked cases: "440123456" becomes "441000000", "210999999" becomes "211000000", "422123"
        // becomes "420000000", "431" becomes "430000000" and "350123456" keeps "350000000". "12"
        // becomes all zeros, and "" stays "".
        String[][] cases = {{"440123456", "441000000"}, {"210999999", "211000000"}, {"422123", "420000000"},
                {"431", "430000000"}, {"350123456", "350000000"}, {"12", "000000000"}, {"", ""}};
        for (String[] c : cases) {
            helper.startCustomSignContract(context, "签约", "0", "张三", "13800000000", "1010", c[0], "u", "e", "110101", null);
            // getNextStartedActivity removes the intent it returns, so each pass reads the intent
            // from its own call.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            OpenSuccessCustomInfoBean bean = (OpenSuccessCustomInfoBean) intent.getSerializableExtra(CcbUploadIDcardAct.EXTRA_CUSTOM_INFO);
            // The input is used as the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], bean.getmBranchId());
        }
    }

    @Test
    public void finishingClearsCachedJpgsAndKeepsOnlyASuccessfulModel() throws Exception {
        // The path is private, so it is read by reflection. Passing helper to get works whether
        // the field is static or not.
        Field path = CcbUploadIDcardHelper.class.getDeclaredField("IMAGE_STOR_PATH");
        path.setAccessible(true);
        File cache = new File((String) path.get(helper));
        cache.mkdirs();
        File jpg = new File(cache, "id.jpg");
        File jpgTmp = new File(cache, "face.jpg.tmp");
        File other = new File(cache, "keep.txt");
        for (File f : new File[]{jpg, jpgTmp, other}) {
            // createNewFile returns true only if the file did not exist yet, so a leftover from an
            // earlier run fails here.
            assertTrue(f.createNewFile());
        }
        SignContractSJPX03Model ok = new SignContractSJPX03Model();

        assertFalse(helper.finishOpenActivitys(true, ok));
        helper.finishOpenActivitys(false, new SignContractSJPX03Model());

        // Both the ".jpg" and the ".jpg.tmp" files are removed, and the non-jpg file survives.
        assertFalse(jpg.exists());
        assertFalse(jpgTmp.exists());
        assertTrue(other.exists());
        assertSame(ok, CcbAccountSettingHelper.getInstance().getModel());
    }

    @Test
    public void startEntriesRunFaceAndVerifyAndEndAtTheCallersListener() {
        // The face step needs the camera permission before it can start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Set beforehand because the custom entry takes no auth argument of its own.
        helper.setComm_Auth_Fields("AUTH-CUSTOM");
        Outcome custom = new Outcome();
        helper.startCustomUploadIDcardActivity(context, "张三", "13800000000", "1010", "440123456", "u", "e", "110101", custom);
        CcbUploadIDcardAct act = Flows.startNext(CcbUploadIDcardAct.class);
        Flows.answerFace(Activity.RESULT_OK, liveness, "HMAC");
        assertTrue(custom.await().succ);
        assertEquals("110101", custom.model.getCrdt_No());
        assertEquals("HMAC", helper.getHMac());
        assertTrue(act.isFinishing());

        Outcome verify = new Outcome();
        // The 2 turns into a liveness intent that carries two sequences, and "ocr-key" is written
        // to the static CcbOcrIntentActivity.OCR_KEY.
        helper.startIdentityVerify(context, "身份验证", "0", "AUTH", "rmk", "ocr-key", 2, verify);
        act = Flows.startNext(CcbUploadIDcardAct.class);
        assertEquals("身份验证", act.getTitle().toString());
        assertEquals("ocr-key", CcbOcrIntentActivity.OCR_KEY);
        // The local variable shadows the byte[] field, hence this.liveness as the argument.
        Intent liveness = shadowOf(Flows.answerFace(Activity.RESULT_OK, this.liveness, "HMAC")).peekNextStartedActivityForResult().intent;
        assertEquals(2, liveness.getIntArrayExtra(LivenessInstance.EXTRA_SEQUENCES).length);
        // Without customer information Comm_Auth_Fields alone names the customer.
        assertTrue(verify.await().succ);
        assertNotNull(verify.model.getSYS_EVT_TRACE_ID());

        Outcome cancelled = new Outcome();
        // A cancelled face run ends in cancel() and leaves succ null, so event is read directly
        // without await.
        helper.startIdentityVerify(context, "身份验证", "0", cancelled);
        Flows.startNext(CcbUploadIDcardAct.class);
        Flows.answerFace(Activity.RESULT_CANCELED, null, null);
        assertEquals("cancel", cancelled.event);
    }
}
