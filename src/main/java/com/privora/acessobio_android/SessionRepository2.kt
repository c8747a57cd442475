package com.privora.acessobio_android

abstract class SessionRepository2(private val repository: AppSecSource): Provider<Any>
