/*
 * Times out a document capture session. Ticks each second do nothing; when the time runs out it
 * cancels the activity's timer, reports onSessionTimeout through the shared camera callback and
 * closes the activity.
 */
package com.privora.acessobio_android;

import android.os.CountDownTimer;

import com.privora.acessobio_android.document.DocumentXActivity;

public final class CountdownFinisher extends CountDownTimer {
    public final DocumentXActivity activity;

    public CountdownFinisher(DocumentXActivity activity,long millis) {
        super(millis, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long l) {
    }

    @Override
    public final void onFinish() {
        activity.cancelTimer();
        CameraXActivity.callback.onSessionTimeout();
        activity.finish();
    }
}
