package com.privora.acessobio_android;

import java.util.Arrays;

/**
 * One EXIF entry: its tag id and its value. Integer and rational types hold a long[] (rationals
 * as numerator, denominator pairs), ASCII a String, other types the raw bytes.
 */
public final class ExifTag {

    public final short tagId;
    public final Object value;

    public ExifTag(short tagId, Object value) {
        this.tagId = tagId;
        this.value = value;
    }

    /**
     * IFD ids run from 0 to 4, one per slot of {@link ExifData#ifds}.
     */
    public static boolean isValidIfd(int ifdId) {
        return ifdId >= 0 && ifdId < 5;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ExifTag)) return false;
        ExifTag other = (ExifTag) o;
        return other.tagId == tagId && Arrays.deepEquals(new Object[]{other.value}, new Object[]{value});
    }
}
