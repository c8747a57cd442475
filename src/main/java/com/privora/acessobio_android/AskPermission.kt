/*
 * Gates document capture on the coarse location permission. When the permission is already
 * granted, capture starts on the static resultListener and the activity closes at once. Otherwise
 * the permission is requested, and capture starts from the result callback. resultListener must
 * hold a DocumentCaptureService before launch, because both paths cast it to that type.
 */
package com.privora.acessobio_android

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class AskPermission : AppCompatActivity() {
	
	private val requiredPermissions = arrayOf(
		android.Manifest.permission.ACCESS_COARSE_LOCATION
	)
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		if (ContextCompat.checkSelfPermission(
				this,
				android.Manifest.permission.ACCESS_COARSE_LOCATION
			) != PackageManager.PERMISSION_GRANTED
		) {
			// Code 1 is matched in onRequestPermissionsResult to recognise this request.
			ActivityCompat.requestPermissions(this, requiredPermissions, 1)
		} else {
			(resultListener as DocumentCaptureService?)?.startCapture()
			finish()
		}
	}
	
	override fun onRequestPermissionsResult(
		requestCode: Int, permissions: Array<String>, grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		if (requestCode == 1 && resultListener != null) {
			(resultListener as DocumentCaptureService).startCapture()
		}
		finish()
	}
	
	interface ResultCallback
	
	companion object {
		var resultListener: ResultCallback? = null
	}
}
