package com.privora.acessobio_android.onboarding.camera;

import androidx.annotation.NonNull;

import com.privora.acessobio_android.onboarding.AcessoBioConfigDataSource;
import com.privora.acessobio_android.onboarding.camera.document.DocumentCameraListener;
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraListener;

/**
 * The available features for the UnicoCheck cameras.
 */
public interface UnicoCheckCamera {

    /**
     * Prepares the Robot for starting selfie camera process.
     *
     * @param acessoBioId    the AcessoBio id
     * @param selfieListener the listener for the selfie camera
     */
    @Deprecated
    void prepareSelfieCamera(@NonNull String acessoBioId, @NonNull SelfieCameraListener selfieListener);

    /**
     * Prepares the Robot for starting selfie camera process.
     *
     * @param selfieConfig    the selfie config
     * @param selfieListener  the listener for the selfie camera
     */
    @Deprecated
    void prepareSelfieCamera(@NonNull AcessoBioConfigDataSource selfieConfig, @NonNull SelfieCameraListener selfieListener);

    /**
     * Prepares the Robot for starting document camera process.
     *
     * @param acessoBioId      the AcessoBio id
     * @param documentListener the listener for the document camera
     */
    @Deprecated
    void prepareDocumentCamera(@NonNull String acessoBioId, @NonNull DocumentCameraListener documentListener);

    /**
     * Prepares the Robot for starting document camera process.
     *
     * @param documentConfig   the document config
     * @param documentListener the listener for the document camera
     */
    void prepareDocumentCamera(@NonNull AcessoBioConfigDataSource documentConfig, @NonNull DocumentCameraListener documentListener);

    /**
     * Prepares the Robot for starting camera process.
     *
     * @param selfieConfig   the camera config
     * @param selfieListener the listener for the camera
     */
    void prepareCamera(@NonNull AcessoBioConfigDataSource selfieConfig, @NonNull CameraListener selfieListener);
}
