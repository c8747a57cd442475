/*
 * Configures the logger's platform, origin and version through three use cases and reports whether
 * both the origin and the version setup returned true.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.OriginTypes
import io.unico.logger.domain.entities.PlatformTypes
import io.unico.logger.domain.useCases.SetLogOriginUseCase
import io.unico.logger.domain.useCases.SetLogPlataformUseCase
import io.unico.logger.domain.useCases.SetLogVersionUseCase

internal class LogConfigChecker(
    private val setLogOriginUseCase: SetLogOriginUseCase,
    private val setLogVersionUseCase: SetLogVersionUseCase,
    private val setLogPlataformUseCase: SetLogPlataformUseCase
) : LogEnabledChecker {
    override fun isLoggingEnabled(originType: OriginTypes?, sdkVersion: String?): Boolean? =
        with(setLogPlataformUseCase.execute(PlatformTypes.ANDROID)) {
            // A null origin becomes NATIVE; because && short-circuits, version setup is skipped
            // when origin setup is not true, and the result is never null.
            setLogOriginUseCase.execute(originType
                ?: OriginTypes.NATIVE
            ) == true && setLogVersionUseCase.execute(
                // An empty or missing version falls back to the SDK's own version
                if (sdkVersion != "" && sdkVersion != null) sdkVersion
                else "4.2.9"
            ) == true
        }
}
