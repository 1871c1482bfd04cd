/*
 * Calls FaceRecognitionHelper.callFaceRecognition under Robolectric from the main activity and
 * records every listener callback as a string in events. Each test ends by comparing that exact
 * sequence. The tests cover both call forms and show that the long form's numbers and the
 * listener's bean reach the liveness request's extras. They also cover the camera permission round
 * trip through CcbPermissionActivity, including a refusal, and the back and timeout endings of the
 * liveness screen.
 */
package com.symetor.framework.security.facerecognition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brivono.liveness.impl.LivenessInstance;
import com.brivono.liveness.motion.LivenessActivity;
import com.symetor.framework.permission.CcbPermissionActivity;
import com.symetor.framework.security.facerecognition.listener.IFaceRecognitionListener;
import com.symetor.identityverify.controller.IdentityVerifyController;
import com.symetor.main.CloudAuthenticationMainActivity;
import com.symetor.start.Flows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionHelperTest {

    /**
     * Ordered log of callbacks. Success entries include the image bytes and HMAC, so the test can
     * tell which answer reached the listener.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Null unless a test sets it; the short call form reads it through getInitFaceActionParamBean.
     */
    private IFaceRecognitionListener.FaceActionParamBean bean;
    private final IFaceRecognitionListener listener = new IFaceRecognitionListener() {
        @Override
        public void success(SuccessResult result) {
            events.add("success " + Arrays.toString(result.getFaceInfoImgByte()) + " " + result.getHMac());
        }

        @Override
        public void failed(Context activity, String errorCode, String info) {
            events.add("failed " + errorCode + " " + info);
        }

        @Override
        public void cancel() {
            events.add("cancel");
        }

        @Override
        public FaceActionParamBean getInitFaceActionParamBean() {
            return bean;
        }
    };
    private CloudAuthenticationMainActivity host;

    @Before
    public void setUp() {
        // A fresh main activity for each test serves as the calling context.
        host = Robolectric.setupActivity(CloudAuthenticationMainActivity.class);
    }

    private void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static Intent livenessRequest(CcbFaceIntentActivity face) {
        // Peeks without consuming, so the same request can be read again after the host gets its
        // result.
        return shadowOf(face).peekNextStartedActivityForResult().intent;
    }

    /** Runs the liveness screen stand-in for the face host, then hands the host its result. */
    private void livenessScreen(boolean pressBack) {
        // Takes the face host that the helper started, skipping any other activities started on
        // the way.
        CcbFaceIntentActivity face = Flows.startNext(CcbFaceIntentActivity.class);
        // Built from the host's own request intent, so the screen sees the extras the helper set.
        LivenessActivity screen = Robolectric.buildActivity(LivenessActivity.class, livenessRequest(face)).setup().get();
        if (pressBack) {
            screen.onBackPressed();
        } else {
            // Lets ten seconds of main-looper time pass with no user action, so the screen's
            // countdown runs out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        // Both endings must finish the screen before its result code is read.
        assertTrue(screen.isFinishing());
        // The screen's result code is handed back with null data.
        shadowOf(face).receiveResult(livenessRequest(face), shadowOf(screen).getResultCode(), null);
    }

    @Test
    public void bothOverloadsReachSuccessWithTheHostsImagesAndHmac() {
        grantCamera();
        // Sets the esafe key that the request must carry, as checked below.
        IdentityVerifyController.getInstance(RuntimeEnvironment.getApplication(), "esafe-key");

        // The assertions tie 4 to the number of action sequences and, in the permission test, 1 to
        // the difficulty.
        FaceRecognitionHelper.INSTANCE.callFaceRecognition(host, 1, true, 4, 80, listener);
        // answerFace returns the host, and the request that the host sent to the liveness screen
        // is read back from it.
        Intent request = livenessRequest(Flows.answerFace(Activity.RESULT_OK, new byte[]{7}, "H1"));
        assertEquals(4, request.getIntArrayExtra(LivenessInstance.EXTRA_SEQUENCES).length);
        assertEquals("esafe-key", request.getStringExtra(LivenessInstance.EXTRA_ESAFE_KEY));

        // A bean for the short form whose difficulty and action order must appear in the request
        // unchanged.
        bean = new IFaceRecognitionListener.FaceActionParamBean();
        bean.difficulty = 2;
        bean.selectAction = new int[]{3, 1};
        FaceRecognitionHelper.INSTANCE.callFaceRecognition(host, listener);
        request = livenessRequest(Flows.answerFace(Activity.RESULT_OK, new byte[]{8, 9}, "H2"));
        assertArrayEquals(new int[]{3, 1}, request.getIntArrayExtra(LivenessInstance.EXTRA_SEQUENCES));
        assertEquals(2, request.getIntExtra(LivenessInstance.EXTRA_DIFFICULTY, 0));

        // Each answer's bytes and HMAC reach success in order, so both forms pass on what the host
        // received.
        assertEquals(Arrays.asList("success [7] H1", "success [8, 9] H2"), events);
    }

    /** The user answers the permission dialog that the helper's blank activity asks for. */
    private void answerPermission(int result, Runnable request) {
        // The request runs first; with the camera not granted, the helper starts
        // CcbPermissionActivity.
        request.run();
        CcbPermissionActivity asker = Flows.startNext(CcbPermissionActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(asker).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // Grants before delivering the result, so that any later permission check matches the
        // user's answer.
        if (result == PackageManager.PERMISSION_GRANTED) {
            grantCamera();
        }
        // Delivers the answer the way the system dialog would; the asking activity must then
        // finish.
        asker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
        assertTrue(asker.isFinishing());
    }

    @Test
    public void permissionIsAskedForFromAnyActivityAndARefusalFailsWith1111() {
        // a plain activity of the caller's, not a CcbActivity
        Activity plain = Robolectric.setupActivity(Activity.class);
        // A refusal from a plain activity fails with code 1111 and the face recognition message.
        answerPermission(PackageManager.PERMISSION_DENIED, () -> FaceRecognitionHelper.INSTANCE.callFaceRecognition(plain, listener));
        // The long form gets the same code 1111 with its own message on refusal.
        answerPermission(PackageManager.PERMISSION_DENIED, () -> FaceRecognitionHelper.INSTANCE.callFaceRecognition(host, 3, true, 3, 80, listener));
        assertEquals(Arrays.asList("failed 1111 相机权限未获取,无法进行人脸识别。",
                "failed 1111 相机权限未获取,无法进行实名注册。"), events);

        // Once the camera is granted, the same plain caller goes on to the face host and succeeds.
        answerPermission(PackageManager.PERMISSION_GRANTED, () -> FaceRecognitionHelper.INSTANCE.callFaceRecognition(plain, listener));
        Flows.answerFace(Activity.RESULT_OK, new byte[]{1}, "H");
        assertEquals("success [1] H", events.get(2));

        // the six-argument call keeps its own settings once the user grants the camera
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // After the revoke above, the long form has to ask again, and the grant must still bring
        // difficulty 1 and four sequences into the liveness request.
        answerPermission(PackageManager.PERMISSION_GRANTED, () -> FaceRecognitionHelper.INSTANCE.callFaceRecognition(host, 1, true, 4, 80, listener));
        Intent request = livenessRequest(Flows.answerFace(Activity.RESULT_OK, new byte[]{2}, "H"));
        assertEquals(4, request.getIntArrayExtra(LivenessInstance.EXTRA_SEQUENCES).length);
        assertEquals(1, request.getIntExtra(LivenessInstance.EXTRA_DIFFICULTY, 0));
    }

    @Test
    public void backOnTheLivenessScreenCancels() {
        grantCamera();
        // Short form with the bean still null.
        FaceRecognitionHelper.INSTANCE.callFaceRecognition(host, listener);

        // true means the back key is pressed on the liveness screen.
        livenessScreen(true);

        // Back produces a single cancel and no failed callback.
        assertEquals(Arrays.asList("cancel"), events);
    }

    @Test
    public void aCountdownThatRunsOutFailsWithTheTimeOutMessage() {
        grantCamera();
        FaceRecognitionHelper.INSTANCE.callFaceRecognition(host, listener);

        // false means the countdown is left to expire.
        livenessScreen(false);

        // The failure code is LivenessInstance.RESULT_TIMEOUT, with the timeout message as the
        // info.
        assertEquals(Arrays.asList("failed " + LivenessInstance.RESULT_TIMEOUT + " 动作超时，请重新检测"), events);
    }
}
