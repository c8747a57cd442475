package com.privora.acessobio_android;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Parsed EXIF content: byte order, up to five IFDs, an optional thumbnail and unrecognised blocks.
 */
@SuppressWarnings("UnusedDeclaration")
public final class ExifData {

    public final ByteOrder byteOrder;
    public final ExifIfd[] ifds;
    public byte[] thumbnail;
    public ArrayList<byte[]> unknownBlocks;

    public ExifData(ByteOrder byteOrder) {
        // One slot per IFD id, 0 to 4; empty slots stay null.
        ifds = new ExifIfd[5];
        unknownBlocks = new ArrayList<>();

        this.byteOrder = byteOrder;
    }

    /**
     * gets the {@link ExifIfd} for the provided <code>ifdId</code>
     *
     * @param ifdId desired {@link ExifIfd} type
     * @return {@link ExifIfd} for <code>ifdId</code> or null if not present
     */
    public final ExifIfd getIfd(int ifdId) {
        if (ExifTag.isValidIfd(ifdId)) {
            return ifds[ifdId];
        }

        return null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof ExifData)) return false;

        ExifData other = (ExifData) o;

        // Check byte order
        if (other.byteOrder != byteOrder) {
            return false;
        }

        // check unknownBlocks count
        if (other.unknownBlocks.size() != unknownBlocks.size()) {
            return false;
        }

        // check thumbnail
        if (!Arrays.equals(other.thumbnail, thumbnail)) {
            return false;
        }

        // check unknown blocks
        for (int i = 0; i < unknownBlocks.size(); i++) {
            if (!Arrays.equals(other.unknownBlocks.get(i), unknownBlocks.get(i))) {
                return false;
            }
        }

        // check ifds

        for (int i = 0; i < 5; i++) {
            ExifIfd otherIfd = other.getIfd(i);
            ExifIfd ifd = getIfd(i);

            // Slots differ only when the other slot is non-null and not equal. A null slot in
            // other matches whatever this one holds.
            if (otherIfd != ifd && otherIfd != null && !otherIfd.equals(ifd)) {
                return false;
            }
        }

        // by now, we can assume everything is equal:
        return true;
    }
}
