/*
 * Receives a document capture outcome: a camera result, or an error type string.
 */
package com.privora.acessobio_android;

import com.privora.acessobio_android.services.dto.ResultCamera;

public interface iAcessoBioDocument {
    public void onSuccessDocument(ResultCamera resultCamera);
    public void onErrorDocument(String type);
}
