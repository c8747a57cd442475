/*
 * Adapts a SecurityDataAnalyzer to AnalysisRepository: analyse forwards its argument and returns
 * the analyzer's result unchanged.
 */
package com.privora.acessobio_android

class SecurityDataAnalyzerImpl(private val service : SecurityDataAnalyzer):AnalysisRepository {
    override fun analyse(securityDataAnalise: SecurityDataAnalise): SecurityDataResult {
        return service.analyzeSecurityData(securityDataAnalise)
    }
}
