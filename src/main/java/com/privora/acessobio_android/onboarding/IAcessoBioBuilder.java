package com.privora.acessobio_android.onboarding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privora.acessobio_android.onboarding.camera.UnicoCheckCamera;
import com.privora.acessobio_android.onboarding.types.OriginType;

/**
 * Represent the general builder options.
 */
public interface IAcessoBioBuilder {

    /**
     * Adds the customized theme to the robot.
     *
     * @param theme the customized theme
     * @return this instance
     */
    IAcessoBioBuilder setTheme(@Nullable IAcessoBioTheme theme);

    /**
     * Adds flag to active or inactive the auto capture.
     *
     * @param isAutoCapture true to active and false to inactive
     * @return this instance
     */
    IAcessoBioBuilder setAutoCapture(@NonNull boolean isAutoCapture);

    /**
     * Adds flag to active or inactive the smart frame.
     *
     * @param smartFrame true to active and false to inactive
     * @return this instance
     */
    IAcessoBioBuilder setSmartFrame(@NonNull boolean smartFrame);

    /**
     * Adds the timeout session for the current onboarding.
     *
     * @param minutes the minutes of session
     * @return this instance
     */
    IAcessoBioBuilder setTimeoutSession(@NonNull double minutes);

    /**
     * Adds the origin identifier.
     *
     * @param type       originType
     * @param identifier the origin identifier
     * @return this instance
     */
    IAcessoBioBuilder setOrigin(@NonNull OriginType type, @NonNull String identifier);

    /**
     * Build the builder with the applied parameters.
     *
     * @return the configured camera
     */
    UnicoCheckCamera build();

}
