package com.bradetia.servicebridge.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stands in for the phone's back camera (android.hardware.Camera) on Robolectric's camera shadow, whose shutter hands
 * the picture callback no bytes: a shot is a JPEG frame of the picture size and JPEG quality the app set on the camera.
 */
@Implements(Camera.class)
public class CameraStandIn extends ShadowCamera {
    @RealObject
    private Camera camera;

    /** One back camera that takes 4:3 pictures up to 4000x3000. */
    public static void install() {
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
}
