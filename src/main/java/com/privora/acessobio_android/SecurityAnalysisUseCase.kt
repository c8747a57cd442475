package com.privora.acessobio_android

import io.unico.logger.domain.entities.InfoValue

/**
 * Runs the meta-data, provider and activity analyses in that order against the same tags, and logs
 * each result.
 */
class SecurityAnalysisUseCase(
    private val repository: AnalysisRepository,
    private val metaTags: TagsHolder,
    private val setLogUseCase: BooleanResultMapper
) : BooleanUseCase {

    override fun get(): Boolean {
        // Without tags nothing is analysed and false is returned. Otherwise the result is true
        // whatever the analyses found.
        val currentTags = metaTags.getTags() ?: return false

        logResult(
            repository.analyse(
                SecurityDataAnalise(SecurityDataType.META_DATA, currentTags)
            )
        )

        logResult(
            repository.analyse(
                SecurityDataAnalise(SecurityDataType.PROVIDER, currentTags)
            )
        )

        logResult(
            repository.analyse(
                SecurityDataAnalise(SecurityDataType.ACTIVITY, currentTags)
            )
        )

        return true
    }

    /**
     * SMD writes a status entry and a detail entry, and NA writes an ANALISE_NOT_RUN entry. Any
     * other status, such as MD, logs nothing.
     */
    private fun logResult(result: SecurityDataResult) {
        when (result.status) {
            SecurityStatus.SMD -> {// Registrar analises apenas se completou com sucesso.
                val status = true
                setLogUseCase.apply(
                    LogEntry(
                        LogTag.I_INFO_STATUS,
                        status
                    )
                )

                setLogUseCase.apply(
                    LogEntry(result.type.toAnalysisType(), result.describe())
                )
                // LoggerManager receives true here and null for NA, which keeps the two cases
                // apart.
                LoggerManager.addInfo(status, InfoValue(result.type.toAnalysisType().name, result.describe()))
            }

            SecurityStatus.NA -> {// Registrar que a analise não completou com sucesso.
                setLogUseCase.apply(
                    LogEntry(
                        LogTag.ANALISE_NOT_RUN,
                        result.describe()
                    )
                )
                LoggerManager.addInfo(null, InfoValue(result.type.toAnalysisType().name, result.describe()))
            }

            else -> Unit
        }
    }

    private fun SecurityDataResult.describe(): String {
        // Gives, for example, "META_DATA - <stackTrace>", and a null stackTrace prints as "null".
        return "${type} - ${stackTrace}"
    }

    private fun SecurityDataType.toAnalysisType(): LogTag {
        return when (this) {
            SecurityDataType.META_DATA -> LogTag.ANALISE_META_TAG
            SecurityDataType.ACTIVITY -> LogTag.ANALISE_ACTIVITY
            SecurityDataType.PROVIDER -> LogTag.ANALISE_PROVIDER
        }
    }
}
