package com.privora.acessobio_android

import android.os.Build

import com.privora.acessobio_android.services.dto.ErrorBio

/**
 * Retorna `true` se o dispositivo atual **não** for um emulador.
 * Em caso de emulador, emite o erro [ErrorBio] com código e mensagem definidos.
 *
 * Critérios de detecção:
 * - Build.BOARD/BOOTLOADER contendo "nox"
 * - Build.BRAND/DEVICE (genéricos de emuladores)
 * - FINGERPRINT/HARDWARE/MODEL/PRODUCT típicos de emuladores (goldfish, vbox86, ranchu, sdk…)
 */
internal fun isNotEmulator(unicoCheck: DocumentCaptureService): Boolean {
    // Build fields are read once. Any single match below marks the device as an emulator.
    val brand = Build.BRAND
    val device = Build.DEVICE
    val fingerprint = Build.FINGERPRINT
    val hardware = Build.HARDWARE
    val model = Build.MODEL
    val manufacturer = Build.MANUFACTURER
    val product = Build.PRODUCT
    val board = Build.BOARD
    val bootloader = Build.BOOTLOADER

    // Matches are prefix or substring and case-sensitive, so "Emulator" in model does not match
    // "emulator". product.contains("sdk") already covers sdk_google, google_sdk and sdk_x86, so
    // removing it lets those products through.
    val isProbablyEmulator =
        // Genéricos clássicos
        (brand.startsWith("generic") && device.startsWith("generic")) ||
                fingerprint.startsWith("generic") ||
                fingerprint.startsWith("unknown") ||

                // HW/Board típicos de emuladores
                hardware.contains("goldfish") ||
                hardware.contains("ranchu") ||
                hardware == "vbox86" ||
                hardware.contains("nox") ||

                // Modelos/produtos típicos
                model.contains("google_sdk") ||
                model.contains("Emulator") ||
                model.contains("Android SDK built for x86") ||
                model.contains("droid4x") ||
                manufacturer.contains("Genymotion") ||
                product.contains("sdk_google") ||
                product.contains("google_sdk") ||
                product.contains("sdk") ||
                product.contains("sdk_x86") ||
                product.contains("vbox86p") ||
                product.contains("emulator") ||
                product.contains("simulator") ||
                product.contains("nox") ||

                // Board/Bootloader conhecidos
                board.contains("nox") ||
                bootloader.contains("nox")

    // true means not an emulator, and the flow may go on. For an emulator the error is sent before
    // false is returned, so callers should not report it again.
    return if (!isProbablyEmulator) {
        true
    } else {
        unicoCheck.notifyErrorAcessoBio(ErrorBio(ErrorCode.IS_EMULATOR.code, ErrorCode.IS_EMULATOR.message))
        false
    }
}

/**
 * Garante que o SDK/API atual seja suportado (API 21+).
 * Caso contrário, emite o erro [ErrorBio] com código e mensagem definidos.
 *
 * @return `true` se suportado (API ≥ 21); caso contrário, `false`.
 */
internal fun isApiSupported(unicoCheck: DocumentCaptureService): Boolean {
    // API 21 is Android 5.0 Lollipop, the minimum named by ERROR_MINIMUM_API. On false the error
    // has already been sent to unicoCheck.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        true
    } else {
        unicoCheck.notifyErrorAcessoBio(ErrorBio(ErrorCode.ERROR_MINIMUM_API.code, ErrorCode.ERROR_MINIMUM_API.message))

        false
    }
}
