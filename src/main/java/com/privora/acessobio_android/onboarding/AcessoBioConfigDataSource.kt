/*
 * Declares the read-only project, app, bundle and host strings that an implementation supplies as
 * SDK configuration.
 */
package com.privora.acessobio_android.onboarding

/**
 * Supplies the SDK configuration values.
 */
interface AcessoBioConfigDataSource {

    val projectNumber: String

    val projectId: String

    val mobileSdkAppId: String

    val bundleIdentifier: String

    val hostInfo: String

    val hostKey: String
}
