/*
 * An empty marker interface that declares no members for implementers to provide.
 */
package com.privora.acessobio_android

interface CaptureMarker {
}
