package com.privora.acessobio_android;

import com.privora.acessobio_android.services.dto.ErrorBio;
import com.privora.acessobio_android.services.dto.ResultCamera;

/**
 * Receives the outcome of a selfie capture: the result, or an error.
 */
public interface iAcessoBioSelfie {
    public void onSuccessSelfie(ResultCamera result);
    public void onErrorSelfie(ErrorBio errorBio);
}
