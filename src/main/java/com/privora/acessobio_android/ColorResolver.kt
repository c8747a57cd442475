/*
 * Turns a color given as a string or an Int into a color Int, and returns 0 for any other type or
 * any thrown exception.
 */
package com.privora.acessobio_android

import android.content.Context
import android.graphics.Color

internal object ColorResolver {

    fun resolveColor(dataColor: Any?, context: Context): Int {
        return try {
            when (dataColor) {
                is String -> Color.parseColor(dataColor)
                is Int -> {
                    // A positive Int is treated as a resource id, while zero and negative values,
                    // such as packed ARGB with a high alpha, are returned as they are.
                    if (dataColor > 0) {
                        context.resources.getColor(dataColor)
                    } else {
                        dataColor
                    }
                }
                else -> 0
            }
        } catch (ex: Exception) {
            0
        }
    }
}
