package com.privora.acessobio_android

/**
 * Formats a found component name as a one-line stack-trace entry, e.g. "at com.example.Name".
 */
object StackTraceFormatter {
    fun format(name: String): String = "at $name"
}
