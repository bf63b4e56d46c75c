// Stand-in for the phone's camera behind CameraX, which Robolectric can't run (its camera2 shadows deliver no frames
// and its TextureView gives the preview no surface): binding use cases to a lifecycle hands each ImageAnalysis
// analyzer, on its executor, one YUV_420_888 frame of the scene in front of the camera (CameraStandIn.scene, the
// phone's one back camera; a plain grey view when a run sets none), wrapped as CameraX wraps a camera image (its
// AndroidImageProxy). Its shadows are listed in robolectric.properties.
package com.bradetia.servicebridge.barcodescan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.Image;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.LifecycleCameraProviderImpl;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

import com.bradetia.servicebridge.camera.CameraStandIn;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public final class CameraXStandIn {
    private CameraXStandIn() {
    }

    @Implements(value = ProcessCameraProvider.Companion.class, isInAndroidSdk = false)
    public static class Provider {
        @Implementation
        protected ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
            return Futures.immediateFuture(ReflectionHelpers.callConstructor(ProcessCameraProvider.class,
                    ClassParameter.from(LifecycleCameraProviderImpl.class, new LifecycleCameraProviderImpl())));
        }
    }

    @Implements(value = ProcessCameraProvider.class, isInAndroidSdk = false)
    public static class Binding {
        @Implementation
        protected Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
            // Each ImageAnalysis gets exactly one frame per call, and only if its analyzer was set
            // beforehand. CameraX streams frames while the lifecycle is started, accepts an
            // analyzer set after binding, and runs other use cases such as Preview, which this
            // ignores.
            for (UseCase useCase : useCases) {
                if (!(useCase instanceof ImageAnalysis)) continue;
                Analysis analysis = Shadow.extract(useCase);
                ImageProxy frame = (ImageProxy) ReflectionHelpers.callConstructor(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                        "androidx.camera.core.AndroidImageProxy"), ClassParameter.from(Image.class, new YuvFrame(scene())));
                analysis.executor.execute(() -> analysis.analyzer.analyze(frame));
            }
            // CameraX returns the bound Camera, while this gives null.
            return null;
        }

        @Implementation
        protected void unbindAll() {
        }
    }

    @Implements(value = ImageAnalysis.class, isInAndroidSdk = false)
    public static class Analysis {
        Executor executor;
        ImageAnalysis.Analyzer analyzer;

        @Implementation
        protected void setAnalyzer(Executor executor, ImageAnalysis.Analyzer analyzer) {
            this.executor = executor;
            this.analyzer = analyzer;
        }
    }

    private static Bitmap scene() {
        if (CameraStandIn.scene != null) return CameraStandIn.scene;
        Bitmap grey = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.GRAY);
        return grey;
    }

    /** The scene as the sensor reads it: its luminance in the Y plane, grey chroma. */
    static class YuvFrame extends Image {
        private final int width;
        private final int height;
        private final Plane[] planes;

        YuvFrame(Bitmap scene) {
            width = scene.getWidth() & ~1;
            height = scene.getHeight() & ~1;
            int[] pixels = new int[width * height];
            scene.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] y = new byte[width * height];
            for (int i = 0; i < y.length; i++) {
                int p = pixels[i];
                y[i] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
            }
            byte[] chroma = new byte[width / 2 * height / 2];
            // The chroma is a flat 128, so the frame keeps no colour, and odd widths and heights
            // lose their last column or row.
            Arrays.fill(chroma, (byte) 128);
            planes = new Plane[] {plane(y, width), plane(chroma, width / 2), plane(chroma.clone(), width / 2)};
        }

        private static Plane plane(byte[] bytes, int rowStride) {
            return new Plane() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return ByteBuffer.wrap(bytes);
                }
            };
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            // Every frame has a zero timestamp, where a camera gives the capture time.
            return 0;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
        }
    }
}
