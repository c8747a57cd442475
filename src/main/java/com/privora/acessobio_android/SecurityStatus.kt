/*
 * The three status values a SecurityDataResult can carry.
 */
package com.privora.acessobio_android

enum class SecurityStatus {
    MD, SMD, NA
}
