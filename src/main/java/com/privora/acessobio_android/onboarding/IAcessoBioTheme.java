/*
 * Supplies fourteen colors for the background, message box, error popup and its button,
 * take-picture button, document bottom bar and three silhouette states. Each getter returns
 * Object, so the interface imposes no single color format.
 */
package com.privora.acessobio_android.onboarding;

/**
 * Handles with all the colors for the theme.
 */
public interface IAcessoBioTheme {
    Object getColorBackground();

    Object getColorBoxMessage();

    Object getColorTextMessage();

    Object getColorBackgroundPopupError();

    Object getColorTextPopupError();

    Object getColorBackgroundButtonPopupError();

    Object getColorTextButtonPopupError();

    Object getColorBackgroundTakePictureButton();

    Object getColorIconTakePictureButton();

    Object getColorBackgroundBottomDocument();

    Object getColorTextBottomDocument();

    Object getColorSilhouetteSuccess();

    Object getColorSilhouetteError();

    Object getColorSilhouetteNeutral();
}
