package com.symetor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brivono.liveness.impl.LivenessInstance;
import com.ralmetra.ui.h5.CloudH5Activity;
import com.ralmetra.web.bridge.view.BridgeWebView;
import com.symetor.framework.security.facerecognition.CcbFaceIntentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

/**
 * Plays, under Robolectric, the parts of the system and the user around the app: opens the
 * activity that the app started, answers the liveness screen, waits for network answers.
 */
public final class Flows {

    private Flows() {
    }

    /** Builds and shows the activity of this class that the app started last. */
    public static <T extends Activity> T startNext(Class<T> cls) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Skips what else was started on the way, such as the system's permission dialog.
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(cls.getName())));
        if (intent == null) {
            throw new AssertionError(cls.getSimpleName() + " was not started");
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the face host that the app started and hands it the liveness screen's result. */
    public static CcbFaceIntentActivity answerFace(int resultCode, byte[] images, String hmac) {
        CcbFaceIntentActivity faceHost = startNext(CcbFaceIntentActivity.class);
        Intent data = new Intent()
                .putExtra(LivenessInstance.EXTRA_ORIGIN_IMAGES, images)
                .putExtra(LivenessInstance.EXTRA_RESULT_IMAGES, hmac);
        shadowOf(faceHost).receiveResult(shadowOf(faceHost).peekNextStartedActivityForResult().intent, resultCode, data);
        return faceHost;
    }

    /** Opens the SDK's H5 page that the app started; its web view's shadow shows what the page got. */
    public static ShadowWebView openSdkPage() {
        CloudH5Activity h5 = startNext(CloudH5Activity.class);
        return shadowOf((WebView) ((ViewGroup) h5.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The page sends a message through the bridge's JavaScript interface. */
    public static void pageSends(ShadowWebView page, String message) {
        ((BridgeWebView.JsBridge) page.getJavascriptInterface(BridgeWebView.JS_INTERFACE)).send(message, "req");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the liveness screen of the page's face request and waits for the page's answer. */
    public static String pageAnswerAfterFace(ShadowWebView page, int resultCode) {
        answerFace(resultCode, new byte[]{1, 2, 3}, "HMAC");
        awaitMain(() -> page.getLastEvaluatedJavascript() != null);
        return page.getLastEvaluatedJavascript();
    }

    /** Runs the main looper until done holds: answers arrive from background threads. */
    public static void awaitMain(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
