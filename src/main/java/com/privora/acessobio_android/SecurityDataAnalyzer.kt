package com.privora.acessobio_android

interface SecurityDataAnalyzer{
    /**
     * Single entry point that turns a SecurityDataAnalise into a SecurityDataResult.
     */
    fun analyzeSecurityData(securityDataAnalise: SecurityDataAnalise): SecurityDataResult
}
