/*
 * Generic supplier of a value; covariant R lets a Provider of a subtype stand where a Provider of
 * its supertype is expected.
 */
package com.privora.acessobio_android

interface Provider<out R> {
    fun get(): R
}
