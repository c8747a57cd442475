/*
 * A fun interface, so a lambda can turn an analysis request into its result.
 */
package com.privora.acessobio_android

fun interface AnalysisRepository {
    fun analyse(analysis: SecurityDataAnalise): SecurityDataResult
}
