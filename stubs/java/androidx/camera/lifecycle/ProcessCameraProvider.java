// Stand-in for CameraX's ProcessCameraProvider: binds use cases to a camera of stubs.device.Scene
// and, while the owner is started, sends the scene to the analyzer at a camera's pace, one frame
// at a time: the next only after the previous one is closed.
package androidx.camera.lifecycle;

import android.content.Context;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import stubs.device.Scene;
import stubs.device.YuvFrame;

public final class ProcessCameraProvider {
    private static final long FRAME_MILLIS = 33;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LifecycleEventObserver observer = (owner, event) -> {
        if (event == Lifecycle.Event.ON_START) {
            start();
        } else if (event == Lifecycle.Event.ON_STOP) {
            stream = null;
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            unbindAll();
        }
    };
    private Lifecycle lifecycle;
    private ImageAnalysis analysis;
    /** Marks the running stream; a frame of a stopped stream is dropped. */
    private Object stream;

    private ProcessCameraProvider() {
    }

    /** Already done: the listener runs at once on its executor. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // Each call makes a new provider, unlike CameraX, whose getInstance always gives the one
        // provider of the process.
        ProcessCameraProvider provider = new ProcessCameraProvider();
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public ProcessCameraProvider get() {
                return provider;
            }

            @Override
            public ProcessCameraProvider get(long timeout, TimeUnit unit) {
                return provider;
            }
        };
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        if (cameraSelector.filter(new ArrayList<>(Scene.cameras)).isEmpty()) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        // Binding first drops every earlier binding, unlike CameraX, which keeps use cases already
        // bound and adds these to them.
        unbindAll();
        for (UseCase useCase : useCases) {
            // Only the analysis use case is kept; a bound Preview or ImageCapture gets nothing,
            // where CameraX runs each use case it binds.
            if (useCase instanceof ImageAnalysis) {
                analysis = (ImageAnalysis) useCase;
            }
        }
        lifecycle = lifecycleOwner.getLifecycle();
        // An owner already started replays ON_START to the new observer, which starts the stream.
        lifecycle.addObserver(observer);
    }

    public void unbindAll() {
        if (lifecycle != null) {
            lifecycle.removeObserver(observer);
        }
        lifecycle = null;
        analysis = null;
        stream = null;
    }

    private void start() {
        if (analysis != null && stream == null) {
            Object started = new Object();
            stream = started;
            next(started);
        }
    }

    private void next(Object frameStream) {
        handler.postDelayed(() -> {
            if (frameStream != stream) {
                return;
            }
            Image image = new YuvFrame(Scene.bitmap);
            analysis.deliver(new ImageProxy() {
                private boolean closed;

                @Override
                public int getWidth() {
                    return image.getWidth();
                }

                @Override
                public int getHeight() {
                    return image.getHeight();
                }

                @Override
                public Image getImage() {
                    return image;
                }

                @Override
                public ImageInfo getImageInfo() {
                    // The rotation is always 0 in this stub, where CameraX reports the rotation
                    // that turns the frame upright for its target.
                    return () -> 0;
                }

                @Override
                public void close() {
                    if (!closed) {
                        closed = true;
                        image.close();
                        next(frameStream);
                    }
                }
            });
        }, FRAME_MILLIS);
    }
}
