// Stand-in for the maker's TOTP library: RFC 6238 time-based one-time passwords (RFC 4226 truncation).
package io.unico.unicosdkbase.totp

import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class TOTP private constructor(
    private val key: ByteArray,
    private val passwordLength: Int,
    private val algorithm: HMACAlgorithm,
    private val period: Int
) {
    /** The password for the current period, zero-padded to passwordLength digits. */
    fun now(): String {
        val counter = System.currentTimeMillis() / 1000 / period
        val mac = Mac.getInstance(algorithm.algorithmName)
        mac.init(SecretKeySpec(key, algorithm.algorithmName))
        val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array())
        val offset = hash.last().toInt() and 0xf
        val binary = ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff
        var modulus = 1L
        repeat(passwordLength) { modulus *= 10 }
        return (binary % modulus).toString().padStart(passwordLength, '0')
    }

    class Builder(private val key: ByteArray) {
        private var passwordLength = 6
        private var algorithm = HMACAlgorithm.SHA1
        private var period = 30

        fun withPasswordLength(passwordLength: Int) = apply { this.passwordLength = passwordLength }

        fun withAlgorithm(algorithm: HMACAlgorithm) = apply { this.algorithm = algorithm }

        fun withPeriod(period: Int) = apply { this.period = period }

        fun build() = TOTP(key, passwordLength, algorithm, period)
    }
}
