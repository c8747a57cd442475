/*
 * Tests the meta-tag analysis. Component names arrive encrypted, and each name that matches a
 * meta-data key, provider or activity of the running app is logged under amt, apr or aac as "KIND
 * - at name"; i_info's status is true when anything matched. An app lacking all three kinds of
 * component matches nothing, and a selfie's JWT info carries the same findings.
 */
package com.privora.acessobio_android

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.privora.example.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StandInBackend
import stubs.backend.StandInBackend.Companion.encryptConfigValue
import stubs.device.Scene

/** Job 12: the security analysis of the backend's meta tags. */
@RunWith(RobolectricTestRunner::class)
class SecurityAnalysisTest {
    /**
     * One name of each kind the analysis looks for, each expected to be present in the test app.
     */
    private val activity = "com.privora.acessobio_android.AskPermission"
    private val provider = "com.google.mlkit.common.internal.MlKitInitProvider"
    private val metaData = "com.google.android.gms.version"

    /** The analysis as SdkFactory wires it, run over [names] sent encrypted; returns what it logged. */
    private fun analyse(vararg names: String): Map<String, Any> {
        val core = Sdk().core
        // The tags are encrypted as the backend sends them, so the analysis has to decrypt them
        // before matching.
        core.saveMetaTags.apply(names.map(::encryptConfigValue))
        // get() is true whenever tags were saved, matched or not, as the run with only an unknown
        // name shows; a core with no saved tags gives false.
        assertTrue(core.securityAnalysisUseCase.get())
        return core.getDeviceInfo.get()
    }

    @Test
    fun componentsFoundInTheAppAreLogged() {
        val log = analyse("not.in.the.app", activity, provider, metaData)
        assertEquals("META_DATA - at $metaData", log["amt"])
        assertEquals("PROVIDER - at $provider", log["apr"])
        assertEquals("ACTIVITY - at $activity", log["aac"])
        assertEquals(mapOf("status" to true), log["i_info"])
    }

    @Test
    fun namesNotInTheAppOrNoTagsLogNothing() {
        val log = analyse("not.in.the.app")
        // An unmatched name adds no key and leaves the status false.
        assertFalse(log.keys.any { it in listOf("amt", "apr", "aac") })
        assertEquals(mapOf("status" to false), log["i_info"])
        assertFalse(Sdk().core.securityAnalysisUseCase.get())
    }

    @Test
    fun anAppWithoutMetaDataProvidersOrActivitiesMatchesNothing() {
        val app = RuntimeEnvironment.getApplication()
        val bare = "com.example.bare"
        // The installed package has application info but no meta-data, providers or activities to
        // match against.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = bare
            applicationInfo = ApplicationInfo().apply { packageName = bare }
        })
        val analyser = ComponentSecurityAnalyser(Sdk().core.decrypterUseCase, app.packageManager, bare)
        val tags = listOf(activity, provider, metaData).map(::encryptConfigValue)
        // Every data type must come back MD for such a package.
        SecurityDataType.values().forEach {
            assertEquals(SecurityStatus.MD, analyser.analyzeSecurityData(SecurityDataAnalise(it, tags)).status)
        }
    }

    @Test
    fun aSelfieCarriesWhatTheAnalysisFound() {
        // Only the activity can match, so the selfie's info has aac but no amt or apr.
        val tags = listOf(activity, "not.in.the.app").map(::encryptConfigValue)
        val backend = Backend(StandInBackend.App("test-api-key", RuntimeEnvironment.getApplication().packageName, metaTags = tags))
        val sdk = Sdk()
        Scene.faces = listOf(Player.framedFace())
        sdk.host.openSelfie(backend, sdk.camera)
        Player.play { sdk.host.selfie != null }
        val info = claims(sdk.host.selfie!!.encrypted).getJSONObject("info")
        assertEquals("ACTIVITY - at $activity", info.getString("aac"))
        assertFalse(info.has("amt") || info.has("apr"))
        assertTrue(info.getJSONObject("i_info").getBoolean("status"))
        backend.server.stop()
    }
}
