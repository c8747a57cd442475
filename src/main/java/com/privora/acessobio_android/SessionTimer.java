package com.privora.acessobio_android;

import android.os.CountDownTimer;

import com.privora.acessobio_android.activities.SelfieXActivity;

/**
 * Session timeout of the selfie screen. Acts only on finish: it cancels the activity's timers,
 * reports the timeout through the shared camera callback and closes the activity.
 */
public final class SessionTimer extends CountDownTimer {
    public final SelfieXActivity activity;

    public SessionTimer(SelfieXActivity activity, long millis) {
        super(millis, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long l) {
    }

    @Override
    public final void onFinish() {
        activity.cancelTimers();
        CameraXActivity.callback.onSessionTimeout();
        activity.finish();
    }
}
