/*
 * Runs a background queue that post-processes captured photo files and survives restarts. Each
 * queued item is kept in an in-memory list and also saved as JSON in SharedPreferences under a
 * numbered key. Items are handled one at a time on a dedicated HandlerThread: each is rotated per
 * EXIF, downsampled, resized, timestamped and re-encoded, then saved as a Photo, attached to its
 * job, moved and uploaded. setup must run before queueImage because it creates the handler and
 * preferences and re-queues items left over from earlier. The list, the listeners and the id
 * counter are all guarded by synchronizing on the list.
 */
package com.bradetia.servicebridge.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.exifinterface.media.ExifInterface;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.Photo;
import com.bradetia.IServiceBridge.data.object.PhotosDBParam;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.Service;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.screens.FragmentJobPicsBase;
import com.bradetia.servicebridge.logs.SysLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraImageProcessService implements Service {

	/**
	 * queueId is the suffix of the item's preferences key, which is how its persisted entry is
	 * found and removed once it is handled.
	 */
	public static class QueuedImage {
		public String filePath;
		public long jobId;
		public int type;
		private int queueId;

		private QueuedImage(String file, long jobId, int type, int queueId) {
			this.filePath = file;
			this.jobId = jobId;
			this.type = type;
			this.queueId = queueId;
		}

		/**
		 * Malformed JSON yields null. Missing fields fall back to the opt defaults, an empty path
		 * and zero ids.
		 */
		private static QueuedImage fromJson(String jsonString) {
			QueuedImage result = null;
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				String file = jsonObject.optString("path");
				long jobId = jsonObject.optLong("jobId");
				int type = jsonObject.optInt("type");
				int queueId = jsonObject.optInt("queueId");
				result = new QueuedImage(file, jobId, type, queueId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;

		}

		/**
		 * This JSON is the persisted form that fromJson reads back, so the key names in both
		 * methods must stay identical.
		 */
		@Override
		public String toString() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("path", filePath);
				jsonObject.put("jobId", jobId);
				jsonObject.put("type", type);
				jsonObject.put("queueId", queueId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject.toString();
		}
	}

	private static final int EXIF_ORIENTATION_TAG_NOT_FOUND_VALUE = -1;
	private static final String PREFERENCE_NAME = "CameraImageProcessService";
	private static final String PREFERENCE_ID_KEY = PREFERENCE_NAME + "_PREFERENCE_ID_KEY";
	private static final String PREFERENCE_PREFIX_ITEM = PREFERENCE_NAME + "_Item_";

	/**
	 * Holds the last decoded bitmap, which is passed as inBitmap so the next decode can reuse its
	 * memory. Only the handler thread touches it, and it is dropped once the queue drains.
	 */
	private Bitmap _cachedBitmap;
	private Handler _handler;
	private final List<Runnable> _onWorkCompleteListeners = new ArrayList<>();
	/**
	 * The next key suffix. It is persisted under PREFERENCE_ID_KEY so that new ids do not collide
	 * with items that survive a restart.
	 */
	private int _nextItemId;
	private SharedPreferences _sharedPreferences;
	private final List<QueuedImage> _work = Collections.synchronizedList(new ArrayList<>());

	private void log(String message) {
		SysLog.print(getClass().getSimpleName() + "@" + hashCode() + "::" + message);
	}

	private void processImage(QueuedImage item) {
		try {
			int angleToRotate = 0;
			try {
				ExifInterface exif = new ExifInterface(item.filePath);
				// The default of -1 separates a missing tag from real values. Mirrored or other
				// orientations fall to 0 degrees.
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, EXIF_ORIENTATION_TAG_NOT_FOUND_VALUE);

				if (orientation != EXIF_ORIENTATION_TAG_NOT_FOUND_VALUE) {
					int degrees = 0;
					switch (orientation) {
						case ExifInterface.ORIENTATION_ROTATE_90:
							degrees = 90;
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							degrees = 180;
							break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							degrees = 270;
							break;
						default:
							degrees = 0;
							break;
					}
					angleToRotate = degrees;
				}
			} catch (IOException e) {
				log("processImage::IOException|" + e.getMessage());
			}

			BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
			// The first pass decodes bounds only, without allocating pixels, to pick a sample
			// size.
			sizeOptions.inJustDecodeBounds=true;
			InputStream inputStream = new FileInputStream(item.filePath);
			BitmapFactory.decodeStream(inputStream, null, sizeOptions);
			inputStream.close();
			int scale = FragmentJobPicsBase.getScale(sizeOptions.outWidth, sizeOptions.outHeight);

			BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
			resizeOptions.inSampleSize = scale;
			// A bitmap must be mutable to serve later as inBitmap for the next item's decode.
			resizeOptions.inMutable = true;

			if (_cachedBitmap != null) {
				resizeOptions.inBitmap = _cachedBitmap;
			}

			Bitmap bitmap;
			inputStream = new FileInputStream(item.filePath);
			try {
				bitmap = BitmapFactory.decodeStream(inputStream, null, resizeOptions);
			} catch(IllegalArgumentException e){
				log("processImage::IllegalArgumentException|" + e.getMessage());
				resizeOptions.inBitmap = null;
				inputStream.close();
				inputStream = new FileInputStream(item.filePath);
				bitmap = BitmapFactory.decodeStream(inputStream, null, resizeOptions);
			}

			inputStream.close();
			if (bitmap != null) {
				_cachedBitmap = bitmap;

				//resize it to be 'binned'
				Bitmap binnedBitmap = FragmentJobPicsBase.resizeBitmap(bitmap);
				int jpegQuality = AppGlobal.getInstance().GC.getPrfInteger("PICTURE_JPEG_COMPRESSION", 80);
				// The processed JPEG overwrites the source file in place before it is moved.
				try (FileOutputStream fos = new FileOutputStream(item.filePath)) {
					// Bitmap.compress writes no EXIF orientation, so the rotation has to be
					// applied to the pixels themselves.
					if (angleToRotate != 0) {
						Matrix matrix = new Matrix();
						matrix.setRotate(angleToRotate);
						binnedBitmap = Bitmap.createBitmap(binnedBitmap, 0, 0, binnedBitmap.getWidth(), binnedBitmap.getHeight(), matrix, false);
					}
					FragmentJobPicsBase.timestampBitmap(binnedBitmap);
					binnedBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fos);
				}
				PhotosDBParam photosDBParam = new PhotosDBParam();
				photosDBParam.setJobID(item.jobId);
				photosDBParam.setType(item.type);

				//Create Photo object in DB
				Photo photo = new Photo(item.jobId, item.type, -1);
				photo.setOrderInGroup(Integer.MAX_VALUE);
				photo.setCreatedOn(new Date().getTime());
				AppGlobal.getInstance().GC.getDBHelper().savePhotoToDB(photo);
				Job job =  AppGlobal.getInstance().GC.findJob(item.jobId);
				job.Photos.add(photo);

				//Move picture to folder
				AppGlobal.getInstance().moveFile(new File(item.filePath), AppGlobal.getInstance().getPictureFile(photo.getName()));

				//Upload picture
				AppGlobal.getInstance().GC.getDBHelper().uploadSavedPhoto(photo,job ,null, null);
			}
		} catch (Exception e) {
			// Any failure is only logged. The finally block still removes the item, so it is not
			// retried.
			log("processImage::Exception|" + e);
		} finally {
			// Removes the persisted entry. If fewer than 2 entries remain, which means at most the
			// id key, the counter resets to 0, so an emptied queue starts again from key suffix 0.
			synchronized (_work) {
				_sharedPreferences.edit().remove(PREFERENCE_PREFIX_ITEM + item.queueId).apply();
				if (_sharedPreferences.getAll().size() < 2) {
					_nextItemId = 0;
					_sharedPreferences.edit().putInt(PREFERENCE_ID_KEY, _nextItemId).apply();
				}
				// triggerWork always takes index 0, so this removal is what moves the loop on.
				// Without it, the same item would be processed endlessly.
				_work.remove(item);
				if (_work.isEmpty()) {
					// Listeners run once, under the lock. Exceptions are swallowed so that one
					// listener cannot stop the rest or break the cleanup.
					for (Runnable runnable : _onWorkCompleteListeners) {
						try {
							runnable.run();
						} catch (Exception ex) {
							// Oh forget it then
						}
					}

					_onWorkCompleteListeners.clear();
				}
			}
			// Deletes whatever is left at the original path, including the unprocessed source if
			// an exception stopped processing before the move.
			File picFile = new File(item.filePath);
			picFile.delete();
		}
	}

	private void triggerWork() {
		// Every call posts a drain loop to the single handler thread, so items run one after
		// another. Later posts find the list empty and only clear the cache.
		_handler.post(() -> {
			while(!_work.isEmpty()) {
				QueuedImage item = _work.get(0);
				processImage(item);
			}
			_cachedBitmap = null;
		});
	}

	/**
	 * Runs the callback at once, on the caller's thread, when nothing is queued. Otherwise it is
	 * deferred until processImage empties the list.
	 */
	public void addOnWorkDoneListener(Runnable runnable) {
		synchronized (_work) {
			if (_work.isEmpty()) {
				try {
					runnable.run();
				} catch(Exception ex) {

				}
			} else {
				_onWorkCompleteListeners.add(runnable);
			}
		}
	}

	public boolean hasWork() {
		return !_work.isEmpty();
	}

	public void queueImage(String filePath, long jobId, int type) {
		// The id is assigned and persisted under the lock, so the in-memory item and its stored
		// entry always carry the same queueId. Storing the entry before processing lets setup
		// re-queue it if the process dies.
		synchronized (_work) {
			int id = _nextItemId++;
			QueuedImage item = new QueuedImage(filePath, jobId, type, id);
			_work.add(item);
			_sharedPreferences.edit().putString(PREFERENCE_PREFIX_ITEM + id, item.toString())
				.putInt(PREFERENCE_ID_KEY, _nextItemId)
				.apply();
		}

		triggerWork();
	}

	public void removeWorkDoneListener(Runnable runnable) {
		synchronized (_work) {
			_onWorkCompleteListeners.remove(runnable);
		}
	}

	@Override
	public void setup() {
		HandlerThread thread = new HandlerThread("CameraBackground");
		thread.start();
		_handler = new Handler(thread.getLooper());

		_sharedPreferences = CoreApplication.get().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

		// Every entry except the id key is taken to be a saved item and re-queued. The id key
		// restores the counter so that new ids continue after the restored ones.
		Map<String, ?> workItems = _sharedPreferences.getAll();
		for (Map.Entry<String, ?> entry : workItems.entrySet()) {
			if (entry.getKey().equals(PREFERENCE_ID_KEY)) {
				_nextItemId = ((Integer)entry.getValue());
				continue;
			}

			QueuedImage item = QueuedImage.fromJson(entry.getValue().toString());
			_work.add(item);
		}

		triggerWork();
	}
}
