/*
 * Adapts the document camera opener interface to a DocumentCaptureService, forwarding each open
 * call as startDocumentCapture with the document type's id. The two overloads differ only in the
 * second argument: the caller's transaction id, or an empty string when none is given. The
 * callback is passed through unchanged.
 */
package com.privora.acessobio_android;

import androidx.annotation.NonNull;

import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraOpener;
import com.privora.acessobio_android.onboarding.types.DocumentType;

public final class DocumentOpenerAdapter implements UnicoCheckCameraOpener.Document {

    public final DocumentCaptureService delegate;


    public DocumentOpenerAdapter(DocumentCaptureService delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void open(@NonNull DocumentType documentType, @NonNull iAcessoBioDocument callback) {
        // Without a title, an empty one is passed, so the screen shows the type's own text.
        delegate.startDocumentCapture(documentType.getId(), "", callback);


    }

    @Override
    public final void open(@NonNull DocumentType documentType, @NonNull String transactionId, @NonNull iAcessoBioDocument callback) {
        delegate.startDocumentCapture(documentType.getId(), transactionId, callback);

    }
}
