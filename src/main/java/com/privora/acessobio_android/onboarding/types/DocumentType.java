/*
 * Maps each document kind to a fixed integer id, readable through the public field or getId.
 */
package com.privora.acessobio_android.onboarding.types;

/**
 * Enum that represents the document type
 */
public enum DocumentType {
    RG_FRENTE(501),
    RG_VERSO(502),
    CNH(4),
    CNH_FRENTE(5),
    CNH_VERSO(6),
    CPF(3),
    NONE(99);

    public int id;

    DocumentType(int idDocument) {
        id = idDocument;
    }

    public int getId() {
        return id;
    }
}
