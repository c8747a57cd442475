/*
 * Base activity for camera screens: it binds CameraX preview, still capture and frame analysis to
 * its own lifecycle and hands each analyzed frame to the subclass's processImage. A subclass must
 * assign previewView before calling bindCamera. The static callback must be set before any frame
 * fails, since errors are reported through it. Frames arrive on the main thread, and destruction
 * is reported to LoggerManager.
 */
package com.privora.acessobio_android;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.privora.acessobio_android.services.dto.ErrorBio;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class CameraXActivity extends AppCompatActivity {
    public PreviewView previewView;

    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

    public Boolean analyzing = false;


    /**
     * Static, so it is shared by every camera screen and outlives each activity instance;
     * CountdownFinisher also reports through it.
     */
    public static CameraCallback callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camerax_selfie);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LoggerManager.INSTANCE.updateLifecycle(CameraEvent.ON_DESTROY);
    }

    /**
     * Analysis is requested at 720x1280 with keep-only-latest backpressure, so frames that arrive
     * while processImage is still running are dropped rather than queued. Capture rotation follows
     * the display's current rotation.
     */
    public final void bindCamera(@NonNull ProcessCameraProvider cameraProvider, boolean isFrontCamera) {
        int width = 720;
        int height = 1280;

        int cameraLens = isFrontCamera ?
                CameraSelector.LENS_FACING_FRONT :
                CameraSelector.LENS_FACING_BACK;

        CameraSelector cameraSelector = CameraSelectorFactory.buildCameraSelector(cameraLens);

        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                .setDefaultResolution(new Size(width, height))
                .setMaxResolution(new Size(width, height))
                .setTargetResolution(new Size(width, height))
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .setCameraSelector(cameraSelector)
                .build();

        imageAnalysis.setAnalyzer(
                ContextCompat.getMainExecutor(this),
                this::analyzeImage
        );

        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        ImageCapture imageCapture = new ImageCapture.Builder()
                .setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
                .setCameraSelector(cameraSelector)
                .build();

        CameraSelector lensFacingSelector = new CameraSelector.Builder()
                .requireLensFacing(cameraLens)
                .build();

        // Binding to this activity lets CameraX start and stop all three use cases along with it.
        cameraProvider.bindToLifecycle(
                this,
                lensFacingSelector,
                imageCapture,
                imageAnalysis,
                preview
        );
    }

    /**
     * Any exception from processImage ends the screen: the error is reported as
     * ERROR_TO_SET_ANALYZER and the activity finishes.
     */
    private void analyzeImage(ImageProxy image) {
        try {
            processImage(image);
        } catch (Exception error) {
            ErrorBio errorBio = new ErrorBio(ErrorCode.ERROR_TO_SET_ANALYZER.getCode(), ErrorCode.ERROR_TO_SET_ANALYZER.getMessage());
            callback.onError(errorBio);
            finish();
        }
    }

    public abstract void processImage(ImageProxy image);

    /**
     * True for the large and extra-large screen size classes, which sit at or above
     * SCREENLAYOUT_SIZE_LARGE once the size bits are masked out.
     */
    public final boolean isTabletLayout() {
        Configuration configuration = getResources().getConfiguration();
        int screenLayout = configuration.screenLayout;
        int screenSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
