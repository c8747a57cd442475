/*
 * Groups three callback contracts for opening a capture screen. Two take a selfie presenter, and
 * one takes a document type plus a document presenter.
 */
package com.privora.acessobio_android.onboarding.camera;

import androidx.annotation.NonNull;

import com.privora.acessobio_android.iAcessoBioDocument;
import com.privora.acessobio_android.iAcessoBioSelfie;
import com.privora.acessobio_android.onboarding.types.DocumentType;

public interface UnicoCheckCameraOpener {

    /**
     * Same signature as Selfie, both receiving an iAcessoBioSelfie presenter.
     */
    interface Camera {
        void open(@NonNull iAcessoBioSelfie presenter);

    }

    interface Selfie {
        void open(@NonNull iAcessoBioSelfie presenter);
    }

    interface Document {
        void open(@NonNull DocumentType documentType, @NonNull iAcessoBioDocument presenter);

        /**
         * Overload that also passes a document side string.
         */
        void open(@NonNull DocumentType documentType, @NonNull String documentSide, @NonNull iAcessoBioDocument presenter);
    }

}
