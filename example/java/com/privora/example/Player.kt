package com.privora.example

import android.app.Activity
import android.graphics.PointF
import android.graphics.Rect
import android.os.Looper
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceLandmark
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Plays the device and the user under Robolectric: runs the main looper at a camera's pace, lets the
 * backend answer on its threads, and launches each activity the SDK starts, handing it to [onStart].
 */
object Player {
    /** A face framed in the stand-in camera's 480x640 scene, eyes open. */
    fun framedFace(eyeY: Float = 300f) = Face(
        Rect(140, 200, 340, 460), leftEyeOpenProbability = 0.9f, rightEyeOpenProbability = 0.9f,
        smilingProbability = 0.5f, trackingId = 1,
        landmarks = listOf(
            FaceLandmark(FaceLandmark.RIGHT_EYE, PointF(190f, eyeY)),
            FaceLandmark(FaceLandmark.LEFT_EYE, PointF(290f, eyeY)),
            FaceLandmark(FaceLandmark.NOSE_BASE, PointF(240f, eyeY + 60f)),
            FaceLandmark(FaceLandmark.MOUTH_BOTTOM, PointF(240f, eyeY + 120f))
        )
    )

    /** Runs until [done] holds or [seconds] pass; returns the activities it launched. */
    fun play(seconds: Long = 20, onStart: (Activity) -> Unit = {}, done: () -> Boolean): List<Activity> {
        val launched = mutableListOf<Activity>()
        // What the platform does at start through the manifest's MlKitInitProvider.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
            app.nextStartedActivity?.let { intent ->
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                val activity = Robolectric.buildActivity(type, intent).setup().get()
                launched.add(activity)
                onStart(activity)
            }
            Thread.sleep(5)
        }
        return launched
    }
}
