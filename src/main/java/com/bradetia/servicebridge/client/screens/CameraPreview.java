/*
 * Hosts one SurfaceView that shows a Camera preview at its own aspect ratio, centred inside this
 * view instead of stretched. setCamera reads the supported preview sizes and requests a layout.
 * onMeasure then picks the largest size that fits and applies it to the camera, and onLayout
 * centres the surface at that ratio and reports its pixel size to the layout handler. The
 * SurfaceHolder callbacks attach the display when the surface is created, start preview and
 * autofocus when it changes, and stop both when it is destroyed. Only the three-argument
 * constructor creates the surface view and registers the callbacks.
 */
package com.bradetia.servicebridge.client.screens;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.servicebridge.logs.SysLog;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {
    public Context context;
    public SurfaceHolder mHolder;
    public SurfaceView mSurfaceView;
    public Camera mCamera;
    public List<Camera.Size> mSupportedPreviewSizes;
    public Camera.Size mPreviewSize;
    public Camera.PreviewCallback mPreviewCallback;
    public Camera.AutoFocusCallback mAutoFocusCallback;

    public interface CameraLayoutChangedHandler {
        void onChange( int w, int h );
    }

    public CameraLayoutChangedHandler cLHandler;

    public CameraPreview(Context context) {
        super(context);
        this.context = context;

    }

    public CameraPreview( Context context, Camera.PreviewCallback previewCallback, Camera.AutoFocusCallback autoFocusCb ) {
        super(context);

        mPreviewCallback = previewCallback;
        mAutoFocusCallback = autoFocusCb;

        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView);

        mHolder = mSurfaceView.getHolder();
        mHolder.addCallback(this);
        // The holder type is set to push buffers.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Scans the mSupportedPreviewSizes field, not the sizes argument, and keeps the largest area
     * with width at most w and height at most h. It returns null if none fit. Example for 1000x700
     * among 1280x720, 960x720, 800x600: the first is too wide, the second too tall, so 800x600 is
     * chosen.
     */
    private Camera.Size getOptimalPreviewSize( List<Camera.Size> sizes, int w, int h ) {
        Camera.Size optimalSize = null;
        for( Camera.Size size : mSupportedPreviewSizes ) {
            if( size.width > w ) continue;
            if( size.height > h ) continue;

            if( null == optimalSize ||
                size.width * size.height > optimalSize.width * optimalSize.height
              ) {
                optimalSize = size;
            }
        }
        return optimalSize;
    }

    private void setCameraPreviewSize() {
        // Does nothing until both a camera and a chosen size exist; a rejected setParameters is
        // logged, not thrown.
        if( mCamera != null && mPreviewSize != null ) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setPreviewSize( mPreviewSize.width, mPreviewSize.height );
                mCamera.setParameters(parameters);
            }catch( Exception e ){
                SysLog.print("setCameraPreviewSize failed: " + CFUtils.printStackTrace(e) );
            }
        }
    }

    /**
     * Re-sends the surface's current size to the handler without waiting for a layout change.
     */
    public void forceCameraLayoutChangedHandlerChange(){
        View child = getChildAt(0);
        if ( child != null && cLHandler != null )
            cLHandler.onChange( child.getWidth(),child.getHeight() );
    }

    public void hideSurfaceView(){
        mSurfaceView.setVisibility( View.INVISIBLE );
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if ( changed && getChildCount() > 0 ) {
            final View child = getChildAt(0);

            int width = r - l;
            int height = b - t;

            int previewWidth = width;
            int previewHeight = height;
            // With no chosen size the view's own bounds serve as the ratio, so the child fills the
            // whole view.
            if ( mPreviewSize != null ) {
                previewWidth = mPreviewSize.width;
                previewHeight = mPreviewSize.height;
            }

            // Center the child SurfaceView within the parent.
            if ( width * previewHeight > height * previewWidth ) {
                final int scaledChildWidth = previewWidth * height / previewHeight;
                child.layout( (width - scaledChildWidth) / 2, 0,
                              (width + scaledChildWidth) / 2, height);
            } else {
                // Otherwise the child keeps full width and is centred vertically at the scaled
                // height.
                final int scaledChildHeight = previewHeight * width / previewWidth;
                child.layout(0, (height - scaledChildHeight) / 2,
                             width, (height + scaledChildHeight) / 2);
            }

            SysLog.print("onLayout width:" + width + " height:" + height + " previewWidth:" + previewWidth + " previewHeight:" + previewHeight );
            SysLog.print("l:" + child.getLeft() + " t:" + child.getTop() + " r:" + child.getRight() + " b:" + child.getBottom() + " w:" + child.getWidth() + " h:" + child.getHeight() );

            // Reports the child's laid-out size, which can be narrower or shorter than this view.
            if ( cLHandler != null )
                cLHandler.onChange( child.getWidth(),child.getHeight() );
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // We purposely disregard child measurements because act as a
        // wrapper to a SurfaceView that centers the camera preview instead
        // of stretching it.
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension( width, height );

        // Sizes exist only after setCamera. The choice is redone on every measure and pushed to
        // the camera straight away.
        if( mSupportedPreviewSizes != null ) {
            mPreviewSize = getOptimalPreviewSize( mSupportedPreviewSizes, width, height );

            setCameraPreviewSize();
        }
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
        if( mCamera != null ) {
            // The requestLayout below triggers onMeasure, which picks the preview size for the
            // current bounds. A null camera leaves the old size list in place.
            mSupportedPreviewSizes = mCamera.getParameters().getSupportedPreviewSizes();

            requestLayout();
        }
    }

    public void setCameraLayoutChangedHandler( CameraLayoutChangedHandler handler ){
        this.cLHandler = handler;
    }

    public void showSurfaceView(){
        mSurfaceView.setVisibility( View.VISIBLE );
        requestLayout();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // No surface yet means nothing to draw into, so preview is not started.
        if( holder.getSurface() == null ){
            return;
        }

        if( mCamera != null ) {
            setCameraPreviewSize();

            requestLayout();

            // autoFocus comes after startPreview because the Camera API focuses only while a
            // preview is running.
            mCamera.setPreviewCallback( mPreviewCallback );
            mCamera.startPreview();
            mCamera.autoFocus( mAutoFocusCallback );
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if( mCamera != null ) {
                mCamera.setPreviewDisplay(holder);
            }
        } catch( IOException e ) {
            // The failure is logged only, so surfaceChanged still goes on to start a preview.
            SysLog.print("setPreviewDisplay failed: " + CFUtils.printStackTrace(e) );
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops autofocus and preview but does not release the camera.
        if( mCamera != null ) {
            mCamera.cancelAutoFocus();
            mCamera.stopPreview();
        }
    }
}
