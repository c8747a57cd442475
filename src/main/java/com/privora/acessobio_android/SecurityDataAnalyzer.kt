package com.privora.acessobio_android

interface SecurityDataAnalyzer{
    /**
     * Single entry point that turns a SecurityDataAnalysis into a SecurityDataResult.
     */
    fun analyzeSecurityData(securityDataAnalise: SecurityDataAnalysis): SecurityDataResult
}
