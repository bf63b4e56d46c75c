/*
 * Hosts the camera screen. It lets content lay out behind the navigation bar and uses a jump-cut
 * rotation animation. It then reads the capture limit from the launching Intent and, on first
 * creation only, adds a CameraFragment that receives that limit as an argument.
 */
package com.bradetia.servicebridge.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bradetia.servicebridge.R;

public class CameraActivity extends AppCompatActivity {

	public static final String EXTRA_CAPTURE_LIMIT = "com.bradetia.servicebridge.camera.CameraActivity.EXTRA_CAPTURE_LIMIT";

	private int _captureLimit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_JUMPCUT;
		window.setAttributes(params);

		setContentView(R.layout.activity_camera);

		Intent callingIntent = getIntent();

		if (callingIntent != null) {
			// A missing Intent or a missing extra leaves the limit at 0.
			_captureLimit = callingIntent.getIntExtra(EXTRA_CAPTURE_LIMIT, 0);
		}

		// After recreation the fragment manager restores the existing fragment, so adding another
		// here would stack a second camera fragment.
		if (savedInstanceState == null) {
			Bundle bundle = new Bundle();
			bundle.putInt("com.bradetia.servicebridge.camera.CameraFragment.ARG_CAPTURE_LIMIT",  _captureLimit);
			CameraFragment cameraFragment = new CameraFragment();
			cameraFragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().add(R.id.camera_activity_content, cameraFragment).commit();
		}
	}
}
