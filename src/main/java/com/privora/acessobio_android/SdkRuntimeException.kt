/*
 * An unchecked exception that carries only a message, which may be null.
 */
package com.privora.acessobio_android

class SdkRuntimeException(
    message: String?
): RuntimeException(message)
