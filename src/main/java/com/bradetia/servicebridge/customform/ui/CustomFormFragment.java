/*
 * Shows a custom form as a vertical RecyclerView list whose rows, row types and nesting depth all
 * come from CustomFormFragmentViewModel. Row edits go back to the model, and model change streams
 * drive adapter notifications or a full adapter swap. Signature, drawing, photo and barcode inputs
 * start other activities. The target row id and value type are kept in fields and in saved state
 * until onActivityResult, which stores files on the DB thread and applies values on the main
 * thread. Loading is held back while a capture is pending and finishes once its result arrives.
 * Loading and syncing LiveData toggle the spinner, list and sync banner, and update the title.
 */
package com.bradetia.servicebridge.customform.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.activity.BarcodeScannerActivity;
import com.bradetia.sb.ui.dialog.EditTextDialog;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.screens.FragmentCustomFormX;
import com.bradetia.servicebridge.client.screens.FragmentJobPicsBase;
import com.bradetia.servicebridge.client.screens.JobDrawSignatureView;
import com.bradetia.servicebridge.customform.ui.listitem.CaptureInputListItem;
import com.bradetia.servicebridge.customform.ui.listitem.OptionInputListItem;
import com.bradetia.servicebridge.customform.ui.listitem.RepeatableSectionAddListItem;
import com.bradetia.servicebridge.customform.ui.listitem.RepeatableSectionInstanceLabelListItem;
import com.bradetia.servicebridge.customform.ui.listitem.SingleLineTextInputListItem;
import com.bradetia.servicebridge.customform.ui.viewholder.BooleanInputViewHolder;
import com.bradetia.servicebridge.customform.ui.viewholder.CaptureInputViewHolder;
import com.bradetia.servicebridge.customform.ui.viewholder.DateInputViewHolder;
import com.bradetia.servicebridge.customform.ui.viewholder.DateTimeInputViewHolder;
import com.bradetia.servicebridge.customform.ui.viewholder.FormActionViewHolder;
import com.bradetia.servicebridge.customform.ui.viewholder.LabelViewHolder;
import com.bradetia.servicebridge.customform.ui.viewholder.ListItemViewHolder;
import com.bradetia.servicebridge.customform.ui.viewholder.MultiLineTextInputViewHolder;
import com.bradetia.servicebridge.customform.ui.viewholder.OptionInputViewHolder;
import com.bradetia.servicebridge.customform.ui.viewholder.RepeatableSectionAddViewHolder;
import com.bradetia.servicebridge.customform.ui.viewholder.RepeatableSectionInstanceLabelViewHolder;
import com.bradetia.servicebridge.customform.ui.viewholder.SingleLineTextInputViewHolder;
import com.bradetia.servicebridge.customform.ui.viewholder.TimeInputViewHolder;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CustomFormFragment extends Fragment {
    /**
     * Bundle key for the pending capture row id, so a result that arrives after the fragment is
     * recreated still reaches the right row.
     */
    private static final String KEY_CAPTURING_ITEM_ID = "com.bradetia.ServiceBridge.customform.ui.CustomFormFragment.KEY_CAPTURING_ITEM_ID";
    /**
     * Bundle key for the pending capture row's value type; it is saved and restored together with
     * KEY_CAPTURING_ITEM_ID.
     */
    private static final String KEY_CAPTURING_ITEM_VALUE_TYPE = "com.bradetia.ServiceBridge.customform.ui.CustomFormFragment.KEY_CAPTURING_ITEM_VALUE_TYPE";

    /**
     * Row kinds returned by _model.getViewTypeListItemType; onCreateViewHolder switches on them to
     * choose the layout and holder class.
     */
    public static final int LIST_ITEM_TYPE_LABEL = 0;
    public static final int LIST_ITEM_TYPE_DIVIDER = 1;
    public static final int LIST_ITEM_TYPE_PADDING = 2;
    public static final int LIST_ITEM_TYPE_SINGLE_LINE_TEXT_INPUT = 3;
    public static final int LIST_ITEM_TYPE_MULTI_LINE_TEXT_INPUT = 4;
    public static final int LIST_ITEM_TYPE_BOOLEAN_INPUT = 5;
    public static final int LIST_ITEM_TYPE_OPTION_INPUT = 6;
    public static final int LIST_ITEM_TYPE_DATE_INPUT = 7;
    public static final int LIST_ITEM_TYPE_TIME_INPUT = 8;
    public static final int LIST_ITEM_TYPE_DATE_TIME_INPUT = 9;
    public static final int LIST_ITEM_TYPE_REPEATABLE_SECTION_ADD = 10;
    public static final int LIST_ITEM_TYPE_CAPTURE_INPUT = 11;
    public static final int LIST_ITEM_TYPE_REPEATABLE_SECTION_INSTANCE_LABEL = 12;
    public static final int LIST_ITEM_TYPE_FORM_ACTIONS = 13;

    @IntDef({
            LIST_ITEM_TYPE_LABEL,
            LIST_ITEM_TYPE_DIVIDER,
            LIST_ITEM_TYPE_PADDING,
            LIST_ITEM_TYPE_SINGLE_LINE_TEXT_INPUT,
            LIST_ITEM_TYPE_MULTI_LINE_TEXT_INPUT,
            LIST_ITEM_TYPE_BOOLEAN_INPUT,
            LIST_ITEM_TYPE_OPTION_INPUT,
            LIST_ITEM_TYPE_DATE_INPUT,
            LIST_ITEM_TYPE_TIME_INPUT,
            LIST_ITEM_TYPE_DATE_TIME_INPUT,
            LIST_ITEM_TYPE_REPEATABLE_SECTION_ADD,
            LIST_ITEM_TYPE_CAPTURE_INPUT,
            LIST_ITEM_TYPE_REPEATABLE_SECTION_INSTANCE_LABEL,
            LIST_ITEM_TYPE_FORM_ACTIONS
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ListItemType {
    }

    /**
     * Distinct codes that route onActivityResult to the right branch; the
     * REQUEST_CODE_SCAN_TEXT_INPUT value is also passed as the camera permission request code at
     * requestPermissions.
     */
    private static final int REQUEST_CODE_CAPTURE_SIGNATURE = 1;
    private static final int REQUEST_CODE_CAPTURE_DRAWING = 2;
    private static final int REQUEST_CODE_CAPTURE_PHOTO_CAMERA = 3;
    private static final int REQUEST_CODE_CAPTURE_PHOTO_GALLERY = 4;
    private static final int REQUEST_CODE_SCAN_OPTION_INPUT = 5;
    private static final int REQUEST_CODE_SCAN_TEXT_INPUT = 6;

    /**
     * A PublishSubject sends only to current subscribers, so a late subscriber misses earlier
     * titles and should read getFormTitle for the current one.
     */
    private PublishSubject<String> _titleChangePublisher = PublishSubject.create();
    /**
     * Holds every stream subscription made by this fragment, including preview downloads; all are
     * disposed together in onDestroy.
     */
    private CompositeDisposable _subscriptions = new CompositeDisposable();

    private CustomFormFragmentViewModel _model;

    private RecyclerView _fieldRecyclerView;
    /**
     * Built in onCreate rather than onViewCreated, so the same manager is reused each time the
     * view is recreated.
     */
    public LinearLayoutManager _layoutManager;

    /**
     * Blocks the screen while onPreviewClicked waits on _model.onPreview; setCancelable(false)
     * means only the completion or dispose actions close it.
     */
    private ProgressDialog _previewDownloadProgress;

    private View _loadingSpinner;
    private View _syncLayout;

    /**
     * The row container whose text input last got focus; onViewDetachedFromWindow compares it to
     * detached rows to decide when to hide the keyboard.
     */
    private View _viewWithFocus;
    /**
     * Id of the row waiting on an external activity; it is set just before startActivityForResult,
     * saved in onSaveInstanceState and cleared at the end of onActivityResult.
     */
    private String _capturingListItemId;
    private String _capturingListItemValueType;


    /**
     * Falls back to a fixed title when _model is still null, which is the case before onCreate has
     * run.
     */
    public String getFormTitle() {
        if (_model != null)
            return _model.getFormName();
        
        return "Custom Form";
    }

    public Observable<String> getTitleChangeObservable() {
        return _titleChangePublisher;
    }

    private void hideSyncing() {
        _syncLayout.setVisibility(View.GONE);
    }

    /**
     * A null value counts as loading, so the list is shown only on an explicit false; the title is
     * refreshed in both cases because the form name can change with a load.
     */
    private void onLoadingChanged(Boolean isLoading) {
        if (isLoading != null && !isLoading) {
            showForm();
        } else {
            showLoading();
        }
        
        updateTitle();
    }

    /**
     * Unlike loading, the sync banner is shown only on an explicit true, so null hides it.
     */
    private void onSyncingChanged(Boolean isSyncing) {
        if (isSyncing != null && isSyncing) {
            showSyncing();
        } else {
            hideSyncing();
        }
    }

    private void showForm() {
        _loadingSpinner.setVisibility(View.GONE);
        _fieldRecyclerView.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        _loadingSpinner.setVisibility(View.VISIBLE);
        _fieldRecyclerView.setVisibility(View.GONE);
    }

    private void showSyncing() {
        _syncLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called from the DB-thread runnables in onActivityResult, so it hops to the UI thread before
     * touching views and returns quietly when the fragment is detached or has no view.
     */
    private void showCaptureFailed() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = getView();
                if (view != null) {
                    Snackbar.make(view, "Capture could not be saved", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Finishing step for every capture result, because onCreate skips load while
     * _capturingListItemId is set.
     */
    private void loadIfNotLoaded() {
        if (!_model.isLoaded()) {
            _model.load();
        }
    }

    /**
     * The camera writes the full image to the shared file passed as EXTRA_OUTPUT, and
     * onActivityResult reads it back by the same name, jbPicTmp.jpg; with EXTRA_OUTPUT set the
     * result intent is not used for the camera image.
     */
    private void takePhoto() {
        Uri out = AppGlobal.getInstance().getSharedFileUri("jbPicTmp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        this.startActivityForResult(intent, REQUEST_CODE_CAPTURE_PHOTO_CAMERA);
    }

    /**
     * When GC.TM() returns true the form name goes straight to the app's detail bar; otherwise it
     * is emitted to whoever subscribed through getTitleChangeObservable.
     */
    private void updateTitle() {
        if (AppGlobal.getInstance().GC.TM()) {
            AppGlobal.getInstance().setDetailBarLable(_model.getFormName());
        } else {
            _titleChangePublisher.onNext(_model.getFormName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Any result other than RESULT_OK, such as a cancelled capture, skips to the else branch,
        // which only finishes the deferred load and leaves row values unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAPTURE_SIGNATURE || requestCode == REQUEST_CODE_CAPTURE_DRAWING) {
                // Copied into finals because the runnable runs later on the DB thread, while the
                // fields are nulled at the end of this method.
                final String filedId = this._capturingListItemId;
                final String finalType = this._capturingListItemValueType;
                AppGlobal.getInstance().GC.getAppController().postDBRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The new name is built from the CF_ prefix and the current time
                            // value, and the fixed temporary picture jbSigTmp.jpg is moved to it.
                            String filename = "CF_" +  DateUtils.getTimeAsInt();
                            AppGlobal.getInstance().moveFile(AppGlobal.getInstance().getPictureFile("jbSigTmp.jpg"), AppGlobal.getInstance().getPictureFile(filename));
                            // The rows are owned by the main thread, so the value is applied there.
                            AppGlobal.getInstance().GC.getAppController().postMainRunnable(() -> CustomFormFragment.this._model.onCaptureInputCaptured(filedId, filename, finalType));
                        } catch (Exception e){
                            showCaptureFailed();
                        } finally {
                            // Every result path ends with a load if the model is not loaded yet,
                            // because onCreate defers loading while a capture is pending. Here it
                            // runs on the main thread, after the captured value has been applied.
                            AppGlobal.getInstance().GC.getAppController().postMainRunnable(CustomFormFragment.this::loadIfNotLoaded);
                        }
                    }
                });
            } else if (requestCode == REQUEST_CODE_CAPTURE_PHOTO_CAMERA || requestCode == REQUEST_CODE_CAPTURE_PHOTO_GALLERY) {
                // Same snapshot of the pending row as in the signature branch; requestCode and
                // data are also captured by the runnable.
                final String filedId = this._capturingListItemId;
                final String finalType = this._capturingListItemValueType;
                AppGlobal.getInstance().GC.getAppController().postDBRunnable(new Runnable() {
                    public void run() {
                        try {
                            // A camera result is read from the shared file written by takePhoto,
                            // and a gallery result from the content URI returned in data.
                            InputStream inputStream = requestCode == REQUEST_CODE_CAPTURE_PHOTO_CAMERA ? new FileInputStream(AppGlobal.getInstance().getSharedFile("jbPicTmp.jpg")) : CustomFormFragment.this.getActivity().getContentResolver().openInputStream(data.getData());
                            Bitmap srcBitmap;
                            // The stream is closed in finally so it is released even when
                            // decodeStream throws.
                            try {
                                srcBitmap = BitmapFactory.decodeStream(inputStream);
                            } finally {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            }
                            Bitmap resizeBitmap = FragmentJobPicsBase.resizeBitmap(srcBitmap);
                            // resizeBitmap may return the same object; the source is recycled only
                            // when a separate bitmap came back, because recycling it otherwise
                            // would also destroy resizeBitmap.
                            if (resizeBitmap != srcBitmap) {
                                srcBitmap.recycle();
                            }
                            // JPEG quality (0 to 100) is read from preferences, with 80 used when
                            // PICTURE_JPEG_COMPRESSION is not set.
                            int jpegCompression = AppGlobal.getInstance().GC.getPrfInteger("PICTURE_JPEG_COMPRESSION", 80);
                            String filename = "CF_"+DateUtils.getTimeAsInt();
                            // The false argument makes FileOutputStream truncate any existing file
                            // of that name rather than append to it.
                            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(AppGlobal.getInstance().getPictureFile(filename), false));
                            try {
                                resizeBitmap.compress(Bitmap.CompressFormat.JPEG, jpegCompression, outputStream);
                            } finally {
                                outputStream.close();
                            }
                            resizeBitmap.recycle();

                            // As in the signature branch, the stored file name is handed to the
                            // model on the main thread.
                            AppGlobal.getInstance().GC.getAppController().postMainRunnable(() -> CustomFormFragment.this._model.onCaptureInputCaptured(filedId, filename, finalType));
                        } catch (Exception e){
                            showCaptureFailed();
                        } finally {
                            AppGlobal.getInstance().GC.getAppController().postMainRunnable(CustomFormFragment.this::loadIfNotLoaded);
                        }
                    }
                });
            } else if (requestCode == REQUEST_CODE_SCAN_OPTION_INPUT) {
                // The scanner returns its text under this extra key; the value is applied right
                // away on the calling thread, with no DB-thread step.
                String scanResult = data.getStringExtra("com.bradetia.sb.ui.activity.BarcodeScannerActivity.BARCODE_EXTRA");

                _model.onOptionInputValueChange(_capturingListItemId, scanResult, _capturingListItemValueType);
                if (!_model.isLoaded()) {
                    _model.load();
                }
            } else if (requestCode == REQUEST_CODE_SCAN_TEXT_INPUT) {
                String scanResult = data.getStringExtra("com.bradetia.sb.ui.activity.BarcodeScannerActivity.BARCODE_EXTRA");

                // A text scan sets the text input's value, while an option scan above goes through
                // onOptionInputValueChange; both use the row id and type saved when the scanner
                // was started.
                _model.onTextInputValueChanged(_capturingListItemId, scanResult, _capturingListItemValueType);
                if (!_model.isLoaded()) {
                    _model.load();
                }
            }
        } else {
            if (!_model.isLoaded()) {
                _model.load();
            }
        }

        // Cleared on every path, successful or not, so a later result cannot be applied to an old
        // row; the async branches already copied these into finals.
        _capturingListItemId = null;
        _capturingListItemValueType = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Vertical and not reversed, so position 0 is the first form row at the top.
        _layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        // Built once per fragment instance with the activity context; onPreviewClicked only shows
        // and dismisses it.
        _previewDownloadProgress = new ProgressDialog(getActivity());
        _previewDownloadProgress.setMessage(getResources().getString(R.string.custom_form_preview_load_message));
        _previewDownloadProgress.setCancelable(false);

        // Restores the pending capture after recreation; a non-null id here makes the load below
        // wait for onActivityResult.
        if (savedInstanceState != null) {
            _capturingListItemId = savedInstanceState.getString(KEY_CAPTURING_ITEM_ID);
            _capturingListItemValueType = savedInstanceState.getString(KEY_CAPTURING_ITEM_VALUE_TYPE);
        }

        // Scoped to this fragment, so the model and its loaded rows outlive configuration changes
        // but not the fragment itself.
        _model = new ViewModelProvider(this).get(CustomFormFragmentViewModel.class);

        _subscriptions.add(
                _model
                        .getItemChangedPublisher()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                // The emitted integer is the adapter position of the changed row;
                                // it is delivered on the main thread so the adapter can be
                                // touched.
                                _fieldRecyclerView.getAdapter().notifyItemChanged(integer);
                            }
                        })
        );

        _subscriptions.add(
                _model.getAllItemsChangedPublisher()
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // A fresh adapter makes the RecyclerView rebind every row from the
                                // model; onEditClicked depends on this after it sets the adapter
                                // to null.
                                _fieldRecyclerView.setAdapter(new CustomFormAdapterAdapter());
                            }
                        })
        );

        _subscriptions.add(
                _model.getItemsRemovedPublisher()
                        .subscribe(new Consumer<CustomFormFragmentViewModel.ItemsChangeMessage>() {
                            @Override
                            public void accept(CustomFormFragmentViewModel.ItemsChangeMessage message) throws Exception {
                                // Range notifications are skipped while loading; the list is
                                // hidden then and shows its rows once loading ends.
                                if (!_model.getIsLoading().getValue()) {
                                    _fieldRecyclerView.getAdapter().notifyItemRangeRemoved(message.position, message.count);
                                }
                            }
                        })
        );

        _subscriptions.add(
                _model.getItemsInsertedPublisher()
                        .subscribe(new Consumer<CustomFormFragmentViewModel.ItemsChangeMessage>() {
                            @Override
                            public void accept(CustomFormFragmentViewModel.ItemsChangeMessage message) throws Exception {
                                if (!_model.getIsLoading().getValue()) {
                                    _fieldRecyclerView.getAdapter().notifyItemRangeInserted(message.position, message.count);
                                }
                            }
                        })
        );

        // These holder publishers are static fields, so one subscription here receives scan
        // requests from every text row; the row is recorded before the scanner starts so the
        // result can be matched to it.
        _subscriptions.add(
                SingleLineTextInputViewHolder.ScanBarcodePublisher
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<SingleLineTextInputListItem>() {
                            @Override
                            public void accept(SingleLineTextInputListItem listItem) throws Exception {
                                CustomFormFragment.this._capturingListItemId = listItem.getId();
                                CustomFormFragment.this._capturingListItemValueType = listItem.getValueType();

                                Intent barcodeScanner = new Intent(getActivity(), BarcodeScannerActivity.class);
                                CustomFormFragment.this.startActivityForResult(barcodeScanner, CustomFormFragment.REQUEST_CODE_SCAN_TEXT_INPUT);
                            }
                        })
        );

        // Same flow as the text scan, but with REQUEST_CODE_SCAN_OPTION_INPUT, so onActivityResult
        // routes the barcode to the option input.
        _subscriptions.add(OptionInputViewHolder.ScanBarcodePublisher
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OptionInputListItem>() {
                    @Override
                    public void accept(OptionInputListItem listItem) throws Exception {
                        CustomFormFragment.this._capturingListItemId = listItem.getId();
                        CustomFormFragment.this._capturingListItemValueType = listItem.getValueType();

                        Intent barcodeScanner = new Intent(getActivity(), BarcodeScannerActivity.class);
                        CustomFormFragment.this.startActivityForResult(barcodeScanner, CustomFormFragment.REQUEST_CODE_SCAN_OPTION_INPUT);
                    }
                })
        );

        // The pair carries the row and the holder showing it, so the typed value can be shown at
        // once without waiting for an adapter notification.
        _subscriptions.add(OptionInputViewHolder.AddCustomItemPublisher
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pair<OptionInputListItem, OptionInputViewHolder>>() {
                    @Override
                    public void accept(final Pair<OptionInputListItem, OptionInputViewHolder> pair) throws Exception {

                        // The validator keeps OK from accepting an empty entry and shows the given
                        // error string instead.
                        new EditTextDialog.Builder(getContext())
                            .setTitle("Custom Item")
                                .setTextValidator(
                                        new EditTextDialog.TextValidator() {
                                                @Override
                                                public boolean isValid(String text) {
                                                    return StringHelper.isNotEmpty(text);
                                                }
                                        },
                                        R.string.custom_form_option_input_custom_value_validator_error
                                )
                                .setPositiveButton(R.string.dlg_ok, new EditTextDialog.OnPositiveButtonClickListener() {
                                    @Override
                                    public void onClicked(String text) {
                                        // Steps run in order: store the typed text as the row's
                                        // option, rebind the holder so it shows the new option,
                                        // then tell the model that the row changed.
                                        pair.first.setValue(new OptionInputListItem.OptionInputListItemOption(text));

                                        pair.second.bindListItem(pair.first);

                                        _model.onOptionInputValueChange(pair.first);
                                    }
                                })
                                .setNegativeButton(R.string.dlg_cancel, null)
                            .build()
                            .show();
                    }
                })
        );

        // Loads only when no capture is pending and nothing is loaded yet; a model kept across
        // recreation is not loaded again.
        if (_capturingListItemId == null && !_model.isLoaded()) {
            _model.load();
        }

        // Observed with the fragment as lifecycle owner, so callbacks stop once it is destroyed
        // and start only when it is started, after onViewCreated has set the views they touch.
        _model.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                CustomFormFragment.this.onLoadingChanged(isLoading);
            }
        });

        _model.getIsSyncing().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSyncing) {
                CustomFormFragment.this.onSyncingChanged(isSyncing);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, as Fragment requires; the child views are
        // looked up later in onViewCreated.
        View root = inflater.inflate(R.layout.fragment_custom_form, container, false);

        return root;
    }

    @Override
    public void onDestroy() {
        // Disposing stops the static holder publishers from calling into this fragment and runs
        // the preview's doOnDispose, which dismisses the dialog.
        _subscriptions.dispose();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // The camera permission is requested with this code, so a grant here goes on to
            // takePhoto.
            case REQUEST_CODE_SCAN_TEXT_INPUT: {
                // The check on permissions.length guards the index 0 read below when the request
                // ends without any result.
                if (permissions.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        takePhoto();
                    } else {
                        if (!shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                            // User has also checked the "Never ask again" checkbox
                            // Or device-policy prohibits the app to ask that permission
                            AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                            b.setMessage(Html.fromHtml("Please enable <b>Camera</b> permission in <b>Permissions</b> section of the app settings to capture photos"))
                                    .setPositiveButton("settings", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // A package URI for this app makes the settings screen
                                            // open this app's details page, where the camera
                                            // permission can be turned on.
                                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                            intent.setData(uri);
                                            // Started from the application context, which is why
                                            // FLAG_ACTIVITY_NEW_TASK is added above; Android
                                            // requires it when no activity starts the intent.
                                            CoreApplication.get().startActivity(intent);
                                        }
                                    }
                                    )
                                    .setNeutralButton("cancel", null).show();

                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the detail bar goes back to the custom form state when the user
        // returns from a capture or scanner activity.
        AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_CUSTOM_FORM);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only a pending capture is saved; the read in onCreate then finds no key and leaves both
        // fields null.
        if (_capturingListItemId != null) {
            outState.putString(KEY_CAPTURING_ITEM_ID, _capturingListItemId);
            outState.putString(KEY_CAPTURING_ITEM_VALUE_TYPE, _capturingListItemValueType);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        _loadingSpinner = view.findViewById(R.id.custom_form_fragment_loading_spinner);
        _syncLayout = view.findViewById(R.id.custom_form_fragment_sync_layout);

        _fieldRecyclerView = view.findViewById(R.id.custom_form_fragment_item_list);
        // The manager from onCreate is attached to each new RecyclerView, so the view can be
        // rebuilt while the same manager instance is kept.
        _fieldRecyclerView.setLayoutManager(_layoutManager);

        _fieldRecyclerView.setAdapter(new CustomFormAdapterAdapter());
    }

    /**
     * Reads count, view type and row data straight from _model on each call, so every change to
     * the model's rows must be reported with a matching notify call or by setting a new adapter.
     */
    public class CustomFormAdapterAdapter extends RecyclerView.Adapter<ListItemViewHolder> {
        /**
         * Both fields call getActivity when the adapter is built, so it may only be built while
         * the fragment is attached.
         */
        private LayoutInflater _inflater = LayoutInflater.from(getActivity());
        private android.view.inputmethod.InputMethodManager _inputMethodManger = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        private CustomFormAdapterAdapter() {

        }

        @Override
        public int getItemCount() {
            return _model.getListItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return _model.getListItemViewType(position);
        }

        @Override
        public void onBindViewHolder(ListItemViewHolder holder, int position) {
            holder.bindListItem(_model.getListItem(position));
            holder.setEnabled(!_model.isSubmitted());
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ListItemViewHolder viewHolder;

            View view = _inflater.inflate(R.layout.list_item_custom_form_0_level_container, parent, false);
            FrameLayout fitemViewContainer =  view.findViewById(R.id.custom_form_0_level_container_list_item_child_spot);

            // The model encodes nesting depth into each view type, so rows at different depths
            // never share a holder.
            int sectionLevel = _model.getListItemViewTypeSectionLevel(viewType);
            FrameLayout viewTypeListItemSpot = fitemViewContainer;

            // Nest one sub-level container per section level
            for (int i = 0; i < sectionLevel; i++) {
                View innerView = _inflater.inflate(R.layout.list_item_custom_form_sub_0_level_container, parent, false);
                FrameLayout frameLayout = (FrameLayout) innerView.findViewById(R.id.custom_form_sub_0_level_container_item_spot);

                viewTypeListItemSpot.addView(innerView);

                viewTypeListItemSpot = frameLayout;
            }

            int viewTypeListItemType = _model.getViewTypeListItemType(viewType);
            switch (viewTypeListItemType) {
                case LIST_ITEM_TYPE_LABEL: {
                    viewTypeListItemSpot.addView(_inflater.inflate(R.layout.list_item_custom_form_label, viewTypeListItemSpot, false));
                    // Each holder gets the outer container view, not the innermost spot, so its
                    // itemView is the whole nested row.
                    viewHolder = new LabelViewHolder(view, getActivity());
                    break;
                }
                case LIST_ITEM_TYPE_DIVIDER: {
                    viewTypeListItemSpot.addView(_inflater.inflate(R.layout.list_item_custom_form_divider, viewTypeListItemSpot, false));
                    viewHolder = new ListItemViewHolder(view, getActivity());
                    break;
                }
                case LIST_ITEM_TYPE_PADDING: {
                    viewTypeListItemSpot.addView(_inflater.inflate(R.layout.list_item_custom_form_padding, viewTypeListItemSpot, false));
                    viewHolder = new ListItemViewHolder(view, getActivity());
                    break;
                }
                case LIST_ITEM_TYPE_SINGLE_LINE_TEXT_INPUT: {
                    viewTypeListItemSpot.addView(_inflater.inflate(R.layout.list_item_custom_form_single_line_text_input, viewTypeListItemSpot, false));
                    viewHolder = new SingleLineTextInputViewHolder(view, _model, getActivity(), new SingleLineTextInputViewHolder.SingleLineTextInputViewHolderListener() {
                        @Override
                        public void onGotFocus() {
                            // Records the outer container, the same view given to the holder, so
                            // onViewDetachedFromWindow can match it against holder.itemView.
                            _viewWithFocus = view;
                        }
                    });
                    break;
                }
                case LIST_ITEM_TYPE_MULTI_LINE_TEXT_INPUT: {
                    viewTypeListItemSpot.addView(_inflater.inflate(R.layout.list_item_custom_form_multi_line_text_input, viewTypeListItemSpot, false));
                    viewHolder = new MultiLineTextInputViewHolder(view, _model, getActivity(), new MultiLineTextInputViewHolder.MultiLineTextInputViewHolderListener() {
                        @Override
                        public void onGotFocus() {
                            _viewWithFocus = view;
                        }
                    });
                    break;
                }
                case LIST_ITEM_TYPE_BOOLEAN_INPUT: {
                    viewTypeListItemSpot.addView(_inflater.inflate(R.layout.list_item_custom_form_boolean_input, viewTypeListItemSpot, false));
                    // The boolean holder also receives the innermost spot, which is the view its
                    // row layout was added to.
                    viewHolder = new BooleanInputViewHolder(view, _model, getActivity(), viewTypeListItemSpot);
                    break;
                }
                case LIST_ITEM_TYPE_OPTION_INPUT: {
                    viewTypeListItemSpot.addView(_inflater.inflate(R.layout.list_item_custom_form_option_input, viewTypeListItemSpot, false));
                    viewHolder = new OptionInputViewHolder(view, _model, getActivity());
                    break;
                }
                case LIST_ITEM_TYPE_DATE_INPUT: {
                    viewTypeListItemSpot.addView(_inflater.inflate(R.layout.list_item_custom_form_date_input, viewTypeListItemSpot, false));
                    viewHolder = new DateInputViewHolder(view, _model, getActivity());
                    break;
                }
                case LIST_ITEM_TYPE_TIME_INPUT: {
                    viewTypeListItemSpot.addView(_inflater.inflate(R.layout.list_item_custom_form_time_input, viewTypeListItemSpot, false));
                    viewHolder = new TimeInputViewHolder(view, _model, getActivity());
                    break;
                }
                case LIST_ITEM_TYPE_DATE_TIME_INPUT: {
                    viewTypeListItemSpot.addView(_inflater.inflate(R.layout.list_item_custom_form_date_time_input, viewTypeListItemSpot, false));
                    viewHolder = new DateTimeInputViewHolder(view, _model, getActivity());
                    break;
                }
                case LIST_ITEM_TYPE_REPEATABLE_SECTION_ADD: {
                    viewTypeListItemSpot.addView(_inflater.inflate(R.layout.list_item_custom_form_repeatable_section_add, viewTypeListItemSpot, false));
                    viewHolder = new RepeatableSectionAddViewHolder(view, getActivity(), viewTypeListItemSpot, new RepeatableSectionAddViewHolder.RepeatableSectionAddViewHolderOnClickListener() {
                                @Override
                                public void onClicked(RepeatableSectionAddListItem listItem) {
                                    CustomFormFragmentViewModel.ListItemChangeResult result = _model.onRepeatableSectionAddClicked(listItem);
                                    // A count of 0 means the model added no rows, so there is
                                    // nothing to notify and the scroll position is kept.
                                    if (result.count != 0) {
                                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) _fieldRecyclerView.getLayoutManager();
                                        int  pos = mLayoutManager.findFirstVisibleItemPosition();
                                        // The first visible position and its top offset are read
                                        // before the notify call, so the user's place can be
                                        // restored afterwards.
                                        int top = mLayoutManager.getChildAt(0).getTop();

                                        notifyItemRangeInserted(result.position, result.count);

                                        // Example: with first visible 3 at top -40 and 4 rows
                                        // added at 10, the list returns to 3 at -40; with first
                                        // visible 12, it scrolls to 10 so the new rows show at the
                                        // top.
                                        if (pos >= result.position) {
                                            mLayoutManager.scrollToPosition(result.position);
                                        } else {
                                            mLayoutManager.scrollToPositionWithOffset(pos, top);
                                        }
                                    }
                                }
                            }
                    );
                    break;
                }
                case LIST_ITEM_TYPE_CAPTURE_INPUT: {
                    viewTypeListItemSpot.addView(_inflater.inflate(R.layout.list_item_custom_form_capture_input, viewTypeListItemSpot, false));
                    viewHolder = new CaptureInputViewHolder(view, _model, getActivity(), new CaptureInputViewHolder.CaptureInputViewHolderListener() {
                        // Stores the row before launching, because the result comes back later in
                        // onActivityResult; input type 0 starts a signature, 1 a drawing, 2 a
                        // photo source picker.
                        private void fireCapture(CaptureInputListItem listItem) {
                            CustomFormFragment.this._capturingListItemId = listItem.getId();
                            CustomFormFragment.this._capturingListItemValueType = listItem.getValueType();

                            Intent intent = new Intent(CoreApplication.get(), JobDrawSignatureView.class);
                            switch (listItem.getInputType()) {
                                case 0: {
                                    CustomFormFragment.this.startActivityForResult(intent, REQUEST_CODE_CAPTURE_SIGNATURE);
                                    break;
                                }
                                case 1: {
                                    // The Drawing extra tells the same drawing screen to run as a
                                    // free drawing rather than a signature, and
                                    // REQUEST_CODE_CAPTURE_DRAWING marks the result.
                                    intent.putExtra("Drawing", true);
                                    CustomFormFragment.this.startActivityForResult(intent, REQUEST_CODE_CAPTURE_DRAWING);
                                    break;
                                }
                                case 2: {
                                    // Picture
                                    Resources resources = CustomFormFragment.this.getActivity().getResources();
                                    new AlertDialog.Builder(CustomFormFragment.this.getActivity())
                                            .setTitle(R.string.custom_form_capture_input_picture_source_dialog_title)
                                            .setItems(new String[]{resources.getString(R.string.custom_form_capture_input_picture_source_camera), resources.getString(R.string.custom_form_capture_input_picture_source_gallery)}, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Item 0 is the camera entry, which first needs the
                                                    // camera permission; any other item opens an image
                                                    // picker whose result URI onActivityResult reads.
                                                    if (which == 0) {
                                                        if (ContextCompat.checkSelfPermission(getActivity(),
                                                                Manifest.permission.CAMERA)
                                                                != PackageManager.PERMISSION_GRANTED) {
                                                            // When permission is missing the photo is not taken
                                                            // now; onRequestPermissionsResult calls takePhoto
                                                            // once it is granted.
                                                            requestPermissions(new String[]{android.Manifest.permission.CAMERA},
                                                                    CustomFormFragment.REQUEST_CODE_SCAN_TEXT_INPUT);
                                                        } else {
                                                            takePhoto();
                                                        }
                                                    } else {
                                                        Intent intent = new Intent(Intent.ACTION_PICK);
                                                        intent.setType("image/*");
                                                        CustomFormFragment.this.startActivityForResult(intent, CustomFormFragment.REQUEST_CODE_CAPTURE_PHOTO_GALLERY);
                                                    }
                                                }
                                            })
                                            .show();
                                    break;
                                }
                            }
                        }
                        @Override
                        public void onCapture(final CaptureInputListItem listItem) {
                            // An agreement dialog is shown when either a title or a text is set;
                            // only Agree goes on to fireCapture, and Disagree closes it with no
                            // capture.
                            if (StringHelper.isNotEmpty(listItem.getAgreementTitle()) || StringHelper.isNotEmpty(listItem.getAgreementText())) {
                                AlertDialog.Builder builder= new AlertDialog.Builder(CustomFormFragment.this.getActivity());

                                if (StringHelper.isNotEmpty(listItem.getAgreementTitle())) {
                                    builder.setTitle(listItem.getAgreementTitle());
                                }

                                if (StringHelper.isNotEmpty(listItem.getAgreementText())) {
                                    builder.setMessage(listItem.getAgreementText());
                                }

                                builder.setPositiveButton(R.string.custom_form_signature_prompt_agree, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        fireCapture(listItem);
                                    }
                                });

                                builder.setNegativeButton(R.string.custom_form_signature_prompt_disagree, null);

                                builder.show();
                            } else {
                                fireCapture(listItem);
                            }
                        }
                    });
                    break;
                }
                case LIST_ITEM_TYPE_REPEATABLE_SECTION_INSTANCE_LABEL: {
                    viewTypeListItemSpot.addView(_inflater.inflate(R.layout.list_item_custom_form_section_label, viewTypeListItemSpot, false));
                    viewHolder = new RepeatableSectionInstanceLabelViewHolder(view, getActivity(), new RepeatableSectionInstanceLabelViewHolder.SectionLabelViewHolderListener() {
                        @Override
                        public void onButtonClicked(RepeatableSectionInstanceLabelListItem listItem) {
                            // Unlike the add path, the range is notified without checking count;
                            // the result's position and count describe the removed instance rows.
                            CustomFormFragmentViewModel.ListItemChangeResult result = _model.onRepeatableSectionRemoveClicked(listItem);
                            notifyItemRangeRemoved(result.position, result.count);
                        }
                    });
                    break;
                }
                case LIST_ITEM_TYPE_FORM_ACTIONS: {
                    viewTypeListItemSpot.addView(_inflater.inflate(R.layout.list_item_custom_form_actions, viewTypeListItemSpot, false));
                    viewHolder = new FormActionViewHolder(view, getActivity(), new FormActionViewHolder.FormActionViewHolderListener() {
                        @Override
                        public void onEditClicked() {
                            // The adapter is removed before copyForm so no rows bind against the
                            // model while it rebuilds; a new adapter is set when the model emits
                            // on its all-items-changed stream.
                            _fieldRecyclerView.setAdapter(null);

                            _model.copyForm();
                        }

                        @Override
                        @SuppressLint("CheckResult")
                        public void onPreviewClicked() {
                            // onErrorComplete turns a failed preview into completion, so the
                            // dialog is dismissed on success, on error, or through doOnDispose
                            // when _subscriptions is disposed.
                            _previewDownloadProgress.show();

                            _subscriptions.add(_model.onPreview()
                                    .onErrorComplete()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnDispose(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            _previewDownloadProgress.dismiss();
                                        }
                                    })
                                    .subscribe(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            _previewDownloadProgress.dismiss();
                                        }
                                    })
                            );
                        }

                        @Override
                        public void onSubmitClicked() {
                            // The model checks required inputs first; only when all are filled is
                            // the submit dialog shown, preset with the model's office and client
                            // choices.
                            CustomFormFragmentViewModel.RequiredInputCheckResult validationResult = _model.checkRequiredInputs();

                            if (validationResult.allGood) {
                                CustomFormFragmentViewModel.SubmitOptions submitOptions = _model.getSubmitOptions();

                                FragmentCustomFormX.createSubmitDialog(
                                        CustomFormFragment.this.getActivity(),
                                        submitOptions.sendToOffice,
                                        submitOptions.sendToClient,
                                            new FragmentCustomFormX.SubmitDialogListener() {
                                                @Override
                                                public void onSubmit(boolean sendToOffice, boolean sendToClient) {
                                                    _model.submit(sendToOffice, sendToClient);

                                                    // Every row is rebound after submitting, so
                                                    // onBindViewHolder applies
                                                    // setEnabled(!isSubmitted()) and the form turns
                                                    // read-only.
                                                    notifyItemRangeChanged(0, getItemCount());
                                                }
                                            }
                                ).show();
                            } else {
                                // Scrolls to the position the check reports as missing a value
                                // before showing the message.
                                _fieldRecyclerView.scrollToPosition(validationResult.invalidPosition);
                                Snackbar.make(getView(), "Required field value is missing", Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });
                    break;
                }
                default: {
                    // A view type not in the switch gets a plain holder and only the container
                    // layout, with no row content added.
                    viewHolder = new ListItemViewHolder(view, getActivity());
                    break;
                }
            }

            return viewHolder;
        }

        @Override
        public void onViewDetachedFromWindow(ListItemViewHolder holder) {
            // When the focused text row scrolls off screen, the keyboard is hidden and the stored
            // focus is cleared, so the keyboard is not left open over a row that is gone.
            if (CustomFormFragment.this._viewWithFocus == holder.itemView) {
                CustomFormFragment.this._viewWithFocus = null;
                _inputMethodManger.hideSoftInputFromWindow(_fieldRecyclerView.getWindowToken(), 0);
            }
        }

        @Override
        public void onViewRecycled(ListItemViewHolder holder) {
            // Lets the holder detach itself from its row before the view is reused for another
            // position.
            holder.unbind();
        }
    }
}
