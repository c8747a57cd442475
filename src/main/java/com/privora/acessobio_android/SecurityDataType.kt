/*
 * The three kinds of data a SecurityDataResult can describe.
 */
package com.privora.acessobio_android

enum class SecurityDataType {
    META_DATA, PROVIDER, ACTIVITY
}
