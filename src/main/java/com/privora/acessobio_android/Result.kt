package com.privora.acessobio_android

/**
 * Outcome of a facetec scan: either the scan result or an integer error code.
 */
sealed class Result {
    /** Wrapper do Resultado proveniente da scan do facetec **/
    data class Success(val data: ResultFaceTec) : Result()

    /** Wrapper do Erro proveniente da scan do facetec **/
    data class Error(val code: Int) : Result()
}
