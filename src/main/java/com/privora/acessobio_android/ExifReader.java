package com.privora.acessobio_android;

import android.util.SparseIntArray;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads the EXIF block (APP1 "Exif\0\0") of a JPEG into {@link #exifData}: the TIFF byte order
 * and the entries of IFD0. A JPEG without EXIF leaves every IFD slot null.
 */
public final class ExifReader {

    /**
     * IFD id (0, IFD0) in the upper 16 bits, tag id 0x0112 in the lower ones.
     */
    public static final int TAG_ORIENTATION = (0 << 16) | 0x0112;

    // Bytes per component for TIFF types 1 to 12; 0 marks an unknown type.
    private static final int[] TYPE_SIZES = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};

    public ExifData exifData = new ExifData(ByteOrder.BIG_ENDIAN);

    /**
     * Known tags: the key is the tag constant, the value its TIFF type (upper 16 bits) and
     * component count (lower ones). 0 means an unknown tag.
     */
    public SparseIntArray getTagInfo() {
        SparseIntArray info = new SparseIntArray();
        info.put(TAG_ORIENTATION, (3 << 16) | 1);
        return info;
    }

    public void readExif(byte[] jpeg) throws IOException {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(jpeg);
            if (buffer.getShort() != (short) 0xFFD8) {
                throw new IOException("Not a JPEG");
            }
            // Segments up to the start of scan; each but SOI/EOI carries a big-endian length.
            while (buffer.remaining() >= 4) {
                int marker = buffer.getShort() & 0xFFFF;
                if (marker == 0xFFDA || marker == 0xFFD9) return;
                int start = buffer.position();
                int length = buffer.getShort() & 0xFFFF;
                if (marker == 0xFFE1 && length >= 16 && buffer.getInt() == 0x45786966 && buffer.getShort() == 0) {
                    readTiff(ByteBuffer.wrap(jpeg, start + 8, length - 8).slice());
                    return;
                }
                buffer.position(start + length);
            }
        } catch (BufferUnderflowException | IndexOutOfBoundsException | IllegalArgumentException e) {
            throw new IOException("Invalid EXIF data", e);
        }
    }

    private void readTiff(ByteBuffer tiff) {
        tiff.order(tiff.getShort(0) == 0x4949 ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        exifData = new ExifData(tiff.order());
        ExifIfd ifd = new ExifIfd();
        int offset = tiff.getInt(4);
        int count = tiff.getShort(offset) & 0xFFFF;
        for (int i = 0; i < count; i++) {
            int entry = offset + 2 + i * 12;
            short tagId = tiff.getShort(entry);
            int type = tiff.getShort(entry + 2) & 0xFFFF;
            int components = tiff.getInt(entry + 4);
            int size = type < TYPE_SIZES.length ? TYPE_SIZES[type] : 0;
            if (size == 0) continue;
            int length = size * components;
            // Values of up to 4 bytes sit in the entry itself, longer ones at an offset.
            int position = length > 4 ? tiff.getInt(entry + 8) : entry + 8;
            ifd.tags.put(tagId, new ExifTag(tagId, readValue(tiff, type, position, length)));
        }
        exifData.ifds[0] = ifd;
    }

    private static Object readValue(ByteBuffer tiff, int type, int position, int length) {
        if (type == 2) {
            byte[] text = new byte[length];
            ((ByteBuffer) tiff.duplicate().position(position)).get(text);
            int end = length;
            while (end > 0 && text[end - 1] == 0) end--;
            return new String(text, 0, end, StandardCharsets.US_ASCII);
        }
        if (type == 7 || type >= 11) {
            byte[] raw = new byte[length];
            ((ByteBuffer) tiff.duplicate().position(position)).get(raw);
            return raw;
        }
        // Rationals are read as two 4-byte integers each.
        int unit = type == 5 || type == 10 ? 4 : TYPE_SIZES[type];
        boolean signed = type >= 6;
        long[] values = new long[length / unit];
        for (int i = 0; i < values.length; i++) {
            int at = position + i * unit;
            if (unit == 1) values[i] = signed ? tiff.get(at) : tiff.get(at) & 0xFF;
            else if (unit == 2) values[i] = signed ? tiff.getShort(at) : tiff.getShort(at) & 0xFFFF;
            else values[i] = signed ? tiff.getInt(at) : tiff.getInt(at) & 0xFFFFFFFFL;
        }
        return values;
    }
}
