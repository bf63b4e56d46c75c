/*
 * Draws the tap-to-focus indicator. startFocus centres the marker on a point given as fractions of
 * this view and resets any running animation. It then shrinks the outline into place in yellow
 * while the fill grows and fades. finishFocus tints the outline green or red and fades the whole
 * marker out, so the expected order is startFocus then finishFocus.
 */
package com.bradetia.servicebridge.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

import com.bradetia.servicebridge.R;

public class FocusMarker extends FrameLayout {

	private FrameLayout _container;
	private ImageView _fillImage;
	private ImageView _outline;

	public FocusMarker(Context context) {
		this(context, null);
	}

	public FocusMarker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FocusMarker(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		LayoutInflater.from(getContext()).inflate(R.layout.layout_focus_marker, this);
		_container = this.findViewById(R.id.focus_marker_container);
		_fillImage = this.findViewById(R.id.focus_marker_layout_fill);
		_outline = this.findViewById(R.id.focus_marker_layout_outline);
		ImageViewCompat.setImageTintMode(_outline, PorterDuff.Mode.SRC_IN);

		// The marker stays invisible until the first startFocus.
		_container.setAlpha(0f);
	}

	public void finishFocus(boolean success) {
		ImageViewCompat.setImageTintList(_outline, ColorStateList.valueOf(success ? Color.GREEN : Color.RED));

		// The fade waits 200 ms and lasts 800 ms. Clearing the listener keeps an earlier callback
		// from firing when this animation ends.
		_container.animate()
			.alpha(0f)
			.setStartDelay(200)
			.setDuration(800)
			.setListener(null)
			.start();
	}

	public void startFocus(float xScaled, float yScaled) {
		// Reset state
		ImageViewCompat.setImageTintList(_outline, ColorStateList.valueOf( Color.YELLOW));
		// The fractions are scaled by this view's size, so 0.5 on a 1080-wide view gives x = 540,
		// and the container is shifted left by half its width to centre it there.
		float x = xScaled * getWidth();
		float y = yScaled * getHeight();
		int finalX = (int)(x - _container.getWidth() / 2);
		int finalY = (int)(y - _container.getWidth() / 2);
		_container.setTranslationX(finalX);
		_container.setTranslationY(finalY);
		// The listeners are cleared before cancelling. Otherwise a cancelled fill animation's end
		// callback could start its fade-out on the marker that was just reset.
		_container.animate().setListener(null).cancel();
		_fillImage.animate().setListener(null).cancel();
		_fillImage.setScaleX(0f);
		_fillImage.setScaleY(0f);
		_fillImage.setAlpha(1f);
		// The container starts at 1.36 times its size and shrinks to 1 in 330 ms, while the fill
		// grows from 0 to full size over the same time.
		_container.setScaleX(1.36f);
		_container.setScaleY(1.36f);
		_container.setAlpha(1f);

		// Animate

		_container.animate()
			.scaleX(1f)
			.scaleY(1f)
			.setStartDelay(0)
			.setDuration(330)
			.setListener(new AnimatorListenerAdapter() {

				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
				}
			})
			.start();

		_fillImage.animate()
			.scaleX(1f)
			.scaleY(1f)
			.setDuration(330)
			.setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// Once the fill finishes growing, it fades out over 800 ms and leaves only the
					// outline showing.
					_fillImage.animate()
						.alpha(0f)
						.setDuration(800)
						.setListener(null)
						.start();
				}
			})
			.start();
	}
}
