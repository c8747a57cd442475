package com.privora.acessobio_android;

import com.privora.acessobio_android.services.dto.ErrorBio;

/**
 * Receives the SDK's general outcomes: errors and the ways a session ends without a capture.
 */
public interface AcessoBioListener {
    public void onErrorAcessoBio(ErrorBio errorBio);
    public void onUserClosedCameraManually();
    public void onSystemClosedCameraTimeoutSession();
    public void onSystemChangedTypeCameraTimeoutFaceInference();
}
