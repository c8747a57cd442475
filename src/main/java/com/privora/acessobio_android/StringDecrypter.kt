/*
 * Narrows Mapper to String input and nullable String output.
 */
package com.privora.acessobio_android

interface StringDecrypter : Mapper<String, String?>
