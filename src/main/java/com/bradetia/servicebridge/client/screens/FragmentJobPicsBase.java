/*
 * Shows a job's photos (or, with IsRegularPics false, its drawings) either as a scrollable
 * thumbnail list or as a full-screen pager, and switches between the two when an item is tapped or
 * back is pressed. The presenter pushes photo records through setPhotosData; refreshList turns
 * them into ViewListItem rows kept in one Vector that both the list adapter and the pager adapter
 * read. Images are decoded off the main thread through three LIFO executors: one dispatches, one
 * decodes local files, and one downloads missing online files to a temp name before renaming them.
 * Decoded bitmaps reach a view only while that view's ImageURLHolder tag still names the same
 * image. New pictures arrive from the camera, the drawing screen, a multi-capture activity or a
 * content picker; captures go through proceedPicture and picked files through importImages, and
 * both rotate, downscale, timestamp and recompress to JPEG before the presenter names and stores
 * them.
 */
package com.bradetia.servicebridge.client.screens;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.lifecycle.Lifecycle;
import androidx.loader.content.CursorLoader;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.Photo;
import com.bradetia.IServiceBridge.iview.IJobPicsView;
import com.bradetia.IServiceBridge.presenter.JobPicsPresenter;
import com.bradetia.IServiceBridge.presenter.JobPresenter;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.dialog.EditTextDialog;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.camera.CameraActivity;
import com.bradetia.servicebridge.camera.CameraFragment;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.servicebridge.estimatestatusschema.EstimateStatusSchemaHelper;
import com.bradetia.servicebridge.logs.SysLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * onCreate builds the adapters and progress dialogs, onCreateView and onResume wire the views, and
 * onPause clears the row data and drops both adapters, so adapter fields can be null between
 * onPause and the next onResume.
 */
public class FragmentJobPicsBase extends FragmentJob  implements IJobPicsView  {
  /**
   * When false, the screen works on drawings: the take button reads "Draw", the category toggles
   * are hidden, the type is forced to 7, and capture opens JobDrawSignatureView instead of the
   * camera.
   */
  public boolean IsRegularPics = true;
  /* ============================================ */
  // State
  private volatile boolean _isDestroyed = true;
  /**
   * Set by setJobData once the lifecycle is at least STARTED; the take and import paths read its
   * Photos count for the 500-picture limit.
   */
  private Job myJob;
  /* ============================================ */
  //GUI
  public ProgressDialog pd;
  public ProgressDialog _importProgress;
  /**
   * Category code of the photos on display, set by toggleButtons: 1 is tied to the "before"
   * toggle, 2 to "after", 5 to "private", 6 to "recommendations", and resetUI forces 7 in drawing
   * mode.
   */
  public int showPicsType = 1;
  /**
   * Copied from showPicsType and handed to the presenter when the take or delete button is
   * pressed.
   */
  public int savePicsType = 1;

  /**
   * Index of the selected picture, shared by both modes: the list scrolls to it when returning to
   * thumbnails and the pager opens on it.
   */
  public int lastGPos = 0;
  /**
   * True shows the thumbnail list and the category toggles; false shows the pager and the bottom
   * buttons.
   */
  public boolean myModeThumb = true;
  /**
   * resizeBitmap only shrinks a bitmap whose longest edge is over 1300 pixels and then scales that
   * edge to 1200; getScale also stops halving at 1200.
   */
  public static final int EDGE_SIZE_MAX = 1300;
  public static final int EDGE_SIZE_TARGET = 1200;

  public ToggleButton tb_private, tb_before, tb_after, tb_recomm;
  public Button btTake, btDelete, btBack;
  public LinearLayout ll_toggles, ll_bottoms, ll_toggles_top, ll_toggles_bot;
  public ProgressBar pb_loading;
  public JobPicsPresenter presenter;

  /* ============================================ */
  // List Thumbnails
  public ListView list;
  /**
   * Recreated in onCreate and onResume and set to null in onPause, which is why
   * onConfigurationChanged checks it for null.
   */
  public ViewListAdapter adapter;

  /* ============================================ */
  // Gallery/Pager for larger images
  private ViewPager _jobPicturePager = null;
  /**
   * Same lifecycle as adapter: it is created in onCreate and onResume and dropped in onPause.
   */
  private JobPicturePagerAdapter _jobPicturePagerAdapter = null;
  /**
   * Holds the decoded picture only while proceedPicture runs; it is recycled and set to null after
   * the JPEG is written.
   */
  public Bitmap large = null;
  /**
   * Written by the background save and delete runnables and then read on the main thread by
   * afterSave and afterDelete.
   */
  public boolean deleted = false, saved = false;
  /**
   * Used only as the default value for the stored flag read by isFromGallery.
   */
  private boolean fromGallery = false;
  /**
   * File path resolved from the picker result; when the stored gallery flag is set, proceedPicture
   * decodes this path instead of the temp capture file.
   */
  private String selectedGalleryUri = "";
  /**
   * Rows built by refreshList; the pager adapter gets this same Vector object through setData, so
   * both views always read identical rows.
   */
  private Vector<ViewListItem> thelistData = new Vector<ViewListItem>();
  /**
   * Shallow copy of the presenter's photo records; refreshList compares it with thelistData to
   * decide whether to rebuild.
   */
  private Vector<Photo> theList = new Vector<Photo>();
  /**
   * Scroll index and pixel offset saved by saveListPosition and restored by refreshList with
   * setSelectionFromTop; toggleButtons resets them when the category changes.
   */
  public int _firstListVisibleItemPosition = 0;
  public int _firstListVisibleItemOffset = 0;
  /* ============================================ */

  private ThreadPoolExecutor _imageLoadExecutor = new ThreadPoolExecutor(0, 1, 10L, TimeUnit.SECONDS, new LifoBlockingDeque<Runnable>()); // LIFO
  /**
   * Core size 0 with a 10-second keep-alive lets the worker thread exit when idle; the LIFO queue
   * runs the most recent request first, so the thumbnails scrolled to last are decoded before
   * older ones.
   */
  ThreadPoolExecutor _localImageLoadExecutor = new ThreadPoolExecutor(0,1, 10L, TimeUnit.SECONDS, new LifoBlockingDeque<Runnable>());
  /**
   * Runs a download followed by a decode for each online picture whose file is not yet on disk.
   */
  ThreadPoolExecutor _onlineImageLoadExecutor = new ThreadPoolExecutor(0, 2, 10L, TimeUnit.SECONDS, new LifoBlockingDeque<Runnable>());

  /* ================================================================================================================== */
  public FragmentJobPicsBase() {
    super();
  }
  /**
   * Left empty here; every presenter call in this class dereferences the field without a null
   * check.
   */
  public void initializePresenter() {}
  /* ================================================================================================================== */
  private void afterDelete(boolean deleted) {
    // Runs on the main thread after the delete task; the first argument passed to the presenter is
    // false, which separates a delete report from afterSave's true.
    if(pd != null && pd.isShowing()) pd.dismiss();
    if (deleted) super.showToast(CoreApplication.get().getString(R.string.str_deleted));
    else super.showToast(CoreApplication.get().getString(R.string.str_not_deleted));
    presenter.onPhotoFileComplete(false, deleted);
  }

  /**
   * The dialog and toast are skipped once onPause has set _isDestroyed, but the presenter is told
   * the result either way.
   */
  private void afterSave(boolean saved) {
    if(!_isDestroyed) {
      if (pd != null && pd.isShowing()) pd.dismiss();
      if (saved) super.showToast(getString(R.string.str_saved));
      else super.showToast(getString(R.string.str_not_saved));
    }
    presenter.onPhotoFileComplete(true, saved);
  }

  /**
   * Multiplies by 2 when the density code is 3 and by 3 when it is 4 or 5; other codes, or any
   * exception such as a detached activity, return px unchanged. For example, 50 with code 4 gives
   * 150.
   */
  private int applyScreenDPI(int px) {
    try {
      int density = CFUtils.GetScreenDensity(getActivity().getWindowManager());
      if (density == 3) {
        px *= 2;
      } else if (density == 4 || density == 5) {
        px *= 3;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return px;
  }

  /**
   * Queues three stages: a dispatch task on the single LIFO executor, then either
   * download-and-show on the online executor or show-only on the local executor, and finally a
   * main-thread post that sets the bitmap. Each stage re-reads the view's ImageURLHolder tag so
   * that a recycled view does not get another item's picture.
   */
  private void loadImageSource(final boolean isOnline, final String name, final String imageUrl, final ImageView view, final View pb, final boolean list) {
    Runnable imageLoadTask = new Runnable() {
      @Override
      public void run() {
        try {
          // For a local picture the load stops when the tag names neither the URL nor the file
          // name; an online picture is not stopped here, and is filtered only by the main-thread
          // check.
          if(!((ImageURLHolder) view.getTag()).getCurrentImageURL().equals(imageUrl)
              && !isOnline && !((ImageURLHolder) view.getTag()).getCurrentImageURL().equals(name)) {
            return;
          }
          // The temp name comes from the current millisecond, so parallel downloads write separate
          // partial files, and the final name appears only through the rename once every byte has
          // been written.
          final String tmpFileName = "tmp_" + new Date().getTime();
          final File onlinePictureDirectory = AppGlobal.getInstance().getOnlinePictureDirectory();
          final File completeFile;
          if(isOnline) completeFile = new File(onlinePictureDirectory, name);
          else completeFile = AppGlobal.getInstance().getPictureFile(name);
          Runnable downloadTask = new Runnable() {
            @Override
            public void run() {
              try {
                File tmpFile = new File(onlinePictureDirectory, tmpFileName);
                // A temp file that already exists means another download took the same millisecond
                // name, so this one does nothing and showTask finds no file.
                if (tmpFile.exists()) return;
                else {
                  try {
                    tmpFile.createNewFile();
                    SysLog.print("loadImageSource DOWNLOAD: " + imageUrl);
                    HttpURLConnection connection = (HttpURLConnection) (new URL(imageUrl)).openConnection();
                    connection.setChunkedStreamingMode(0);
                    try (
                        BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(tmpFile));
                        BufferedInputStream downloadingStream = new BufferedInputStream(connection.getInputStream())) {
                      byte[] buffer = new byte[8192];
                      int bytesRead;
                      while ((bytesRead = downloadingStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, bytesRead);
                      }
                    }
                    // Renaming publishes the finished file; later requests see that it exists and
                    // take the local executor path without downloading again.
                    tmpFile.renameTo(completeFile);
                  } catch (Exception e) {
                    try {
                      tmpFile.delete();
                    } catch (Exception ex) {
                    }
                  }
                }
              } catch (Exception ex) {
              }
            }
          };

          Runnable showTask = new Runnable() {
            @Override
            public void run() {
              try {
                // A bounds-only decode reads the image size without allocating pixels, so the
                // sample size can be chosen before the real decode.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(completeFile.getAbsolutePath(), options);
                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                int requiredWidth = view.getWidth();
                int requiredHeight = view.getHeight();
                // List thumbnails use a fixed 150-unit square scaled by scaledDensity rather than
                // the view size, because a list row may not be measured yet.
                if(list) {
                  float scale = getActivity().getResources().getDisplayMetrics().scaledDensity;
                  requiredWidth = (int) (150 * scale);
                  requiredHeight = requiredWidth;
                }
                // A view measured at zero leaves inSampleSize at its default and the picture is
                // decoded at full size.
                if (requiredHeight != 0 && requiredWidth != 0) {
                  // Integer division happens before floor. For example, a 4000x3000 file for a
                  // 450-pixel target gives 4000/450 = 8. A picture smaller than the target gives
                  // 0, which the decoder treats as 1, and the decoder rounds other values down to
                  // a power of two.
                  bitmapOptions.inSampleSize = (int)Math.floor(Math.max(imageWidth, imageHeight) / Math.max(requiredWidth, requiredHeight));
                }
                // Checked again before and after the full decode because the view can be rebound
                // while this thread is busy, and a decode that is no longer needed is skipped.
                if (!(((ImageURLHolder) view.getTag()).getCurrentImageURL().equals(imageUrl))
                    && !isOnline && !((ImageURLHolder) view.getTag()).getCurrentImageURL().equals(name)) {
                  return;
                }
                final Bitmap bitmapCopy = BitmapFactory.decodeFile(completeFile.getAbsolutePath(), bitmapOptions);
                if (!(((ImageURLHolder) view.getTag()).getCurrentImageURL().equals(imageUrl))
                    && !isOnline && !((ImageURLHolder) view.getTag()).getCurrentImageURL().equals(name)) {
                  return;
                }
                // Views may only be touched on the main thread, so the bitmap is posted there for
                // one last check.
                GC.getAppController().postMainRunnable(new Runnable() {
                  @Override
                  public void run() {
                    // Here the picture is applied only if the tag equals the URL, or if the
                    // picture is local and the tag equals the file name; an online picture whose
                    // view has moved on is dropped at this point.
                    if (!(((ImageURLHolder) view.getTag()).getCurrentImageURL().equals(imageUrl))
                        && !(!isOnline && ((ImageURLHolder) view.getTag()).getCurrentImageURL().equals(name))) {
                      return;
                    }
                    // A null decode, such as a missing or unreadable file, leaves the old progress
                    // bar showing and the view blank.
                    if(bitmapCopy != null) {
                      pb.setVisibility(View.GONE);
                      view.setImageBitmap(bitmapCopy);
                    }
                  }
                });
              } catch (Exception ex) {
              }
            }
          };
          // A picture not yet on disk, whether online or local, takes the download-then-show path;
          // one already on disk only needs the decode.
          if (!completeFile.exists()) {
            _onlineImageLoadExecutor.submit(new Runnable() {
              @Override
              public void run() {
                downloadTask.run();
                showTask.run();
              }
            });
          } else {
            _localImageLoadExecutor.submit(new Runnable() {
              @Override
              public void run() {
                showTask.run();
              }
            });
          }
        } catch (Exception ex) {
        }
      }
    };
    // Submitting here returns at once; every file, network and decode step runs on the executors.
    _imageLoadExecutor.submit(imageLoadTask);
  }

  /**
   * Called from onActivityResult through postHBRunnable. It moves the capture or drawing into
   * jbPicTmp.jpg, decodes it, corrects the EXIF orientation for photos, stamps the time, and
   * writes the JPEG back to jbPicTmp.jpg before asking the presenter to add it. Failures become a
   * Throwable so that the caller can show the error toast.
   */
  private void proceedPicture() throws Throwable {
    AppGlobal.getInstance().GC.getAppController().postMainRunnable(new Runnable() {
      @Override
      public void run() {
        if (pd != null) pd.show();
      }
    });
    try {
      // A drawing arrives as jbSigTmp.jpg in the picture directory, while a camera shot arrives in
      // the shared file given to the camera as EXTRA_OUTPUT; a failed move is only logged, and
      // decoding goes on with whatever is at the target path.
      if (!IsRegularPics) {
        if (!AppGlobal.getInstance().moveFile(AppGlobal.getInstance().getPictureFile("jbSigTmp.jpg"),
            AppGlobal.getInstance().getPictureFile("jbPicTmp.jpg"))) {
          SysLog.print("Failed to rename temp drawing to temp pic file name");
        }
      } else {
        if (!AppGlobal.getInstance().moveFile(AppGlobal.getInstance().getSharedFile("jbPicTmp.jpg"),
            AppGlobal.getInstance().getPictureFile("jbPicTmp.jpg"))) {
          SysLog.print("Failed to rename temp drawing to temp pic file name");
        }
      }
      File mPictureFile = AppGlobal.getInstance().getPictureFile("jbPicTmp.jpg");
      // With the stored gallery flag set, the resolved gallery path replaces the temp file as the
      // decode source.
      if (isFromGallery()) {
        mPictureFile = new File(selectedGalleryUri);
      }
      // Stays 1 (no rotation) when the tag is missing or reading EXIF fails with IOException.
      int orientation = 1;
      try {
        final ExifInterface exif = new ExifInterface(mPictureFile.getAbsolutePath());
        orientation = exif.getAttributeInt("Orientation", 1);
      } catch (IOException e) {
        e.printStackTrace();
      }
      // Photos are decoded with sampling, capped at 1300 pixels and rotated; drawings are decoded
      // at full size with no rotation.
      if (IsRegularPics) {
        large = decodeFile(mPictureFile);
        large = rotate(orientation, large);
      } else {
        large = simpleDecodeFile(mPictureFile);
      }
    } catch (Exception e) {
      SysLog.print("JobPicsViews 1:" + e.getMessage());
      e.printStackTrace();
      // The thrown Throwable has no message; the caller only tells apart an OutOfMemoryError.
      throw new Throwable();
    }
    // JPEG quality is read through getPrfInteger and defaults to 80 when no value is stored.
    int quality = AppGlobal.getInstance().GC.getPrfInteger("PICTURE_JPEG_COMPRESSION", 80);
    // When decoding gave null, no JPEG is written, but onAddPhoto is still posted below.
    if (large == null) {
    } else {
      try {
        // A Canvas cannot draw on an immutable bitmap, so an ARGB_8888 mutable copy replaces it
        // and the original is recycled.
        if (!large.isMutable() && large != null) {
          Bitmap b = large.copy(Bitmap.Config.ARGB_8888, true);
          large.recycle();
          large = null;
          large = b;
          b = null;
        }

        timestampBitmap(large);
        boolean rslt;

        // The output always goes to jbPicTmp.jpg in the picture directory, even when the source
        // was a gallery path; try-with-resources closes the stream before the bitmap is recycled.
        try (FileOutputStream mStream1 = new FileOutputStream(AppGlobal.getInstance().getPictureFile("jbPicTmp.jpg"))) {
          rslt = large.compress(Bitmap.CompressFormat.JPEG, quality, mStream1);
        }

        if (!rslt)
          SysLog.print("JobPicsViews 4: thumbnail.compress returned false");
      } catch (Exception e) {
        SysLog.print("JobPicsViews 5: " + e.getMessage());
        throw new Throwable();
      }
      large.recycle();
      large = null;
    }

    // The presenter is called on the main thread only after the file is fully written and the
    // bitmap released.
    AppGlobal.getInstance().GC.getAppController().postMainRunnable(new Runnable() {
      @Override
      public void run() {
        if (pd != null && pd.isShowing()) pd.dismiss();
        presenter.onAddPhoto();
      }
    });
  }
  /* Timestamps the given bitmap with the current date and time. Text is yellow with black outline. */
  public static void timestampBitmap(Bitmap bmp) {
    // The current time is formatted with the default locale's SHORT date and SHORT time styles and
    // then drawn by the overload below.
    timestampBitmap(bmp, CFUtils.fClientDate(Calendar.getInstance(), DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)));
  }

  /* Timestamps the given bitmap with given date text. Text is yellow with black outline. */
  public static void timestampBitmap(Bitmap bmp, String timestamp) {
    Canvas canvas = new Canvas(bmp);
    // Text height is 2.5% of the bitmap height and the margin is 2% of the shorter edge rounded
    // up. For a 1200x900 bitmap that gives size 22, margin 18, a baseline at y = 882 and a stroke
    // width of 3.3.
    int timeTextSize = (int) (bmp.getHeight() * 0.025);
    int timeTextPad = (int) (Math.ceil(Math.min(bmp.getHeight(), bmp.getWidth()) * 0.02));
    Paint p = new Paint();
    p.setStyle(Paint.Style.STROKE);
    p.setStrokeWidth(0.15f * timeTextSize);
    p.setTextSize(timeTextSize);
    p.setColor(Color.BLACK);
    p.setAntiAlias(true);
    // The black stroke pass is drawn first and the yellow fill is drawn over it at the same spot,
    // which leaves a dark outline around yellow text.
    canvas.drawText(timestamp, timeTextPad, bmp.getHeight() - timeTextPad, p);
    Paint timePaint = new Paint();
    timePaint.setColor(Color.YELLOW);
    timePaint.setTextSize(timeTextSize);
    timePaint.setAntiAlias(true);
    canvas.drawText(timestamp, timeTextPad, bmp.getHeight() - timeTextPad, timePaint);
  }

  /**
   * Turns an EXIF orientation code into a clockwise angle: 6 gives 90, 3 gives 180 and 8 gives
   * 270, while any other code, including the mirrored ones, returns the input untouched.
   */
  private Bitmap rotate(int orient, Bitmap bmp) {
    int width = bmp.getWidth();
    int height = bmp.getHeight();

    int rotation = 0;
    if (orient == 6) rotation += 90;
    if (orient == 3) rotation += 180;
    if (orient == 8) rotation += 270;
    if (rotation != 0) {
      Matrix matrix = new Matrix();
      matrix.postRotate(rotation);
      Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
      // The input is recycled once the rotated copy exists, so callers must use the returned
      // bitmap and never the argument.
      bmp.recycle();
      bmp = null;
      return rotatedBitmap;
    } else {
      return bmp;
    }
  }

  /**
   * Gives a decode sample size by dividing the longest edge cumulatively by 2, 3, 4... until it is
   * under 1200, then backing off one step.
   */
  public static int getScale(int outwidth, int outheight) {
    int ret = 1;
    int temp = Math.max(outwidth, outheight);
    // Trace for a 4000-pixel edge: 4000/2 = 2000, then 2000/3 = 666, so ret ends at 3 and 2 is
    // returned. A 1500 edge returns 1, and any edge under 1200 returns 1 without looping.
    while (temp >= EDGE_SIZE_TARGET) {
      temp /= ++ret;
    }
    return ret > 1 ? ret - 1 : 1;
  }
  private void savePhotoNotes(String photoName, String notes) {
    presenter.onSaveComment(photoName, notes);
  }
  /**
   * The scroll position is saved before anything else so that the list rebuild after a saved note
   * can return to the same place. Nothing opens when the job is not editable or the fragment is
   * detached.
   */
  private void showNotesEditor(final String name, final String notes) {
    saveListPosition();
    SysLog.print("DIALOG: showNotesEditor.");
    if(!jobEditable) {
      SysLog.print("pictures not editable! return");
      return;
    }
    if (getActivity()==null) {
      SysLog.print("activity==null! return");
      return;
    }

    final AlertDialog dialog = new EditTextDialog.Builder(getActivity()).setTheme(R.style.SBMaterialAlertDialogTheme)
        .setTitle(R.string.job_picture_comment_dialog_title)
        .setInitialText(notes)
        .setPositiveButton(R.string.str_submit, new EditTextDialog.OnPositiveButtonClickListener() {
          @Override
          public void onClicked(String value) {

            SysLog.print("DIALOG: showNotesEditor. notes entered:" + value);
            saveListPosition();
            // The presenter is called only when the text really changed, so confirming an
            // unchanged note does not write anything.
            if (StringUtilis.strEqual(value, notes)) {
              SysLog.print("DIALOG: showNotesEditor. notes not changed. So not saved");
            } else {
              savePhotoNotes(name, value);
            }
          }
        })
        .setNegativeButton(R.string.dlg_cancel, new Runnable() {
          @Override
          public void run() {
            SysLog.print("DIALOG: showNotesEditor. Cancel pressed");
          }
        })
        .build();

    dialog.show();
  }
  /**
   * Switches between list and pager for the given row; the two adapters are notified after resetUI
   * so both rebuild for the new mode.
   */
  private void gClick(int pos) {
    myModeThumb = !myModeThumb;

    lastGPos = pos;
    resetUI();
    _jobPicturePagerAdapter.notifyDataSetChanged();
    adapter.notifyDataSetChanged();
    super.setJobData(myJob);
  }

  /**
   * The flag is stored through putPrfBoolean rather than in a field, and onActivityResult reads it
   * back through isFromGallery.
   */
  private void setFromGallery(boolean fromGallery) {
    GC.putPrfBoolean("fromGallery", fromGallery);
  }

  private boolean isFromGallery() {
    return GC.getPrfBoolean("fromGallery", fromGallery);
  }


  /**
   * Decodes in two passes: bounds first, then a mutable decode sampled by getScale, then
   * resizeBitmap. For example, 4000x3000 is sampled by 2 to 2000x1500 and scaled by 0.6 to
   * 1200x900. Any exception returns null or the last bitmap assigned.
   */
  private Bitmap decodeFile(File f) {
    Bitmap bitmap = null;
    try {
      //Decode image size
      BitmapFactory.Options o = new BitmapFactory.Options();
      o.inJustDecodeBounds = true;
      FileInputStream stream;
      stream = new FileInputStream(f);
      BitmapFactory.decodeStream(stream, null, o);
      stream.close();
      int scale = getScale(o.outWidth, o.outHeight);
      BitmapFactory.Options o2 = new BitmapFactory.Options();
      o2.inSampleSize = scale;
      o2.inMutable = true;
      stream = new FileInputStream(f);
      bitmap = BitmapFactory.decodeStream(stream, null, o2);
      stream.close();
      bitmap = resizeBitmap(bitmap);
    } catch (Exception e) {

    }
    return bitmap;
  }

  /**
   * Decodes at full size with no sampling, resizing or mutability; an exception returns null.
   */
  private Bitmap simpleDecodeFile(File f) {
    Bitmap bitmap = null;
    try {
      BitmapFactory.Options o = new BitmapFactory.Options();
      o.inJustDecodeBounds = false;

      FileInputStream stream;
      stream = new FileInputStream(f);
      bitmap = BitmapFactory.decodeStream(stream, null, o);
      stream.close();
    } catch (Exception e) {

    }
    return bitmap;
  }

  /**
   * Keeps the aspect ratio and floors both sides. For example, 1400x1000 gives a ratio of about
   * 0.857 and a result of 1200x857, while a longest edge of exactly 1300 is returned unchanged.
   */
  public static Bitmap resizeBitmap(Bitmap bitmap) {
    double longestBMEdge = Math.max(bitmap.getWidth(), bitmap.getHeight());
    double resizeRatio;
    if (longestBMEdge > EDGE_SIZE_MAX) {
      resizeRatio = (double) EDGE_SIZE_TARGET / longestBMEdge;
      bitmap = Bitmap.createScaledBitmap(bitmap,
          (int) Math.floor(bitmap.getWidth() * resizeRatio),
          (int) Math.floor(bitmap.getHeight() * resizeRatio), false);
    }
    return bitmap;
  }

  private void toggleButtons(int id) {
    // The saved scroll position is cleared only when the category really changes, so tapping the
    // current toggle keeps the list where it was.
    if(showPicsType != id) {
      _firstListVisibleItemPosition = 0;
      _firstListVisibleItemOffset = 0;
    }
    showPicsType = id;
    // Codes outside 1, 2, 5 and 6, such as the drawing type 7, leave all four toggles unchecked.
    tb_before.setChecked(id == 1);
    tb_after.setChecked(showPicsType == 2);
    tb_private.setChecked(showPicsType == 5);
    tb_recomm.setChecked(showPicsType == 6);
  }
  /* =============================== */
  private static Intent getPhotoCaptureIntent(){
    // The intent is built only to test whether some activity can resolve it; null means no shared
    // temp URI could be obtained.
    Uri sharedFileUri = null;
    try { sharedFileUri = AppGlobal.getInstance().getSharedFileUri("jbPicTmp.jpg"); } catch (Exception e) {}
    if (sharedFileUri == null) return null;
    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, sharedFileUri);
    return cameraIntent;
  }

  private boolean canUsePhotoLibrary() {
    return !GC.isPhotoLibraryDisabled();
  }

  /**
   * Result codes for onActivityResult: TAKE_PICTURE covers both the single camera shot and the
   * drawing screen, and IMPORT_IMAGE covers the content picker.
   */
  private static int IMPORT_IMAGE = 0x2b68;
  private static int TAKE_PICTURE = 0x2b67;

  /**
   * Checked before capture, checked against the existing count plus the selection on import, and
   * passed to the multi-capture activity as the remaining room.
   */
  private static final int LIMIT_JOB_PICTURE_COUNT = 500;

  /**
   * The camera writes straight to the shared temp URI from EXTRA_OUTPUT; without that URI the user
   * is told there is no external storage.
   */
  private void takePhoto() {
    Uri sharedFileUri = null;
    try { sharedFileUri = AppGlobal.getInstance().getSharedFileUri("jbPicTmp.jpg"); } catch (Exception e) {}
    if (sharedFileUri == null) {
      showNoExternalStorage();
      return;
    }
    // The gallery flag is cleared before launching so that onActivityResult reads the temp capture
    // file and not a stale gallery path.
    setFromGallery(false);
    selectedGalleryUri = "";
    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, sharedFileUri);
    startActivityForResult(cameraIntent, TAKE_PICTURE);
  }

  /**
   * Job id and category go to CameraFragment through static fields, and the remaining room goes as
   * an extra; it starts with startActivity, so no result comes back to this fragment.
   */
  private void takeMultiplePhotos() {
    CameraFragment.JobId = myJob.getJobID();
    CameraFragment.ImageType = presenter.getSavePicType();
    Intent intent = new Intent(getActivity(), CameraActivity.class);
    intent.putExtra("com.bradetia.servicebridge.camera.CameraActivity.EXTRA_CAPTURE_LIMIT",
        LIMIT_JOB_PICTURE_COUNT - myJob.Photos.size());
    startActivity(intent);
  }

  /**
   * In drawing mode the drawing screen opens directly; otherwise a chooser lists only the sources
   * that are available.
   */
  private void TakePhoto(){//this method call when tap take photo button.
    if(!IsRegularPics){
      setFromGallery(false);
      selectedGalleryUri = "";
      Intent i = new Intent(CoreApplication.get(), JobDrawSignatureView.class);
      i.putExtra("Drawing", true);
      startActivityForResult(i, TAKE_PICTURE);
    } else {
      // camera hardware is assumed present when it can't be checked
      boolean cameraAvailable = true;
      // Stays false when the activity is missing or no camera feature exists, which hides the
      // single-shot entry while multi-capture can still be offered.
      boolean photoCaptureIntentAvailable = false;
      try{
        Activity activity = getActivity();
        if (activity != null) {
          PackageManager manager = activity.getPackageManager();
          cameraAvailable = manager.hasSystemFeature(PackageManager.FEATURE_CAMERA) || manager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
          if (!cameraAvailable) {
            SysLog.print("JobPics: device does not have FEATURE_CAMERA or FEATURE_CAMERA_FRONT!");
          } else {
            Intent photoCaptureIntent = getPhotoCaptureIntent();
            photoCaptureIntentAvailable = photoCaptureIntent != null && photoCaptureIntent.resolveActivity(manager) != null;
          }
        }
      } catch(Exception e) {
        SysLog.print("JobPics: could not get PackageManager: " + e.toString());
      }
      boolean libraryAvailable = canUsePhotoLibrary();
      SysLog.print("DIALOG: TakePhoto.");
      if(getActivity()==null) return;
      // The labels and the runnables are parallel lists, and the dialog's `which` index picks the
      // runnable, so each add to one list must be matched by an add to the other.
      List<String> items = new ArrayList<String>();
      List<Runnable> actions = new ArrayList<Runnable>();
      if (cameraAvailable) {
        if (photoCaptureIntentAvailable) {
          items.add(getString(R.string.job_pictures_fragment_capture_option_camera_single));
          actions.add(new Runnable() {
            @Override
            public void run() {
              SysLog.print("DIALOG: TakePhoto. Camera pressed.");
              final Activity activity = getActivity();
              if (activity != null) {
                if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                  // Permission is not granted
                  final String[] permissions = {Manifest.permission.CAMERA};
                  // Request code 4 is mapped to takePhoto in onRequestPermissionsResult once the
                  // camera permission is granted.
                  requestPermissions(permissions, 4);
                } else {
                  // Permission has already been granted
                  takePhoto();
                }
              }
            }
          });
        }

        items.add(getString(R.string.job_pictures_fragment_capture_option_camera_multi));
        actions.add(new Runnable() {
          @Override
          public void run() {
            SysLog.print("DIALOG: TakePhoto. Camera Multiple Pictures.");
            Activity activity = getActivity();
            if (activity != null) {
              if (ContextCompat.checkSelfPermission(activity,
                  Manifest.permission.CAMERA)
                  != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                final String[] permissions = {Manifest.permission.CAMERA};
                // Request code 5 is mapped to takeMultiplePhotos in onRequestPermissionsResult.
                requestPermissions(permissions, 5);
              } else {
                takeMultiplePhotos();
              }
            }
          }
        });
      }
      if (libraryAvailable) {
        items.add(getString(R.string.job_pictures_fragment_capture_option_storage));
        actions.add(new Runnable() {
          @Override
          public void run() {
            SysLog.print("DIALOG: TakePhoto. Photo Gallery pressed.");
            // The picker result comes back with IMPORT_IMAGE and goes through importImages, which
            // never reads this flag.
            setFromGallery(true);
            selectedGalleryUri = "";
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // With multiple selection allowed, the result can carry a ClipData list instead of a
            // single data URI; onActivityResult handles both.
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            i.setType("image/*");
            startActivityForResult(i, IMPORT_IMAGE);
          }
        });
      }

      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle("Select Image Source");
      builder.setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          actions.get(which).run();
          dialog.dismiss();
        }
      });
      builder.setNegativeButton("Cancel", null);
      builder.show();
    }
  }
  /* ============================================ */
  /* ============================================ */

  public void initAndSetUI() {
    // Called from onCreateView and again from onResume after new adapters have been created; the
    // listeners are attached again each time.
    tb_before = (ToggleButton) this.findViewById(R.id.tb_job_pics_before);
    tb_after = (ToggleButton) this.findViewById(R.id.tb_job_pics_after);
    tb_private = (ToggleButton) this.findViewById(R.id.tb_job_pics_private);
    tb_recomm = (ToggleButton) this.findViewById(R.id.tb_job_pics_recommendations);
    btTake = (Button) this.findViewById(R.id.bt_job_pics_take);
    // Only the label changes in drawing mode; the click path below branches on IsRegularPics
    // itself.
    if(!IsRegularPics) btTake.setText("Draw");
    btDelete = (Button) this.findViewById(R.id.bt_job_pics_delete);
    btBack = (Button) this.findViewById(R.id.bt_job_pics_back);
    btTake.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (myJob==null) return;
        // A job already holding 500 pictures gets a dialog and no capture chooser.
        if(myJob.Photos.size() >= LIMIT_JOB_PICTURE_COUNT) {
          new AlertDialog.Builder(getActivity()).setTitle(R.string.job_picture_fragment_limit_reached_title)
              .setMessage(R.string.job_picture_fragment_limit_reached_message)
              .setPositiveButton(R.string.dlg_ok, null).show();
          return;
        }
        // The category on display becomes the save category, so a new picture is stored under the
        // toggle that is selected.
        savePicsType = showPicsType;
        presenter.setSavePhotos(savePicsType);
        // Help-guide progress: a tap while step 40 is on "before" records step 50, and a tap at
        // step 50 on any other category records step 60.
        if(GC.HelpGuideEnabled() && IsRegularPics) {
          if(myJob.getLastHelpGuideStep() == 40 &&
              showPicsType == 1) {
            GC.getDBHelper().updateJobLastHelpGuideStep(myJob.getJobID(), 50);
          }
          if(myJob.getLastHelpGuideStep() == 50 &&
              showPicsType != 1) {
            GC.getDBHelper().updateJobLastHelpGuideStep(myJob.getJobID(), 60);
          }
        }
        TakePhoto();
      }
    });
    btDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The row is looked up by the pager index, which matches thelistData because both adapters
        // share that Vector.
        if (_jobPicturePager.getCurrentItem()<0) return;
        final ViewListItem item = thelistData.elementAt(_jobPicturePager.getCurrentItem());
        savePicsType = showPicsType;
        presenter.setSavePhotos(savePicsType);
        presenter.onWantsDeletePhoto(item.large);
      }
    });
    btBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Goes through the same back-key handling, which returns from the pager to the thumbnail
        // list.
        onKeyDown(KeyEvent.KEYCODE_BACK, null);
      }
    });
    // Each toggle selects its category first and then asks the presenter for that category's
    // photos, which come back through setPhotosData.
    tb_before.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleButtons(1);
        presenter.onGetPhotos(showPicsType);
      }
    });
    tb_after.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleButtons(2);
        presenter.onGetPhotos(showPicsType);
      }
    });
    tb_private.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleButtons(5);
        presenter.onGetPhotos(showPicsType);
      }
    });
    tb_recomm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleButtons(6);
        presenter.onGetPhotos(showPicsType);
      }
    });
    // Gallery
    _jobPicturePager = (ViewPager) this.findViewById(R.id.pager_job_pictures);
    _jobPicturePager.setAdapter(_jobPicturePagerAdapter);
    _jobPicturePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int pos) {
        lastGPos = pos;
        // Delete is enabled only for an editable job whose pager index is in range; the same rule
        // is repeated in resetUI and setJobEditable.
        if (jobEditable && _jobPicturePagerAdapter != null && _jobPicturePagerAdapter.getCount() > 0 && pos < _jobPicturePagerAdapter.getCount()) {
          btDelete.setEnabled(true);
        } else {
          btDelete.setEnabled(false);
        }
      }
      @Override
      public void onPageScrolled(int pos, float arg1, int arg2) {
      }
      @Override
      public void onPageScrollStateChanged(int pos) {
      }
    });
    // List
    list = (ListView) findViewById(R.id.lv_job_pics);
    list.setAdapter(adapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // pos equals the row index because refreshList assigns it from the loop counter.
        final ViewListItem item = thelistData.elementAt(position);
        gClick(item.pos);
      }
    });

    // Grouping
    ll_toggles = (LinearLayout) findViewById(R.id.ll_job_pics_toggles);
    ll_bottoms = (LinearLayout) findViewById(R.id.ll_job_pics_buttons);
    ll_toggles_top = (LinearLayout) findViewById(R.id.ll_job_pics_toggles_top);
    ll_toggles_bot = (LinearLayout) findViewById(R.id.ll_job_pics_toggles_bot);
    // Progress Bar
    pb_loading = (ProgressBar) findViewById(R.id.pb_job_pics_loading);
    pb_loading.setVisibility(View.GONE);
    // The base class is initialized only after every view of this screen has been found and wired.
    super.initAndSetUI();
  }
  /**
   * Sets visibility for the current mode and keeps lastGPos usable in both views.
   */
  public void resetUI()
  {
    // Drawing mode pins both the display and save categories to 7 and hides the category rows.
    if(!IsRegularPics) {
      ll_toggles_top.setVisibility(View.GONE);
      ll_toggles_bot.setVisibility(View.GONE);
      savePicsType = showPicsType = 7;
    } else {
      ll_toggles_top.setVisibility(View.VISIBLE);
      ll_toggles_bot.setVisibility(View.VISIBLE);
    }
    FragmentJob.setTitleBarJobLabel(tv_num, myJob, GC);
    ll_toggles.setVisibility(myModeThumb?View.VISIBLE:View.GONE);
    l_job_list_top.setVisibility(myModeThumb && !GC.TM() ? View.VISIBLE:View.GONE);
    ll_bottoms.setVisibility(myModeThumb?View.GONE:View.VISIBLE);
    _jobPicturePager.setVisibility(myModeThumb?View.GONE:View.VISIBLE);
    list.setVisibility(myModeThumb ? View.VISIBLE : View.GONE);
    if(myModeThumb) {
      // The list is moved only when lastGPos is outside the visible rows, so returning from the
      // pager to a visible item does not jump the list.
      if (!(list.getFirstVisiblePosition() <= lastGPos && list.getLastVisiblePosition() > lastGPos)) {
        list.setSelection(lastGPos);
      }
    } else {
      // An index past the end, for example after the last picture was deleted, falls back to the
      // first page.
      if (lastGPos > _jobPicturePagerAdapter.getCount() - 1) lastGPos = 0;
      _jobPicturePager.setCurrentItem(lastGPos, false);
      if (jobEditable && _jobPicturePagerAdapter!=null && _jobPicturePagerAdapter.getCount() > 0 && lastGPos < _jobPicturePagerAdapter.getCount()) {
        btDelete.setEnabled(true);
      } else {
        btDelete.setEnabled(false);
      }
    }
  }

  /* ============================================ */

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The adapters are built before any view exists; onPause drops them and onResume builds new
    // ones.
    _jobPicturePagerAdapter = new JobPicturePagerAdapter();
    adapter = new ViewListAdapter(getActivity());
    // The dialog can't be cancelled, so it stays up until the save, delete or capture path
    // dismisses it.
    pd = new ProgressDialog(getActivity());
    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    pd.setMessage(getString(R.string.str_wait_processing));
    pd.setIndeterminate(true);
    pd.setCancelable(false);
    _importProgress = new ProgressDialog(getActivity());
    _importProgress.setIndeterminate(true);
    _importProgress.setCancelable(false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // Inflation uses theInflater and theContainer rather than the method's own parameters.
    thisFragmentView = theInflater.inflate(R.layout.job_pics, theContainer, false);
    if (thisFragmentView == null){
      this.closeSelf();
      return null;
    }
    initAndSetUI();
    // A newly created view opens on the "before" category.
    toggleButtons(1);
    return thisFragmentView;
  }

  /**
   * Back in pager mode returns to the list and is consumed; in list mode it returns false and is
   * not handled here.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if(keyCode == KeyEvent.KEYCODE_BACK && !myModeThumb) {
      gClick(lastGPos);
      return true;
    }
    return false;
  }

  /**
   * Marks the fragment as stopped so that refreshList and afterSave skip UI work, then detaches
   * both adapters. It is synchronized together with refreshList's block, so a rebuild and a
   * teardown never overlap.
   */
  @Override
  public synchronized void onPause() {
    _isDestroyed = true;
    saveListPosition();
    // The rows are cleared and the adapters notified before detaching, so no view keeps reading
    // rows that are being dropped.
    thelistData.clear();
    _jobPicturePagerAdapter.notifyDataSetChanged();
    adapter.notifyDataSetChanged();
    list.setAdapter(null);
    _jobPicturePager.setAdapter(null);
    _jobPicturePagerAdapter = null;
    adapter = null;
    super.onPause();
  }

  /**
   * New adapters start with no rows; refreshList sees the size mismatch with theList, or an empty
   * theList, and rebuilds on the next presenter update.
   */
  @Override
  public void onResume() {
    _jobPicturePagerAdapter = new JobPicturePagerAdapter();
    adapter = new ViewListAdapter(getActivity());
    initAndSetUI();
    super.onResume();
    // Loading is allowed again only after base resume has finished.
    _isDestroyed = false;
  }

  /**
   * TAKE_PICTURE results go to proceedPicture through postHBRunnable, and IMPORT_IMAGE results are
   * checked against the picture limit and passed to importImages.
   */
  @Override
  @SuppressLint("NewApi")
  public void onActivityResult(int requestCode, int resultCode, final Intent data) {
    if (requestCode == TAKE_PICTURE) {
      if (resultCode==Activity.RESULT_OK) {
        // While image processing is set, refreshList ignores presenter updates, so a list rebuild
        // does not run while the temp file is being processed.
        presenter.setImageProcessing(true);
        // Used when the stored gallery flag is still set; the content URI is resolved to a file
        // path before the background step begins.
        if(isFromGallery()) selectedGalleryUri = getRealPathFromURI(data.getData());
        AppGlobal.getInstance().postHBRunnable(new Runnable() {
          @Override
          public void run() {
            try{
              proceedPicture();
            } catch(Throwable e) {
              presenter.setImageProcessing(false);
              // An OutOfMemoryError gets its own log line; every failure clears the processing
              // flag and ends with the error toast and a list refresh.
              if(e instanceof OutOfMemoryError) SysLog.print("FragmentJobPics, proceedImage OutOfMemoryError", false, true);
              AppGlobal.getInstance().GC.getAppController().postMainRunnable(new Runnable() {
                @Override
                public void run() {
                  if (pd != null && pd.isShowing()) pd.dismiss();
                  showToast("Error occurred while processing photo. Please try again.");
                  refreshList();
                }
              });
            }
          }
        });
      }
    } else if(requestCode == IMPORT_IMAGE) {
      if (resultCode == Activity.RESULT_OK) {
        // ClipData is preferred over getData when it has items. For example, three selected
        // pictures come back as a ClipData with three items.
        boolean single = data.getData() != null;
        boolean multiple = data.getClipData() != null && data.getClipData().getItemCount() > 0;
        ArrayList<Uri> imageUris = new ArrayList<>();
        if(multiple) {
          for(int idx = 0; idx < data.getClipData().getItemCount(); idx++) {
            imageUris.add(data.getClipData().getItemAt(idx).getUri());
          }
        } else if (single) {
          imageUris.add(data.getData());
        } else {
          showToast("Something unexpected happened. Please try again.");
        }
        int importCount = imageUris.size();
        // The whole selection is refused when it would go over the limit. For example, 498
        // existing plus 3 selected gives 501, so nothing is imported.
        if(myJob.Photos.size() + importCount > LIMIT_JOB_PICTURE_COUNT) {
          new AlertDialog.Builder(getActivity()).setTitle(R.string.job_picture_fragment_limit_reached_title)
              .setMessage(R.string.job_picture_fragment_limit_reached_message)
              .setPositiveButton(R.string.dlg_ok, null).show();
          return;
        }
        importImages(new UriImageSource(imageUris));
      } else if (resultCode != Activity.RESULT_CANCELED) {
        //Something unexpected happened, let the users know.
        showToast("Something unexpected happened. Please try again.");
      }
    }
  }

  /**
   * Only the first grant result is checked. A denial where the rationale should not be shown gets
   * a dialog that opens this app's system settings page.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (permissions.length > 0 && (requestCode == 4 || requestCode == 5)) {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        if (requestCode == 4) {
          takePhoto();
        } else {
          takeMultiplePhotos();
        }
      } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
        new AlertDialog.Builder(getActivity())
            .setMessage(Html.fromHtml("Please enable <b>Camera</b> Permission in <b>Permissions</b> section of the app settings to capture photos"))
            .setPositiveButton("settings", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                CoreApplication.get().startActivity(intent);
              }
            })
            .setNeutralButton("cancel", null)
            .show();
      }
    }
  }

  /**
   * Reads the DATA column of the first row through CursorLoader.loadInBackground, which runs on
   * the calling thread; a detached fragment gives an empty string.
   */
  private String getRealPathFromURI(Uri contentUri) {
    if(getActivity() == null) return "";
    String[] proj = {MediaStore.Images.Media.DATA};
    CursorLoader loader = new CursorLoader(getActivity(), contentUri, proj, null, null, null);
    Cursor cursor = loader.loadInBackground();
    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
    cursor.moveToFirst();
    return cursor.getString(column_index);
  }
  /**
   * Both adapters are null between onPause and onResume, hence the checks.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (_jobPicturePagerAdapter!=null) _jobPicturePagerAdapter.notifyDataSetChanged();
    if (adapter!=null) adapter.notifyDataSetChanged();
  }
  /* ============================================ */
  public class ViewListItem {
    /**
     * Photo file name from Photo.getName; it keys local images, the notes editor and deletion.
     */
    public String large;
    public String url;
    public boolean isOnline = false;
    public String notes = "";
    /**
     * Row index set by refreshList; list clicks pass it to gClick to open that page in the pager.
     */
    public int pos = 0;
  }
  /* ============================================ */

  public  class ViewListAdapter extends BaseAdapter {

    /**
     * Rows are inflated from job_pics_list_item, and views are reused through convertView.
     */
    private LayoutInflater mInflater;

    public ViewListAdapter(Context context) {
      mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
      return thelistData.size();
    }

    @Override
    public Object getItem(int position) {
      return thelistData.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = mInflater.inflate(R.layout.job_pics_list_item, null);
      }
      // A new holder is built on every bind rather than stored in the view.
      ViewHolder holder = new ViewHolder();
      holder.notes = (TextView) convertView.findViewById(R.id.job_picture_notes);
      holder.noNotes = (TextView) convertView.findViewById(R.id.job_pictures_no_notes);
      holder.thumbnail = (ImageView) convertView.findViewById(R.id.job_picture_picture);
      // Each bind installs a new tag object, so loads started for this recycled view's earlier row
      // fail their tag checks and never overwrite the new thumbnail.
      holder.thumbnail.setTag(new ImageURLHolder());
      holder.pb_loading = (ProgressBar) convertView.findViewById(R.id.pb_picture_loading);
      final ViewListItem dItem = thelistData.get(position);

      holder.notes.setText(dItem.notes);
      holder.noNotes.setEllipsize(TextUtils.TruncateAt.END);
      // The placeholder for an empty note is shown only for editable jobs, where tapping it opens
      // the editor.
      if(jobEditable) {
        if(StringUtilis.strIsEmptyOrWhiteSpace(dItem.notes)) {
          holder.notes.setVisibility(View.GONE);
          holder.noNotes.setVisibility(View.VISIBLE);
        } else {
          holder.notes.setVisibility(View.VISIBLE);
          holder.noNotes.setVisibility(View.GONE);
        }
      } else {
        holder.noNotes.setVisibility(View.GONE);
      }
      // Online rows are keyed by URL and local rows by file name, matching the comparisons
      // loadImageSource makes against the tag.
      if(dItem.isOnline) {
        ((ImageURLHolder) holder.thumbnail.getTag()).setCurrentImageURL(dItem.url);
        setImageSource(dItem.isOnline, dItem.large, dItem.url, holder.thumbnail, holder.pb_loading, true);
      } else {
        ((ImageURLHolder) holder.thumbnail.getTag()).setCurrentImageURL(dItem.large);
        setImageSource(dItem.isOnline, dItem.large, dItem.url, holder.thumbnail, holder.pb_loading, true);
      }

      holder.notes.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (jobEditable) showNotesEditor(dItem.large, dItem.notes);
        }
      });
      holder.noNotes.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (jobEditable) showNotesEditor(dItem.large, dItem.notes);
        }
      });
      return convertView;
    }

    public class ViewHolder {
      public TextView notes;
      public TextView noNotes;
      public ImageView thumbnail;
      public ProgressBar pb_loading;
    }
  }

  /**
   * Lets importImages read images without knowing where they come from: it asks for the count,
   * then copies each index into the temp file in turn.
   */
  public interface ImageSource {
    void copyImageToFile(int imageIndex, File target);
    int getImageCount();
  }

  public static class UriImageSource implements ImageSource {
    private List<Uri> _imageUris;

    public UriImageSource(List<Uri> _imageUris) {
      this._imageUris = _imageUris;
    }

    @Override
    public void copyImageToFile(int imageIndex, File targetFile) {
      // An index out of range throws from List.get before the copy starts.
      Uri imageUri = _imageUris.get(imageIndex);
      // Copies the content URI's bytes into the target file. On error the target file is removed.
      try (BufferedSource source = Okio.buffer(Okio.source(CoreApplication.get().getContentResolver().openInputStream(imageUri)));
           BufferedSink target = Okio.buffer(Okio.sink(new FileOutputStream(targetFile)))) {
        source.readAll(target);
      } catch(Exception e) {
        SysLog.print("copyImageToFile failed: " + e.getMessage());
        targetFile.delete();
      }
    }

    @Override
    public int getImageCount() {
      return _imageUris.size();
    }
  }

  /**
   * Rebuilds the rows only when the set of photos or their notes changed, then refreshes both
   * views and restores the list's scroll position.
   */
  public void refreshList() {
    synchronized (this) {
      // No rebuild while the fragment is paused, or while a capture or import is still writing
      // files.
      if(_isDestroyed) return;
      if(presenter.isImageProcessing()) return;
      // A rebuild is forced when theList is empty or the sizes differ; otherwise names and notes
      // are compared at each index. For example, the same three photos with the second note edited
      // still trigger a rebuild.
      boolean itemsChanged = theList.size() == 0 || thelistData.size() != theList.size();
      if (!itemsChanged) {
        for (int i = 0; i < thelistData.size(); i++) {
          String oLarge = thelistData.get(i).large;
          String nLarge = theList.get(i).getName();

          String oNotes =thelistData.get(i).notes;
          String nNotes =theList.get(i).getNotes();

          if (!oLarge.equals(nLarge) || !oNotes.equals(nNotes)) {
            itemsChanged = true;
            break;
          }
        }
      }
      if(itemsChanged) {
        thelistData.clear();
        for (int i = 0; i < theList.size(); i++) {
          Photo dItem = theList.get(i);
          ViewListItem item = new ViewListItem();
          item.large = dItem.getName();
          item.notes = dItem.getNotes();
          item.pos = i;
          item.url = dItem.getURL();
          item.isOnline = dItem.isOnline();
          thelistData.addElement(item);
        }
        // The pager receives the same Vector again; notifying both adapters after the rows are
        // rebuilt keeps their counts in step.
        _jobPicturePagerAdapter.setData(thelistData);
        _jobPicturePagerAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        // With no pictures left, the pager has no page to show, so the screen returns to list
        // mode.
        if (thelistData.size() == 0) myModeThumb = true;
        resetUI();
        // The saved scroll position is restored in a later UI-thread pass, after the list has
        // taken in the new rows.
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            list.setSelectionFromTop(_firstListVisibleItemPosition, _firstListVisibleItemOffset);
          }
        });
      }
    }
  }
  /* ============================================ */
  public void confirmPhotoDelete(final String photoFileName){
    // The presenter receives the file name only after Yes; No cancels the dialog, and the dialog
    // can't be dismissed any other way.
    if (getActivity() == null) return;
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setMessage(getString(R.string.str_confirm_delete_picture))
        .setCancelable(false)
        .setPositiveButton(getString(R.string.dlg_yes), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            presenter.onConfirmedDeletePhoto(photoFileName);
          }
        })
        .setNegativeButton(getString(R.string.dlg_no), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
          }
        });
    builder.show();
  }
  /* ============================================ */
  public class JobPicturePagerAdapter extends PagerAdapter {
    /**
     * _data is the fragment's thelistData object once setData has been called.
     */
    private Vector<ViewListItem> _data = new Vector<ViewListItem>();
    /**
     * Maps each page layout to the row it was built for, so getItemPosition can find where that
     * row now sits.
     */
    private Map _stuff = new HashMap();

    private JobPicturePagerAdapter() {}

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
      FrameLayout layout = new FrameLayout(getActivity());
      // Loading waits until the first onDraw, so only pages the pager actually draws start a
      // decode; the screen-level pb_loading serves as the progress view.
      ImageView iv = new AppCompatImageView(getActivity()) {
        private boolean _loaded = false;
        @Override
        protected void onDraw(Canvas canvas) {
          super.onDraw(canvas);
          if(!_loaded) {
            _loaded = true;
            ViewListItem item = _data.get(position);
            if (item.isOnline) {
              ImageURLHolder tag = new ImageURLHolder();
              tag.setCurrentImageURL(item.url);
              setTag(tag);
              setImageSource(item.isOnline, item.large, item.url, this, pb_loading, false);
            } else {
              ImageURLHolder tag = new ImageURLHolder();
              tag.setCurrentImageURL(item.large);
              setTag(tag);
              setImageSource(item.isOnline, item.large, item.url, this, pb_loading, false);
            }
          }
        }
      };
      iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
      layout.addView(iv);
      container.addView(layout);
      // Recorded so that notifyDataSetChanged can work out, through getItemPosition, whether this
      // page still has a row.
      _stuff.put(layout, _data.get(position));
      return layout;
    }

    @Override
    public int getItemPosition(Object obj) {
      // ViewListItem does not override equals, so indexOf matches by identity; after refreshList
      // builds new row objects, every old page returns POSITION_NONE and is destroyed and rebuilt.
      Object item = _stuff.get(obj);
      int index = _data.indexOf(item);
      if (index == -1) {
        _stuff.remove(obj);
      }
      return index == -1 ? PagerAdapter.POSITION_NONE : index;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // The mapping is removed along with the view, so the map holds entries only for live pages.
      _stuff.remove(object);
      container.removeView((View) object);
    }

    @Override
    public int getCount() {
      return _data.size();
    }

    public Object getItem(int position) {
      return _data.get(position);
    }

    public void setData(Vector<ViewListItem> data) {
      _data = data;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // The page object returned by instantiateItem is the FrameLayout itself.
      return view == object;
    }
  }


  /**
   * Records the first visible row and the pixel top of its view. For example, row 4 scrolled 30
   * pixels above the top is saved as (4, -30), which setSelectionFromTop restores exactly.
   */
  private void saveListPosition() {
    _firstListVisibleItemPosition = list.getFirstVisiblePosition();
    View firstItemView = list.getChildAt(0);
    _firstListVisibleItemOffset = firstItemView == null ? 0 : firstItemView.getTop();
  }
  /* ============================================ */
  @Override
  public void setJobData(Job job) {
    // Updates are ignored until the lifecycle is STARTED or later; a null job closes the screen.
    if(!(getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0)) return;
    if (job == null) {
      this.closeSelf();
      return;
    }
    myJob = job;
    super.setJobData(job);
    // The help-guide prompt appears only once per resume, because FirstTimeAfterResume is cleared
    // as soon as it is shown.
    if (GC.HelpGuideEnabled() && IsRegularPics  && GC.isSelectedJobIdFirstFormToday() && FirstTimeAfterResume) {
      FirstTimeAfterResume = false;

      if(job.getLastHelpGuideStep() == 40) {
        showPicsType = 1;
        toggleButtons(1);
        BaseScreen.showHelpGuideMessage(getActivity(),  "Capture \"Before\" photos and then start the job.", null);
      } else if(job.getLastHelpGuideStep() == 50) {
        showPicsType = 2;
        toggleButtons(2);
        BaseScreen.showHelpGuideMessage(getActivity(), "Capture \"After\" photos if you are done with the job.", null);
      } else if(job.getLastHelpGuideStep() == 60) {
        BaseScreen.showHelpGuideMessage(getActivity(), "Click on the \"Details\" tab when all \"After\" photos are captured.", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            GC.getDBHelper().updateJobLastHelpGuideStep(myJob.getJobID(), 70);
          }
        });
      }
    }
    // For estimates that qualify, editability is decided by EstimateStatusSchemaHelper and applied
    // through setJobEditable before the photos are requested.
    if(job.isEstimate() && job.getJobID() > 0 && GC.IsBackendSB360() && JobPresenter.FromNewJobCame(GC) && !job.notSavedYet && !job.isSubmited()) setJobEditable(EstimateStatusSchemaHelper.isEstimatePicturesAndSketchesEditable(job));
    // The photos come back through setPhotosData and refreshList.
    presenter.onGetPhotos(showPicsType);
  }

  /**
   * Delete is enabled only for an editable job with a valid pager index; take depends on
   * editability alone.
   */
  @Override
  public void setJobEditable(boolean editable) {
    super.setJobEditable(editable);
    btTake.setEnabled(jobEditable);
    if (jobEditable && _jobPicturePagerAdapter != null && _jobPicturePagerAdapter.getCount() > 0 && lastGPos < _jobPicturePagerAdapter.getCount()) {
      btDelete.setEnabled(true);
    } else {
      btDelete.setEnabled(false);
    }
  }
  /* ============================================ */

  @Override
  public void jumpToListBottom() {
    // Selects the position equal to the photo count, one past the last index; for five photos that
    // is position 5.
    list.setSelection(theList.size());
  }

  @Override
  public void setCurrentToggle(int savePicsType) {
    // Goes through toggleButtons, so a different category also resets the saved scroll position.
    toggleButtons(savePicsType);
  }

  @Override
  public void setPhotosData(Vector photos) {
    // Vector.clone gives a shallow copy, so later changes to the presenter's Vector itself do not
    // change theList.
    if(photos == null) theList = new Vector<Photo>();
    else theList = (Vector<Photo>) photos.clone();
    refreshList();
  }

  /* ============================================ */
  public void setImageSource(boolean isOnline, String name, String imageUrl, ImageView view, View pb, boolean list) {
    // The old bitmap is cleared and the progress view shown at once, so a reused view never shows
    // the previous picture while the new one loads.
    view.setImageBitmap(null);
    pb.setVisibility(View.VISIBLE);
    loadImageSource(isOnline, name, imageUrl, view, pb, list);
  }

  /**
   * Moves jbPicTmp.jpg to the name the presenter picked via postHBRunnable, then reports through
   * afterSave on the main thread.
   */
  @Override
  public void onPhotoSaved(String photoName) {
    if(pd != null) pd.show();
    final String fPhotoName = photoName;
    AppGlobal.getInstance().postHBRunnable(new Runnable() {
      @Override
      public void run() {
        saved = false;
        if (AppGlobal.getInstance().moveFile(AppGlobal.getInstance().getPictureFile("jbPicTmp.jpg"),
            AppGlobal.getInstance().getPictureFile(fPhotoName))) {
          saved = true;
        }
        AppGlobal.getInstance().GC.getAppController().postMainRunnable(new Runnable() {
          @Override
          public void run() {
            afterSave(saved);
          }
        });
      }
    });
  }

  /**
   * An online photo is deleted from the online picture directory by name, and a local one through
   * deleteFile with its name; a null directory counts as not deleted.
   */
  @Override
  public void onPhotoDeleted(Photo photo) {
    if(pd != null) pd.show();
    final Photo fPhoto = photo;
    AppGlobal.getInstance().postHBRunnable(new Runnable() {
      @Override
      public void run() {
        deleted = false;
        if(fPhoto.isOnline()) {
          File onlinePictureDirectory = AppGlobal.getInstance().getOnlinePictureDirectory();
          if(onlinePictureDirectory != null) {
            deleted = AppGlobal.getInstance().deleteFile(new File(onlinePictureDirectory, fPhoto.getName()));
          }
        } else {
          if(AppGlobal.getInstance().deleteFile(fPhoto.getName())){
            deleted = true;
          }
        }
        AppGlobal.getInstance().GC.getAppController().postMainRunnable(new Runnable() {
          @Override
          public void run() {
            afterDelete(deleted);
          }
        });
      }
    });

  }

  /**
   * Inserts at the head, which ThreadPoolExecutor also takes from, so the newest task runs first.
   * For example, scrolling past thumbnails A, B and C quickly decodes C first.
   */
  public static class LifoBlockingDeque<E> extends LinkedBlockingDeque<E> {
    private LifoBlockingDeque() {}

    @Override
    public boolean add(E e) {
      return super.offerFirst(e);
    }

    @Override
    public boolean offer(E o) {
      return super.offerFirst(o);
    }

    @Override
    public void put(E e) throws InterruptedException {
      super.putFirst(e);
    }

    @Override
    public boolean offer(E e, long timeout, TimeUnit unit) throws InterruptedException {
      return super.offerFirst(e, timeout, unit);
    }
  }

  /**
   * Synchronized access because the executor threads read the key while the main thread replaces
   * it when binding views.
   */
  public class ImageURLHolder {
    private String _currentImageURL = "";

    public synchronized String getCurrentImageURL() {
      return _currentImageURL;
    }

    public synchronized void setCurrentImageURL(String currentImageURL) {
      this._currentImageURL = currentImageURL;
    }
  }

  /**
   * Processes each picked image in order on an AsyncTask. It copies the image into jbPicTmp.jpg,
   * reads the EXIF rotation and capture date, decodes with sampling, resizes, rotates, stamps the
   * capture date if one exists, and writes the JPEG. It then asks the presenter for a name, moves
   * the file there and uploads it. A failure on one image is swallowed so the rest still import.
   */
  @TargetApi(16)
  @SuppressLint("StaticFieldLeak")
  private void importImages(final ImageSource imageSource) {
    _importProgress.setMessage("Preparing to import images...");
    _importProgress.show();
    AsyncTask<Object, Object, Object> importTask = new AsyncTask<Object, Object, Object>() {
      private Bitmap _decodedBitmap;
      private int _imageCount = 0;

      @Override
      public void onPreExecute() {
        // Blocks refreshList until onPostExecute clears the flag and asks for the photos again.
        presenter.setImageProcessing(true);
      }

      @Override
      public Object doInBackground(Object... voids) {
        _imageCount = imageSource.getImageCount();
        File imageFile = AppGlobal.getInstance().getPictureFile("jbPicTmp.jpg");

        // A null temp file skips every image, but onPostExecute still runs and clears the
        // processing flag.
        if(imageFile == null) {
          return null;
        }
        // Parses the EXIF date layout, for example "2021:05:04 13:45:10", and formats it with the
        // default locale's SHORT date and time styles.
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);
        DateFormat outputDateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        for (int idx = 0; idx < _imageCount; idx++) {
          // Messages count from 1, for example "Importing image 2 of 5"; a single image gets no
          // count.
          postProgress(idx + 1);
          try {
            // A failed copy is logged and its target deleted inside UriImageSource, so the decode
            // below has no file and the catch skips this image.
            imageSource.copyImageToFile(idx, imageFile);
          } catch (Exception e) {
          }
          try {
            String dateTimeString = null;
            int rotation = 0;
            try {
              final ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
              int orientation = exif.getAttributeInt("Orientation", 1);
              switch(orientation) {
                case 3:
                  rotation = 180;
                  break;
                case 6:
                  rotation = 90;
                  break;
                case 8:
                  rotation = 270;
                  break;
              }
              // Rotation is assigned before the date is read, so a missing or bad date only loses
              // the timestamp and keeps the rotation.
              String origDate = exif.getAttribute("DateTimeOriginal");
              Date dt = inputDateFormat.parse(origDate);
              dateTimeString = outputDateFormat.format(dt);
            } catch (Exception e) {
              e.printStackTrace();
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            FileInputStream stream;
            stream = new FileInputStream(imageFile);
            BitmapFactory.decodeStream(stream, null, options);
            stream.close();

            // The same two-pass sampling as decodeFile: the bounds decide the sample size, then
            // the real decode happens.
            int scale = getScale(options.outWidth, options.outHeight);
            BitmapFactory.Options scaleOptions = new BitmapFactory.Options();
            scaleOptions.inSampleSize = scale;
            scaleOptions.inMutable = true;
            // The previous image's bitmap is offered for reuse to cut allocations across a batch;
            // the decoder needs the reused bitmap to be mutable and large enough.
            if (_decodedBitmap != null) scaleOptions.inBitmap = _decodedBitmap;
            stream = new FileInputStream(imageFile);
            Bitmap bitmap;
            try {
              bitmap = BitmapFactory.decodeStream(stream, null, scaleOptions);
            } catch (IllegalArgumentException e) {
              // When the reused bitmap does not fit, the decoder throws IllegalArgumentException
              // and the file is decoded again into a new bitmap.
              scaleOptions.inBitmap = null;
              stream.close();
              stream = new FileInputStream(imageFile);
              bitmap = BitmapFactory.decodeStream(stream, null, scaleOptions);
            }
            // The sampled bitmap, before resizing, becomes the reuse candidate for the next image.
            _decodedBitmap = bitmap;
            stream.close();

            bitmap = resizeBitmap(bitmap);
            int quality = AppGlobal.getInstance().GC.getPrfInteger("PICTURE_JPEG_COMPRESSION", 80);
            FileOutputStream pictureFileOutputStream = new FileOutputStream(imageFile);
            // Rotation is done by making a rotated copy, and that copy is what gets stamped and
            // written, so the timestamp lands upright at the bottom of the rotated picture.
            if(rotation != 0) {
              Matrix matrix = new Matrix();
              matrix.setRotate(rotation);
              Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
              if(StringHelper.isNotEmpty(dateTimeString)) {
                timestampBitmap(rotated, dateTimeString);
              }
              rotated.compress(Bitmap.CompressFormat.JPEG, quality, pictureFileOutputStream);
            } else {
              if(StringHelper.isNotEmpty(dateTimeString)) {
                timestampBitmap(bitmap, dateTimeString);
              }
              bitmap.compress(Bitmap.CompressFormat.JPEG, quality, pictureFileOutputStream);
            }
            pictureFileOutputStream.close();
            // The presenter is called on this background thread and returns the final name;
            // presenter.newPhoto is then what gets uploaded.
            String newPhotoName = presenter.onAddPhotoBlocking(false);
            imageFile = AppGlobal.getInstance().getPictureFile("jbPicTmp.jpg");
            File targetFile = AppGlobal.getInstance().getPictureFile(newPhotoName);
            AppGlobal.getInstance().moveFile(imageFile, targetFile);
            GC.getDBHelper().uploadSavedPhoto(presenter.newPhoto, myJob, null, null);
          } catch (Exception e) {

          }
        }
        return null;
      }

      private void postProgress(int i) {
        // A single image omits the "i of n" counter.
        if(_imageCount > 1) {
          publishProgress("Importing image " + i +" of "+ _imageCount);
        } else {
          publishProgress("Importing image");
        }
      }

      @Override
      public void onProgressUpdate(Object[] values) {
        _importProgress.setMessage(values[0].toString());
      }

      @Override
      public void onPostExecute(Object o) {
        // Dismisses the progress dialog, clears the processing flag, and asks for the photos so
        // that refreshList, no longer blocked, rebuilds the views.
        _importProgress.dismiss();
        presenter.setImageProcessing(false);
        presenter.onGetPhotos(showPicsType);
      }
    };
    // Runs on the shared thread pool rather than AsyncTask's default serial executor.
    importTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
  }
}
