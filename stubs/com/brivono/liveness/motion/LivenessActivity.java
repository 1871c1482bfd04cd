package com.brivono.liveness.motion;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.brivono.liveness.R;
import com.brivono.liveness.impl.LivenessInstance;
import com.brivono.liveness.motion.view.ProgressIndicator;

/**
 * Stand-in for the liveness module's camera screen (a device: camera and motion detector). It
 * shows the CircleTimeView counting down the motion's time. With no camera it sees no motion, so
 * at zero it ends with LivenessInstance.RESULT_TIMEOUT; back ends RESULT_CANCELED. A host that has
 * a camera answers RESULT_OK with the EXTRA_ORIGIN_IMAGES and EXTRA_RESULT_IMAGES extras.
 */
public class LivenessActivity extends Activity {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ProgressIndicator mIndicator;
    private int mElapsed;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mElapsed++;
            mIndicator.setProgress(mElapsed);
            if (mElapsed >= mIndicator.getMaxTime()) {
                setResult(LivenessInstance.RESULT_TIMEOUT);
                finish();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liveness_activity);
        mIndicator = findViewById(R.id.circle_time_view);
        mIndicator.setProgress(0);
        mIndicator.show();
        mHandler.postDelayed(mTick, 1000);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTick);
        super.onDestroy();
    }
}
