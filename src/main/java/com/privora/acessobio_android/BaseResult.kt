/*
 * Open base for results, carrying a base64 string that subclasses may override.
 */
package com.privora.acessobio_android

open class BaseResult(open val base64: String)
