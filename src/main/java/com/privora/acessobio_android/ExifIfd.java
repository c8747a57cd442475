package com.privora.acessobio_android;

import java.util.HashMap;
import java.util.Map;

/**
 * The entries of one IFD, keyed by tag id.
 */
public final class ExifIfd {

    public final Map<Short, ExifTag> tags = new HashMap<>();

    @Override
    public final boolean equals(Object o) {
        return o instanceof ExifIfd && ((ExifIfd) o).tags.equals(tags);
    }
}
