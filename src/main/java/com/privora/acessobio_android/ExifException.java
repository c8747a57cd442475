/*
 * Checked exception carrying only a message, for EXIF handling errors.
 */
package com.privora.acessobio_android;

@SuppressWarnings("UnusedDeclaration")
public final class ExifException extends Exception {
    public ExifException(String message) {
        super(message);
    }
}
