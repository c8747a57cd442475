/*
 * Lists the three platforms an origin identifier can come from.
 */
package com.privora.acessobio_android.onboarding.types;

/**
 * Origin Type
 */
public enum OriginType {
    ANDROID,
    FLUTTER,
    REACT_NATIVE
}
