/*
 * Shows a job's signature image and signer name and relays user actions to a
 * JobSignaturePresenter, whose view callbacks it implements. onCreate builds the progress dialog
 * and presenter before onCreateView wires the sign button to that presenter. Drawing is delegated
 * to JobDrawSignatureView, started for result; a RESULT_OK reply triggers
 * presenter.onSetSignature. Saving and deleting the signature file run as background runnables,
 * then post back to the main thread to dismiss the progress dialog and report through
 * onSignatureFileComplete. The paused flag, shared by the synchronized lifecycle and update
 * methods, makes incoming job and signature data be ignored while the fragment is paused.
 */
package com.bradetia.servicebridge.client.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.Photo;
import com.bradetia.IServiceBridge.iview.IJobSignatureView;
import com.bradetia.IServiceBridge.presenter.JobSignaturePresenter;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.logs.SysLog;

import java.io.File;

public class FragmentJobSignature extends FragmentJob implements IJobSignatureView {
	public TextView tv_signatureName;
	public ImageView lli;
	public Button btSign;
	public JobSignaturePresenter presenter;
	public ProgressDialog pd;
	/**
	 * Written on the background runnable and read by the main-thread runnable it posts; holds the
	 * outcome of the last delete or save.
	 */
	public boolean deleted = false;
	public boolean saved = false;
	/**
	 * Absolute path of the bitmap now shown, or empty when none; it lets setSignatureData skip
	 * decoding the same file again, and onPause clears it so the image is decoded afresh after
	 * resuming.
	 */
	private String _currentPath = "";
	/**
	 * True between onPause and onResume; setJobData and setSignatureData return early while it is
	 * set.
	 */
	public volatile boolean paused = false;
	/**
	 * Request code passed to startActivityForResult in onShowSignatureDrawingScreen and matched in
	 * onActivityResult.
	 */
	public final static int CAPTURE_SIGNATURE = 999;

	/**
	 * Extra result codes the drawing activity may return; onActivityResult maps each to its own
	 * log line and message.
	 */
	public final static int RES_ERR = 969;
	public final static int RES_EXECPTION = 976;
	public final static int RES_MEMORY = 977;
	public final static int RES_NOT_AVAILABLE = 979;

	public FragmentJobSignature() {
		super();
	}

	/**
	 * Runs on the main thread after the background delete; the first argument true tells the
	 * presenter this was a delete, whereas afterSave passes false.
	 */
	private void afterDelete(boolean deleted){
		if(pd != null){
			if(pd.isShowing()){
				pd.dismiss();
			}
		}
		presenter.onSignatureFileComplete(true, deleted);
	}

	/**
	 * Runs on the main thread after the background move, showing a saved or not-saved toast before
	 * reporting the result.
	 */
	private void afterSave(boolean saved){
		if(pd != null){
			if(pd.isShowing()){
				pd.dismiss();
			}
		}
		if(saved){
			super.showToast(CoreApplication.get().getString(R.string.str_saved));
		} else {
			super.showToast(CoreApplication.get().getString(R.string.str_not_saved));
		}
		presenter.onSignatureFileComplete(false, saved);
	}

	/**
	 * The dialog is not cancelable, so only Yes or No closes it; No dismisses without telling the
	 * presenter.
	 */
	@Override
	public void askCustomerName(){
		// The builder needs an activity context, so a detached fragment shows nothing.
		if(getActivity()==null){ return; }
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(getString(R.string.str_confirm_signature_name))
		.setCancelable(false)
		.setPositiveButton(
				getString(R.string.dlg_yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						presenter.onCustomerNameYes();
					}
				})
				.setNegativeButton(
						getString(R.string.dlg_no),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		builder.create().show();
	}

	@Override
	public void confirmDeleteSignature(){
		if(getActivity()==null){ return; }
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(getString(R.string.str_confirm_delete_signature))
		.setCancelable(false)
		.setPositiveButton(
				getString(R.string.dlg_yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						presenter.onConfirmedDeleteSignature();
					}
				})
				.setNegativeButton(
						getString(R.string.dlg_no),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		builder.create().show();
	}

	@Override
	public void initAndSetUI() {
		btSign = (Button) findViewById(R.id.bt_job_signature_sign);
		btSign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onTakeNewSignature();
			}
		});
		lli = (ImageView) findViewById(R.id.ll_image);
		tv_signatureName =  (TextView)findViewById(R.id.tv_signatureName);
		// Stays hidden until setSignatureName receives a non-empty name.
		tv_signatureName.setVisibility(View.GONE);
		super.initAndSetUI();
		resetUI();
	}

	@Override
	public void initializePresenter(){
		// Also registered with the base class through setPresenter, so both levels use the same
		// instance.
		presenter = new JobSignaturePresenter(this, AppGlobal.getInstance().GC);
		super.setPresenter(presenter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == CAPTURE_SIGNATURE) {
			if (resultCode == Activity.RESULT_OK) {
				SysLog.print("JobSignatureView => onActivityResult RESULT_OK");
				// If the presenter is missing at this point, initializePresenterAndGetJob rebuilds
				// it so onSetSignature is not called on null.
				if(presenter == null){
					SysLog.print("FragmentJobSignature=> presenter is null. Initialize onActivityResult.", false, true);
					initializePresenterAndGetJob();
				}
				presenter.onSetSignature();

			}
			if (resultCode == RES_ERR) {
				SysLog.print("JobSignatureView => onActivityResult RES_ERR");
				// Each toast needs an activity, so a detached fragment only logs the result.
				if(getActivity()==null){ return; }
				Toast.makeText(getActivity(), getString(R.string.str_not_saved),
						Toast.LENGTH_LONG).show();
			}
			if (resultCode == RES_MEMORY) {
				SysLog.print("JobSignatureView => onActivityResult RES_MEMORY");
				if(getActivity()==null){ return; }
				Toast.makeText(getActivity(), "Could not complete operation. Not enough free memory!", Toast.LENGTH_LONG).show();
			}
			if (resultCode == RES_EXECPTION) {
				SysLog.print("JobSignatureView => onActivityResult RES_EXECPTION");
				if(getActivity()==null){ return; }
				Toast.makeText(getActivity(), "Sorry. Could not complete operation!", Toast.LENGTH_LONG).show();
			}
			if (resultCode == RES_NOT_AVAILABLE) {
				SysLog.print("JobSignatureView => onActivityResult RES_NOT_AVAILABLE");
				// Unlike the other error branches, this one does not check for an attached
				// activity before calling the base class.
				super.showNoExternalStorage();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pd = new ProgressDialog(getActivity());
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(getString(R.string.str_wait_processing));
		pd.setIndeterminate(true);
		pd.setCancelable(false);
		initializePresenter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflates through the base-class fields theInflater and theContainer rather than the
		// method parameters.
		thisFragmentView = theInflater.inflate(R.layout.job_signature, theContainer, false);
		if(thisFragmentView == null){
			closeSelf();
			return null;
		}
		initAndSetUI();
		return thisFragmentView;
	}

	@Override
	public synchronized void onPause(){
		super.onPause();
		lli.setImageBitmap(null);
		_currentPath = "";
		paused = true;
	}

	@Override
	public void onResume(){
		super.onResume();
		paused = false;
	}

	@Override
	public void onShowSignatureDrawingScreen(){
		// When GC.TM() is true, two flags on the global GC are set before the drawing activity is
		// started.
		if(GC.TM()){
			AppGlobal.getInstance().GC.TM_POPUP_OPENED_4L = true;
			AppGlobal.getInstance().GC.TM_POPUP_OPENED_4D = true;
		}
		startActivityForResult(new Intent(CoreApplication.get(), JobDrawSignatureView.class), CAPTURE_SIGNATURE);
	}

	@Override
	public void onSignatureDeleted(final String name){
		if(pd!=null){
			pd.show();
		}
		AppGlobal.getInstance().postHBRunnable(new Runnable() {
			@Override
			public void run() {
				deleted = false;
				if(AppGlobal.getInstance().deleteFile(name)){
					deleted = true;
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

	@Override
	public void onSignatureSaved(final String newName){
		if(pd!=null){
			pd.show();
		}
		AppGlobal.getInstance().postHBRunnable(new Runnable() {
			@Override
			public void run() {
				saved = false;
				final File signature = AppGlobal.getInstance().getPictureFile("jbSigTmp.jpg");
				final File dest = AppGlobal.getInstance().getPictureFile(newName);
				if(AppGlobal.getInstance().moveFile(signature, dest)){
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

	@Override
	public void provideCustomerName() {
		if(getActivity()==null){ return; }
		final AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(getActivity());
		final EditText input = new EditText(getActivity());
		input.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		builder.setTitle("")
			.setMessage(getString(R.string.str_signature_name))
			.setView(input)
			.setPositiveButton(getString(R.string.str_submit),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					final String value = String.valueOf(input.getText());
					if(StringUtilis.strIsEmpty(value)){
						provideCustomerName();
					} else {
						presenter.onCustomerNameProvided(value);
					}
				}
			})
			.setNegativeButton(getString(R.string.dlg_cancel),
			new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton) {
					presenter.onCustomerNameProvided("");
				}
			});
		final AlertDialog alert = builder.create();
		input.setFocusable(true);
		// Replaces the input type set when the field was created with the full text,
		// capitalised-words and person-name combination.
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		// Shows the soft keyboard on the alert's window while the field has focus and hides it
		// when focus leaves.
		input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if(hasFocus){
					alert.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				} else {
					alert.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				}
			}
		});
		alert.show();
	}

	@Override
	public void resetUI() {
		super.resetUI();
	}

	/**
	 * Data is dropped unless the lifecycle is at least STARTED and the fragment is not paused; a
	 * null job closes the screen, otherwise the base stores it and the presenter is asked to load
	 * the signature.
	 */
	public synchronized void setJobData(Job data) {
		if(!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)){
			return;
		}
		if(paused) {
			return;
		}
		if(data == null){
			closeSelf();
			return;
		}
		super.setJobData(data);
		presenter.onGetSignature();
	}

	@Override
	public void setJobEditable(boolean jobEditable) {
		super.setJobEditable(jobEditable);
		// Reads this.jobEditable, as stored by the base call, rather than the parameter.
		btSign.setEnabled(this.jobEditable);
	}

	@Override
	public synchronized void setSignatureData(Photo data){
		if(paused) {
			return;
		}
		try {
			if(data == null){
				lli.setImageBitmap(null);
				_currentPath = "";
			} else {
				File pictureFile = AppGlobal.getInstance().getPictureFile(data.getName());
				if ((pictureFile != null) && (pictureFile.exists())) {
					String path = pictureFile.getAbsolutePath();
					if(!path.equals(_currentPath)){
						_currentPath = path;
						Bitmap image = BitmapFactory.decodeFile(path);
						lli.setImageBitmap(image);
					}

				} else {
					lli.setImageBitmap(null);
					_currentPath = "";
				}
			}
		}
		catch(IllegalStateException e) {
			SysLog.print("FragmentJobSignature.setSignatureData IllegalStateException: " + e.getMessage());
		}
	}

	@Override
	public void setSignatureName(final String name){

		// An empty name hides the view so no blank label takes up space.
		if(StringUtilis.strIsEmpty(name)){
			tv_signatureName.setText("");
			tv_signatureName.setVisibility(View.GONE);
		} else {
			tv_signatureName.setText(name);
			tv_signatureName.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showAgreement(final String agText){
		SysLog.print("DIALOG: showAgreement.");
		if(getActivity() == null){
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(agText)
		.setTitle("Terms Of Service")
		.setCancelable(false)
		.setPositiveButton("I Agree",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						presenter.onAgreementOk();
					}
				})
				.setNegativeButton("I Disagree",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		builder.create().show();
	}

	@Override
	public void showNoProdServReminder(){
		SysLog.print("DIALOG: showNoProdServReminder.");
		if(getActivity() == null){
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("There are no products/services added! Capture signature anyway?")
		.setTitle("Attention")
		.setCancelable(false)
		.setPositiveButton(getText(R.string.dlg_yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						presenter.onNoProdServReminderContinue();
					}
				})
				.setNegativeButton(getText(R.string.dlg_no),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		builder.create().show();
	}
}
