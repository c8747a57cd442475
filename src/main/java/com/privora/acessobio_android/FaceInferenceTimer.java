package com.privora.acessobio_android;

import android.os.CountDownTimer;

import com.privora.acessobio_android.activities.SelfieXActivity;

/**
 * Face-inference timeout of the selfie screen. On finish the screen turns to manual capture.
 */
public final class FaceInferenceTimer extends CountDownTimer {
    public final SelfieXActivity activity;

    public FaceInferenceTimer(SelfieXActivity activity, long millis) {
        super(millis, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long l) {
    }

    @Override
    public final void onFinish() {
        SelfieXActivity.onFaceInferenceTimeout(activity);
    }
}
