/*
 * Shows a live camera preview through the legacy android.hardware.Camera API, with tap-to-focus,
 * pinch and slider zoom, flash cycling, camera switching and JPEG capture. onCreate picks a
 * preferred aspect ratio from the screen, loads the camera list and restores the saved camera.
 * onResume starts a background HandlerThread and opens the camera once the TextureView surface
 * exists; otherwise the surface listener opens it. Each capture is written to a uniquely named
 * file on that thread and queued to CameraImageProcessService with the static JobId and ImageType.
 * onPause releases the camera and joins the thread, and SharedPreferences keep the chosen camera
 * and a flash setting per camera.
 */
package com.bradetia.servicebridge.camera;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.logs.SysLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okio.BufferedSink;
import okio.Okio;

/**
 * Warnings are suppressed for the whole class because every camera call goes through the
 * deprecated android.hardware.Camera API.
 */
@SuppressWarnings("deprecation")
public class CameraFragment extends Fragment {

    //region Statics
    public static final String ARG_CAPTURE_LIMIT = "com.bradetia.servicebridge.camera.CameraFragment.ARG_CAPTURE_LIMIT";
    /**
     * Static, so every instance shares it; ImageSaver reads it when a file is queued, not when the
     * shutter is pressed, so it must be set before the first save finishes.
     */
    public static long JobId;
    /**
     * Read together with JobId at queue time and handed to the processing service with each saved
     * file.
     */
    public static int ImageType;
    /**
     * Serves two purposes: the subdirectory name where captured JPEGs are written and the name of
     * the SharedPreferences file.
     */
    private static final String TEMP_DIRECTORY_NAME = "CameraFragment";
    /**
     * Ratios are multiplied by this factor and truncated to int so they can be compared for exact
     * equality; for example 1280/720 becomes 177777 and 640/480 becomes 133333.
     */
    private static final int ASPECT_RATIO_PRESITION = 100000;
    /**
     * Key under which the last chosen camera id is stored; a missing key reads back as -1.
     */
    private static final String PREFERENCE_CURRENT_CAMERA_ID_KEY = "com.bradetia.ServiceBridge.camera.CameraFragment.PREFERENCE_CURRENT_CAMERA_ID_KEY";
    /**
     * Prefix only: the camera id is appended, so each camera keeps its own flash choice, for
     * example the key ending in "_1" for camera 1.
     */
    private static final String PREFERENCE_FLASH_SETTING = "com.bradetia.ServiceBridge.camera.CameraFragment.PREFERENCE_FLASH_SETTING_";
    //endregion

    public enum FlashSetting {
        /**
         * Each constructor argument is the flash-mode string that Camera.Parameters uses; it is
         * matched against the supported-mode list and passed to setFlashMode.
         */
        off("off"),
        on_auto("auto"),
        on_always("on");

        /**
         * Decodes the stored preference value: 0 gives off and 1 gives on_auto; 2 and any other
         * value fall through to on_always.
         */
        public static FlashSetting fromInt(int integer) {
            if (integer == 0) {
                return off;
            }
            if (integer == 1) {
                return on_auto;
            }
            return on_always;
        }

        /**
         * Picks the flash button icon. The chain of checks mirrors fromInt, so on_always takes the
         * final branch.
         */
        public int getIconImageResourceId() {
            if (this == off) {
                return R.drawable.icon_flash_off;
            }
            else
            if (this == on_auto) {
                return R.drawable.icon_flash_auto;
            }
            return R.drawable.icon_flash_on;
        }

        /**
         * Inverse of fromInt, so a setting stored with toInt reads back unchanged: off 0, on_auto
         * 1, on_always 2.
         */
        public int toInt() {
            if (this == off) {
                return 0;
            }
            if (this == on_auto) {
                return 1;
            }
            return 2;
        }

        /**
         * Stores the camera mode string in the public field below. This field is separate from
         * Enum.name(), which would return the identifier such as "on_auto" rather than "auto".
         */
        FlashSetting(String name) {
            this.name = name;
        }

        /**
         * Camera flash-mode string used for both the supported-mode lookup and setFlashMode.
         */
        public String name;
    }

    //region Member fields
    TextSwitcher _pictureCountSwitcher;
    /**
     * Finishes the activity when pressed; after the first successful capture its icon is switched
     * to the done icon.
     */
    ImageView _closeButton;
    /**
     * Set when the capture button fires and cleared by restorePreview or onResume; while set,
     * taps, pinch zoom and further capture presses are ignored.
     */
    boolean _pictureCaptureInProgress;
    /**
     * Null whenever no camera is open. Every handler checks it first because stopCamera clears it
     * on pause, on switch and when the limit is reached.
     */
    Camera _currentCamera;
    /**
     * Read from ARG_CAPTURE_LIMIT. Zero, which is also the value when the argument is absent, or
     * any negative value means captures are unlimited.
     */
    int _captureLimit;
    /**
     * Posts ImageSaver jobs. It is replaced on every resume and set to null once the thread has
     * been joined on pause.
     */
    Handler _backgroundHandler;
    private int _currentCameraId;
    /**
     * Flash modes of the open camera; openCurrentCamera never leaves it null, because a missing
     * list becomes a one-entry list holding "off".
     */
    private List<String> _currentCameraFlashModes;
    /**
     * Camera ids sorted so back-facing cameras come first; empty until queryAvailableCameras runs
     * in onCreate.
     */
    private List<Integer> _cameraIdList = Collections.emptyList();
    /**
     * Camera.CameraInfo for each id, filled once in onCreate and used for facing and mount
     * orientation in rotation math.
     */
    private Map<Integer, Camera.CameraInfo> _cameraIdToInfoMap = Collections.emptyMap();
    /**
     * Zoom ratios in hundredths as returned by getZoomRatios, so 100 means 1x; the list index is
     * the value passed to setZoom and shown by the seek bar.
     */
    private List<Integer> _currentZoomLevels;
    /**
     * Last insets delivered to the bottom control layout; null until the first dispatch, in which
     * case layoutControls pads with 0.
     */
    private WindowInsets _currentWindowInsets;
    /**
     * Decided in onCreate from the physical screen shape; openCurrentCamera falls back to the
     * other ratio if the camera offers no matching size.
     */
    private AspectRatioTextureView.AspectRatio _preferredAspectRatio = AspectRatioTextureView.AspectRatio.RATIO_16_9;
    /**
     * Overwritten from preferences each time a camera opens, so this initial value only matters
     * before the first open.
     */
    private FlashSetting _currentFlashSetting = FlashSetting.on_always;
    private SharedPreferences _sharedPreferences;
    private HandlerThread _backgroundThread;
    private OrientationEventListener _orientationListener;
    private FocusMarker _focusMarker;
    private ImageView _flashButton;
    private LinearLayout _bottomLeftControlLayout;
    private LinearLayout _bottomRightControlLayout;
    private ImageView _captureButton;
    private ImageView _cameraSwitchButton;
    /**
     * Degrees passed to setDisplayOrientation; tap-to-focus also uses it to move the tapped point
     * into camera coordinates.
     */
    private int _currentDisplayRotation;
    private boolean _currentCameraZoomSupported;
    /**
     * True between an autoFocus request and its callback, and new taps are ignored meanwhile;
     * openCurrentCamera resets it.
     */
    private boolean _focusInProgress;
    /**
     * Guards the read-modify-write of _zoom and the zoom parameters during pinch gestures.
     */
    private final Object _zoomLock = new Object();
    /**
     * Last display rotation seen (a Surface.ROTATION_* value); -1 ensures the first comparison
     * always counts as a change.
     */
    private int _lastOrientation = -1;
    /**
     * Last JPEG rotation handed to the camera, kept so the orientation listener only calls
     * setParameters when the value really changes.
     */
    private int _lastPictureRotation = -1;
    /**
     * Cumulative pinch factor: each gesture multiplies it. It is kept between 1 and the largest
     * zoom ratio and reset to 1 when a camera opens.
     */
    private float _zoom = 1.f;
    private View _zoomLayout;
    private SeekBar _zoomSeek;
    private TextView _zoomText;
    private View _pictureCountLayout;
    private AspectRatioTextureView _textureView;
    private LinearLayout _bottomControlLayout;
    /**
     * Successful saves in this fragment instance; compared with _captureLimit and shown in the
     * counter switcher.
     */
    int _pictureTakenCount = 0;
    //endregion

    public static class SizeComparator implements Comparator<Camera.Size> {

        /**
         * Private, so only CameraFragment creates it; openCurrentCamera uses it with
         * Collections.max to take the largest preview size.
         */
        private SizeComparator() {
        }

        /**
         * Ordering is by pixel area only, so two sizes with the same area but different shape
         * compare as equal.
         */
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            return compareSize(lhs, rhs);
        }

    }

    /**
     * Callback for save failures. ImageSaver stores the exception in the public field before
     * calling run, so run can check its type.
     */
    public abstract static class ImageSaverExceptionListener implements Runnable {

        /**
         * Package-private constructor: only code in this package, such as the capture handler's
         * anonymous subclass, can extend it.
         */
        ImageSaverExceptionListener() {
        }

        public Exception exception;

    }

    /**
     * Writes one JPEG byte array to a new file and queues it for processing. It runs on the
     * background handler, and exactly one of the two callbacks runs afterwards on that same
     * thread.
     */
    public static class ImageSaver implements Runnable {

        //region Member fields
        private final byte[] _image;
        /**
         * May be null; a null callback is simply skipped.
         */
        private final Runnable _onSuccess;
        /**
         * May be null; when set, it receives the exception through its field before run is called.
         */
        private final ImageSaverExceptionListener _onException;
        /**
         * Remains null on success; any exception from creating the file, writing, closing or
         * queueing is stored here.
         */
        public Exception exception;
        //endregion

        //region Con.'s
        ImageSaver(byte[] image, Runnable onSuccess, ImageSaverExceptionListener onException) {
            _image = image;
            _onSuccess = onSuccess;
            _onException = onException;
        }
        //endregion

        @Override
        public void run() {
            try {
                // A random UUID name keeps consecutive captures from overwriting each other. The
                // directory is the one onCreate creates with mkdirs.
                File outFile = AppGlobal.getInstance().getSBFileForSubDirectory(TEMP_DIRECTORY_NAME, UUID.randomUUID().toString());
                // Okio buffers the write, and the close in the finally block flushes and releases
                // the file even when writing throws.
                BufferedSink sink = Okio.buffer(Okio.sink(outFile));
                try {
                    sink.write(_image);
                } finally {
                    sink.close();
                }
                // Queueing happens only after the sink is closed, so the service never sees a
                // half-written file. JobId and ImageType are read at this moment.
                CoreApplication.get().requestService(CameraImageProcessService.class).queueImage(outFile.getPath(), JobId, ImageType);
            } catch (Exception e) {
                // Catches every Exception, including a failure from requestService or queueImage,
                // so the finally block can report it instead of killing the background thread.
                exception = e;
            } finally {
                // The finally block decides success purely from whether exception was set, so
                // exactly one of the callbacks runs per image.
                if (exception == null) {
                    if (_onSuccess != null) {
                        _onSuccess.run();
                    }
                } else if (_onException != null) {
                    // The exception is handed over first because the listener's run inspects it,
                    // for example to pick the out-of-memory message for an IOException.
                    _onException.exception = exception;
                    _onException.run();
                }
            }
        }

    }


    /**
     * Sorts camera ids so back-facing cameras come first. chooseCurrentCamera and switchCamera
     * rely on that order.
     */
    public static class CameraPriorityComparator implements Comparator<Integer> {

        //region Member fields
        private Map<Integer, Camera.CameraInfo> _cameraIdToCharacteristicsMap = new HashMap<>();
        //endregion

        //region Con.'s
        public CameraPriorityComparator(Map<Integer, Camera.CameraInfo> cameraIdToCharacteristicsMap) {
            // The map is taken by reference; queryAvailableCameras passes the same map it has just
            // filled.
            _cameraIdToCharacteristicsMap = cameraIdToCharacteristicsMap;
        }
        //endregion

        //region Helper methods
        @Override
        public int compare(Integer lhs, Integer rhs) {
            // Precondition: every compared id must be a key in the map, because facing is read
            // without a null check; queryAvailableCameras adds every id before sorting.
            Camera.CameraInfo lhsCharacteristics = _cameraIdToCharacteristicsMap.get(lhs);
            Camera.CameraInfo rhsCharacteristics = _cameraIdToCharacteristicsMap.get(rhs);
            boolean lhsIsBack = lhsCharacteristics.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
            boolean rhsIsBack = rhsCharacteristics.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
            // Returning 0 for cameras with the same facing lets the stable Collections.sort keep
            // them in ascending id order, so [front 0, back 1, back 2] becomes [1, 2, 0].
            if (lhsIsBack == rhsIsBack) {
                return 0;
            }
            if (lhsIsBack) {
                return -1;
            }
            return 1;
        }
        //endregion

    }

    //region Static helper methods
    private static int compareSize(Camera.Size lhs, Camera.Size rhs) {
        // Compares pixel areas, for example 1920x1080 = 2073600 against 1280x720 = 921600 gives
        // +1.
        int lhsSquare = lhs.width * lhs.height;
        int rhsSquare = rhs.width * rhs.height;
        return lhsSquare > rhsSquare ? +1 : lhsSquare < rhsSquare ? -1 : 0;
    }
    //endregion

    //region Helper methods
    final void disableButtons() {
        // Called before takePicture so no second capture, camera switch, flash change or close can
        // start while the picture is taken and saved.
        _captureButton.setEnabled(false);
        _cameraSwitchButton.setEnabled(false);
        _flashButton.setEnabled(false);
        _closeButton.setEnabled(false);
    }

    /**
     * Counterpart of disableButtons, called from onResume and from restorePreview once a capture
     * ends.
     */
    final void enableButtons() {
        _captureButton.setEnabled(true);
        _cameraSwitchButton.setEnabled(true);
        _flashButton.setEnabled(true);
        _closeButton.setEnabled(true);
    }
    //endregion

    private void applyFlashSetting() {
        // If the stored setting is not among the camera's modes, it falls back to off and saves
        // that, so the next open of this camera starts from off.
        if (_currentCameraFlashModes.contains(_currentFlashSetting.name)) {
            _flashButton.setImageResource(_currentFlashSetting.getIconImageResourceId());
        } else {
            _currentFlashSetting = FlashSetting.off;
            _flashButton.setImageResource(_currentFlashSetting.getIconImageResourceId());
            _sharedPreferences.edit().putInt(PREFERENCE_FLASH_SETTING + _currentCameraId, _currentFlashSetting.toInt()).apply();
        }
        // Only the icon and preference are updated when no camera is open; the mode is applied on
        // the next open.
        if (_currentCamera == null) {
            return;
        }
        // Parameters are fetched, changed and written back in one step, because setParameters
        // replaces the camera's whole parameter set.
        Camera.Parameters options = _currentCamera.getParameters();
        options.setFlashMode(_currentFlashSetting.name);
        _currentCamera.setParameters(options);
    }

    @SuppressWarnings("unused")
    private String arrayToString(Object[] array) {
        StringBuilder strb = new StringBuilder("[");
        if (array.length > 0) {
            strb.append(array[0]);
            for (int i = 1; i < array.length; i++) {
                strb.append(',');
                strb.append(array[i]);
            }
        }
        return strb.append(']').toString();
    }

    /**
     * Restores the saved camera if that id still exists; otherwise it takes the first id in the
     * sorted list, which is back-facing when any back camera exists, and saves it. With no cameras
     * the id keeps its previous value.
     */
    private void chooseCurrentCamera() {
        log("chooseCurrentCamera::chooseCurrentCamera");
        // The default -1 can never be in the list, since camera ids start at 0.
        int savedCameraId = _sharedPreferences.getInt(PREFERENCE_CURRENT_CAMERA_ID_KEY, -1);
        log("chooseCurrentCamera::savedCameraId|" + savedCameraId);
        if (_cameraIdList.contains(savedCameraId)) {
            _currentCameraId = savedCameraId;
        } else {
            if (_cameraIdList.size() > 0) {
                _currentCameraId = _cameraIdList.get(0);
                _sharedPreferences.edit().putInt(PREFERENCE_CURRENT_CAMERA_ID_KEY, _currentCameraId).apply();
            }
        }
        log("chooseCurrentCamera::_currentCameraId|" + _currentCameraId);
    }

    /**
     * Returns the size whose longer side is at least 1200 and closest to it. For longer sides 640,
     * 1280, 1600 and 4000, the 640 entry is skipped and 1280 wins with a difference of 80.
     */
    private static Camera.Size getOptimalCaptureSize(List<Camera.Size> choices) {
        double minDiff = Double.MAX_VALUE;
        int c = 0;
        double diff;
        // If no size reaches 1200, c stays 0 and the first entry is returned; an empty list makes
        // choices.get(0) throw.
        int max = 1200;
        for (int i = 0; i < choices.size(); i++) {
            Camera.Size size = choices.get(i);
            diff = Math.max(size.width, size.height) - max;
            // Using >= rather than > means that among equal differences the earliest size in the
            // list wins.
            if (diff < 0 || diff >= minDiff) {
                continue;
            }
            c = i;
            minDiff = diff;
        }
        return choices.get(c);
    }

    /**
     * Maps a zoom percent to an index in _currentZoomLevels. With ascending ratios
     * [100,150,200,300], 250 gives index 2 (the largest ratio not above it), 400 gives 3 and 50
     * gives 0.
     */
    private int getZoomForPercent(int percent) {
        int index1 = -1;
        int index2 = -1;
        // index1 ends as the last ratio not above percent, and index2 as the first one above it,
        // where the loop stops.
        for (int j = 0; j < _currentZoomLevels.size(); j++) {
            if (_currentZoomLevels.get(j) <= percent) {
                index1 = j;
            } else if (_currentZoomLevels.get(j) > percent) {
                index2 = j;
                break;
            }
        }
        // Percent below the smallest ratio maps to no zoom.
        if (index1 < 0) {
            return 0;
        }
        // With an ascending list the first larger ratio always directly follows the last smaller
        // one, so this branch returns the floor level.
        if (index1 + 1 == index2) {
            return index1;
        }
        if (index2 >= 0) {
            return index2;
        }
        // Percent at or beyond every ratio maps to the maximum zoom index.
        return _currentZoomLevels.size() - 1;
    }

    /**
     * Moves the control bar to the screen edge matching the current display rotation, turns its
     * groups between rows and columns, pads them by the system insets, and places the zoom bar
     * next to it.
     */
    private void layoutControls() {
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        RelativeLayout.LayoutParams bottomControlLayoutParams = (RelativeLayout.LayoutParams) _bottomControlLayout.getLayoutParams();
        LinearLayout.LayoutParams bottomRightControlLayoutParams = (LinearLayout.LayoutParams) _bottomRightControlLayout.getLayoutParams();
        LinearLayout.LayoutParams bottomLeftControlLayoutParams = (LinearLayout.LayoutParams) _bottomLeftControlLayout.getLayoutParams();
        LinearLayout.LayoutParams pictureCountLayoutParams = (LinearLayout.LayoutParams) _pictureCountLayout.getLayoutParams();
        FrameLayout.LayoutParams pictureCountSwitcherLayoutParams = (FrameLayout.LayoutParams) _pictureCountSwitcher.getLayoutParams();

        RelativeLayout.LayoutParams zoomLayoutParams = (RelativeLayout.LayoutParams) _zoomLayout.getLayoutParams();

        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getRealSize(size);
        boolean swappedDimensions = false;
        // Detects displays whose natural orientation is landscape: at ROTATION_0 or ROTATION_180
        // such a screen is wider than tall.
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                swappedDimensions = size.x > size.y;
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                swappedDimensions = size.y > size.x;
                break;
        }
        if (swappedDimensions) {
            // For such displays the rotation is shifted one quarter turn, wrapping 270 to 0, so
            // the branches below can assume a portrait natural orientation; a 1920x1200 screen at
            // ROTATION_0 is laid out as ROTATION_90.
            rotation = rotation < Surface.ROTATION_270 ? rotation + 1 : Surface.ROTATION_0;
        }
        // Upright portrait: the bar spans the bottom edge, padded by the bottom inset so it clears
        // the navigation bar, and the zoom bar sits just above it.
        if (rotation == Surface.ROTATION_0) {
            int paddingBottom = _currentWindowInsets == null ? 0 : _currentWindowInsets.getSystemWindowInsetBottom();
            _bottomControlLayout.setPadding(0, 0, 0, paddingBottom);
            _zoomLayout.setPadding(0, 0, 0, 0);
            // A rule value of 0 removes an anchor. Every branch clears the rules set by the other
            // branches, because the same LayoutParams objects are reused across rotations.
            bottomControlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            bottomControlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            bottomControlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            bottomControlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomControlLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            bottomControlLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            zoomLayoutParams.addRule(RelativeLayout.ABOVE, R.id.camera_fragment_bottom_control_layout);
            zoomLayoutParams.addRule(RelativeLayout.BELOW, 0);
            zoomLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
            zoomLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
            zoomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);

            bottomRightControlLayoutParams.width = 0;
            bottomRightControlLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            bottomLeftControlLayoutParams.width = 0;
            bottomLeftControlLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            pictureCountLayoutParams.width = 0;
            pictureCountLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

            _bottomControlLayout.setOrientation(LinearLayout.HORIZONTAL);
            _bottomLeftControlLayout.setOrientation(LinearLayout.HORIZONTAL);
            _bottomRightControlLayout.setOrientation(LinearLayout.HORIZONTAL);
            _bottomRightControlLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            _bottomLeftControlLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            pictureCountSwitcherLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

            // Each move first checks the target group; the view is removed from the other group
            // before addView, because addView throws for a view that still has a parent.
            if (_bottomRightControlLayout.findViewById(_flashButton.getId()) == null) {
                _bottomLeftControlLayout.removeView(_flashButton);
                _bottomRightControlLayout.addView(_flashButton);
            }
            if (_bottomRightControlLayout.findViewById(_cameraSwitchButton.getId()) == null) {
                _bottomLeftControlLayout.removeView(_cameraSwitchButton);
                _bottomRightControlLayout.addView(_cameraSwitchButton);
            }
            if (_bottomLeftControlLayout.findViewById(_closeButton.getId()) == null) {
                _bottomRightControlLayout.removeView(_closeButton);
                _bottomLeftControlLayout.addView(_closeButton);
            }
            if (_bottomLeftControlLayout.findViewById(_pictureCountLayout.getId()) == null) {
                _bottomRightControlLayout.removeView(_pictureCountLayout);
                _bottomLeftControlLayout.addView(_pictureCountLayout);
            }


        } else if (rotation == Surface.ROTATION_270) {
            int paddingLeft = _currentWindowInsets == null ? 0 : _currentWindowInsets.getSystemWindowInsetLeft();
            int paddingRight = _currentWindowInsets == null ? 0 : _currentWindowInsets.getSystemWindowInsetRight();
            _bottomControlLayout.setPadding(paddingLeft, 0, 0, 0);
            _zoomLayout.setPadding(0, 0, paddingRight, 0);
            bottomControlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            bottomControlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            bottomControlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            bottomControlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            bottomControlLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            bottomControlLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            zoomLayoutParams.addRule(RelativeLayout.ABOVE, 0);
            zoomLayoutParams.addRule(RelativeLayout.BELOW, 0);
            zoomLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.camera_fragment_bottom_control_layout);
            zoomLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
            zoomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            bottomRightControlLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            bottomRightControlLayoutParams.height = 0;
            bottomLeftControlLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            bottomLeftControlLayoutParams.height = 0;
            pictureCountLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            pictureCountLayoutParams.height = 0;

            // In the column cases every group stacks vertically, and each group gets full width
            // and zero height instead of the reverse.
            _bottomControlLayout.setOrientation(LinearLayout.VERTICAL);
            _bottomLeftControlLayout.setOrientation(LinearLayout.VERTICAL);
            _bottomRightControlLayout.setOrientation(LinearLayout.VERTICAL);
            _bottomRightControlLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            _bottomLeftControlLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            pictureCountSwitcherLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

            if (_bottomRightControlLayout.findViewById(_flashButton.getId()) == null) {
                _bottomLeftControlLayout.removeView(_flashButton);
                _bottomRightControlLayout.addView(_flashButton);
            }
            if (_bottomRightControlLayout.findViewById(_cameraSwitchButton.getId()) == null) {
                _bottomLeftControlLayout.removeView(_cameraSwitchButton);
                _bottomRightControlLayout.addView(_cameraSwitchButton);
            }
            if (_bottomLeftControlLayout.findViewById(_closeButton.getId()) == null) {
                _bottomRightControlLayout.removeView(_closeButton);
                _bottomLeftControlLayout.addView(_closeButton);
            }
            if (_bottomLeftControlLayout.findViewById(_pictureCountLayout.getId()) == null) {
                _bottomRightControlLayout.removeView(_pictureCountLayout);
                _bottomLeftControlLayout.addView(_pictureCountLayout);
            }

        } else if (rotation == Surface.ROTATION_90) {
            int paddingRight = _currentWindowInsets == null ? 0 : _currentWindowInsets.getSystemWindowInsetRight();
            _bottomControlLayout.setPadding(0, 0, paddingRight, 0);
            _zoomLayout.setPadding(0, 0, 0, 0);
            bottomControlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            bottomControlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            bottomControlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bottomControlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            bottomControlLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            bottomControlLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            zoomLayoutParams.addRule(RelativeLayout.ABOVE, 0);
            zoomLayoutParams.addRule(RelativeLayout.BELOW, 0);
            zoomLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
            zoomLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.camera_fragment_bottom_control_layout);
            zoomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            bottomRightControlLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            bottomRightControlLayoutParams.height = 0;
            bottomLeftControlLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            bottomLeftControlLayoutParams.height = 0;
            pictureCountLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            pictureCountLayoutParams.height = 0;


            _bottomControlLayout.setOrientation(LinearLayout.VERTICAL);
            _bottomLeftControlLayout.setOrientation(LinearLayout.VERTICAL);
            _bottomRightControlLayout.setOrientation(LinearLayout.VERTICAL);
            _bottomRightControlLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            _bottomLeftControlLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            pictureCountSwitcherLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

            if (_bottomLeftControlLayout.findViewById(_cameraSwitchButton.getId()) == null) {
                _bottomRightControlLayout.removeView(_cameraSwitchButton);
                _bottomLeftControlLayout.addView(_cameraSwitchButton);
            }
            if (_bottomLeftControlLayout.findViewById(_flashButton.getId()) == null) {
                _bottomRightControlLayout.removeView(_flashButton);
                _bottomLeftControlLayout.addView(_flashButton);
            }
            if (_bottomRightControlLayout.findViewById(_pictureCountLayout.getId()) == null) {
                _bottomLeftControlLayout.removeView(_pictureCountLayout);
                _bottomRightControlLayout.addView(_pictureCountLayout);
            }
            if (_bottomRightControlLayout.findViewById(_closeButton.getId()) == null) {
                _bottomLeftControlLayout.removeView(_closeButton);
                _bottomRightControlLayout.addView(_closeButton);
            }

        } else if (rotation == Surface.ROTATION_180) {
            int paddingTop = _currentWindowInsets == null ? 0 : _currentWindowInsets.getSystemWindowInsetTop();
            _bottomControlLayout.setPadding(0, paddingTop, 0, 0);
            _zoomLayout.setPadding(0, 0, 0, 0);
            bottomControlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            bottomControlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            bottomControlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            bottomControlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            bottomControlLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            bottomControlLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            zoomLayoutParams.addRule(RelativeLayout.ABOVE, 0);
            zoomLayoutParams.addRule(RelativeLayout.BELOW, R.id.camera_fragment_bottom_control_layout);
            zoomLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
            zoomLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
            zoomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);


            bottomRightControlLayoutParams.width = 0;
            bottomRightControlLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            bottomLeftControlLayoutParams.width = 0;
            bottomLeftControlLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            pictureCountLayoutParams.width = 0;
            pictureCountLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

            _bottomControlLayout.setOrientation(LinearLayout.HORIZONTAL);
            _bottomLeftControlLayout.setOrientation(LinearLayout.HORIZONTAL);
            _bottomRightControlLayout.setOrientation(LinearLayout.HORIZONTAL);
            _bottomLeftControlLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            _bottomRightControlLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            pictureCountSwitcherLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

            if (_bottomLeftControlLayout.findViewById(_cameraSwitchButton.getId()) == null) {
                _bottomRightControlLayout.removeView(_cameraSwitchButton);
                _bottomLeftControlLayout.addView(_cameraSwitchButton);
            }
            if (_bottomLeftControlLayout.findViewById(_flashButton.getId()) == null) {
                _bottomRightControlLayout.removeView(_flashButton);
                _bottomLeftControlLayout.addView(_flashButton);
            }
            if (_bottomRightControlLayout.findViewById(_pictureCountLayout.getId()) == null) {
                _bottomLeftControlLayout.removeView(_pictureCountLayout);
                _bottomRightControlLayout.addView(_pictureCountLayout);
            }
            if (_bottomRightControlLayout.findViewById(_closeButton.getId()) == null) {
                _bottomLeftControlLayout.removeView(_closeButton);
                _bottomRightControlLayout.addView(_closeButton);
            }
        }
    }

    /**
     * Prefixes each message with the class name and this instance's hash code, so log lines from
     * different fragment instances can be told apart.
     */
    private void log(String message) {
        SysLog.print(getClass().getSimpleName() + '@' + hashCode() + "::" + message);
    }

    /**
     * Opens the selected camera and configures it in order: preview size, picture size, flash,
     * focus, zoom, rotation. It then binds the preview to the TextureView's surface, which must
     * already exist, and starts the preview.
     */
    private void openCurrentCamera() {
        log("openCurrentCamera");

        // Cleared because stopCamera can release a camera while a tap-focus is pending; otherwise
        // taps on the new camera would be ignored.
        _focusInProgress = false;
        // A camera with no stored value reads 0 and starts with flash off.
        _currentFlashSetting = FlashSetting.fromInt(_sharedPreferences.getInt(PREFERENCE_FLASH_SETTING + _currentCameraId, 0));

        _currentCamera = Camera.open(_currentCameraId);
        Camera.Parameters options = _currentCamera.getParameters();
        // Target ratio scaled the same way as each size, so only sizes whose truncated ratio
        // matches exactly pass.
        int ratio = (int) (_preferredAspectRatio._ratio * ASPECT_RATIO_PRESITION);
        List<Camera.Size> choices = options.getSupportedPreviewSizes();
        List<Camera.Size> options1 = new ArrayList<>();
        for (Camera.Size size : choices) {
            // Preview sizes larger than 1920x1080 are skipped, whichever side is longer.
            if (Math.max(size.width, size.height) > 1920 || Math.min(size.width, size.height) > 1080) {
                continue;
            }
            int ratio1 = (int) (size.width / (double) size.height * ASPECT_RATIO_PRESITION);
            if (ratio1 != ratio) {
                continue;
            }
            options1.add(size);
        }
        // If nothing matches the preferred ratio, the other of 16:9 and 4:3 is tried, and the
        // texture view takes whichever ratio supplied the sizes so the preview is not stretched.
        // If both lists are empty, Collections.max throws NoSuchElementException.
        if (options1.isEmpty()) {
            AspectRatioTextureView.AspectRatio alternative = _preferredAspectRatio == AspectRatioTextureView.AspectRatio.RATIO_16_9 ? AspectRatioTextureView.AspectRatio.RATIO_4_3 : AspectRatioTextureView.AspectRatio.RATIO_16_9;
            int alternativeRatio = (int) (alternative._ratio * ASPECT_RATIO_PRESITION);
            for (Camera.Size size : choices) {
                if (Math.max(size.width, size.height) > 1920 || Math.min(size.width, size.height) > 1080) {
                    continue;
                }
                int ratio1 = (int) (size.width / (double) size.height * ASPECT_RATIO_PRESITION);
                if (ratio1 != alternativeRatio) {
                    continue;
                }
                options1.add(size);
            }
            _textureView.setAspectRatio(alternative);
        } else {
            _textureView.setAspectRatio(_preferredAspectRatio);
        }

        // Largest remaining preview size by area, for example 1280x720 beats 960x540.
        Camera.Size optimalPreviewSize = Collections.max(options1, new SizeComparator());
        options.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);

        // Limit pictures size by 1200
        ratio = (int) (_preferredAspectRatio._ratio * ASPECT_RATIO_PRESITION);
        // Picture sizes use the same ratio test but no 1920 cap. The target is again the preferred
        // ratio, whichever ratio the preview ended up using.
        options1 = new ArrayList<>();
        choices = options.getSupportedPictureSizes();
        for (Camera.Size size : choices) {
            int ratio1 = (int) (size.width / (double) size.height * ASPECT_RATIO_PRESITION);
            if (ratio1 != ratio) {
                continue;
            }
            options1.add(size);
        }

        if (options1.isEmpty()) {
            AspectRatioTextureView.AspectRatio alternative = _preferredAspectRatio == AspectRatioTextureView.AspectRatio.RATIO_16_9 ? AspectRatioTextureView.AspectRatio.RATIO_4_3 : AspectRatioTextureView.AspectRatio.RATIO_16_9;
            int alternativeRatio = (int) (alternative._ratio * ASPECT_RATIO_PRESITION);
            for (Camera.Size size : choices) {
                int ratio1 = (int) (size.width / (double) size.height * ASPECT_RATIO_PRESITION);
                if (ratio1 != alternativeRatio) {
                    continue;
                }
                options1.add(size);
            }
        }
        // From the ratio-matched sizes, takes the one whose longer side is closest to 1200 without
        // going below it.
        Camera.Size optimalCameraSize = getOptimalCaptureSize(options1);
        options.setPictureSize(optimalCameraSize.width, optimalCameraSize.height);

        // getSupportedFlashModes returns null on cameras without flash. The one-entry replacement
        // keeps the contains checks working and hides the flash button.
        _currentCameraFlashModes = options.getSupportedFlashModes();
        if (_currentCameraFlashModes == null) {
            _currentCameraFlashModes = new ArrayList<>();
            _currentCameraFlashModes.add(Camera.Parameters.FLASH_MODE_OFF);
        }

        // The flash button only makes sense with at least two modes to cycle through.
        _flashButton.setVisibility(_currentCameraFlashModes.size() > 1 ? View.VISIBLE : View.GONE);
        // Continuous-picture focus is preferred, then auto; if neither is supported the camera's
        // current focus mode is kept.
        List<String> modes = options.getSupportedFocusModes();
        if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            options.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            options.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // Highest JPEG quality; a 0x0 thumbnail size tells the camera to embed no EXIF thumbnail.
        options.setJpegQuality(100);
        options.setJpegThumbnailSize(0, 0);

        _currentCameraZoomSupported = options.isZoomSupported();
        _zoom = 1.f;
        _zoomLayout.setVisibility(_currentCameraZoomSupported ? View.VISIBLE : View.GONE);
        if (_currentCameraZoomSupported) {
            // The seek bar's range equals the max zoom index, so progress doubles as the setZoom
            // value and as an index into _currentZoomLevels.
            _zoomSeek.setProgress(0);
            _currentZoomLevels = options.getZoomRatios();
            _zoomSeek.setMax(options.getMaxZoom());
        }
        // The listener is detached before cancelling so callbacks of an interrupted fade do not
        // run; the zoom bar then starts hidden and transparent until the user zooms.
        _zoomLayout.animate().setListener(null).cancel();
        _zoomLayout.setAlpha(0.f);
        _zoomLayout.setVisibility(View.GONE);

        // All options collected above are written in one call; applyFlashSetting and setupRotation
        // then fetch fresh parameters themselves.
        _currentCamera.setParameters(options);

        // Must follow the assignment of _currentCameraFlashModes above, since it checks the stored
        // setting against that list.
        applyFlashSetting();
        setupRotation();

        // An IOException is only logged; startPreview still runs.
        try {
            _currentCamera.setPreviewTexture(_textureView.getSurfaceTexture());
        } catch (IOException e) {
            e.printStackTrace();
        }
        _currentCamera.startPreview();
    }

    @SuppressWarnings("Convert2MethodRef")
    private void queryAvailableCameras() {
        log("queryAvailableCameras");
        _cameraIdList = new ArrayList<>();
        _cameraIdToInfoMap = new HashMap<>();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            _cameraIdList.add(i);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            _cameraIdToInfoMap.put(i, info);
        }
        Collections.sort(_cameraIdList, new CameraPriorityComparator(_cameraIdToInfoMap));
    }


    /**
     * Changes only the JPEG rotation, leaving the display orientation as it is; with no open
     * camera it does nothing, and _lastPictureRotation is then also left unchanged.
     */
    private void setPictureRotation(int angle) {
        if (_currentCamera != null) {

            Camera.Parameters options = _currentCamera.getParameters();
            options.setRotation(angle);
            _lastPictureRotation = angle;
            _currentCamera.setParameters(options);
        }
    }

    /**
     * Derives the JPEG rotation and the preview display orientation from the camera's mount angle
     * and the screen rotation. For a back camera mounted at 90 with the screen at ROTATION_0 both
     * are 90; for a front camera at 270 with the screen at ROTATION_90 the sum is 0, so both are
     * 0.
     */
    private void setupRotation() {
        Camera.Parameters options = _currentCamera.getParameters();
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        // Recorded so that onConfigurationChanged and the orientation listener only trigger a
        // relayout when the rotation actually differs.
        _lastOrientation = rotation;

        // Precondition: _currentCameraId must be a key in the map, which holds for every id from
        // queryAvailableCameras.
        Camera.CameraInfo info = _cameraIdToInfoMap.get(_currentCameraId);
        int screenDegree = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                screenDegree = 0;
                break;
            case Surface.ROTATION_90:
                screenDegree = 90;
                break;
            case Surface.ROTATION_180:
                screenDegree = 180;
                break;
            case Surface.ROTATION_270:
                screenDegree = 270;
                break;
        }
        int angle;
        // Front cameras are mirrored, so screen degrees are added to the mount angle; for back
        // cameras they are subtracted, with +360 keeping the result non-negative.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            angle = (info.orientation + screenDegree) % 360;
        } else {
            angle = (info.orientation - screenDegree + 360) % 360;
        }
        options.setRotation(angle);
        _lastPictureRotation = angle;

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            _currentDisplayRotation = (info.orientation + screenDegree) % 360;
            _currentDisplayRotation = (360 - _currentDisplayRotation) % 360; // compensate the mirror
        } else { // back-facing
            _currentDisplayRotation = (info.orientation - screenDegree + 360) % 360;
        }
        // Parameters are written before setDisplayOrientation; the two calls set independent
        // values.
        _currentCamera.setParameters(options);
        _currentCamera.setDisplayOrientation(_currentDisplayRotation);
    }

    /**
     * Creates a fresh HandlerThread on every resume so image files are written off the UI thread;
     * the handler is bound to its looper.
     */
    private void startBackgroundThread() {
        log("startBackgroundThread");
        _backgroundThread = new HandlerThread("CameraBackground");
        _backgroundThread.start();
        _backgroundHandler = new Handler(_backgroundThread.getLooper());
    }

    /**
     * quitSafely lets messages already queued, such as a pending ImageSaver, run before the loop
     * ends, and join waits for them. If the join is interrupted, the fields keep their references.
     */
    private void stopBackgroundThread() {
        log("stopBackgroundThread");
        _backgroundThread.quitSafely();
        try {
            _backgroundThread.join();
            _backgroundThread = null;
            _backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the preview, then releases the camera so other apps can open it. Clearing the field
     * makes the method safe to call twice and makes every handler ignore input until a camera
     * opens again.
     */
    final void stopCamera() {
        log("stopCamera");
        if (_currentCamera != null) {
            _currentCamera.stopPreview();
            _currentCamera.release();
            _currentCamera = null;
        }
    }

    /**
     * Moves to the next id in the sorted list and wraps to the first, so [1, 0] goes 1 to 0 to 1.
     * The choice is saved before the new camera opens.
     */
    private void switchCamera() {
        stopCamera();
        // If the current id is missing, indexOf returns -1, which passes the first test and
        // selects the first id in the list.
        int index = _cameraIdList.indexOf(_currentCameraId);
        if (index < _cameraIdList.size() - 1) {
            _currentCameraId = _cameraIdList.get(index + 1);
        } else {
            _currentCameraId = _cameraIdList.get(0);
        }
        _sharedPreferences.edit().putInt(PREFERENCE_CURRENT_CAMERA_ID_KEY, _currentCameraId).apply();
        openCurrentCamera();
    }

    /**
     * Cycles off, auto, on and back to off, skipping modes the camera lacks. With only off and on
     * supported, off goes through auto to on; the loop also stops after a full circle back to the
     * starting setting.
     */
    private void toggleFlashSetting() {
        log("toggleFlashSetting");
        FlashSetting startSetting = _currentFlashSetting;
        do {
            if (_currentFlashSetting == FlashSetting.off) {
                _currentFlashSetting = FlashSetting.on_auto;
            } else if (_currentFlashSetting == FlashSetting.on_auto) {
                _currentFlashSetting = FlashSetting.on_always;
            } else {
                _currentFlashSetting = FlashSetting.off;
            }
        } while (_currentCameraFlashModes != null && !_currentCameraFlashModes.contains(_currentFlashSetting.name) && _currentFlashSetting != startSetting);
        _flashButton.setImageResource(_currentFlashSetting.getIconImageResourceId());
        // The new setting is saved under this camera's key even when no camera is open, so it
        // takes effect on the next open.
        _sharedPreferences.edit().putInt(PREFERENCE_FLASH_SETTING + _currentCameraId, _currentFlashSetting.toInt()).apply();
        if (_currentCamera == null) {
            return;
        }
        Camera.Parameters options = _currentCamera.getParameters();
        options.setFlashMode(_currentFlashSetting.name);
        _currentCamera.setParameters(options);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (_currentCamera != null) {
            // Only reacts when the display rotation differs from the last value seen, then
            // requests a new layout of the texture view so rotation and controls are recomputed
            // during measuring.
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if (rotation != _lastOrientation) {
                _lastOrientation = rotation;
                _textureView.requestLayout();
            }
        }
    }

    //region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        log("onCreate");
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when the argument is absent, which means no capture limit.
            _captureLimit = args.getInt(ARG_CAPTURE_LIMIT);
        }
        Point realSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getRealSize(realSize);
        // Long side divided by short side of the physical screen, scaled: a 2340x1080 screen gives
        // 216666. The preferred ratio is whichever of the two scaled ratio constants lies nearer
        // to it.
        int bestRatio = realSize.x > realSize.y ? (int) (realSize.x / (double) realSize.y * ASPECT_RATIO_PRESITION) : (int) (realSize.y / (double) realSize.x * ASPECT_RATIO_PRESITION);
        if (Math.abs(bestRatio - (int) (AspectRatioTextureView.AspectRatio.RATIO_16_9._ratio * ASPECT_RATIO_PRESITION)) < Math.abs(bestRatio - (int) (AspectRatioTextureView.AspectRatio.RATIO_4_3._ratio * ASPECT_RATIO_PRESITION))) {
            _preferredAspectRatio = AspectRatioTextureView.AspectRatio.RATIO_16_9;
        } else {
            _preferredAspectRatio = AspectRatioTextureView.AspectRatio.RATIO_4_3;
        }

        // Prepare destination
        AppGlobal.getInstance().getSbSubDirectory(TEMP_DIRECTORY_NAME).mkdirs();

        // Initialize preferences
        _sharedPreferences = CoreApplication.get().getSharedPreferences(TEMP_DIRECTORY_NAME, Context.MODE_PRIVATE);

        // Follows the physical device angle even when the screen rotation is locked, so the JPEG
        // rotation matches how the device is held; it also catches display rotation changes.
        _orientationListener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (_currentCamera != null) {
                    int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
                    if (rotation != _lastOrientation) {
                        _lastOrientation = rotation;
                        _textureView.requestLayout();
                    }
                    int rotateTo;
                    // Rounds to the nearest multiple of 90, for example 44 to 0, 46 to 90 and 350
                    // to 360. ORIENTATION_UNKNOWN (-1) becomes 0.
                    orientation = (orientation + 45) / 90 * 90;
                    // Turns the clockwise sensor angle into the matching screen degrees: 90
                    // becomes 270, 270 becomes 90, and both 0 and 360 become 0.
                    rotateTo = Math.abs((orientation - 360) % 360);
                    // Same mount-angle arithmetic as setupRotation: a back camera at 90 with
                    // rotateTo 270 gives (90 - 270 + 360) % 360 = 180.
                    Camera.CameraInfo info = _cameraIdToInfoMap.get(_currentCameraId);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        rotateTo = (info.orientation + rotateTo) % 360;
                    } else {
                        rotateTo = (info.orientation - rotateTo + 360) % 360;
                    }
                    // Only changes are sent, because this callback fires often and each
                    // setPictureRotation writes all camera parameters.
                    if (_lastPictureRotation != rotateTo) {
                        setPictureRotation(rotateTo);
                    }
                }
            }
        };
        // Camera data is ready before any view exists, so onResume can size the switch button and
        // openCurrentCamera can read the chosen id.
        queryAvailableCameras();
        chooseCurrentCamera();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log("onCreateView");
        // Only the bottom control layout is looked up here; the remaining views are wired in
        // onViewCreated.
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        _bottomControlLayout = (LinearLayout) view.findViewById(R.id.camera_fragment_bottom_control_layout);
        // Stores each insets dispatch for layoutControls and returns the insets unchanged; they
        // are used on the next layoutControls call, not applied immediately.
        _bottomControlLayout.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                _currentWindowInsets = insets;
                return insets;
            }
        });


        return view;
    }

    @Override
    public void onPause() {
        log("onPause");
        // The sensor listener is disabled first so it cannot touch the camera while the camera is
        // being released; joining the background thread last lets pending saves finish.
        _orientationListener.disable();
        stopCamera();
        stopBackgroundThread();
        super.onPause();
    }

    @Override
    public void onResume() {
        log("onResume");
        // Resets capture state because a capture cut short by a pause never restores it;
        // restorePreview returns early once the camera has been released.
        super.onResume();


        _orientationListener.enable();

        _pictureCaptureInProgress = false;
        enableButtons();

        // The switch button only appears when more than one camera exists.
        _cameraSwitchButton.setVisibility(_cameraIdList.size() > 1 ? View.VISIBLE : View.GONE);

        // The thread starts before the camera opens, so a capture always has a handler to post its
        // save to.
        startBackgroundThread();

        // Opens the camera here only if the surface already exists; otherwise
        // onSurfaceTextureAvailable opens it. The null check prevents a second open.
        if (_currentCamera == null && _textureView.isAvailable()) {
            openCurrentCamera();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        log("onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        _pictureCountLayout = view.findViewById(R.id.camera_fragment_counter_layout);
        _focusMarker = (FocusMarker) view.findViewById(R.id.camera_fragment_focus_marker);
        _zoomSeek = (SeekBar) view.findViewById(R.id.camera_fragment_zoom_seek);
        // Seek bar progress is a zoom index; user drags apply it directly, while pinch zoom sets
        // it programmatically with fromUser false.
        _zoomSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Previous progress, used to detect the step from 0 to a positive zoom for the
            // fade-in.
            private int _priviousValue;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (_currentCamera == null) {
                    return;
                }
                // Only user drags write zoom to the camera; programmatic updates from pinch zoom
                // have already applied it.
                if (fromUser) {
                    Camera.Parameters options = _currentCamera.getParameters();
                    options.setZoom(progress);
                    _currentCamera.setParameters(options);
                }
                // Label from the ratio list, for example a ratio of 250 shows as "Zoom 2.5x"; the
                // bounds check keeps out-of-range progress from throwing.
                if (_currentZoomLevels != null && progress < _currentZoomLevels.size()) {
                    _zoomText.setText("Zoom " + (_currentZoomLevels.get(progress) / 100.) + "x");
                }
                // At zero zoom the bar is shown fully opaque, then fades out over 500 ms after a 1
                // s delay and is set to GONE when the fade ends.
                if (progress == 0) {
                    _zoomLayout.animate().setListener(null).cancel();
                    _zoomLayout.setAlpha(1.f);
                    _zoomLayout.animate()
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    _zoomLayout.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            })
                            .setStartDelay(1000)
                            .alpha(0.f)
                            .setDuration(500)
                            .start();
                }
                // Leaving zero zoom fades the bar in over 500 ms; it becomes visible when the
                // animation starts.
                if (progress > 0 && _priviousValue == 0) {
                    _zoomLayout.animate().setListener(null).cancel();
                    _zoomLayout.setAlpha(0.f);
                    _zoomLayout.animate().setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            _zoomLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    }).setStartDelay(0).alpha(1.f).setDuration(500).start();
                }
                _priviousValue = progress;
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        _textureView = (AspectRatioTextureView) view.findViewById(R.id.camera_fragment_texture_view);
        _textureView.setSurfaceTextureListener(_surfaceTextureListener);
        // Receives taps as coordinates normalized to the view (0 to 1) and pinch gestures as scale
        // multipliers.
        _textureView.setGestureListener(new AspectRatioTextureView.OnTapListener() {
            @Override
            public void onTap(float normalizedX, float normalizedY) {
                log("onTap::x|" + normalizedX + "::y|" + normalizedY);
                // Taps are ignored while a capture runs, while a previous focus is pending, or
                // with no open camera.
                if (_pictureCaptureInProgress) {
                    return;
                }

                if (_focusInProgress) {
                    return;
                }

                if (_currentCamera == null) {
                    return;
                }
                // Reads and adjusts focus params from the device
                Camera.Parameters options = _currentCamera.getParameters();
                // Focus areas are only set on cameras that support at least one.
                if (options.getMaxNumFocusAreas() > 0) {
                    _focusMarker.startFocus(normalizedX, normalizedY);
                    int rotatedFocusX;
                    int rotatedFocusY;
                    // Scales the normalized tap to 0 to 2000; subtracting 1000 later yields the
                    // camera's -1000 to 1000 area coordinates.
                    rotatedFocusX = (int) (normalizedX * 2000);
                    rotatedFocusY = (int) (normalizedY * 2000);
                    int rotationStep = _currentDisplayRotation;
                    // Each 90 degrees of display rotation moves the point one quadrant: top-left
                    // to bottom-left, bottom-left to bottom-right, bottom-right to top-right,
                    // top-right to top-left. At 90 degrees, (400,600) becomes (400,1600); a point
                    // exactly on the 1000 line does not move.
                    while (rotationStep != 0) {
                        if (rotatedFocusX < 1000 && rotatedFocusY < 1000) {
                            rotatedFocusY += 1000;
                        } else if (rotatedFocusX > 1000 && rotatedFocusY < 1000) {
                            rotatedFocusX -= 1000;
                        } else if (rotatedFocusX < 1000 && rotatedFocusY > 1000) {
                            rotatedFocusX += 1000;
                        } else if (rotatedFocusX > 1000 && rotatedFocusY > 1000) {
                            rotatedFocusY -= 1000;
                        }
                        rotationStep -= 90;
                    }

                    // A 300 by 300 box centred on the point, clamped to 0 to 2000 so it stays
                    // inside the camera's area bounds after shifting.
                    int left = rotatedFocusX - 150;
                    int top = rotatedFocusY - 150;
                    int right = rotatedFocusX + 150;
                    int bottom = rotatedFocusY + 150;
                    if (left < 0) {
                        left = 0;
                    }
                    if (top < 0) {
                        top = 0;
                    }
                    if (right > 2000) {
                        right = 2000;
                    }
                    if (bottom > 2000) {
                        bottom = 2000;
                    }
                    // Shifts into camera coordinates: the box 250..550 by 1450..1750 becomes
                    // Rect(-750, 450, -450, 750).
                    Rect targetFocusRect = new Rect(
                            left - 1000,
                            top - 1000,
                            right - 1000,
                            bottom - 1000);

                    List<Camera.Area> focusList = new ArrayList<>();
                    // One area with weight 1000, the top of the range Camera.Area accepts.
                    Camera.Area focusArea = new Camera.Area(targetFocusRect, 1000);
                    focusList.add(focusArea);

                    // Metering uses the same area so exposure follows the focus point, where
                    // supported.
                    if (options.getMaxNumMeteringAreas() > 0) {
                        options.setMeteringAreas(focusList);
                    }

                    if (options.getMaxNumFocusAreas() > 0) {
                        // Auto mode is set because autoFocus with areas needs it; continuous focus
                        // would ignore the request.
                        options.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        options.setFocusAreas(focusList);
                    }

                    _currentCamera.setParameters(options);


                    if (options.getMaxNumFocusAreas() > 0) {
                        // Set before autoFocus so further taps are ignored until the callback
                        // clears it.
                        _focusInProgress = true;
                        _currentCamera.autoFocus(new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                // On failure, focus is cancelled and the areas are reset to
                                // continuous focus on the UI thread; after a success, the tapped
                                // area and auto mode remain in place.
                                if (!success) {
                                    // Cancels focusing and restors settings to it's original values
                                    _currentCamera.cancelAutoFocus();
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Camera.Parameters options = _currentCamera.getParameters();
                                            if (options.getMaxNumMeteringAreas() > 0) {
                                                options.setMeteringAreas(null);
                                            }
                                            if (options.getMaxNumFocusAreas() > 0) {
                                                options.setFocusAreas(null);
                                                options.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                                            }
                                            _currentCamera.setParameters(options);
                                        }
                                    });
                                }
                                // Runs for success and failure alike, so taps are accepted again
                                // and the marker shows the result.
                                _focusInProgress = false;
                                _focusMarker.finishFocus(success);
                            }
                        });
                    }
                }
            }

            @Override
            public void onZoom(float multiplier) {
                if (_currentCamera == null) {
                    return;
                }

                if (_pictureCaptureInProgress) {
                    return;
                }

                if (_currentCameraZoomSupported) {
                    synchronized (_zoomLock) {
                        Camera.Parameters options = _currentCamera.getParameters();
                        // Multiplies the running factor, for example 1.0 times 1.5 gives 150
                        // percent, which maps to the largest ratio at or below 150. _zoom is
                        // floored at 1 here and capped at the top ratio below, while the percent
                        // uses the unclamped product.
                        float newZoom = _zoom * multiplier;
                        _zoom = newZoom;
                        if (newZoom <= 1.f) {
                            _zoom = 1.f;
                        } else {
                            _zoom = newZoom;
                        }
                        int zoomPercent = (int) (newZoom * 100);
                        int zoomValue = getZoomForPercent(zoomPercent);
                        options.setZoom(zoomValue);
                        _currentCamera.setParameters(options);
                        // The last ratio is the maximum, for example 400 means 4x, so _zoom never
                        // exceeds the highest supported zoom.
                        float maxZoom = _currentZoomLevels.get(_currentZoomLevels.size() - 1) / 100.f;
                        if (_zoom > maxZoom) {
                            _zoom = maxZoom;
                        }
                        // Updating the seek bar programmatically refreshes the label and fade
                        // animations without writing zoom to the camera again.
                        _zoomSeek.setProgress(zoomValue);
                    }
                }
            }
        });

        // Each measure pass re-applies camera rotation and control placement.
        _textureView.setOnMeasureListener(_onMeasureListener);

        // Initial ratio before any camera opens; openCurrentCamera may replace it with the
        // fallback ratio.
        _textureView.setAspectRatio(_preferredAspectRatio);

        _bottomRightControlLayout = (LinearLayout) view.findViewById(R.id.camera_fragment_bottom_control_right_layout);
        _bottomLeftControlLayout = (LinearLayout) view.findViewById(R.id.camera_fragment_bottom_control_left_layout);

        _captureButton = (ImageView) view.findViewById(R.id.camera_fragment_capture_button);
        _captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_currentCamera == null) {
                    return;
                }

                if (_pictureCaptureInProgress) {
                    return;
                }

                // With a limit of 3, the fourth press releases the camera and shows a dialog that
                // cannot be dismissed; its OK button finishes the activity.
                if (_captureLimit > 0 && _pictureTakenCount >= _captureLimit) {
                    stopCamera();
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.job_picture_fragment_limit_reached_title)
                            .setMessage(R.string.job_picture_fragment_limit_reached_message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.dlg_ok, (dialogInterface, i) -> {
                                getActivity().finish();
                            }).show();
                    return;
                }
                // Flag and buttons change before takePicture so a second press cannot start
                // another capture.
                _pictureCaptureInProgress = true;
                disableButtons();
                // takePicture stops the preview, so every outcome has to restart it and re-enable
                // the buttons. If the camera was released in the meantime, the buttons stay
                // disabled until onResume enables them.
                final Runnable restorePreview = new Runnable() {
                    @Override
                    public void run() {
                        if (_currentCamera == null) {
                            return;
                        }
                        _currentCamera.startPreview();
                        enableButtons();
                        _pictureCaptureInProgress = false;
                    }
                };
                // ImageSaver calls this on the background thread, so the UI work is posted to the
                // UI thread; if the fragment has no activity any more, nothing is updated.
                final Runnable onSuccess = new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The count is incremented before the preview restarts, then
                                    // the close button shows the done icon and the counter shows
                                    // the new total.
                                    _pictureTakenCount++;
                                    restorePreview.run();
                                    if (_pictureTakenCount > 0) {
                                        _closeButton.setImageResource(R.drawable.icon_camera_done);
                                    }
                                    _pictureCountSwitcher.setText(String.valueOf(_pictureTakenCount));
                                }
                            });
                        }
                    }
                };
                // Also runs on the background thread; after the preview restarts, an IOException
                // shows the out-of-memory message and any other exception shows the generic one.
                final ImageSaverExceptionListener onFailure = new ImageSaverExceptionListener() {
                    @Override
                    public void run() {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    restorePreview.run();
                                    String errorMessage = "Something unexpected happened, the picture has not been captured";
                                    if (exception instanceof IOException) {
                                        errorMessage = "Not enough memory, the picture has not been captured";
                                    }
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("Error")
                                            .setMessage(errorMessage)
                                            .setPositiveButton("ok", null).show();
                                }
                            });
                        }
                    }
                };
                // Only a shutter callback and a JPEG callback are given; the raw-data callback is
                // null. The JPEG bytes are posted to the background handler so file writing stays
                // off the callback thread.
                _currentCamera.takePicture(new Camera.ShutterCallback() {
                    @Override
                    public void onShutter() {
                    }
                }, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(final byte[] bytes, Camera camera) {
                        _backgroundHandler.post(new ImageSaver(bytes, onSuccess, onFailure));
                    }
                });
            }
        });


        _cameraSwitchButton = (ImageView) view.findViewById(R.id.camera_fragment_camera_switch_button);
        _cameraSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the current camera and opens the next one in the sorted list.
                switchCamera();
            }
        });

        _flashButton = (ImageView) view.findViewById(R.id.camera_fragment_flash_button);
        _flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles to the next supported flash mode and saves it for this camera.
                toggleFlashSetting();
            }
        });
        // getView() returns the view created in onCreateView; the factory inflates each text view
        // the switcher swaps between when the count changes.
        _pictureCountSwitcher = (TextSwitcher) getView().findViewById(R.id.test);
        _pictureCountSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return CameraFragment.this.getActivity()
                        .getLayoutInflater().inflate(R.layout.textview_camera_counter,
                                _pictureCountSwitcher, false);
            }
        });


        _closeButton = (ImageView) view.findViewById(R.id.camera_fragment_close_button);
        _closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Ends the activity.
                getActivity().finish();
            }
        });

        _zoomLayout = view.findViewById(R.id.camera_fragment_zoom_layout);
        _zoomText = (TextView) _zoomLayout.findViewById(R.id.camera_fragment_zoom_text);

        // All four buttons use the same tint list, and SRC_IN replaces each icon's colours with
        // the tint while keeping its transparency.
        ImageViewCompat.setImageTintMode(
                _captureButton,
                PorterDuff.Mode.SRC_IN
        );
        ImageViewCompat.setImageTintList(_captureButton, AppCompatResources.getColorStateList(
                getActivity(), R.color.camera_on_screen_button));
        ImageViewCompat.setImageTintMode(
                _cameraSwitchButton,
                PorterDuff.Mode.SRC_IN
        );
        ImageViewCompat.setImageTintList(_cameraSwitchButton, AppCompatResources.getColorStateList(
                getActivity(), R.color.camera_on_screen_button));
        ImageViewCompat.setImageTintMode(
                _flashButton,
                PorterDuff.Mode.SRC_IN
        );
        ImageViewCompat.setImageTintList(_flashButton, AppCompatResources.getColorStateList(
                getActivity(), R.color.camera_on_screen_button));

        ImageViewCompat.setImageTintMode(
                _closeButton,
                PorterDuff.Mode.SRC_IN
        );
        ImageViewCompat.setImageTintList(_closeButton, AppCompatResources.getColorStateList(
                getActivity(), R.color.camera_on_screen_button));
        // Runs last because it needs every control view found above; later measure passes call it
        // again.
        layoutControls();
    }

    //endregion

    private final AspectRatioTextureView.OnMeasureListener _onMeasureListener = new AspectRatioTextureView.OnMeasureListener() {
        // Measure passes follow rotation and size changes, so rotation is refreshed when a camera
        // is open and the controls are laid out in every case.
        @Override
        public void onMeasure(int width, int height) {
            if (_currentCamera != null) {
                setupRotation();
            }
            layoutControls();
        }
    };
    //region Listeners
    private final TextureView.SurfaceTextureListener _surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            log("onSurfaceTextureAvailable|" + width + "|" + height);
            // The surface now exists, so the camera can open and bind its preview; onResume covers
            // the case where the surface was already available.
            openCurrentCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            log("onSurfaceTextureSizeChanged|" + width + "|" + height);

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture itself; the camera is
            // released separately in onPause.
            log("onSurfaceTextureDestroyed");
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

    };
    //endregion
}
