/*
 * Forwards each CameraSetUp unchanged to ResultCallback.onResult and returns nothing.
 */
package com.privora.acessobio_android

class SaveUseCaseImpl(private val repository: ResultCallback): SaveUseCase {
	override fun apply(param: CameraSetUp){
		repository.onResult(param)
	}
}
