/*
 * Lets the user draw a signature, or a freehand drawing over a light grey grid when the launching
 * intent's "Drawing" extra is true, and returns it to the caller as a JPEG file. The activity owns
 * an offscreen bitmap and canvas sized to the display. The inner view turns touches into smoothed
 * path segments and commits each finished stroke to that canvas with the shared paint. Capture, or
 * saying yes on Back after something was drawn, runs proceedImage, which rotates and scales the
 * bitmap for the orientation of the last stroke, writes the file, sets a result code and finishes.
 * onConfigurationChanged updates the rotation fields, and both resizing and saving read them.
 */
package com.bradetia.servicebridge.client.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.servicebridge.logs.SysLog;

import java.io.File;
import java.io.FileOutputStream;

public class JobDrawSignatureView extends Activity {

	/**
	 * Drawing surface whose constructor allocates the activity's mBitmap and mCanvas, so it must
	 * be built before drawGridsIfNeed or any stroke uses the canvas.
	 */
	public class MyView extends View {

		public static final float MINP = 0.25f;
		public static final float MAXP = 0.75f;

		public Path    mPath;
		public Paint   mBitmapPaint;

		/**
		 * If decoding or scaling throws an Error such as running out of memory, the activity
		 * reports RES_MEMORY; for an Exception it reports RES_EXECPTION. In both cases it finishes
		 * early, pd is never created, and later uses of pd therefore check for null.
		 */
		public MyView(Context c) {
			super(c);
			
			setContentDescription("This is drawing view");
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			try {
				Bitmap template = BitmapFactory.decodeResource(this.getResources(), R.drawable.white);
				mBitmap = Bitmap.createScaledBitmap(template, displaymetrics.widthPixels, displaymetrics.heightPixels, true);
				mCanvas = new Canvas(mBitmap);
				mPath = new Path();
				mBitmapPaint = new Paint(Paint.DITHER_FLAG);
				// Lightening with white turns every pixel white, giving a blank page; the clear
				// button reuses this same call.
				mCanvas.drawColor(Color.WHITE, Mode.LIGHTEN);
			} catch (Error e) {
				e.printStackTrace();
				SysLog.print("DrawSignatureView error:" + e.getMessage());
				setResult(FragmentJobSignature.RES_MEMORY, new Intent());
				JobDrawSignatureView.this.finish();
				return;
			} catch (Exception e) {
				e.printStackTrace();
				SysLog.print("DrawSignatureView error:" + e.getMessage());
				setResult(FragmentJobSignature.RES_EXECPTION, new Intent());
				JobDrawSignatureView.this.finish();
				return;
			}

			// Non-cancelable spinner shown while proceedImage writes the file, so the user cannot
			// dismiss it mid-save.
			pd = new ProgressDialog(c);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage(getString(R.string.str_wait_processing));
			pd.setIndeterminate(true);
			pd.setCancelable(false);
		}

		/**
		 * Minimum movement in pixels on either axis before a segment is added; smaller jitter is
		 * ignored.
		 */
		private static final float TOUCH_TOLERANCE = 4;

		private float mX, mY;

		/**
		 * Adds a quadratic curve with the previous point as control and the midpoint to the new
		 * point as end, which smooths the stroke. Example: from (10,10) to (20,14), dx=10 passes
		 * the tolerance, the curve ends at (15,12), and (20,14) becomes the next control point.
		 */
		private void touch_move(float x, float y) {
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
				mX = x;
				mY = y;
			}

			// Set on every move, even ones under tolerance, so proceedImage knows the rotation in
			// which the latest stroke was drawn.
			mLastDrawOrientation = mCurrentOrientation;
		}

		private void touch_start(float x, float y) {
			mPath.reset();
			mPath.moveTo(x, y);
			mX = x;
			mY = y;
		}

		/**
		 * Extending to the last accepted point draws the final segment and makes a single tap
		 * leave a dot. After the commit, onDraw shows the stroke only through the bitmap.
		 */
		private void touch_up() {
			mPath.lineTo(mX, mY);
			// commit the path to our offscreen
			mCanvas.drawPath(mPath, mPaint);
			// kill this so we don't double draw
			mPath.reset();
		}
		
		/**
		 * Draws vertical and then horizontal lines every pixels units over the current display
		 * size, with mPaint as the caller set it; pixels must be positive for the loops to end.
		 * Example: width 480 and pixels 50 give lines at x = 0, 50, …, 450.
		 */
		public void drawGrids(int pixels) {
			Display display = getWindowManager().getDefaultDisplay();
			int  width = display.getWidth();
			int height = display.getHeight();
			for(int i=0; i<=width; i+=pixels) {
				mCanvas.drawLine(i, 0, i, height, mPaint);
			}
			for(int i=0; i<=height; i+=pixels) {
				mCanvas.drawLine(0, i, width, i, mPaint);
			}
		}

		/**
		 * Paints the committed bitmap and then the stroke in progress on top of it.
		 */
		@Override
		public void onDraw(Canvas canvas) {
			canvas.drawColor(Color.WHITE);

			if (mBitmap != null) {
				canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
			}

			if (mPath != null && mPaint != null) {
				canvas.drawPath(mPath, mPaint);
			}
		}

		/**
		 * Acts only when the new size is larger than the bitmap on some axis. It rotates the
		 * drawing by 90 degrees times the change in rotation index, so going from rotation 0 to 1
		 * gives (0-1)*90 = -90, and it rebinds mCanvas to the rotated copy.
		 */
		@Override
		public void onSizeChanged(int w, int h, int oldw, int oldh) {
			if (mBitmap == null)
				return;

			int nw = mBitmap.getWidth();
			int nh = mBitmap.getHeight();

			if (nw >= w && nh >= h)
				return;

			float angle = (mLastOrientation - mCurrentOrientation)*90;
			mLastOrientation = mCurrentOrientation;
			
	        Matrix matrix = new Matrix();
	    	
	    	if(angle!=0) {
	    		matrix.postRotate(angle);
	    	}
	    	
			Bitmap mPrevBitmap = Bitmap.createBitmap(mBitmap, 0, 0, nw, nh, matrix, true);

			final Canvas tCanvas = new Canvas();
			tCanvas.setBitmap(mPrevBitmap);

			// The old bitmap is recycled only after the rotated copy exists; the fields are then
			// repointed so new strokes land on the copy.
			mBitmap.recycle();
			mBitmap = null;
			mBitmap = mPrevBitmap;
			mCanvas = tCanvas;

		}

		/**
		 * Any touch marks the view as drawn, which enables both buttons. Returning true keeps the
		 * move and up events coming.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			setDrawWas(true);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touch_start(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				touch_move(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				touch_up();
				invalidate();
				break;
			}
			return true;
		}
	}

	/**
	 * Records the display's rotation index (0 to 3), which touch_move, onSizeChanged and
	 * proceedImage read.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mCurrentOrientation = getWindowManager().getDefaultDisplay().getOrientation();
	}

	/**
	 * Everything committed so far. MyView creates it, onSizeChanged replaces it, and
	 * beforeFinishCleanUp detaches it.
	 */
	public Bitmap  mBitmap;
	public Canvas  mCanvas;
	/**
	 * Shared by grid lines and user strokes; drawGridsIfNeed always leaves it black with the
	 * stroke width for user drawing.
	 */
	public Paint   mPaint;
	public MaskFilter mEmboss;
	public MaskFilter mBlur;
	
	/**
	 * Rotation indices for the last stroke, the current display, and the rotation the bitmap was
	 * last turned to.
	 */
	public int mLastDrawOrientation;
	public int mCurrentOrientation;
	public int mLastOrientation;

	public MyView myView;
	public Button bt_clear;
	public Button bt_capture;
	public boolean forDrawing = false;

	public ProgressDialog pd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Window features must be requested before any content view is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null) {
			forDrawing = bundle.getBoolean("Drawing");
			SysLog.print("Drawing="+forDrawing);
		}
		
		super.onCreate(savedInstanceState);
		
		AppGlobal.getInstance().setContextNotNull(this);
		
		// Creating the view allocates the canvas that drawGridsIfNeed draws on below. The rotation
		// read here is the baseline for the first resize.
		myView = new MyView(this);
		mLastOrientation = getWindowManager().getDefaultDisplay().getOrientation();

		// The drawing view fills the window, and the button row inflated next is layered over it
		// by a second addContentView.
		getWindow().addContentView(myView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.signature_action, null);
		getWindow().addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		bt_capture = (Button) layout.findViewById(R.id.bt_signature_capture);
		bt_capture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking here means unavailable storage only shows a toast and keeps the
				// drawing, rather than finishing with RES_NOT_AVAILABLE inside proceedImage.
				File pictureFile = AppGlobal.getInstance().getPictureFile("jbSigTmp.jpg");
				if (pictureFile == null) {
					Toast.makeText(JobDrawSignatureView.this, "External storage for image data is not available or readonly. Action canceled.",
							Toast.LENGTH_LONG).show();
					return;
				}
				proceedImage();
			}
		});
		bt_clear = (Button) layout.findViewById(R.id.bt_signature_clear);
		bt_clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				String message = "Clear signature?";
				if(forDrawing) {
					message = "Clear drawing?";
				}
				final AlertDialog.Builder builder = new AlertDialog.Builder(JobDrawSignatureView.this);
				builder.setMessage(message).setCancelable(false)
						.setPositiveButton(getString(R.string.dlg_yes), new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {
								// The grid lives in the same bitmap, so after wiping the page it
								// is drawn again and the buttons are disabled.
								mCanvas.drawColor(Color.WHITE, Mode.LIGHTEN);
								drawGridsIfNeed();
								
								myView.invalidate();
								setDrawWas(false);
							}
						}).setNegativeButton(getString(R.string.dlg_no), new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});

		// Both buttons stay disabled until the first touch.
		setDrawWas(false);

		// Must exist before drawGridsIfNeed configures and uses it.
		mPaint = new Paint();
		
		drawGridsIfNeed();

		mEmboss = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, 3.5f);
		mBlur = new BlurMaskFilter(8, Blur.NORMAL);
	}

	/**
	 * Sets mPaint to a round-capped antialiased stroke and, in drawing mode, draws the grid in
	 * light grey. It then sets the paint to black with a width chosen by density level. Because
	 * the grid goes into the bitmap, it is part of the saved image.
	 */
	private void drawGridsIfNeed()
	{
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);

		// density level as reported by CFUtils (1 = lowest)
		final int dpi = CFUtils.GetScreenDensity(getWindowManager());
		
		if(forDrawing)
		{
			mPaint.setColor(Color.LTGRAY);
			
			mPaint.setStrokeJoin(Paint.Join.ROUND);
			int pixels = 10;
			// Spacing and line width grow with density. For example, level 2 gives 20-pixel
			// spacing with 0.7-wide lines; unknown levels use the level 1 values.
			switch (dpi) {
				case 1:
					pixels = 10;
					mPaint.setStrokeWidth(.5f);
					break;
				case 2:
					pixels = 20;
					mPaint.setStrokeWidth(.7f);
					break;
				case 3:
					pixels = 30;
					mPaint.setStrokeWidth(.9f);
					break;
				case 4:
				case 5:
					pixels = 50;
					mPaint.setStrokeWidth(1.3f);
					break;
				default:
					pixels = 10;
					mPaint.setStrokeWidth(.5f);
					break;
			}
			
			myView.drawGrids(pixels);
		}

		mPaint.setColor(Color.BLACK);

		// Unknown density levels get a 1-pixel stroke, unlike the grid fallback.
		switch (dpi) {
		case 1:
			mPaint.setStrokeWidth(3);
			break;
		case 2:
			mPaint.setStrokeWidth(5);
			break;
		case 3:
			mPaint.setStrokeWidth(7);
			break;
		case 4:
		case 5:
			mPaint.setStrokeWidth(9);
			break;
		default:
			mPaint.setStrokeWidth(1);
			break;
		}
	}
	
	/**
	 * True when something has been drawn since start or the last clear. It gates both buttons and
	 * the save prompt on Back.
	 */
	public boolean _drawWas = false;

	private boolean drawWas() {
		return _drawWas;
	}

	/**
	 * Keeps both buttons enabled exactly when _drawWas is true.
	 */
	private void setDrawWas(boolean newState) {
		_drawWas = newState;
		if (bt_clear != null)
			bt_clear.setEnabled(_drawWas);
		if (bt_capture != null)
			bt_capture.setEnabled(_drawWas);
	}

	/**
	 * With nothing drawn, or no picture file available, Back works as usual. Otherwise it asks
	 * whether to keep the drawing: yes saves through proceedImage, and no finishes without setting
	 * a result. This path returns without calling the superclass, so the dialog decides whether
	 * the activity closes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (drawWas()) {
				final File pictureFile = AppGlobal.getInstance().getPictureFile("jbSigTmp.jpg");
				if (pictureFile == null)
					return super.onKeyDown(keyCode, event);

				String message = getString(R.string.str_confirm_capture_signature);
				if(forDrawing)
					message = getString(R.string.str_confirm_capture_drawing);
				
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(message).setCancelable(false)
						.setPositiveButton(getString(R.string.dlg_yes), new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {
								proceedImage();
							}
						}).setNegativeButton(getString(R.string.dlg_no), new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {
								finish();
							}
						});
				
				builder.create().show();
				
				return false;
				
			} else
				return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The save work is posted with postHBRunnable, and every dialog change is posted separately
	 * with postMainRunnable. Results: RES_NOT_AVAILABLE when there is no file, RESULT_OK when
	 * compress succeeds, and RES_ERR otherwise, including any Exception.
	 */
	private void proceedImage() {

		AppGlobal.getInstance().postHBRunnable(new Runnable() {
			public void run() {
				try
				{
					final File pictureFile = AppGlobal.getInstance().getPictureFile("jbSigTmp.jpg");
					if (pictureFile == null) {
						final Intent i = new Intent();
						setResult(FragmentJobSignature.RES_NOT_AVAILABLE, i);
						finish();
						return;
					} 
					else {
						
						AppGlobal.getInstance().GC.getAppController().postMainRunnable(new Runnable() {
							public void run() {
								if (pd != null)
									pd.show();
							}
						});
						
						// JPEG quality comes from a preference and defaults to 70.
						final int jpegQuality = AppGlobal.getInstance().GC.getPrfInteger("SIGNATURE_JPEG_COMPRESSION", 70);
						
						// rotation from the orientation the drawing was made in to the current one
						float angle = 0;
						// Example: drawn at 0 and now at 1 gives 90, while the same rotation gives
						// 0. Indices outside 0 to 3 leave the angle at 0.
						switch(mLastDrawOrientation) {
						case 0: // ROTATION_0
							if(mCurrentOrientation==1) angle = 90;
							if(mCurrentOrientation==3) angle = -90;
							if(mCurrentOrientation==2) angle = 180;
							break;
						case 1: // ROTATION_90
							if(mCurrentOrientation==0) angle = -90;
							if(mCurrentOrientation==1) angle = 0;
							if(mCurrentOrientation==3) angle = -180;
							if(mCurrentOrientation==2) angle = 90;
							break;
						case 2: // ROTATION_180
							if(mCurrentOrientation==0) angle = -180;
							if(mCurrentOrientation==1) angle = -90;
							if(mCurrentOrientation==3) angle = 90;
							if(mCurrentOrientation==2) angle = 0;
							break;
						case 3: // ROTATION_270
							if(mCurrentOrientation==0) angle = 90;
							if(mCurrentOrientation==1) angle = 180;
							if(mCurrentOrientation==3) angle = 0;
							if(mCurrentOrientation==2) angle = -90;
							break;
						}
							
						boolean compress = false;
						if (mBitmap != null) {
							try {
						        Matrix matrix = new Matrix();
						    	int width  = mBitmap.getWidth();
						    	int height = mBitmap.getHeight();
						        int maxSide = Math.max(mBitmap.getWidth(), mBitmap.getHeight());
						        // Only images whose longer side is over 1300 pixels are scaled,
						        // and then down to 1200. For example, 1920x1080 becomes 1200x675.
						        // The scale is applied before the rotation.
						        if(maxSide>1300) {
						        	float scale = ((float)1200)/maxSide;
						        	matrix.setScale(scale, scale);
						        }
						    	if(angle!=0) {
						    		matrix.postRotate(angle);
						    	}
						    	Bitmap bitmap = Bitmap.createBitmap(mBitmap, 0, 0, width, height, matrix, true);
						    			
								// The stream closes when the block ends, and the boolean from
								// compress alone decides success.
								try (final FileOutputStream out = new FileOutputStream(pictureFile)) {
									compress = bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
								}
								try {
									bitmap.recycle();
								}
								catch(Exception ex1) {
								}
								
								AppGlobal.getInstance().GC.getAppController().postMainRunnable(new Runnable() {
									public void run() {
										if (pd != null && pd.isShowing()) pd.dismiss();
									}
								});
								
							} catch (OutOfMemoryError ex) {
								// An OutOfMemoryError leaves compress false, so the result is
								// RES_ERR; beforeFinishCleanUp still dismisses the dialog.
								SysLog.print("DrawSignatureView, proceedImage OutOfMemoryError", false, true);
							}
						} else {
							SysLog.print("DrawSignatureView => mBitmap was null in proceedImage");
						}
							
						if (compress) {
							final Intent i = new Intent();
							setResult(Activity.RESULT_OK, i);
							beforeFinishCleanUp();
							finish();
							return;
						} else {
							final Intent i = new Intent();
							setResult(FragmentJobSignature.RES_ERR, i);
							beforeFinishCleanUp();
							finish();
							return;
						}
					}
				}
				catch(Exception ex) {
					SysLog.print("DrawSignatureView => proceedImage exception: "+ex.getMessage());
					final Intent i = new Intent();
					setResult(FragmentJobSignature.RES_ERR, i);
					beforeFinishCleanUp();
					finish();
				}
			}
		});

	}

	/**
	 * mBitmap is cleared at once so later code sees null. Dismissing the dialog, recycling the old
	 * bitmap and dropping the canvas are posted together in one main-thread runnable.
	 */
	private void beforeFinishCleanUp() {
		final Bitmap oldBitmap = mBitmap;
		mBitmap = null;
		AppGlobal.getInstance().GC.getAppController().postMainRunnable(new Runnable() {
			public void run() {
				if (pd != null && pd.isShowing()) pd.dismiss();
				try {
					if (oldBitmap != null) {
						oldBitmap.recycle();
					}
				} catch (Exception e) {
					
				}
				try {
					if (mCanvas != null)
						mCanvas = null;
				} catch (Exception e) {
					
				}
			}
		});
	}
}
