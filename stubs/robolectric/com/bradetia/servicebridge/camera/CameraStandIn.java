// Stand-in for the phone's back camera (android.hardware.Camera), on Robolectric's camera shadow, and for the surface
// the screen gives a camera preview's SurfaceView (Robolectric's SurfaceView never gets one). A previewing camera with
// a preview callback delivers NV21 frames of the scene in front of it (a run sets `scene`) at about ten a second, on
// the main thread; a shot is a JPEG of the picture size and quality the app set (Robolectric's shutter hands over no
// bytes). The camera is installed before each application starts (stubs.robolectric.StandIns).
package com.bradetia.servicebridge.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(Camera.class)
public class CameraStandIn extends ShadowCamera {
    /** What the camera sees; with nothing set, a plain grey view. */
    public static Bitmap scene;

    @RealObject
    private Camera camera;
    private Camera.PreviewCallback preview;
    private boolean oneShot;
    private int frames;

    /** One back camera that takes 4:3 pictures up to 4000x3000. */
    public static void install() {
        scene = null;
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        Camera device = Camera.open(0);
        Camera.Parameters parameters = device.getParameters();
        parameters.set("picture-size-values", "640x480,1600x1200,4000x3000");
        device.setParameters(parameters);
        device.release();
    }

    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        Camera.Parameters parameters = camera.getParameters();
        Bitmap frame = Bitmap.createBitmap(parameters.getPictureSize().width, parameters.getPictureSize().height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(40, 120, 200));
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, parameters.getJpegQuality(), picture);
        if (shutter != null) shutter.onShutter();
        if (jpeg != null) jpeg.onPictureTaken(picture.toByteArray(), camera);
    }

    @Override
    @Implementation
    protected void setPreviewCallback(Camera.PreviewCallback callback) {
        super.setPreviewCallback(callback);
        preview = callback;
        oneShot = false;
        nextFrame();
    }

    @Override
    @Implementation
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        preview = callback;
        oneShot = true;
        nextFrame();
    }

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        nextFrame();
    }

    /**
     * A tenth of a second on, the frame in front of the camera reaches the callback, if it is still previewing and no
     * later frame was asked for; a callback that stays set gets the next one after it.
     */
    private void nextFrame() {
        Camera.PreviewCallback callback = preview;
        if (callback == null || !isPreviewing()) return;
        int number = ++frames;
        Handler main = new Handler(Looper.getMainLooper());
        Thread sensor = new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            main.post(() -> {
                if (number != frames || preview != callback || !isPreviewing() || isReleased()) return;
                boolean again = !oneShot;
                if (oneShot) preview = null;
                callback.onPreviewFrame(frame(), camera);
                if (again && number == frames && preview == callback) nextFrame();
            });
        });
        sensor.setDaemon(true);
        sensor.start();
    }

    /** The scene at the preview size as NV21: its luminance, then grey chroma. */
    private byte[] frame() {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width, height = size.height;
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        if (scene == null) return nv21;
        int sceneWidth = scene.getWidth(), sceneHeight = scene.getHeight();
        int[] pixels = new int[sceneWidth * sceneHeight];
        scene.getPixels(pixels, 0, sceneWidth, 0, 0, sceneWidth, sceneHeight);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[(y * sceneHeight / height) * sceneWidth + x * sceneWidth / width];
                nv21[y * width + x] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
            }
        }
        return nv21;
    }

    /** A SurfaceView gets its surface once it is on a window, as the screen gives it: created, then sized. */
    @Implements(SurfaceView.class)
    public static class PreviewSurface extends ShadowSurfaceView {
        @RealObject
        private SurfaceView view;
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface();

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        @Implementation
        protected void onAttachedToWindow() {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceChanged(holder, PixelFormat.OPAQUE, view.getWidth(), view.getHeight());
                }
            });
        }
    }
}
