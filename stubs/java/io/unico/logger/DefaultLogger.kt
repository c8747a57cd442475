// Stand-in for the maker's logger entry point: registers the log use cases, all sharing one LogRecord.
package io.unico.logger

import io.unico.check.base.injection.DependencyInjection
import io.unico.logger.domain.useCases.*

object DefaultLogger {
    fun build() {
        val record = LogRecord()
        listOf(
            AddProviderUseCase(record), SetLogAttemptsUseCase(record), SetLogOriginUseCase(record),
            SetLogVersionUseCase(record), SetLogPlataformUseCase(record), SetLogDeviceInfoUseCase(record),
            GetLogUseCase(record), SetLogAppSecUseCase(record), MapToJsonUseCase(), SetLogGeolocationUseCase(record),
            SetLogCallbackUseCase(record), SetLogIInfoUseCase(record), SetLogErrorSdkUseCase(record),
            SetLogCaptureUseCase(record)
        ).forEach { DependencyInjection.register(it::class, it) }
    }
}
