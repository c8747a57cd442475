/*
 * Fixes the string keys used in the exported log map; the value, not the enum name, becomes the
 * key.
 */
package com.privora.acessobio_android

enum class LogTag(val value: String) {
    /**
     * LogCollector nests the status map under this key and stores I_INFO_STATUS entries inside
     * that map.
     */
    I_INFO("i_info"),
    I_INFO_STATUS("status"),
    ANALISE_META_TAG("amt"),
    ANALISE_PROVIDER("apr"),
    ANALISE_ACTIVITY("aac"),
    ANALISE_NOT_RUN("anr"),
    PLATFORM("platform"),
    RELEASE("versionRelease"),
    TOTAL_TIME("tt"),
    TIME_OPEN_CAMERA("ta"),
    TIME_TYPE_CHANGED_CAMERA("ti"),
    CAMERA_BACK("CameraTraseira"),
    CAMERA_SMART("CameraSmart"),
    CAMERA_NORMAL("CameraNormal"),
    CAMERA_LIVENESS("CameraLiveness"),
    CAMERA_CHANGE_NORMAL("CameraChangeNormal")
}
