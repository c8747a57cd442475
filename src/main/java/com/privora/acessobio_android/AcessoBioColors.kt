/*
 * Holds the Android color resource IDs for the capture UI: background, the face silhouette in
 * success, error and neutral states, the message box and its text, the error popup and its button,
 * the take-picture button, and the bottom document area. Every field defaults to a library color
 * resource, so callers override only the ones they name.
 */
package com.privora.acessobio_android

data class AcessoBioColors (
	val colorBackground: Int = R.color.unico_color_background,
	val colorSilhouetteSuccess: Int = R.color.unico_color_silhouette_success,
	val colorSilhouetteError: Int = R.color.unico_color_silhouette_error,
	val colorSilhouetteNeutral: Int = R.color.unico_color_silhouette_neutral,
	val colorBoxMessage: Int = R.color.unico_color_box_message,
	val colorTextMessage: Int = R.color.unico_color_text_message,
	val colorBackgroundPopupError: Int = R.color.unico_color_background_popup_error,
	val colorTextPopupError: Int = R.color.unico_color_text_popup_error,
	val colorBackgroundButtonPopupError: Int = R.color.unico_color_background_button_popup_error,
	val colorTextButtonPopupError: Int = R.color.unico_color_text_button_popup_error,
	val colorBackgroundTakePictureButton: Int = R.color.unico_color_background_take_picture_button,
	val colorIconTakePictureButton: Int = R.color.unico_color_icon_take_picture_button,
	val colorBackgroundBottomDocument: Int = R.color.unico_color_background_bottom_document,
	val colorTextBottomDocument: Int = R.color.unico_color_text_bottom_document
)
