/*
 * Narrows the generic Mapper to LogEntry input and Boolean output.
 */
package com.privora.acessobio_android

interface BooleanResultMapper : Mapper<LogEntry, Boolean>
