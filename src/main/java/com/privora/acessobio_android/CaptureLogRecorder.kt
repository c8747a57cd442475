/*
 * Accumulates capture telemetry through the CaptureLogSink setters and, on sendLog, packs it into
 * the logger's Behaviors, Timers and Capture entities, then passes the result to
 * SetLogCaptureUseCase.execute. Setters may run in any order before sendLog, and any value never
 * set is sent as null. No field is cleared after sending, so a later sendLog resends the same
 * values plus any updates.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.AccelerometerDeviceBehavior
import io.unico.logger.domain.entities.Behaviors
import io.unico.logger.domain.entities.Capture
import io.unico.logger.domain.entities.DeviceBehavior
import io.unico.logger.domain.entities.FaceBehavior
import io.unico.logger.domain.entities.JwtInfo
import io.unico.logger.domain.entities.Timers
import io.unico.logger.domain.useCases.SetLogCaptureUseCase

internal class CaptureLogRecorder(
private val setLogCaptureUseCase: SetLogCaptureUseCase
) : CaptureLogSink {

    /**
     * The timers are stored as Int? because that is what Timers receives, and null means the
     * setter has not run yet.
     */
    private var inferenceTimer: Int? = null
    private var captureTimer: Int? = null
    private var livenessTimer: Int? = null
    private var sessionTimer: Int? = null
    private var jwtInfo: JwtInfo? = null
    private var finished: Boolean = false
    private var captureType: String? = null
    private var cameraType: String? = null
    private var faceBehavior: FaceBehavior? = null
    private var accelerometerBehavior: AccelerometerDeviceBehavior? = null
    private var deviceBehavior: SensorEventResult? = null

    override fun setCaptureTimers(inferenceTimer: Long, captureTimer: Long, livenessTimer: Long) {
        // toInt keeps only the low 32 bits, so a Long above Int.MAX_VALUE wraps, e.g. 2147483648
        // becomes -2147483648.
        this.inferenceTimer = inferenceTimer.toInt()
        this.captureTimer = captureTimer.toInt()
        this.livenessTimer = livenessTimer.toInt()
    }

    override fun setSessionTimer(sessionTimer: Long) {
        this.sessionTimer = sessionTimer.toInt()
    }

    override fun setJwtInfo(jwt: Int) {
        this.jwtInfo = JwtInfo(jwt.toLong())
    }

    /**
     * This only ever sets the flag to true, and nothing in this class clears it.
     */
    override fun markFinished() {
        this.finished = true
    }

    override fun setCaptureType(captureType: String) {
        this.captureType = captureType
    }

    override fun setCameraType(cameraType: String) {
        this.cameraType = cameraType
    }

    override fun setFaceBehavior(faceBehavior: FaceBehavior) {
        this.faceBehavior = faceBehavior
    }

    override fun setAccelerometerBehavior(behavior: AccelerometerDeviceBehavior) {
        this.accelerometerBehavior = behavior
    }

    override fun setDeviceBehavior(behavior: SensorEventResult) {
        this.deviceBehavior = behavior
    }

    override fun sendLog() {
        // A missing device behavior still yields a DeviceBehavior, with null x, y and z.
        val behaviors = Behaviors(
            this.faceBehavior,
            DeviceBehavior(
                this.accelerometerBehavior,
                this.deviceBehavior?.x,
                this.deviceBehavior?.y,
                this.deviceBehavior?.z
            )
        )

        // The arguments go in the order session, liveness, capture, inference, not in the setter's
        // order.
        val timers = Timers(
            sessionTimer,
            livenessTimer,
            captureTimer,
            inferenceTimer
        )

        // Only cameraType, captureType, jwtInfo, finished, timers and behaviors come from recorded
        // state; the other positions are fixed literals or null.
        val capture = Capture(
            "",
            cameraType,
            "",
            captureType,
            1.0,
            1.0,
            null,
            null,
            this.jwtInfo,
            null,
            this.finished,
            timers,
            null,
            behaviors
        )

        setLogCaptureUseCase.execute(capture)
    }
}
