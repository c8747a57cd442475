package com.privora.acessobio_android

/**
 * P is contravariant, so a mapper of a supertype can stand where one of a subtype is expected.
 */
interface Mapper<in P, R> {

    /**
     * Apply some calculation to the input [p] and return some other type [R].
     *
     * @param p The input to apply some calculation.
     * @return The type of the calculation defined by [R].
     */
    fun apply(p: P): R
}
