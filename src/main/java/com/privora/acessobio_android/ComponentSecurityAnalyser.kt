/*
 * Decrypts each name in an analysis request, then looks for a match inside this app's own package.
 * Which part is searched depends on the request type: meta-data keys, activity class names or
 * provider names. The first match gives an SMD result carrying the formatted name, and no match
 * gives MD with no detail. analyzeSecurityData fills foundNames before analyseComponents reads it,
 * so the two must run in that order.
 */
package com.privora.acessobio_android

import android.content.pm.PackageManager

internal class ComponentSecurityAnalyser(
    private val decryptRijndaelUseCase: StringDecrypter,
    private val packageManager: PackageManager,
    private val packageName: String
) : SecurityDataAnalyzer {

    /**
     * Holds the decrypted names of the latest request, so each call replaces it. analyseComponents
     * reads it here instead of taking it as a parameter.
     */
    private var foundNames: ArrayList<String>? = null

    override fun analyzeSecurityData(securityDataAnalysis: SecurityDataAnalise): SecurityDataResult {
        foundNames = ArrayList<String>().apply {
            securityDataAnalysis.analiseList.forEach {
                // Names that decrypt to null are dropped, so the list can be shorter than
                // analiseList.
                decryptRijndaelUseCase.apply(it)?.let { decryptedName -> add(decryptedName) }
            }
        }

        return when (securityDataAnalysis.type) {
            SecurityDataType.META_DATA -> {
                // Package info is fetched again for every name, because the lookup sits inside the
                // loop.
                this@ComponentSecurityAnalyser.foundNames?.forEach { name ->
                    // An app that declares no meta-data has a null bundle, and nothing matches.
                    if (packageManager.getOwnPackageInfo(PackageManager.GET_META_DATA).applicationInfo.metaData?.containsKey(
                            name
                        ) == true
                    ) {
                        // This return is non-local and leaves analyzeSecurityData at once, so only
                        // the first matching key is reported.
                        return SecurityDataResult(
                            SecurityDataType.META_DATA,
                            SecurityStatus.SMD,
                            StackTraceFormatter.format(name)
                        )
                    }
                }

                SecurityDataResult(SecurityDataType.META_DATA, SecurityStatus.MD, null)
            }

            SecurityDataType.PROVIDER -> analyseComponents(
                SecurityDataType.PROVIDER
            )

            SecurityDataType.ACTIVITY -> analyseComponents(
                SecurityDataType.ACTIVITY
            )
        }
    }

    private fun analyseComponents(type: SecurityDataType): SecurityDataResult {
        // An app that declares none of the type has a null array, read as an empty list.
        val componentList =
            if (type == SecurityDataType.ACTIVITY)
                packageManager.getOwnPackageInfo(PackageManager.GET_ACTIVITIES).activities?.asList().orEmpty()
            else
                packageManager.getOwnPackageInfo(PackageManager.GET_PROVIDERS).providers?.asList().orEmpty()

        // Names form the outer loop, so the first name in foundNames wins. With names [B, A] and
        // components [A, B], the result is B.
        val found =
            foundNames?.firstNotNullOfOrNull { foundName ->
                componentList.firstNotNullOfOrNull { component ->
                    if (component.name == foundName) component.name else null
                }
            }

        // A blank match is also treated as not found and gives MD.
        return if (found.isNullOrBlank())
            SecurityDataResult(type, SecurityStatus.MD, null)
        else
            SecurityDataResult(type, SecurityStatus.SMD, StackTraceFormatter.format(found))
    }

    /**
     * Always queries the packageName given at construction.
     */
    private fun PackageManager.getOwnPackageInfo(flags: Int) = getPackageInfo(packageName, flags)
}
