// Stand-in for the maker's TOTP library: the HMAC algorithms by their javax.crypto names.
package io.unico.unicosdkbase.totp

enum class HMACAlgorithm(val algorithmName: String) {
    SHA1("HmacSHA1"),
    SHA256("HmacSHA256"),
    SHA512("HmacSHA512")
}
