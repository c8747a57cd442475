package com.privora.acessobio_android;

import android.os.CountDownTimer;

import com.privora.acessobio_android.activities.SelfieXActivity;

/**
 * Short count started when a face is framed. On finish the latest analysed frame is shown as the
 * capture; with no frame yet the countdown is dropped, so the next framed face starts a new one.
 */
public final class AutoCaptureTimer extends CountDownTimer {
    public final SelfieXActivity activity;

    public AutoCaptureTimer(SelfieXActivity activity) {
        super(1000, 500);
        this.activity = activity;
    }

    @Override
    public final void onTick(long l) {
    }

    @Override
    public final void onFinish() {
        if (activity.getCapturedFrame() == null) {
            activity.cancelAutoCapture();
            return;
        }
        // Stops onFrame from replacing the frame while its preview waits for confirmation.
        activity.setAutoCaptureRunning(false);
        activity.showCapturedFrame();
    }
}
