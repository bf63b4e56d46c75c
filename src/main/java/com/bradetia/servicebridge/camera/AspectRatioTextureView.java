/*
 * Sizes a TextureView to the largest 4:3 or 16:9 box that fits the space it is offered, and turns
 * touches into tap positions and zoom factors. onMeasure computes the box, sets it and reports it
 * to the OnMeasureListener. onTouchEvent feeds every event to a tap detector and a scale detector,
 * and both call the OnTapListener. setAspectRatio asks for a new layout only when the ratio
 * actually changes.
 */
package com.bradetia.servicebridge.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

import com.bradetia.servicebridge.logs.SysLog;

public class AspectRatioTextureView extends TextureView {

	public interface OnMeasureListener {
		void onMeasure(int width, int height);
	}

	public interface OnTapListener {
		void onTap(float xScaled, float yScaled);
		void onZoom(float scale);
	}

	/**
	 * The constructor is private, so RATIO_4_3 and RATIO_16_9 are the only instances. _ratio is
	 * the long side divided by the short side, and this lets identity checks stand in for
	 * equality.
	 */
	public static class AspectRatio {
		public static final AspectRatio RATIO_4_3 = new AspectRatio(4d/3d);
		public static final AspectRatio RATIO_16_9 = new AspectRatio(16d/9d);

		public final double _ratio;

		private AspectRatio(double ratio) {
			_ratio = ratio;
		}
	}

	private AspectRatio _currentRatio = AspectRatio.RATIO_16_9;
	private GestureDetector _gestureDetector;
	private OnTapListener _onGestureListener;
	private OnMeasureListener _onMeasureListener;
	private ScaleGestureDetector _scaleGestureDetector;

	private final GestureDetector.SimpleOnGestureListener _tapGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			if (_onGestureListener != null) {
				// Positions are sent as fractions of the view size, so a tap at (540, 960) on a
				// 1080x1920 view arrives as (0.5, 0.5).
				_onGestureListener.onTap(event.getX() / (float)getWidth(), event.getY() / (float)getHeight());
			}

			return super.onSingleTapConfirmed(event);
		}
	};
	private ScaleGestureDetector.OnScaleGestureListener _onScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			log("onScale|" + detector.getScaleFactor());
			if (_onGestureListener != null) {
				// Damps the pinch by 20 percent: a detector factor of 1.25 becomes 1.2, and 0.9
				// becomes 0.92.
				_onGestureListener.onZoom(1f + (detector.getScaleFactor() - 1f) * 0.8f);
			}
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			log("onScaleBegin|" + detector.getScaleFactor());
			if (_onGestureListener != null) {
				// The start of a pinch is reported with the same damping, so the listener gets a
				// zoom event before the first onScale.
				_onGestureListener.onZoom(1f + (detector.getScaleFactor() - 1f) * 0.8f);
			}
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
		}
	};

	public AspectRatioTextureView(Context context) {
		this(context, null);
	}

	public AspectRatioTextureView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AspectRatioTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		_gestureDetector = new GestureDetector(context, _tapGestureListener);
		_scaleGestureDetector = new ScaleGestureDetector(context, _onScaleGestureListener);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
		int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
		int calculatedHeight = originalHeight;
		int calculatedWidth = originalWidth;
		log("onMeasure::ratio|"+((_currentRatio == AspectRatio.RATIO_4_3) ? "RATIO_4_3" : "RATIO_16_9") + "::width|" + originalWidth + "::height|" + originalHeight);

		// In portrait the height is the long side. Offered 1080x1920 at 4:3, width becomes
		// 1920/1.333 = 1440, which is wider than 1080, so the box is clamped to 1080 wide and
		// 1080*1.333 = 1440 high.
		if (originalWidth < originalHeight) {
			// we need to correct the dimensions
			calculatedWidth = (int)(originalHeight / _currentRatio._ratio);
			if (calculatedWidth > originalWidth) {
				calculatedWidth = originalWidth;
				calculatedHeight = (int)(originalWidth * _currentRatio._ratio);
			} else {
				calculatedHeight = originalHeight;
			}

		} else {
			// In landscape the width is the long side. Offered 1920x1080 at 4:3, height becomes
			// 1440, which is taller than 1080, so the result is 1440x1080. At 16:9 it fits exactly
			// at 1920x1080.
			calculatedHeight = (int)(originalWidth / _currentRatio._ratio);
			if (calculatedHeight > originalHeight) {
				calculatedHeight = originalHeight;
				calculatedWidth = (int)(originalHeight * _currentRatio._ratio);
			} else {
				calculatedWidth = originalWidth;
			}
		}

		// This overrides the size that super.onMeasure set, and the listener receives the
		// corrected size.
		setMeasuredDimension(calculatedWidth, calculatedHeight);
		if (_onMeasureListener != null) {
			_onMeasureListener.onMeasure(calculatedWidth, calculatedHeight);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors see every event, and returning true claims the whole touch stream.
		// Without that, the later move events a pinch needs would not arrive.
		_gestureDetector.onTouchEvent(event);
		_scaleGestureDetector.onTouchEvent(event);

		return true;
	}
	public void setAspectRatio(AspectRatio ratio) {
		log("setAspectRatio|"+((ratio == AspectRatio.RATIO_4_3) ? "RATIO_4_3" : "RATIO_16_9"));
		// Identity comparison is enough because only the two constants exist. Setting the same
		// ratio again skips the relayout.
		if (ratio != _currentRatio) {
			_currentRatio = ratio;
			requestLayout();
		}
	}

	public void setGestureListener(OnTapListener onGestureListener) {
		_onGestureListener = onGestureListener;
	}

	public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
		_onMeasureListener = onMeasureListener;
	}

	private void log(String message) {
		SysLog.print(getClass().getSimpleName() + "@" + hashCode() + "::" + message);
	}
}
