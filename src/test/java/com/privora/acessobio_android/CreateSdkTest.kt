package com.privora.acessobio_android

import org.robolectric.RuntimeEnvironment
import com.privora.acessobio_android.onboarding.AcessoBio
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CreateSdkTest {
    @Test
    fun contextThatIsNotAListenerThrows() {
        val context = RuntimeEnvironment.getApplication()
        try {
            AcessoBio(context)
            throw AssertionError("expected SdkRuntimeException")
        } catch (e: SdkRuntimeException) {
        }
        assertNotNull(LoggerManager)
    }
}
