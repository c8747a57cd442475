/*
 * A Provider of Boolean that adds no members of its own.
 */
package com.privora.acessobio_android

interface BooleanUseCase : Provider<Boolean>
