/*
 * Checks that ExifReader puts the orientation tag into IFD 0 for hand-built JPEGs in either byte
 * order, and yields no tag for a JPEG encoded from a blank bitmap.
 */
package com.privora.acessobio_android

import android.graphics.Bitmap
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream

/** The orientation tag that BitmapUtils reads from a photo's EXIF block, in both byte orders. */
@RunWith(RobolectricTestRunner::class)
class ExifReaderTest {
    /**
     * Wraps the TIFF bytes in a start marker, an APP1 segment and an end marker; the segment
     * length counts its own two bytes, "Exif" and two zeros, so 26 TIFF bytes give 34, and it is
     * right only below 256 because the high byte is fixed at zero.
     */
    private fun jpeg(tiff: IntArray) = (intArrayOf(0xFF, 0xD8, 0xFF, 0xE1, 0, 8 + tiff.size) +
        "Exif".map { it.code } + intArrayOf(0, 0) + tiff + intArrayOf(0xFF, 0xD9)).map { it.toByte() }.toByteArray()

    /**
     * The safe calls turn a missing IFD 0 or a missing tag into null.
     */
    private fun orientation(data: ByteArray) = ExifReader().apply { readExif(data) }
        .exifData.ifds[0]?.tags?.get(ExifReader.TAG_ORIENTATION.toShort())?.value

    @Test
    fun orientationIsReadInEitherByteOrderAndAbsentWithoutExif() {
        val little = intArrayOf(0x49, 0x49, 0x2A, 0, 8, 0, 0, 0, 1, 0, 0x12, 1, 3, 0, 1, 0, 0, 0, 6, 0, 0, 0, 0, 0, 0, 0)
        val big = intArrayOf(0x4D, 0x4D, 0, 0x2A, 0, 0, 0, 8, 0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, 8, 0, 0, 0, 0, 0, 0)
        assertArrayEquals(longArrayOf(6), orientation(jpeg(little)) as LongArray)
        assertArrayEquals(longArrayOf(8), orientation(jpeg(big)) as LongArray)
        val plain = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        assertNull(orientation(plain))
    }
}
