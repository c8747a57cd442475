/*
 * Checks that both AcessoBio constructors build an SDK and that a context that is not a listener
 * is refused.
 */
package com.privora.acessobio_android

import com.privora.acessobio_android.onboarding.AcessoBio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 1: creating the SDK. */
@RunWith(RobolectricTestRunner::class)
class CreateSdkTest {
    @Test
    fun hostContextOrSeparateListenerGiveAWiredSdk() {
        val host = newHost()
        assertNotNull(AcessoBio(host).build())
        // Here the Application is the context and host is passed as a separate listener.
        assertNotNull(AcessoBio(RuntimeEnvironment.getApplication(), host).build())
        // SdkFactory wires the logger: the session log exists once the SDK does.
        assertNotNull(LoggerManager.session)
    }

    @Test
    fun contextThatIsNotAListenerThrows() {
        // The Application does not implement AcessoBioListener, so the constructor throws with
        // ERROR_INTERFACE_NOT_IMPLEMENTED's message.
        val error = runCatching { AcessoBio(RuntimeEnvironment.getApplication()) }.exceptionOrNull()
        assertTrue(error is SdkRuntimeException)
        assertEquals(ErrorCode.ERROR_INTERFACE_NOT_IMPLEMENTED.message, error!!.message)
    }
}
