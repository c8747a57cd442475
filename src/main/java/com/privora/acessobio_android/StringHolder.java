/*
 * Serializable wrapper around one mutable string, passable as a single object.
 */
package com.privora.acessobio_android;

import java.io.Serializable;

public final class StringHolder implements Serializable {

    public String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
