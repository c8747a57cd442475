/*
 * A Mapper from CameraSetUp to Unit, run only for its effect.
 */
package com.privora.acessobio_android

interface SaveUseCase : Mapper<CameraSetUp, Unit>
