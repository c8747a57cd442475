/*
 * Narrows the generic Provider to String values.
 */
package com.privora.acessobio_android

interface StringProvider : Provider<String>
