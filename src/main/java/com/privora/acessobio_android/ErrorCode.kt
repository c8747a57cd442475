/*
 * Catalogs the SDK's errors, each pairing a numeric code with a message, and callers such as the
 * device checks wrap an entry's code and message in an ErrorBio and report it through
 * notifyErrorAcessoBio. Codes are grouped by range: 730xx setup and environment, 732xx
 * configuration JSON, 733xx authentication, 734xx camera, 735xx session token, 737xx active
 * liveness, 738xx key building and 739xx image analysis, timeout settings and document capture.
 * Messages mix English and Portuguese and are passed on as written.
 */
package com.privora.acessobio_android

enum class ErrorCode(val code: Int, val message: String ) {

    /**
     * These are setup checks that run before capture: context, camera permission, minimum API
     * level, callback interfaces and emulator detection.
     */
    CONTEXT_NOT_FOUND (73001 ,"Context invalid"),
    CAMERA_PERMISSION(73002, "Did not grant permission to open camera"),
    /**
     * Reported by isApiSupported when SDK_INT is below LOLLIPOP, which is API 21.
     */
    ERROR_MINIMUM_API(73003, "The lest API is 21(LOLLIPOP"),
    ACESSO_BIO_SELFIE_IMPLEMENTED(73004, "Could not find implementation interface callback iAcessoBioSelfie"),
    ACESSO_BIO_DOCUMENT_IMPLEMENTED(73005,"Could not find implementation interface callback iAcessoBioDocument"),
    /**
     * Reported by isNotEmulator when any of its Build property patterns matches.
     */
    IS_EMULATOR (73006, "Unable to open camera on emulators"),

    /**
     * Raised for the JSON configuration, when no config object or file name is given or the file
     * cannot be parsed.
     */
    JSON_NOT_FOUND(73200, "Please inform the config object or json file name"),
    JSON_INVALID(73202, "Unable to parse json file"),

    /**
     * Authentication failures, from the request itself through parsing, a missing token and an
     * unregistered host.
     */
    AUTHENTICATION_REQUEST_ERROR(73300, "Unable to get unico authentication object"),
    AUTHENTICATION_PARSE_ERROR(73301,  "Unable to parse object"),
    AUTHENTICATION_TOKEN_NOT_FOUND(73302, "Could not find the unico token"),
    AUTHENTICATION_INVALID_HOST(73303, "Current host is not registered"),

    CAMERA_NOT_INITIALIZED(73400, "Could not initialize camera"),

    /**
     * Session token failures, following the same request, parse and missing-token sequence as the
     * authentication group.
     */
    SESSION_REQUEST_ERROR(73500,"Unable to get session token, service response error" ),
    SESSION_PARSE_ERROR(73501, "Unable to parce object"),
    SESSION_TOKEN_NOT_FOUND(73502, "Could not get session token"),

    /**
     * Active liveness setup failures, where the import is absent, production mode fails, or a
     * session cannot be obtained.
     */
    FACETEC_NOT_FOUND( 73701,"Could not find active liveness import" ),
    FACETEC_PRODUCTION_MODE_NOT_WORKING(73702, "Unable to initialize active liveness in production mode" ),
    FACETEC_GET_SESSION_FAILED(73703, "Unable to get active liveness session"),
    /**
     * From here to 73719, each entry names a session status, and its message explains why the
     * session ended, ranging from user cancellation to timeout, low memory or a key problem.
     */
    FACETEC_SESSION_STATUS_USER_CANCELLED( 73704, "The user pressed the cancel button and did not complete the Session."),
    FACETEC_SESSION_STATUS_SESSION_UNSUCCESSFUL(73705,  "The Session was not performed successfully and a FaceScan was not generated.  In general, other statuses will be sent to the developer for specific unsuccess reasons."),
    FACETEC_SESSION_STATUS_CAMERA_PERMISSION_DENIED(73706, "The camera access is prevented because either the user has explicitly denied permission or the user's device is configured to not allow access by a device policy. For more information on restricted by policy case, please see the the Apple Developer documentation on AVAuthorizationStatus.restricted."),
    FACETEC_SESSION_STATUS_CONTEXT_SWITCH(73707, "The Session was cancelled due to the app being terminated, put to sleep, an OS notification, or the app was placed in the background."),
    FACETEC_SESSION_STATUS_LANDSCAPE_MODE_NOT_ALLOWED(73708, "The Session was cancelled because device is in landscape mode. The user experience of devices in these orientations is poor and thus portrait is required."),
    FACETEC_SESSION_STATUS_REVERSE_PORTRAIT_NOT_ALLOWED(73709, "The Session was cancelled because device is in reverse portrait mode. The user experience of devices in these orientations is poor and thus portrait is required."),
    FACETEC_SESSION_STATUS_TIMEOUT(73710, "The Session was cancelled because the user was unable to complete a Session in the default allotted time or the timeout set by the developer."),
    FACETEC_SESSION_STATUS_LOW_MEMORY(73711, "The Session was cancelled due to memory pressure."),
    FACETEC_SESSION_STATUS_NON_PRODUCTION_MODE_NETWORKING_REQUIRED(73712, "The Session was cancelled because your App is not in production and requires a network connection."),
    FACETEC_SESSION_STATUS_GRACE_PERIOD_EXCEDED(73713, "The Session was cancelled because your key needs to be validated again."),
    FACETEC_SESSION_STATUS_ENCRYPTION_KEY_INVALID(73714, "The Session was cancelled because the developer-configured encryption key was not valid."),
    FACETEC_SESSION_STATUS_MISSING_GUIDANCE_IMAGES(73715, "The Session was cancelled because not all guidance images were configured."),
    FACETEC_SESSION_STATUS_CAMERA_INITIALIZATION_ISSUE(73716, "The Session was cancelled because SDK was unable to start the camera on this device."),
    FACETEC_SESSION_STATUS_LOCKED_OUT(73717, "The Session was cancelled because the user was in a locked out state."),
    FACETEC_SESSION_UNKNOWN_INTERNAL_ERROR(73718, "The Session was cancelled because of an unknown and unexpected error. SDK leverages a variety of APIs including camera, storage, security, networking, and more. This return value is a catch-all for errors experienced during normal usage of these APIs."),
    FACETEC_SESSION_USER_CANCELLED_VIA_CLICKABLE_READY_SCREEN_SUBTEXT(73719, "The Session cancelled because user pressed the Get Ready screen subtext message. Note: This functionality is not available by default, and must be requested from FaceTec in order to enable."),

    FACETEC_UNABLE_TO_OPEN_ACTIVITY(737120, "Unable to initialize liveness"),

    /**
     * Raised when the encrypted key cannot be built.
     */
    JWT(73800, "Could not build encrypted key"),

    ERROR_TO_SET_ANALYZER(73900, "Erro ao analisar imagem"),
    ERROR_INTERFACE_NOT_IMPLEMENTED(73901, "Erro ao analisar imagem"),
    /**
     * The message tells integrators that the value passed to setTimeoutSession must exceed 40
     * seconds.
     */
    ERROR_MINIMUM_TIME_SESSION(73902, "É necessário insirir um valor maior que 40 segundos no método: setTimeoutSession."),
    INVALID_JSON_FIELD(73903, "Arquivo de configuração corrompido. Verifique o arquivo json e tente novamente."),
    /**
     * The message requires the session timeout to exceed the 13.0-second maximum face inference
     * time.
     */
    ERROR_FACE_INFERENCE(73903, "É necessário insirir um valor em segundos maior que o tempo máximo para inferencia de face 13.0 segundos no método: setTimeoutSession."),
    ERROR_DONE_PROCESS(73904, "Erro ao finalizar processo"),
    /**
     * Document capture failures, where the document camera cannot open or no document type was
     * given.
     */
    ERROR_DOCUMENT_CAMERA(73905, "Unable to open document camera"),
    ERROR_DOCUMENT_TYPE(73906, "Document type uninformed"),



}
