package com.privora.acessobio_android

import android.content.Context
import android.os.Build
import com.privora.example.Player
import io.unico.logger.domain.entities.Attempts
import io.unico.logger.domain.useCases.LogRecord
import io.unico.logger.domain.useCases.SetLogAttemptsUseCase
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.device.Scene

/** Job 13: the session log. */
@RunWith(RobolectricTestRunner::class)
class SessionLogTest {
    /**
     * The same preference file the attempt storage writes, read here to see what it holds.
     */
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("ATTEMPTS_PREFERENCES", Context.MODE_PRIVATE)

    @Before
    fun emptyScene() { Scene.faces = emptyList() }

    @Test
    fun aSelfieSendsItsLogWithTheFailedAttemptsBeforeIt() {
        val backend = Backend()
        val sdk = Sdk()
        // Closing the first screen records its uuid, and removeSuffix leaves just that uuid.
        sdk.host.openSelfie(backend, sdk.camera)!!.onBackPressed()
        val failed = preferences.getString("attempts", "")!!.removeSuffix(",")
        Scene.faces = listOf(Player.framedFace())
        sdk.host.openSelfie(backend, sdk.camera)
        Player.play { sdk.host.selfie != null }
        val uuid = claims(sdk.host.selfie!!.encrypted).getJSONObject("info").getString("uuid-logger")
        val logs = backend.server.submittedLogs
        val sent = { id: String -> logs.filter { JSONObject(it).getString("uuid") == id } }
        // Logs reach the server asynchronously, so this waits until both the failed session's log
        // and the selfie's log have arrived.
        Player.play { sent(failed).isNotEmpty() && sent(uuid).isNotEmpty() }
        assertEquals(1, sent(failed).size)
        val log = JSONObject(sent(uuid).single())
        // Robolectric's device has no hardware keys and runs Android 15.
        assertEquals(Build.VERSION.RELEASE, log.getJSONObject("deviceInfo").getString("osVersion"))
        assertFalse(log.getJSONObject("appSec").getBoolean("hasKeyboard"))
        assertEquals("selfie", log.getJSONObject("capture").getString("cameraType"))
        assertTrue("ON_SUCCESS_SELFIE" in log.getJSONArray("callbacks").toString())
        // The failed uuid is looked up in quotes, as an element of the attempts array.
        assertTrue("\"$failed\"" in log.getJSONArray("attempts").toString())
        assertNull(preferences.getString("attempts", null))
        backend.server.stop()
    }

    @Test
    fun attemptsAreKeptAsOneCommaEndedStringAndFlushedToTheLog() {
        val record = LogRecord()
        val storage = AttemptsStorageImpl(preferences, SetLogAttemptsUseCase(record))
        storage.addAttempt("a")
        // Each attempt is appended with a trailing comma, giving "a," then "a,b,"; flushing splits
        // this into ["a", "b"] for the log record and removes the key.
        assertEquals("a,", preferences.getString("attempts", null))
        storage.addAttempt("b")
        assertEquals("a,b,", preferences.getString("attempts", null))
        storage.flushAttempts()
        @Suppress("UNCHECKED_CAST")
        val flushed = (record.read()["attempts"] as List<Attempts>).map { it.uuid }
        assertEquals(listOf("a", "b"), flushed)
        assertNull(preferences.getString("attempts", null))
    }
}
