/*
 * Builds an Android form screen from a FormsDataH field tree and sends every edit to a
 * CustomFormPresenter through onChanged. Each JsonField becomes an inflated container: a section,
 * group, list, multi-select, check box, date/time buttons, a signature or photo button, or a text
 * input. Views are found again by string tags made from a FieldIdType prefix plus the field id,
 * which drives required-label colouring, hiding of controlled fields, scrolling to invalid fields
 * and barcode results. The presenter calls back through ICustomFormView, mainly setFormData, which
 * clears the per-form maps and rebuilds the whole view tree. The target of a picker, signature,
 * photo or scan is kept in fields set just before its dialog or activity starts, so only one can
 * be pending at a time.
 */
package com.bradetia.servicebridge.client.screens;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.IHandlers;
import com.bradetia.IServiceBridge.data.entity.FormJson;
import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.iview.ICustomFormView;
import com.bradetia.IServiceBridge.presenter.CustomFormPresenter;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.ui.activity.BarcodeScannerActivity;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.SBEditText;
import com.bradetia.servicebridge.SBSoftKeyboardLayout;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.servicebridge.client.InputFilterMinMax;
import com.bradetia.servicebridge.location.data.Location;
import com.bradetia.servicebridge.location.data.LocationAddressHolderKt;
import com.bradetia.servicebridge.logs.SysLog;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentCustomFormX extends BaseFragment implements ICustomFormView, IAView {
	/**
	 * Argument key read in onCreate; when the fragment has arguments, this boolean alone decides
	 * isChildForm, otherwise the hosting activity's intent extra is checked instead.
	 */
	public static final String IS_CHILD_ARG = "com.bradetia.ServiceBridge.client.screens.FragmentCustomFormX.isChildArg";
	/**
	 * Ids passed to createDateTimeDialog to choose a date picker or a time picker; any other id
	 * makes it return null.
	 */
	public static final int DATE_DIALOG_ID = 1;
	public static final int TIME_DIALOG_ID = 2;
	/**
	 * Request codes that onActivityResult uses to route results: gallery and camera share the
	 * photo branch, while the two scan codes separate text-field scans from list scans.
	 */
	private static final int ACTIVITY_REQUEST_CODE_PHOTO_GALLERY = 50;
	private static final int ACTIVITY_REQUEST_CODE_PHOTO_CAMERA = 51;
	private static final int ACTIVITY_REQUEST_CODE_BARCODE_SCAN = 52;
	private static final int ACTIVITY_REQUEST_CODE_BARCODE_SCAN_SPINNER = 53;

	// Global Controller variable
	public GlobalController GC;
	/**
	 * Set in onCreateView and reused by addField and setFormData for every field layout, so
	 * setFormData must not run before the view is created.
	 */
	public LayoutInflater theInflater;
	public ViewGroup theContainer;
	/**
	 * Root layout that setFormData clears and refills with the field containers, the
	 * required-forms section and the submit bar on each rebuild.
	 */
	public SBSoftKeyboardLayout ll_container;
	/**
	 * Every findViewWithTag lookup runs from this root, so a tagged view is only reachable once it
	 * has been attached somewhere below it.
	 */
	public View thisFragmentView;
	public LinearLayout l_job_list_top;
	public TextView tv_num;
	public ProgressBar pb_job;
	public Button bt_submit;
	public Button bt_edit;
	public Button bt_preview;
	public CustomFormPresenter presenter;
	/**
	 * Calendar shared by the date/time button clicks, createDateTimeDialog and both picker
	 * listeners; a click reloads it from the stored value before each picker opens, so it is null
	 * for an unset field.
	 */
	public Calendar the_date_time;
	/**
	 * The date and time buttons of the field whose picker is open; formatDates writes into them
	 * and the listeners read the target field from the date button's tag.
	 */
	public Button btn_the_date;
	public Button btn_the_time;
	/**
	 * Set when a signature or photo button is tapped; onActivityResult and the signature callbacks
	 * read its FieldIdType tag to know which field receives the result, and it stays null until
	 * the first tap.
	 */
	public Button btn_the_signature;
	public FormsDataH formsData;
	/**
	 * False once the form is submitted; controls are then disabled and listeners stop calling the
	 * presenter.
	 */
	public boolean editable;
	/**
	 * Taken from isFormReadyPrintPreview; it shows the preview button and makes setFormData scroll
	 * to the bottom.
	 */
	public boolean synced;
	public int myType;
	public LinearLayout llOffline;
	public LinearLayout llSync;
	/**
	 * Three progress dialogs built in onCreate: dlg for submit, dlgD for opening, and dlgLayout
	 * for layout building and section work.
	 */
	public ProgressDialog dlg;
	public ProgressDialog dlgD;
	public ProgressDialog dlgLayout;
	/**
	 * Written from background runnables in onSignatureDeleted and onSignatureSavedToDB; saved is
	 * read again inside the main-thread runnable that follows the move.
	 */
	public boolean deleted;
	public boolean saved;
	/**
	 * Button texts for the signature-style fields; SignatureEmpty is also passed as the empty
	 * value to the required check, so a button showing it counts as missing.
	 */
	private final String SignatureEmpty = "None";
	private final String SignatureOk = "Captured";
	/**
	 * Ids of fields hidden by list selections. A List field adds its ControlledFields here while
	 * it is built, and addField checks this set when adding each later field, so a list must come
	 * before the fields it controls for initial hiding to work.
	 */
	public Set<String> hiddenLayoutIds = new HashSet<>();
	/**
	 * Per field id, a callback that reapplies the field's default and records its hidden flag;
	 * list selections use it when they show or hide controlled fields. An entry exists only for
	 * fields whose container was added.
	 */
	public Map<String, IValueSetterHelper> _fieldIdValueHelpersMap = new HashMap<>();
	/**
	 * Section listing the child forms required by checked Boolean fields; setFormData creates it
	 * after all fields, so refreshRequiredFormsView needs it to exist before any check box handler
	 * calls it.
	 */
	public View _requiredFormsView = null;
	/**
	 * Keyed by the JsonField object of each checked Boolean field that has RequiredFormsIds, with
	 * a copy of those ids as its value.
	 */
	public Map<FormsDataH.JsonField, List<String>> _fieldRequiredFormsIdsListMap = new HashMap<>();
	/**
	 * Form id to form name, loaded once in onCreate from the database; a required form whose id is
	 * missing here gets a null title.
	 */
	public Map<String, String> _formIdFormNameMap = new HashMap<>();
	/**
	 * Job the form belongs to, used for the header text and the customer location options; it may
	 * be null.
	 */
	public Job job;
	// state of the pending barcode scan
	private long _scanHid;
	/**
	 * Text-field scans use hid, id and type, while list scans use _scanSpinner; _scanRegEx serves
	 * both, and each branch of onActivityResult resets its own fields after any result, including
	 * a cancel.
	 */
	private String _scanId;
	private Spinner _scanSpinner;
	private String _scanType;
	private String _scanRegEx;
	/**
	 * True when the form is opened as a child form: the submit bar is hidden, the automatic scroll
	 * is skipped and the child detail-bar state is used. The presenter receives it too, so
	 * onCreate resolves it before initializePresenter.
	 */
	public boolean isChildForm = false;

	/**
	 * Merges the picked year, month and day into the_date_time and keeps its time of day, so a
	 * stored time of 14:30 survives a new date. It then refreshes both buttons and stores the ISO
	 * 8601 string for the field named in the date button's tag.
	 */
	public DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Starting from a copy of the existing value keeps hour and minute; with no value, the
			// fresh calendar carries the current time instead.
			Calendar picked = Calendar.getInstance();
			if (the_date_time != null)
				picked.setTime(the_date_time.getTime());
			picked.set(Calendar.YEAR, year);
			picked.set(Calendar.MONTH, monthOfYear);
			picked.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			picked.get(Calendar.YEAR);

			// the_date_time is null when the field had no stored value and the picker was opened
			// another way, so it is created before the copy.
			if (the_date_time == null)
				the_date_time = Calendar.getInstance();
			the_date_time.setTime(picked.getTime());
			formatDates();

			FieldIdType fit = (FieldIdType) btn_the_date.getTag();
			presenter.onChanged(fit.hid, fit.id, DateUtils.formatISO8601Date(the_date_time), fit.type);
		}
	};

	/**
	 * Sets only hour and minute on the_date_time and keeps its date. The date button's tag is read
	 * because addField gives both buttons tags with the same hid, id and type.
	 */
	public TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			if (the_date_time == null)
				the_date_time = Calendar.getInstance();
			the_date_time.set(Calendar.HOUR_OF_DAY, hourOfDay);
			the_date_time.set(Calendar.MINUTE, minute);
			formatDates();

			FieldIdType fit = (FieldIdType) btn_the_date.getTag();
			presenter.onChanged(fit.hid, fit.id, DateUtils.formatISO8601Date(the_date_time), fit.type);
		}
	};

	/**
	 * Appends a new option whose Id, Name and Value all equal the typed text, rebuilds the name
	 * and value lists, and selects the new last entry. With three existing options, the new one is
	 * Fields[3], the lists hold five entries with the blank at 0, and the selection goes to
	 * position 4.
	 */
	private void AddNewListItem(Spinner spin, FormsDataH.JsonField field, String value) {
		FormsDataH.JsonField new_field = formsData.NewField();
		new_field.Id = value;
		new_field.Name = value;
		new_field.Value = value;

		field.Fields.add(new_field);

		ArrayList<String> vt = new ArrayList<String>();
		ArrayList<String> vtv = new ArrayList<String>();
		// Position 0 is a blank entry, so spinner position p maps to Fields[p - 1] everywhere in
		// this class.
		vt.add("");
		vtv.add("");

		int len = 0;

		for (int i = 0; i < field.Fields.size(); i++) {
			FormsDataH.JsonField fd = field.Fields.elementAt(i);
			vt.add(fd.Name);
			vtv.add(fd.Value);
			len = i + 1;
		}

		FieldIdType fit = (FieldIdType) spin.getTag();

		// The spinner's FieldIdType must get the new lists, otherwise onItemSelected would map
		// positions to the old, shorter lists.
		if (fit != null) {
			fit.NameValues = vt;
			fit.ValueValues = vtv;
		}


		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(spin.getContext(), R.layout.spinner_item, vt);
		spinnerArrayAdapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
		spin.setAdapter(spinnerArrayAdapter);
		spin.setSelection(len, false);

	}

	/**
	 * Applies a field's DefaultValue to its control and to the presenter, but only when the store
	 * has no value for the field yet. Without a default it blanks or unchecks the control and does
	 * not call the presenter. It returns at once when the field is null, when both FieldIdTypes
	 * are null, or when both views are null.
	 */
	private void CheckAndSetDefaultValue(final FormsDataH.JsonField the_field, final FieldIdType the_fit, final FieldIdType the_fit2, final View the_view, final View the_view2) {
		if ((the_field == null) || ((the_fit == null) && (the_fit2 == null)) || ((the_view == null) && (the_view2 == null)))
			return;

		if (!StringUtilis.strIsEmptyOrWhiteSpace(the_field.DefaultValue)) {
			// Stored values win over defaults, so reopening or rebuilding a form does not
			// overwrite what the user entered.
			if (formsData.isFieldSet(the_fit.id))
				return;

			String new_value = the_field.DefaultValue;

			if (the_field.Type.equals("Boolean")) {
				CheckBox chk = (CheckBox) the_view;
				// parseBoolean accepts only "true" in any letter case and treats anything else as
				// false; the value is then normalised to the "True"/"False" strings that the check
				// box listener also stores.
				boolean bv = Boolean.parseBoolean(new_value);
				if (chk != null) chk.setChecked(bv);
				new_value = bv ? "True" : "False";
			} else if (the_field.Type.equals("Text") || the_field.Type.equals("LongText") || the_field.Type.equals("Number") || the_field.Type.equals("Decimal") || the_field.Type.equals("Currency")) {
				EditText tv = (EditText) the_view;
				if (tv != null) {
					tv.setText(new_value);
					if (the_fit.Required) {
						checkRequired(the_fit.labelTag, tv.getText().toString());
						checkRequired(the_fit.labelReqTag, tv.getText().toString());
					}
				}
			} else if (the_field.Type.equals("DateTime") || the_field.Type.equals("Date") || the_field.Type.equals("Time")) {
				String date = "";
				String time = "";
				// The sentinel "NOW" becomes the current moment: ISO 8601 in the store, medium
				// date and short time on the buttons. Any other default leaves both button texts
				// empty and is passed on unchanged.
				if (new_value.equals("NOW")) {
					Calendar ccc = Calendar.getInstance();

					date = CFUtils.fClientDate(ccc, DateFormat.getDateInstance(DateFormat.MEDIUM));
					time = CFUtils.fClientDate(ccc, DateFormat.getTimeInstance(DateFormat.SHORT));
					new_value = DateUtils.formatISO8601Date(ccc);
				}

				// The date part goes to the first view for DateTime and Date; the time part goes
				// to the second view for DateTime and Time.
				if (the_field.Type.equals("DateTime") || the_field.Type.equals("Date")) {
					Button b = (Button) the_view;

					if (b != null) {
						b.setText(date);
						if (the_fit.Required) {
							checkRequired(the_fit.labelTag, b.getText().toString());
							checkRequired(the_fit.labelReqTag, b.getText().toString());
						}
					}
				}
				if (the_field.Type.equals("DateTime") || the_field.Type.equals("Time")) {
					if (time != null) {
						Button b2 = (Button) the_view2;
						b2.setText(time);
						if (the_fit2.Required) {
							checkRequired(the_fit2.labelTag, b2.getText().toString());
							checkRequired(the_fit2.labelReqTag, b2.getText().toString());
						}
					}
				}

			} else if (the_field.Type.equals("List") || the_field.Type.equals("ListJobLocation") || the_field.Type.equals("ListJobAddress")) {
				// Chooses the last option whose non-blank Value, or whose Name, equals the
				// default, shifted by one for the blank entry. A default "B" matching Fields[1]
				// selects position 2, and no match leaves the blank at 0.
				int selected_index = 0;

				for (int i = 0; i < the_field.Fields.size(); i++) {
					FormsDataH.JsonField fd = the_field.Fields.elementAt(i);
					if ((!StringUtilis.strIsEmptyOrWhiteSpace(fd.Value) && StringUtilis.strEqual(fd.Value, new_value)) || StringUtilis.strEqual(fd.Name, new_value)) {
						selected_index = i + 1;
					}
				}
				Spinner s = (Spinner) the_view;
				if (s != null) s.setSelection(selected_index, false);
				if (the_fit.Required) {
					checkRequired(the_fit.labelTag, new_value);
					checkRequired(the_fit.labelReqTag, new_value);
				}
			}

			// Stores the raw default for every handled type; for date types that is the ISO string
			// only when the default was "NOW".
			presenter.onChanged(the_fit.hid, the_fit.id, new_value, the_fit.type);
		} else {
			// With no default, unset controls are reset to blank or unchecked, and the store is
			// left untouched so the field stays unset.
			if (formsData.isFieldSet(the_fit.id))
				return;

			if (the_field.Type.equals("Boolean")) {
				CheckBox chk = (CheckBox) the_view;
				if (chk != null) chk.setChecked(false);
			} else if (the_field.Type.equals("Text") || the_field.Type.equals("LongText") || the_field.Type.equals("Number") || the_field.Type.equals("Decimal") || the_field.Type.equals("Currency")) {
				EditText tv = (EditText) the_view;
				if (tv != null) {
					tv.setText("");
				}
			} else if (the_field.Type.equals("DateTime") || the_field.Type.equals("Date") || the_field.Type.equals("Time")) {

				if (the_field.Type.equals("DateTime") || the_field.Type.equals("Date")) {
					Button b = (Button) the_view;
					if (b != null) {
						b.setText("");
					}
				}
				if (the_field.Type.equals("DateTime") || the_field.Type.equals("Time")) {
					Button b2 = (Button) the_view2;
					b2.setText("");
				}

			} else if (the_field.Type.equals("List") || the_field.Type.equals("ListJobLocation") || the_field.Type.equals("ListJobAddress")) {
				Spinner s = (Spinner) the_view;
				if (s != null) s.setSelection(0, false);
			}
		}
	}

	/**
	 * Runs on the heavy runnable thread. For every option child with Fields it clears all
	 * instances of its Target section, then adds one new instance per entry and saves each
	 * grandchild Value under "newSectionId.Target" as Text. An entry with two children therefore
	 * yields one instance holding two values.
	 */
	private void GenerateAndFillSectionsForPrefillSectionListItem(FormsDataH.JsonField the_field, final FieldIdType the_fit) {
		String newSecID = "";

		for (int i = 0; i < the_field.Fields.size(); i++) {
			final FormsDataH.JsonField fd = the_field.Fields.elementAt(i);

			if (OtherUtils.vempty(fd.Fields))
				continue;

			for (int j = 0; j < fd.Fields.size(); j++) {
				if (j == 0) {
					// Clearing happens inside the loop, so an option child with no entries never
					// removes existing section instances.
					presenter.removeAllSectionInstancesPlain(fd.Target);
				}
				// The instance is added before the empty check below, so an entry without children
				// still produces an empty section instance.
				newSecID = presenter.justAddSectionPlain(fd.Target);

				final FormsDataH.JsonField fd2 = fd.Fields.elementAt(j);

				if (OtherUtils.vempty(fd2.Fields))
					continue;

				for (int k = 0; k < fd2.Fields.size(); k++) {
					final FormsDataH.JsonField fd3 = fd2.Fields.elementAt(k);

					presenter.saveFieldValuePlain(the_fit.hid, newSecID + "." + fd3.Target, fd3.Value, "Text");
				}
			}
		}

		// Only the id of the last added instance reaches the final save; it stays empty, and
		// nothing is saved, when no section was added.
		if (!StringUtilis.strIsEmptyOrWhiteSpace(newSecID)) {
			presenter.saveFormChangesAfterSectionInsertPlain(newSecID);
		}
	}

	/**
	 * Recursive builder for one field. It picks a layout by Type, tags the container, label and
	 * required marker, and wires listeners. It then appends the container to ll and either hides
	 * it or applies its default, registers its helper, recurses into child fields and finally
	 * appends any summary section. fit is the FieldIdType used for defaults and value removal;
	 * fit2 exists only for the time part.
	 */
	private void addField(LinearLayout ll, final FormsDataH.JsonField field) {
		LayoutInflater inflater = this.theInflater;
		FieldIdType fit = null;
		FieldIdType fit2 = null;
		LinearLayout the_container = null;

		View the_view = null;
		View the_view2 = null;

		LinearLayout the_view_section_container = null;
		TextView the_view_section_title = null;

		TextView the_view_label = null;

		// startsWith lets suffixed DeletableSection and AddedSection types match. The remove
		// button is wired only for an editable DeletableSection that allows removal and is hidden
		// otherwise.
		if (field.Type.equals("Section") || field.Type.startsWith("DeletableSection") || field.Type.startsWith("AddedSection")) {
			the_container = (LinearLayout) inflater.inflate(R.layout.cf_section, null);
			the_view_section_container = (LinearLayout) the_container.findViewById(R.id.ll_cf_section);

			the_view_section_title = (TextView) the_container.findViewById(R.id.tv_cf_section);
			the_view_section_title.setText(field.NameReq());
			setFonts(the_view_section_title, field);
			the_view_label = the_view_section_title;

			Button btnRmSecRaw = (Button) the_container.findViewById(R.id.bt_remove_section);
			// The tag carries the section id to the click handler, which reads it back from the
			// clicked button.
			btnRmSecRaw.setTag(field.Id);
			if (field.Type.startsWith("DeletableSection") && editable && field.displayRemoveSection()) {
				btnRmSecRaw.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (getActivity() == null) {
							return;
						}

						final Button bt_remove = (Button) v;
						AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
						alert.setMessage("Remove section?").setTitle("").setCancelable(false).setPositiveButton(getString(R.string.dlg_yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Progress is shown before the removal is posted to the DB
								// runnable queue; the hide is queued from inside that runnable, so
								// it runs after the removal.
								showProcessProgress();

								final String sectionId_ = (String) bt_remove.getTag();

								GC.getAppController().postDBRunnable(new Runnable() {
									@Override
									public void run() {
										presenter.removeSectionPlain(sectionId_);
										GC.getAppController().postDBRunnable(new Runnable() {
											@Override
											public void run() {
												hideProcessProgress();
											}
										});
									}
								});
							}
						}).setNegativeButton(getString(R.string.dlg_no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
						AlertDialog alert11 = alert.create();
						alert11.show();
					}
				});
			} else {
				btnRmSecRaw.setVisibility(View.GONE);
			}
		} else if (field.Type.equals("RepeatableSection") && editable) {
			the_container = (LinearLayout) inflater.inflate(R.layout.cf_repeatable_section, null);
			// The FFl tag lets list selections hide this container and lets scrollToField find it.
			the_container.setTag(FieldIdType.FFl + field.Id);

			Button btnAddSec = (Button) the_container.findViewById(R.id.bt_add_section);
			btnAddSec.setText("  " + field.Prompt);
			btnAddSec.setTag(field.Id);
			btnAddSec.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showProcessProgress();

					final String sectionId_ = (String) ((Button) v).getTag();

					// The section is added on the DB runnable, and the hide is posted back to the
					// main thread afterwards.
					GC.getAppController().postDBRunnable(new Runnable() {
						@Override
						public void run() {
							presenter.addSectionPlain(sectionId_);
							GC.getAppController().postMainRunnable(new Runnable() {
								@Override
								public void run() {
									hideProcessProgress();
								}
							});
						}
					});
				}
			});

			// Only the add button is hidden when more sections are not allowed; the container
			// itself stays.
			if (!field.displayAddMoreSection()) {
				btnAddSec.setVisibility(View.GONE);
			}
		}

		LinearLayout the_summary_section = null;

		// Function is compared ignoring letter case. The summary view built here is appended to ll
		// only after the field and its children, so it appears below them.
		if ((field.Type.equals("RepeatableSection") || field.Type.equals("Section")) && field.Function.toLowerCase().equals("yes")) {
			the_summary_section = (LinearLayout) inflater.inflate(R.layout.cf_summary_section, null);
			the_summary_section.setTag(FieldIdType.FFl + field.Id);

			Button the_summary_btn = (Button) the_summary_section.findViewById(R.id.bt_summary_section);
			the_summary_btn.setTag(field.Id);
			the_summary_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final Button b = (Button) v;
					String fid = (String) b.getTag();

					SysLog.print("SHOW SUMMARY FOR: " + fid);

					presenter.onShowSummary(fid);
				}
			});

		}

		// Group and Label share a label-only layout; Group children are added into this container
		// by the recursion further down.
		if (field.Type.equals("Group") || field.Type.equals("Label")) {
			the_container = (LinearLayout) inflater.inflate(R.layout.cf_group, null);

			the_view_label = (TextView) the_container.findViewById(R.id.tv_cf_group);
			the_view_label.setText(field.NameReq());
			the_container.setTag(FieldIdType.FFl + field.Id);
			setFonts(the_view_label, field);

		} else if (field.Type.equals("ListMulti")) {
			// The parent is passed for layout params but not attached here; the final addView
			// attaches it. Stored values are pipe-separated and shown one per line, so "A|B"
			// displays on two lines.
			the_container = (LinearLayout) inflater.inflate(R.layout.cf_multi_selection_list, ll, false);

			the_view_label = (TextView) the_container.findViewById(R.id.label_text);
			the_view_label.setText(field.Name);

			TextView the_text_view = (TextView) the_container.findViewById(R.id.values_button);
			String currentValues = formsData.getFieldValue(field.Id);
			currentValues = currentValues.replace("|", "\n");
			the_text_view.setText(currentValues);

			TextView the_view_req = (TextView) the_container.findViewById(R.id.tv_req);
			the_view_req.setTag(FieldIdType.FFr + field.Id);
			the_view_req.setVisibility(field.Required ? View.VISIBLE : View.GONE);
			// No FieldIdType is created for ListMulti, so CheckAndSetDefaultValue returns at once
			// for it and a hidden ListMulti keeps its stored value.
			if (field.Required) {
				controlRequired(the_view_label, currentValues);
				controlRequired(the_view_req, currentValues);
			}

			View buttonBox = the_container.findViewById(R.id.values_button);
			buttonBox.setEnabled(editable);

			// The anonymous subclass only forwards the joined values string from the selection UI
			// to the presenter as the field's new value.
			buttonBox.setOnClickListener(new MultiSelectionOnClickListener(formsData, field, the_text_view, the_view_label, the_view_req) {
				@Override
				public void onValuesSelected(String values) {
					presenter.onChanged(formsData.getHID(), field.Id, values, field.Type);
				}
			});

		} else if (field.Type.equals("List") || field.Type.equals("ListJobLocation") || field.Type.equals("ListJobAddress")) {
			the_container = (LinearLayout) inflater.inflate(R.layout.cf_list, null);

			the_view_label = (TextView) the_container.findViewById(R.id.tv_cf_list);
			the_view_label.setText(field.Name);

			final TextView the_view_req = (TextView) the_container.findViewById(R.id.tv_req);
			if (the_view_req != null)
				the_view_req.setVisibility(field.Required ? View.VISIBLE : View.GONE);

			final Spinner spin = (Spinner) the_container.findViewById(R.id.sp_cf_list);
			the_view = spin;

			// Controlled fields start out hidden; they become visible only if the stored value
			// matches an option, which is handled after the adapter is set.
			if (field.ControlledFields.length > 0) {
				hiddenLayoutIds.addAll(Arrays.asList(field.ControlledFields));
			}

			ImageButton bt_add_to_list = (ImageButton) the_container.findViewById(R.id.bt_cf_list_add);
			// The add-item button appears only when the field allows new items and the form is
			// editable.
			if (!(field.AllowNewItem) || !editable) {
				bt_add_to_list.setVisibility(View.GONE);
			} else {
				bt_add_to_list.setVisibility(View.VISIBLE);
				bt_add_to_list.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ShowAddNewListItem(spin, field);
					}
				});
			}

			// For job-location and job-address lists the options are rebuilt from the job's
			// customer locations on every build, replacing the Fields from the form definition.
			// The default becomes the job's location name or one-line address, and with a null job
			// the option list ends up empty.
			if (field.Type.equals("ListJobLocation") || field.Type.equals("ListJobAddress")) {
				if (job != null) {
					if (field.Type.equals("ListJobLocation")) {
						field.DefaultValue = job.getLocationName();
					} else if (field.Type.equals("ListJobAddress")) {
						field.DefaultValue = job.getFullAddressOneLine();
					}
				}

				field.Fields = new Vector<FormsDataH.JsonField>();
				if (job != null && !OtherUtils.vempty(job.CustomerLocations)) {
					for (int i = 0; i < job.CustomerLocations.size(); i++) {
						Location location = job.CustomerLocations.get(i) ;

						FormsDataH.JsonField fd = formsData.NewField();
						fd.Id = "" + location.getId() ;
						if (field.Type.equals("ListJobLocation")) {
							fd.Name = location.getName() ;
							fd.Value = location.getName() ;
						} else if (field.Type.equals("ListJobAddress")) {
							fd.Name = LocationAddressHolderKt.getAddressSingleLine(location);
							fd.Value = LocationAddressHolderKt.getAddressSingleLine(location);
						}

						field.Fields.add(fd);
					}
				}
			}

			// vt holds display names and vtv the stored values, both starting with a blank, so
			// Fields[i] sits at position i + 1 in each.
			ArrayList<String> vt = new ArrayList<>();
			ArrayList<String> vtv = new ArrayList<>();

			vt.add("");
			vtv.add("");

			String value0 = formsData.getFieldValue(field.Id);

			int len = 0;
			boolean contains = false;
			String longestName = "";

			for (int i = 0; i < field.Fields.size(); i++) {
				FormsDataH.JsonField fd = field.Fields.elementAt(i);
				vt.add(fd.Name);
				vtv.add(fd.Value);
				int pos = i + 1;
				if (vt.get(pos).length() > longestName.length())
					longestName = vt.get(pos);

				// Matches the stored value against each option's non-blank Value or its Name; the
				// last match wins, and len becomes its spinner position.
				if ((!StringUtilis.strIsEmptyOrWhiteSpace(fd.Value) && StringUtilis.strEqual(vtv.get(pos), value0)) || StringUtilis.strEqual(vt.get(pos), value0)) {
					contains = true;
					len = pos;
				}
			}

			// A stored value that matches no option is appended as an extra option and selected,
			// so it still shows; contains stays false, which keeps all controlled fields hidden.
			if (!contains && !StringUtilis.strIsEmptyOrWhiteSpace(value0)) {
				FormsDataH.JsonField fd = formsData.NewField();
				fd.Id = value0;
				fd.Name = value0;
				fd.Value = value0;

				field.Fields.add(fd);
				vt.add(fd.Name);
				vtv.add(fd.Value);
				len = vt.size() - 1;
			}


			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(spin.getContext(), R.layout.spinner_item, vt);
			spinnerArrayAdapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
			spin.setAdapter(spinnerArrayAdapter);
			spin.setSelection(len, false);

			// When the stored value matched, the controlled fields become visible except those in
			// the matching option's FieldsToHideIds; len - 1 maps the spinner position back to the
			// Fields index.
			if (contains) {
				hiddenLayoutIds.removeAll(Arrays.asList(field.ControlledFields));
				List<String> l = Arrays.asList(field.Fields.elementAt(len - 1).FieldsToHideIds);
				hiddenLayoutIds.addAll(l);
			}

			spin.setPrompt(field.Name);
			if (StringUtilis.strIsEmptyOrWhiteSpace(field.Name) && (!StringUtilis.strIsEmptyOrWhiteSpace(field.SubName))) {
				spin.setPrompt(field.SubName);
			}
			spin.setEnabled(editable);
			// The tag carries the options and both lists so the selection listener can turn a
			// position into a value.
			fit = new FieldIdType(formsData.getHID(), field.Id, field.Type, field.Required);
			fit.fields = field.Fields;
			fit.NameValues = vt;
			fit.ValueValues = vtv;
			spin.setTag(fit);

			final LinearLayout ll_focus = (LinearLayout) the_container.findViewById(R.id.hiddenFocus);

			the_container.setTag(FieldIdType.FFl + field.Id);
			the_view_label.setTag(FieldIdType.FF + field.Id);
			if (the_view_req != null)
				the_view_req.setTag(FieldIdType.FFr + field.Id);
			if (field.Required) {
				// The required check uses the displayed name at the selected position, so the
				// blank position 0 marks the label red.
				controlRequired(the_view_label, vt.get(spin.getSelectedItemPosition()));
				controlRequired(the_view_req, vt.get(spin.getSelectedItemPosition()));
			}


			// Runs on user selection, and is also called directly after a list scan. Position 0
			// means no option: every controlled field is hidden and its value removed. Otherwise
			// each controlled field is shown unless the option's FieldsToHideIds lists it, and
			// shown fields get their defaults reapplied.
			spin.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					FieldIdType fit = (FieldIdType) spin.getTag();

					if (ll_focus != null) ll_focus.requestFocus();

					if (editable) {
						FormsDataH.JsonField selectedField = null;
						String selectedFieldType = "";
						if (fit.fields != null && spin.getSelectedItemPosition() > 0) {
							selectedField = (FormsDataH.JsonField) fit.fields.elementAt(spin.getSelectedItemPosition() - 1);
							selectedFieldType = selectedField.Type;
						}
						if (selectedField == null) {
							hiddenLayoutIds.addAll(Arrays.asList(field.ControlledFields));
							for (int i = 0; i < field.ControlledFields.length; i++) {
								// Only controlled fields whose container is found are touched; a
								// tagged container exists only when addField attached it, and that
								// same step registered the helper under the same id.
								View view = thisFragmentView.findViewWithTag(FieldIdType.FFl + field.ControlledFields[i]);
								if (view != null) {
									view.setVisibility(View.GONE);
									presenter.removeValue(fit.hid, field.ControlledFields[i]);
									IValueSetterHelper helper = _fieldIdValueHelpersMap.get(field.ControlledFields[i]);
									helper.setHidden(true);
								}
							}
						} else {
							hiddenLayoutIds.removeAll(Arrays.asList(field.ControlledFields));
							List<String> l = Arrays.asList(selectedField.FieldsToHideIds);
							for (int i = 0; i < field.ControlledFields.length; i++) {
								View view = thisFragmentView.findViewWithTag(FieldIdType.FFl + field.ControlledFields[i]);
								if (view != null) {
									IValueSetterHelper helper = _fieldIdValueHelpersMap.get(field.ControlledFields[i]);
									if (l.contains(field.ControlledFields[i])) {
										hiddenLayoutIds.add(field.ControlledFields[i]);
										view.setVisibility(View.GONE);
										presenter.removeValue(fit.hid, field.ControlledFields[i]);
										helper.setHidden(true);
									} else {
										view.setVisibility(View.VISIBLE);
										helper.setDefaultValue();
										helper.setHidden(false);
									}
								}
							}
						}

						// Stores the option's Value when it is non-blank, otherwise its Name. Name
						// "Large" with Value "L" stores "L"; a blank Value stores "Large";
						// position 0 stores the blank entry.
						if (selectedField != null && !StringUtilis.strIsEmptyOrWhiteSpace((selectedField.Value))) {
							presenter.onChanged(fit.hid, fit.id, fit.ValueValues.get(spin.getSelectedItemPosition()), fit.type);
						} else {
							presenter.onChanged(fit.hid, fit.id, fit.NameValues.get(spin.getSelectedItemPosition()), fit.type);
						}

						// A PrefillValue option copies each child Value into the EditText tagged
						// with its Target. Text fields carry their plain id as tag, and their
						// TextWatcher then stores the copied text.
						if (StringUtilis.strEqual(selectedFieldType, "PrefillValue")) {
							if (selectedField != null && selectedField.Fields != null) {
								for (int i = 0; i < selectedField.Fields.size(); i++) {
									FormsDataH.JsonField fd = selectedField.Fields.elementAt(i);
									setValueForField(fd.Target, fd.Value);
								}
							}
						}
						if (fit.Required) {
							checkRequired(fit.labelTag, fit.NameValues.get(spin.getSelectedItemPosition()));
							checkRequired(fit.labelReqTag, fit.NameValues.get(spin.getSelectedItemPosition()));
						}

						// When the list overrides requirements, the presenter receives the
						// controlled field ids together with the chosen option's RequiredFields.
						if (field.OverrideFieldRequirement && field.ControlledFields != null && selectedField != null && selectedField.RequiredFields != null) {
							showProcessProgress();
							final String[] ctrlFields = field.ControlledFields;
							final String[] newRequiredFields = selectedField.RequiredFields;

							presenter.changeFieldRequirement(ctrlFields, newRequiredFields);
						}
						// Section prefill runs on the heavy thread with progress shown, and the
						// hide is posted back to the main thread when it finishes.
						if (StringUtilis.strEqual(selectedFieldType, "PrefillSection") && selectedField != null && !OtherUtils.vempty(selectedField.Fields)) {
							showProcessProgress();
							final FormsDataH.JsonField SelectedField = selectedField;

							GC.getAppController().postHeavyRunnable(new Runnable() {
								@Override
								public void run() {
									GenerateAndFillSectionsForPrefillSectionListItem(SelectedField, fit);
									GC.getAppController().postMainRunnable(new Runnable() {
										@Override
										public void run() {
											hideProcessProgress();
										}
									});
								}
							});
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});

			// A list scan remembers the spinner and the regex; the result is matched against the
			// spinner items under the spinner scan request code.
			if (field.Scannable && editable) {
				View scanButton = the_container.findViewById(R.id.custom_form_field_scan_button);
				scanButton.setVisibility(View.VISIBLE);

				the_container.findViewById(R.id.custom_form_field_scan_layout).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						_scanSpinner = spin;
						_scanRegEx = field.ScanRegEx;

						Intent intent = new Intent(getActivity(), BarcodeScannerActivity.class);
						startActivityForResult(intent, ACTIVITY_REQUEST_CODE_BARCODE_SCAN_SPINNER);
					}
				});
			}

		} else if (field.Type.equals("Boolean")) {
			the_container = (LinearLayout) inflater.inflate(R.layout.cf_checkbox2, null);

			the_container.setTag(FieldIdType.FFl + field.Id);
			the_view_label = (TextView) the_container.findViewById(R.id.tv_cf_checkbox);
			the_view_label.setText(field.Name);
			setFonts(the_view_label, field);

			TextView the_view_req = (TextView) the_container.findViewById(R.id.tv_req);
			if (the_view_req != null)
				the_view_req.setVisibility(field.Required ? View.VISIBLE : View.GONE);

			final CheckBox chk = (CheckBox) the_container.findViewById(R.id.ch_cf_box);
			chk.setText("");
			// A field stored as checked and having required forms is registered right away, so the
			// required-forms section lists it as soon as the form is built.
			boolean b = formsData.getFieldBoolValue(field.Id);

			chk.setChecked(b);
			if (b && field.RequiredFormsIds.length > 0) {
				List<String> requiredFormIdsList = new ArrayList<String>(Arrays.asList(field.RequiredFormsIds));
				_fieldRequiredFormsIdsListMap.put(field, requiredFormIdsList);
			}
			chk.setEnabled(editable);
			chk.setTag(fit = new FieldIdType(formsData.getHID(), field.Id, field.Type, field.Required));
			the_view = chk;
			final LinearLayout ll_focus = (LinearLayout) the_container.findViewById(R.id.hiddenFocus);
			// With RequiredFormsIds, checking asks the presenter to create the child forms and
			// registers them, and unchecking unregisters them. Either way the section is refreshed
			// and the child forms' visibility follows the box. The field value is stored as "True"
			// or "False".
			chk.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					FieldIdType fit = (FieldIdType) chk.getTag();
					if (ll_focus != null) {
						ll_focus.requestFocus();
					}
					if (editable) {
						if (field.RequiredFormsIds.length > 0) {
							if (isChecked) {
								List<String> requiredFormIdsList = new ArrayList<String>(Arrays.asList(field.RequiredFormsIds));
								presenter.createChildForms(requiredFormIdsList.toArray(new String[]{}),field.Id, formsData.getHID());

								_fieldRequiredFormsIdsListMap.put(field, requiredFormIdsList);
							} else {
								_fieldRequiredFormsIdsListMap.remove(field);
							}

							refreshRequiredFormsView();
							presenter.setChildFormVisible(formsData.getHID(), field.Id, isChecked);
						}

						presenter.onChanged(fit.hid, fit.id, isChecked ? "True" : "False", fit.type);
					}
				}
			});

		} else if (field.Type.equals("DateTime") || field.Type.equals("Date") || field.Type.equals("Time")) {
			// Both buttons are always inflated and the unused one is hidden by Type; their tags
			// carry the same hid, id and type. Date shows only the date, Time only the time, and
			// only DateTime shows the spacing margin.
			the_container = (LinearLayout) inflater.inflate(R.layout.cf_datetime, null);

			the_view_label = (TextView) the_container.findViewById(R.id.tv_cf_datetime);
			the_view_label.setText(field.Name);

			TextView the_view_req = (TextView) the_container.findViewById(R.id.tv_req);
			if (the_view_req != null)
				the_view_req.setVisibility(field.Required ? View.VISIBLE : View.GONE);

			final Button the_date_btn = (Button) the_container.findViewById(R.id.bt_cf_date);
			the_view = the_date_btn;

			final Button the_time_btn = (Button) the_container.findViewById(R.id.bt_cf_time);
			LinearLayout ll_time_margin = (LinearLayout) the_container.findViewById(R.id.ll_time_margin);

			the_date_btn.setText(CFUtils.fClientDate(formsData.getFieldDateValue(field.Id), DateFormat.getDateInstance(DateFormat.MEDIUM)));
			the_time_btn.setText(CFUtils.fClientDate(formsData.getFieldDateValue(field.Id), DateFormat.getTimeInstance(DateFormat.SHORT)));

			the_date_btn.setEnabled(editable);
			the_date_btn.setTag(new FieldIdType(formsData.getHID(), field.Id, field.Type, field.Required));

			the_time_btn.setEnabled(editable);
			the_time_btn.setTag(new FieldIdType(formsData.getHID(), field.Id, field.Type, field.Required));

			if (field.Type.equals("Date")) {
				the_time_btn.setVisibility(View.GONE);
			}
			if (field.Type.equals("Time")) {
				the_date_btn.setVisibility(View.GONE);
			}
			if (field.Type.equals("DateTime")) {
				ll_time_margin.setVisibility(View.VISIBLE);
			} else {
				ll_time_margin.setVisibility(View.GONE);
			}

			final LinearLayout ll_focus = (LinearLayout) the_container.findViewById(R.id.hiddenFocus);

			the_container.setTag(FieldIdType.FFl + field.Id);
			the_view_label.setTag(FieldIdType.FF + field.Id);
			if (the_view_req != null)
				the_view_req.setTag(FieldIdType.FFr + field.Id);
			if (field.Required) {
				// The placeholder "Some" stands for any stored date, because only a missing date
				// should mark the label red.
				controlRequired(the_view_label, formsData.getFieldDateValue(field.Id) == null ? "" : "Some");
				controlRequired(the_view_req, formsData.getFieldDateValue(field.Id) == null ? "" : "Some");
			}

			the_date_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					FieldIdType fit = (FieldIdType) the_date_btn.getTag();
					if (ll_focus != null)
						ll_focus.requestFocus();

					// Before opening a picker, the stored date is loaded into the_date_time, which
					// is null if unset, and both buttons are recorded so the listener knows where
					// to write.
					if (editable) {
						the_date_time = formsData.getFieldDateValue(fit.id);
						btn_the_date = the_date_btn;
						btn_the_time = the_time_btn;
						Dialog dt = createDateTimeDialog(DATE_DIALOG_ID);
						if (dt != null)
							dt.show();
					}
				}
			});

			the_time_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					FieldIdType fit = (FieldIdType) the_time_btn.getTag();
					if (ll_focus != null)
						ll_focus.requestFocus();

					if (editable) {
						the_date_time = formsData.getFieldDateValue(fit.id);
						btn_the_date = the_date_btn;
						btn_the_time = the_time_btn;
						Dialog dt = createDateTimeDialog(TIME_DIALOG_ID);
						if (dt != null)
							dt.show();
					}
				}
			});

			// fit always comes from the date button, even for Time fields whose date button is
			// hidden; fit2 and the second view exist only for types with a time part.
			fit = (FieldIdType) the_date_btn.getTag();

			if (field.Type.equals("DateTime") || field.Type.equals("Time")) {
				fit2 = (FieldIdType) the_time_btn.getTag();
				the_view2 = the_time_btn;
			}

		} else if (field.Type.equals("Signature") || field.Type.equals("Drawing") || field.Type.equals("SignaturePrompt") || field.Type.equals("Photo")) {
			the_container = (LinearLayout) inflater.inflate(R.layout.cf_signature, null);

			the_view_label = (TextView) the_container.findViewById(R.id.tv_cf_signature);
			the_view_label.setText(field.Name);

			TextView the_view_req = (TextView) the_container.findViewById(R.id.tv_req);
			if (the_view_req != null)
				the_view_req.setVisibility(field.Required ? View.VISIBLE : View.GONE);

			final Button bt = (Button) the_container.findViewById(R.id.bt_cf_signature);
			bt.setEnabled(editable);
			bt.setTag(fit = new FieldIdType(formsData.getHID(), field.Id, field.Type, field.Required));
			the_view = bt;

			// The button shows "Captured" or "None" depending on whether the picture file named by
			// the stored value exists.
			displaySignature(bt, formsData.getFieldValue(field.Id));

			final LinearLayout ll_focus = (LinearLayout) the_container.findViewById(R.id.hiddenFocus);

			the_container.setTag(FieldIdType.FFl + field.Id);
			the_view_label.setTag(FieldIdType.FF + field.Id);
			if (the_view_req != null)
				the_view_req.setTag(FieldIdType.FFr + field.Id);
			if (field.Required) {
				controlRequired(the_view_label, bt.getText().toString(), SignatureEmpty);
				controlRequired(the_view_req, bt.getText().toString(), SignatureEmpty);
			}

			bt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final FieldIdType fit = (FieldIdType) bt.getTag();

					if (ll_focus != null) ll_focus.requestFocus();

					if (editable) {
						btn_the_signature = bt;

						String agrtitle = field.AgreementTitle;
						String agree = field.Agreement;

						if (StringUtilis.strIsEmptyOrWhiteSpace(agrtitle) && !StringUtilis.strIsEmptyOrWhiteSpace(field.Name)) {
							agrtitle = field.Name;
						}

						// For Photo, an existing image is offered for removal, which stores an
						// empty name and redisplays the button. Otherwise the user chooses gallery
						// or camera, and the camera path first requests permission with request
						// code 2, which onRequestPermissionsResult checks.
						if (field.Type.equals("Photo")) {
							if (presenter.hasFieldCapturedImage(field.Id)) {
								AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
								alert.setTitle("Remove photo?");
								alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								});

								alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										presenter.onPhotoCapture(field.Id, "");
										displaySignature(bt, formsData.getFieldValue(field.Id));
									}
								});

								alert.create().show();

							} else {
								AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
								alert.setTitle("Select photo source");
								alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								});
								alert.setNeutralButton("Photo gallery", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
										intent.setType("image/*");
										startActivityForResult(intent, ACTIVITY_REQUEST_CODE_PHOTO_GALLERY);
									}
								});

								alert.setPositiveButton("Camera", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
												!= PackageManager.PERMISSION_GRANTED) {
											requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
										} else {
											takePhoto();
										}
									}
								});
								alert.create().show();
							}
						} else {
							// Signature, Drawing and SignaturePrompt go to the presenter with the
							// agreement title, which falls back to the field name when it is
							// blank.
							presenter.onTakeNewSignature(fit.hid, fit.id, fit.type, agrtitle, agree);
						}
					}

				}

			});
		} else if (field.Type.equals("Text") || field.Type.equals("LongText") || field.Type.equals("Number") || field.Type.equals("Decimal") || field.Type.equals("Currency")) {
			LinearLayout the_container_raw = null;
			int the_container_raw_id = 0;
			int the_view_label_raw_id = 0;
			int the_view_raw_id = 0;

			// Each text-like type selects its own layout and ids; Decimal and Currency share the
			// float layout.
			if (field.Type.equals("Text")) {
				the_container_raw_id = R.layout.cf_single_line;
				the_view_label_raw_id = R.id.tv_cf_single_line;
				the_view_raw_id = R.id.et_cf_single_line;
			}
			if (field.Type.equals("LongText")) {
				the_container_raw_id = R.layout.cf_multi_line;
				the_view_label_raw_id = R.id.tv_cf_multi_line;
				the_view_raw_id = R.id.et_cf_multi_line;
			}
			if (field.Type.equals("Number")) {
				the_container_raw_id = R.layout.cf_number;
				the_view_label_raw_id = R.id.tv_cf_number;
				the_view_raw_id = R.id.et_cf_number;
			}
			if (field.Type.equals("Decimal") || field.Type.equals("Currency")) {
				the_container_raw_id = R.layout.cf_float;
				the_view_label_raw_id = R.id.tv_cf_float;
				the_view_raw_id = R.id.et_cf_float;
			}

			if ((the_container_raw_id > 0) && (the_view_label_raw_id > 0) && (the_view_raw_id > 0)) {
				the_container_raw = (LinearLayout) inflater.inflate(the_container_raw_id, null);

				the_view_label = (TextView) the_container_raw.findViewById(the_view_label_raw_id);
				final SBEditText edit = (SBEditText) the_container_raw.findViewById(the_view_raw_id);

				the_view_label.setText(field.Name);
				// When GC.TM() returns true, every type except LongText gets weight 1 so the input
				// fills the row.
				if (GC.TM()) {
					if (!field.Type.equals("LongText"))
						edit.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				}
				if (field.Type.equals("Text")) {
					setInputMask(edit, field);
				} else if (field.Type.equals("Number") || field.Type.equals("Decimal") || field.Type.equals("Currency")) {
					setMinMaxValues(edit, field);
				}

				TextView the_view_req = (TextView) the_container_raw.findViewById(R.id.tv_req);
				if (the_view_req != null)
					the_view_req.setVisibility(field.Required ? View.VISIBLE : View.GONE);

				// The stored text is set before the listeners are attached, so loading it does not
				// call onChanged.
				edit.setText(formsData.getFieldValue(field.Id));
				edit.setEnabled(editable);
				// SBTag holds the FieldIdType while the plain tag holds the bare field id;
				// setValueForField and the scan result look the EditText up by that bare id.
				edit.SBTag = fit = new FieldIdType(formsData.getHID(), field.Id, field.Type, field.Required);
				edit.setTag(field.Id);
				the_view = edit;
				the_container = the_container_raw;
				the_container.setTag(FieldIdType.FFl + field.Id);
				the_view_label.setTag(FieldIdType.FF + field.Id);
				if (the_view_req != null)
					the_view_req.setTag(FieldIdType.FFr + field.Id);
				if (field.Required) {
					controlRequired(the_view_label, edit.getText().toString());
					controlRequired(the_view_req, edit.getText().toString());
				}

				fit = (FieldIdType) edit.SBTag;

				// Losing focus stores the text, rechecks the required marker and makes the input
				// non-focusable again; gaining focus asks for the soft keyboard.
				edit.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							FieldIdType fit2 = (FieldIdType) edit.SBTag;

							if (editable) {
								presenter.onChanged(fit2.hid, fit2.id, edit.getText().toString(), fit2.type);
								if (fit2.Required) {
									checkRequired(fit2.labelTag, edit.getText().toString());
									checkRequired(fit2.labelReqTag, edit.getText().toString());
								}
							}
							CFUtils.setFocusable(edit, false);
						} else {
							final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
						}

					}

				});
				// afterTextChanged stores the text on every change while editable, including text
				// set by defaults, prefill and scans.
				edit.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						FieldIdType fit2 = (FieldIdType) edit.SBTag;

						if (editable) {
							presenter.onChanged(fit2.hid, fit2.id, edit.getText().toString(), fit2.type);
							if (fit2.Required) {
								checkRequired(fit2.labelTag, edit.getText().toString());
								checkRequired(fit2.labelReqTag, edit.getText().toString());
							}
						}
					}

				});
				// Inputs start non-focusable; a click makes the input focusable and focuses it,
				// and losing focus turns focusability off again.
				CFUtils.setFocusable(the_view, false);
				edit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						CFUtils.setFocusable(edit, true);
						edit.requestFocus();
					}

				});

				if (field.Scannable && editable) {
					View scanButton = the_container.findViewById(R.id.custom_form_field_scan_button);
					scanButton.setVisibility(View.VISIBLE);

					the_container.findViewById(R.id.custom_form_field_scan_layout).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							// Remembers the target field for the result. clearFocus makes the
							// focus listener store the current text before the scanner opens.
							_scanHid = formsData.getHID();
							_scanId = field.Id;
							_scanType = field.Type;
							_scanRegEx = field.ScanRegEx;
							edit.clearFocus();

							Intent intent = new Intent(getActivity(), BarcodeScannerActivity.class);
							startActivityForResult(intent, ACTIVITY_REQUEST_CODE_BARCODE_SCAN);
						}
					});
				}
			}
		}

		// Hiding depends on List fields added earlier in the walk, which put their controlled ids
		// into hiddenLayoutIds.
		boolean is_hidden = hiddenLayoutIds.contains(field.Id);

		if ((the_container != null) && (ll != null)) {
			if (the_view_label != null) {
				// A label with blank text is collapsed so it takes no space.
				if (StringUtilis.strIsEmptyOrWhiteSpace(the_view_label.getText().toString())) {
					the_view_label.setVisibility(View.GONE);
				} else {
					the_view_label.setVisibility(View.VISIBLE);
				}
			}

			ll.addView(the_container);
			// A hidden field has its stored value removed, when it has a FieldIdType, and is
			// flagged isHidden; no default is applied.
			if (is_hidden) {
				the_container.setVisibility(View.GONE);
				if (fit != null)
					presenter.removeValue(fit.hid, field.Id);
				field.isHidden = true;
			} else {
				if (field.Type.equals("Signature") || field.Type.equals("Drawing") || field.Type.equals("SignaturePrompt") || field.Type.equals("Photo")) {
					displaySignature((Button) the_view, formsData.getFieldValue(field.Id));
				} else {
					CheckAndSetDefaultValue(field, fit, fit2, the_view, the_view2);
				}
			}

			final FieldIdType the_fit_final = fit;
			final View the_view_final = the_view;
			final FieldIdType the_fit2_final = fit2;
			final View the_view2_final = the_view2;


			// One helper is registered for each attached container. It captures this field's views
			// and FieldIdTypes so list selections can later reapply the default or change the
			// hidden flag.
			_fieldIdValueHelpersMap.put(field.Id, new IValueSetterHelper() {
				@Override
				public void setDefaultValue() {
					if (field.Type.equals("Signature") || field.Type.equals("Drawing") || field.Type.equals("SignaturePrompt") || field.Type.equals("Photo")) {
						displaySignature((Button) the_view_final, formsData.getFieldValue(field.Id));
					} else {
						CheckAndSetDefaultValue(field, the_fit_final, the_fit2_final, the_view_final, the_view2_final);
					}
				}

				@Override
				public void setHidden(boolean hidden) {
					field.isHidden = hidden;
				}
			});
		}

		// Children are added into the section's inner container when there is one, otherwise into
		// the group container; other types, RepeatableSection included, are not recursed here.
		if (field.Type.equals("Section") || field.Type.startsWith("DeletableSection") || field.Type.startsWith("AddedSection") || field.Type.equals("Group")) {
			if (field.Fields != null) {
				for (int i = 0; i < field.Fields.size(); i++) {
					FormsDataH.JsonField fd = field.Fields.elementAt(i);
					if (the_view_section_container != null) {
						addField(the_view_section_container, fd);
					} else
						addField(the_container, fd);
				}
			}
		}


		if ((the_summary_section != null) && (ll != null)) {
			// The summary follows its section's hidden state and is appended after the section's
			// children.
			is_hidden = hiddenLayoutIds.contains(field.Id);
			if (is_hidden) {
				the_summary_section.setVisibility(View.GONE);
				if (fit != null)
					presenter.removeValue(fit.hid, field.Id);
				field.isHidden = true;
			}

			ll.addView(the_summary_section);
		}

	}

	/**
	 * Both banners start hidden and show only for a submitted but unsynced form. Then exactly one
	 * appears: offline when not online without errors and no background run is active, sync when
	 * either holds.
	 */
	private void checkOffline() {
		llOffline.setVisibility(View.GONE);
		llSync.setVisibility(View.GONE);

		if ((formsData != null) && !formsData.isSynced() && formsData.isSubmited()) {
			if (!AppGlobal.getInstance().GC.isOnlineNoErrors() && !AppGlobal.getInstance().GC.isBGRunning()) {
				llOffline.setVisibility(View.VISIBLE);
			}

			if (AppGlobal.getInstance().GC.isOnlineNoErrors() || AppGlobal.getInstance().GC.isBGRunning())
				llSync.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Finds the label by tag in the fragment view; blank counts as missing.
	 */
	private void checkRequired(String labTag, String checkValue) {
		checkRequired(labTag, checkValue, "");
	}

	private void checkRequired(String labTag, String checkValue, String emptyVal) {
		controlRequired((TextView) thisFragmentView.findViewWithTag(labTag), checkValue, emptyVal);
	}

	final void controlRequired(TextView labTag, String checkValue) {
		controlRequired(labTag, checkValue, "");
	}

	/**
	 * Missing means blank or equal to emptyVal; a missing value makes the label bold red, and
	 * anything else sets normal black. A null label is ignored.
	 */
	private void controlRequired(TextView labTag, String checkValue, String emptyVal) {
		if (labTag == null)
			return;
		TextView _tv = labTag;
		if (StringUtilis.strIsEmptyOrWhiteSpace(checkValue) || StringUtilis.strEqual(checkValue, emptyVal)) {
			_tv.setTypeface(null, Typeface.BOLD);
			_tv.setTextColor(getResources().getColor(R.color.red));
		} else {
			_tv.setTypeface(null, Typeface.NORMAL);
			_tv.setTextColor(getResources().getColor(R.color.black));
		}
	}

	/**
	 * Static so it can be built for any activity. With neither option it is a plain confirmation
	 * that reports false, false. Otherwise the custom view shows only the requested rows, a
	 * divider when both are shown, rows that toggle their own check box, and it reports the box
	 * states on submit.
	 */
	public static androidx.appcompat.app.AlertDialog createSubmitDialog(Activity activity, boolean submitToOffice, boolean submitToClient, final SubmitDialogListener listener) {
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity)
			.setTitle("Confirm Submit")
			.setNeutralButton(R.string.dlg_cancel, null);

		if (!submitToOffice && !submitToClient) {
			builder.setMessage(R.string.str_confirm_submit_form);
			builder.setPositiveButton(R.string.str_submit, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface di, int i) {
					listener.onSubmit(false, false);
				}
			});
			return builder.create();
		} else {
			View dialogView = activity.getLayoutInflater()
				.inflate(R.layout.dialog_custom_form_submit, null, false);

			String msg = activity.getString(R.string.str_confirm_submit_form) + "\n\n" +
				activity.getString(R.string.str_confirm_submit_form_send);

			if (submitToOffice && submitToClient) {
				dialogView.findViewById(R.id.custom_form_submit_dialog_send_divider).setVisibility(View.VISIBLE);
			}

			final CheckBox sendToOffice = (CheckBox) dialogView.findViewById(R.id.custom_form_submit_dialog_send_to_office_check_box);
			if (submitToOffice) {
				View container = dialogView.findViewById(R.id.custom_form_submit_dialog_send_to_office_layout);
				container.setVisibility(View.VISIBLE);
				container.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						sendToOffice.toggle();
					}
				});
			}

			final CheckBox sendToCustomer = (CheckBox) dialogView.findViewById(R.id.custom_form_submit_dialog_send_to_customer_check_box);
			if (submitToClient) {
				View container = dialogView.findViewById(R.id.custom_form_submit_dialog_send_to_customer_layout);
				container.setVisibility(View.VISIBLE);
				container.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						sendToCustomer.toggle();
					}
				});
			}

			TextView text = (TextView) dialogView.findViewById(R.id.custom_form_submit_dialog_message_text);
			text.setText(msg);

			builder.setView(dialogView);
			builder.setPositiveButton(R.string.str_submit, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface di, int i) {
					listener.onSubmit(sendToOffice.isChecked(), sendToCustomer.isChecked());
				}
			});

			return builder.create();
		}
	}

	private void displaySignature(Button bt, String sig) {
		if (bt == null)
			return;

		// The stored value is a picture file name; onSignatureDeleted passes an empty name to
		// force the "None" text.
		File sigFile = AppGlobal.getInstance().getPictureFile(sig);
		if ((sigFile != null) && sigFile.exists()) {
			bt.setText(SignatureOk);
		} else {
			bt.setText(SignatureEmpty);
		}

		// The button's tag must be a FieldIdType; the required colouring treats "None" as missing.
		FieldIdType fit = (FieldIdType) bt.getTag();
		if (fit.Required) {
			checkRequired(fit.labelTag, bt.getText().toString(), SignatureEmpty);
			checkRequired(fit.labelReqTag, bt.getText().toString(), SignatureEmpty);
		}

	}

	/**
	 * Depth-first search for the first EditText, Spinner or Button, which gets focus and ends the
	 * loop at its level. Spinner is tested before ViewGroup because a Spinner is itself a
	 * ViewGroup. A nested ViewGroup is recursed into without breaking, so later siblings at this
	 * level are still visited.
	 */
	private void focusFirstElement(View v) {
		ViewGroup vg = (ViewGroup) v;

		for (int i = 0; i < vg.getChildCount(); i++) {
			View child = vg.getChildAt(i);

			if (child instanceof EditText) {
				EditText editText = (EditText) child;

				if (!editText.isFocusable())
					CFUtils.setFocusable(editText, true);
				editText.requestFocus();

				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
				SysLog.print("scrollToField=> requestFocus EditText");

				break;
			} else if (child instanceof Spinner) {
				child.requestFocus();
				SysLog.print("scrollToField=> requestFocus Spinner");

				break;
			} else if (child instanceof Button) {
				child.requestFocus();
				SysLog.print("scrollToField=> requestFocus Button");

				break;
			} else if (child instanceof ViewGroup) {
				child.requestFocus();
				focusFirstElement(child);
			}
		}
	}

	private void formatDates() {
		if (btn_the_date != null) {
			// Both buttons are redrawn from the shared calendar; "somedate" is only a non-empty
			// placeholder for the required check.
			String d_date = CFUtils.fClientDate(the_date_time, DateFormat.getDateInstance(DateFormat.MEDIUM));
			btn_the_date.setText(d_date);

			FieldIdType fit = (FieldIdType) btn_the_date.getTag();

			if (fit.Required) {
				checkRequired(fit.labelTag, the_date_time == null ? "" : "somedate");
				checkRequired(fit.labelReqTag, the_date_time == null ? "" : "somedate");
			}
		}

		if (btn_the_time != null) {
			String d_time = CFUtils.fClientDate(the_date_time, DateFormat.getTimeInstance(DateFormat.SHORT));
			btn_the_time.setText(d_time);

			FieldIdType fit = (FieldIdType) btn_the_time.getTag();

			if (fit.Required) {
				checkRequired(fit.labelTag, the_date_time == null ? "" : "somedate");
				checkRequired(fit.labelReqTag, the_date_time == null ? "" : "somedate");
			}
		}

	}

	private String getFieldPhotoName(String fieldId) {
		// The millisecond timestamp makes the name unique per capture: field "F1" at 1000 ms gives
		// "CF_PHOTO_F1_1000.jpg".
		return "CF_PHOTO_" + fieldId + "_" + (new Date().getTime()) + ".jpg";
	}

	/**
	 * Rebuilds one row for each pair of a checked field and one of its required form ids, and
	 * shows the section only when the map is not empty. A row tag is FFl plus form id, hid and
	 * field id, so form "X", hid 7 and field "F" give "FFl:X7F", which showChildFormIsNotValid
	 * rebuilds. Row order follows HashMap iteration.
	 */
	private void refreshRequiredFormsView() {
		ViewGroup requiredFormsLayout = (ViewGroup) _requiredFormsView.findViewById(R.id.ll_cf_section);

		if (_fieldRequiredFormsIdsListMap.size() > 0) {
			requiredFormsLayout.removeAllViews();

			boolean first = true;

			for (final Map.Entry<FormsDataH.JsonField, List<String>> fieldRequiredFormsIdsList : _fieldRequiredFormsIdsListMap.entrySet()) {
				for (final String fieldRequiredFormId : fieldRequiredFormsIdsList.getValue()) {
					View v = getActivity().getLayoutInflater().inflate(R.layout.cf_required_form_item, null);

					v.setTag(FieldIdType.FFl + fieldRequiredFormId + formsData.getHID() + fieldRequiredFormsIdsList.getKey().Id);

					TextView title = (TextView) v.findViewById(R.id.cf_required_form_item_title_text);
					title.setText(_formIdFormNameMap.get(fieldRequiredFormId));

					TextView subtitle = (TextView) v.findViewById(R.id.cf_required_form_item_subtitle_text);
					subtitle.setText(fieldRequiredFormsIdsList.getKey().Name);

					// Every row except the first shows a divider above it.
					if (first) {
						first = false;
					} else {
						v.findViewById(R.id.cf_required_form_item_divider).setVisibility(View.VISIBLE);
					}

					ImageView statusImage = (ImageView) v.findViewById(R.id.cf_required_form_status_image);
					// The status icon reflects whether the presenter considers this child form
					// valid at the moment of the refresh.
					boolean isValid = presenter.isChildFormValid(fieldRequiredFormId, formsData.getHID(), fieldRequiredFormsIdsList.getKey().Id);
					if (isValid) {
						statusImage.setImageResource(R.drawable.icn_required_form_item_complete);
					} else {
						statusImage.setImageResource(R.drawable.icn_required_form_item_incomplete);
					}

					v.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							presenter.onOpenChildForm(fieldRequiredFormId, fieldRequiredFormsIdsList.getKey().Id, formsData.getHID());
						}
					});

					requiredFormsLayout.addView(v);
				}
			}

			_requiredFormsView.setVisibility(View.VISIBLE);
		} else {
			requiredFormsLayout.removeAllViews();
			_requiredFormsView.setVisibility(View.GONE);
		}

	}

	private void scrollToField(final String fieldId) {
		// Looks up the container tagged FFl plus the id and focuses its first input, which brings
		// that input into view in the scroll view; a missing container is only logged.
		final String cnTag = FieldIdType.FFl + fieldId;
		LinearLayout container = (LinearLayout) thisFragmentView.findViewWithTag(cnTag);

		if (container == null) {
			SysLog.print("scrollToField=> container not found by tag: " + cnTag);
		} else {
			SysLog.print("scrollToField=> container found by tag: " + cnTag);

			try {
				focusFirstElement(container);
			} catch (Exception e) {
				SysLog.print("scrollToField=> exception: " + e);
			}
		}
	}

	private void setFonts(TextView labTag, FormsDataH.JsonField field) {
		if (labTag == null)
			return;
		TextView _tv = labTag;

		if (field == null)
			return;

		// "bold" and "italic" must match exactly, ignoring case; any other text containing both
		// words, such as "Bold Italic", gives bold italic.
		if (!StringUtilis.strIsEmptyOrWhiteSpace(field.FontType)) {

			String ftp = field.FontType.toLowerCase();

			if (ftp.equals("bold")) {
				_tv.setTypeface(null, Typeface.BOLD);
			} else if (ftp.equals("italic")) {
				_tv.setTypeface(null, Typeface.ITALIC);
			} else if (ftp.contains("italic") && ftp.contains("bold")) {
				_tv.setTypeface(null, Typeface.BOLD_ITALIC);
			}
		}

		// Color.parseColor accepts forms like "#FF0000"; an unparsable colour is ignored and the
		// label keeps its colour.
		if (!StringUtilis.strIsEmptyOrWhiteSpace(field.FontColor)) {

			try {
				_tv.setTextColor(Color.parseColor(field.FontColor));
			} catch (Exception e) {

			}

		}

	}

	private void setInputMask(EditText labTag, FormsDataH.JsonField field) {
		if (labTag == null)
			return;
		TextView _tv = labTag;

		if (field == null)
			return;

		// Only "name", "email" and "phone", ignoring case, change the input type; any other mask
		// keeps the layout's input type.
		if (!StringUtilis.strIsEmptyOrWhiteSpace(field.InputMask)) {
			try {

				String ftp = field.InputMask.toLowerCase();

				if (ftp.equals("name")) {
					_tv.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
				} else if (ftp.equals("email")) {
					_tv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				} else if (ftp.equals("phone")) {
					_tv.setInputType(InputType.TYPE_CLASS_PHONE);
				}
			} catch (Exception e) {

			}

		}
	}

	/**
	 * Sets minimum and maximum allowed values for numeric fields (Number, Decimal, Currency)
	 */
	private void setMinMaxValues(EditText labTag, FormsDataH.JsonField field) {
		if (labTag == null)
			return;
		TextView _tv = labTag;

		if (field == null)
			return;

		// A missing bound is replaced by the int extreme, so MinValue "0" with a blank MaxValue
		// filters between "0" and "2147483647". setFilters replaces any filters already on the
		// input.
		if (!StringUtilis.strIsEmptyOrWhiteSpace(field.MinValue) || !StringUtilis.strIsEmptyOrWhiteSpace(field.MaxValue)) {
			try {
				String minRaw = field.MinValue, maxRaw = field.MaxValue;
				if (StringUtilis.strIsEmptyOrWhiteSpace(minRaw))
					minRaw = String.valueOf(Integer.MIN_VALUE);
				if (StringUtilis.strIsEmptyOrWhiteSpace(maxRaw))
					maxRaw = String.valueOf(Integer.MAX_VALUE);

				_tv.setFilters(new InputFilter[]{new InputFilterMinMax(minRaw, maxRaw)});
			} catch (Exception e) {
				SysLog.print("setMinMaxValues error: " + e.getMessage() + " | " + CFUtils.printStackTrace(e));
			}
		}
	}

	private void setValueForField(String target, String value) {
		// The target is a bare field id, which matches the plain tag that addField puts on text
		// inputs.
		EditText view = (EditText) thisFragmentView.findViewWithTag(target);
		if (view != null) {
			view.setText(value);
		}
	}

	private void showImageNotSaved(boolean isSignature) {
		if (getActivity() == null) {
			return;
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setMessage("" + (isSignature ? "SIGNATURE" : "DRAWING") + " WAS NOT SAVED. PLEASE TRY AGAIN!").setCancelable(false).setPositiveButton(getString(R.string.dlg_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert11 = alert.create();
		SysLog.print("Dialog: showImageNotSaved: " + (isSignature ? "SIGNATURE" : "DRAWING") + " WAS NOT SAVED. PLEASE TRY AGAIN!");
		alert11.show();
	}

	/**
	 * Accepts null and ignores any failure on close, so it can follow a failed open without
	 * checks.
	 */
	private static void closeStream(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (Exception ignore) {
		}
	}

	private void showNoExternalStorage() {
		if (getActivity() == null) {
			return;
		}

		Toast.makeText(getActivity(), "External storage for image data is not available or readonly. Action canceled.", Toast.LENGTH_LONG).show();
	}

	/**
	 * The camera writes the full image into the shared temporary file, which the camera branch of
	 * onActivityResult reads back under the same name; without a URI nothing starts.
	 */
	private void takePhoto() {
		Uri fileUri = AppGlobal.getInstance().getSharedFileUri("jbPicTmp.jpg");
		if (fileUri == null) {
			return;
		}
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		startActivityForResult(cameraIntent, ACTIVITY_REQUEST_CODE_PHOTO_CAMERA);
	}



	/**
	 * Blank input reopens the dialog instead of adding an item. The soft keyboard is forced
	 * visible while the input has focus and hidden when it loses it.
	 */
	public void ShowAddNewListItem(final Spinner spin, final FormsDataH.JsonField field) {
		if (getActivity() == null) {
			return;
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		final EditText input = new EditText(getActivity());
		alert.setTitle("").setMessage("New Item").setView(input).setPositiveButton(getString(R.string.str_submit), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String value = input.getText().toString();
				if (StringUtilis.strIsEmptyOrWhiteSpace(value)) {
					ShowAddNewListItem(spin, field);
				} else {
					AddNewListItem(spin, field, value);
				}
			}
		}).setNegativeButton(getString(R.string.dlg_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		final AlertDialog alert11 = alert.create();

		input.setFocusable(true);
		input.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		input.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					alert11.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				} else {
					alert11.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				}
			}

		});

		alert11.show();
	}

	@Override
	public void closeSelf() {
		// Closes the hosting activity only when GC.TM() returns false.
		if (getActivity() == null) {
			return;
		}

		if (!GC.TM()) {
			getActivity().finish();
		}
	}

	@Override
	public void confirmDeleteSignature(final long hid, final String fieldId, final String sigType, final String agTitle, final String agText) {
		if (getActivity() == null) {
			return;
		}

		// Drawings use their own confirmation text; every other signature type uses the signature
		// text.
		String sec = getString(R.string.str_confirm_delete_signature);
		if (StringUtilis.strEqual(sigType, "Drawing")) {
			sec = getString(R.string.str_confirm_delete_drawing);
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setMessage(sec).setCancelable(false).setPositiveButton(getString(R.string.dlg_delete), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				presenter.onConfirmedDeleteSignature(hid, fieldId, sigType, agTitle, agText);
			}
		}).setNegativeButton(getString(R.string.dlg_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert11 = alert.create();
		alert11.show();
	}

	/**
	 * Shows dialog window with form submition options
	 */
	@Override
	public void confirmSubmit(boolean showSendToOffice, boolean showSendToClient) {
		SysLog.print("DIALOG: confirmSubmit.");

		// Each branch passes the two flags unchanged to the presenter; the branches differ only in
		// their log line.
		SubmitDialogListener listener = new SubmitDialogListener() {
			@Override
			public void onSubmit(boolean sendToOffice, boolean sendToClient) {
				if (sendToOffice && sendToClient) {
					SysLog.print("DIALOG: confirmSubmitJob. <Send to Office and Customer> pressed.");
					presenter.onConfirmedSubmit(true, true);
				} else if (sendToOffice) {
					SysLog.print("DIALOG: confirmSubmitJob. <Send to Office> pressed.");
					presenter.onConfirmedSubmit(true, false);
				} else if (sendToClient) {
					SysLog.print("DIALOG: confirmSubmitJob. <Send to Client> pressed.");
					presenter.onConfirmedSubmit(false, true);
				} else {
					SysLog.print("DIALOG: confirmSubmitJob. <Just Submit> pressed.");
					presenter.onConfirmedSubmit(false, false);
				}
			}
		};

		createSubmitDialog(getActivity(), showSendToOffice, showSendToClient, listener).show();
	}


	@SuppressWarnings("deprecation")
	public Dialog createDateTimeDialog(int id) {
		if (getActivity() == null) {
			return null;
		}

		// The picker opens at the shared calendar's date or time. When that calendar is null it is
		// first set to now, so the listeners later work on a calendar that already exists.
		switch (id) {
			case DATE_DIALOG_ID:
				Calendar dt = Calendar.getInstance();
				if (the_date_time == null)
					the_date_time = Calendar.getInstance();
				dt.setTime(the_date_time.getTime());

				return new DatePickerDialog(getActivity(), mDateSetListener, dt.get(Calendar.YEAR), dt.get(Calendar.MONTH), dt.get(Calendar.DAY_OF_MONTH));
			case TIME_DIALOG_ID:
				Calendar t = Calendar.getInstance();
				if (the_date_time == null)
					the_date_time = Calendar.getInstance();
				t.setTime(the_date_time.getTime());

				return new TimePickerDialog(getActivity(), mTimeSetListener, t.get(Calendar.HOUR_OF_DAY), t.get(Calendar.MINUTE), android.text.format.DateFormat.is24HourFormat(getActivity()));
		}
		return null;
	}

	@Override
	public void doCurrentRefresh() {
		presenter.onRefresh();
	}

	/**
	 * Delegates to the fragment root, so it only works after onCreateView has inflated that root.
	 */
	public View findViewById(int id) {
		return thisFragmentView.findViewById(id);
	}

	@Override
	public void hideDownloadProgress() {
		if (dlgD != null) {
			dlgD.dismiss();
		}
	}

	public void hideProcessProgress() {
		if (dlgLayout != null) {
			dlgLayout.dismiss();
		}
	}

	@Override
	public void hideSubmitProgress() {
		if (dlg != null) {
			dlg.dismiss();
		}
	}

	@Override
	public void initAndSetUI() {
		// Binds the header views and hides the banners. It then registers an internet-status
		// handler on the hosting BaseScreen, which reruns checkOffline on each connectivity
		// change.
		ll_container = (SBSoftKeyboardLayout) findViewById(R.id.ll_custom_form_container);
		ll_container.removeAllViews();
		l_job_list_top = (LinearLayout) findViewById(R.id.l_job_top);
		l_job_list_top.setVisibility(GC.TM() ? View.GONE : View.VISIBLE);
		tv_num = (TextView) findViewById(R.id.tv_job_number);
		pb_job = (ProgressBar) findViewById(R.id.pb_job_top);
		pb_job.setVisibility(View.GONE);
		llOffline = (LinearLayout) findViewById(R.id.ll_offline);
		llOffline.setVisibility(View.GONE);
		llSync = (LinearLayout) findViewById(R.id.ll_sync);
		llSync.setVisibility(View.GONE);

		if (getActivity() != null) {
			((BaseScreen) getActivity()).myISHandler = new IHandlers.InternetStatusHandler() {
				@Override
				public void onChange() {
					checkOffline();
				}
			};
		}
		resetUI();
	}

	@Override
	public void initializePresenter() {
		// The presenter receives isChildForm, so onCreate resolves that flag first.
		presenter = new CustomFormPresenter(this, AppGlobal.getInstance().GC, isChildForm);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A successful capture saves the signature for the field of the remembered button; the
		// other FragmentJobSignature result codes each show their own error message.
		if (requestCode == FragmentJobSignature.CAPTURE_SIGNATURE) {
			if (resultCode == Activity.RESULT_OK) {
				if (btn_the_signature != null) {
					FieldIdType fit = (FieldIdType) btn_the_signature.getTag();
					presenter.onSaveSignatureToDB(fit.hid, fit.id, fit.type);
				}
			}
			if (resultCode == FragmentJobSignature.RES_ERR) {
				if (getActivity() == null) {
					return;
				}
				Toast.makeText(getActivity(), getString(R.string.str_not_saved), Toast.LENGTH_LONG).show();
			}

			if (resultCode == FragmentJobSignature.RES_MEMORY) {
				if (getActivity() == null) {
					return;
				}
				Toast.makeText(getActivity(), "Could not complete operation. Not enough free memory!", Toast.LENGTH_LONG).show();
			}

			if (resultCode == FragmentJobSignature.RES_EXECPTION) {
				if (getActivity() == null) {
					return;
				}
				Toast.makeText(getActivity(), "Sorry. Could not complete operation!", Toast.LENGTH_LONG).show();
			}
			if (resultCode == FragmentJobSignature.RES_NOT_AVAILABLE) {// NO EXTERNAL STORAGE
				showNoExternalStorage();
			}
		}

		// Photos are decoded twice: first only the bounds to compute a sample size, then, after
		// reopening the stream, the scaled image. The result is resized, compressed as JPEG with
		// the preference quality (default 80), saved under a unique name and passed to the
		// presenter.
		if ((resultCode == Activity.RESULT_OK) && ((requestCode == ACTIVITY_REQUEST_CODE_PHOTO_CAMERA) || (requestCode == ACTIVITY_REQUEST_CODE_PHOTO_GALLERY))) {

			FieldIdType fit = (FieldIdType) btn_the_signature.getTag();

			InputStream is = null;
			try {
				is = requestCode == ACTIVITY_REQUEST_CODE_PHOTO_CAMERA ? new FileInputStream(AppGlobal.getInstance().getSharedFile("jbPicTmp.jpg")) : getActivity().getContentResolver().openInputStream(data.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (is == null)
				return;

			String photoName = getFieldPhotoName(fit.id);
			File file = AppGlobal.getInstance().getPictureFile(photoName);

			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, o);
			// The bounds pass consumes the stream, which is why it is opened again below: the
			// temporary file for the camera, the returned content URI for the gallery.
			closeStream(is);

			int scale = FragmentJobPicsBase.getScale(o.outWidth, o.outHeight);
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// inSampleSize keeps its default when no scaling is needed.
			if (scale != 1) {
				o2.inSampleSize = scale;
			}

			try {
				is = requestCode == ACTIVITY_REQUEST_CODE_PHOTO_CAMERA ? new FileInputStream(AppGlobal.getInstance().getSharedFile("jbPicTmp.jpg")) : getActivity().getContentResolver().openInputStream(data.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}

			Bitmap bitmap = BitmapFactory.decodeStream(is, null, o2);
			closeStream(is);
			if (bitmap == null)
				return;
			final Bitmap bitmapResized = FragmentJobPicsBase.resizeBitmap(bitmap);
			// The original bitmap is recycled only when resizing produced a different bitmap
			// object.
			if (bitmapResized != bitmap)
				bitmap.recycle();
			int picJPGCompression = AppGlobal.getInstance().GC.getPrfInteger("PICTURE_JPEG_COMPRESSION", 80);
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file, false));
				try {
					bitmapResized.compress(Bitmap.CompressFormat.JPEG, picJPGCompression, bos);
				} finally {
					bos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			bitmapResized.recycle();
			presenter.onPhotoCapture(fit.id, photoName);

		}
		// scanned barcodes fill the field that started the scan
		if (requestCode == ACTIVITY_REQUEST_CODE_BARCODE_SCAN) {
			// With a regex, find searches anywhere in the scan and group 1 becomes the value:
			// "SN:(\\d+)" on "SN:123" yields "123". A pattern without a group throws on group(1),
			// which is caught and leaves the result rejected. Without a regex the raw scan is
			// accepted, stored and written into the field's input.
			if (resultCode == Activity.RESULT_OK) {
				String scanRslt = data.getStringExtra("com.bradetia.sb.ui.activity.BarcodeScannerActivity.BARCODE_EXTRA");
				boolean scanRsltOk = true;
				if (_scanRegEx != null) {
					scanRsltOk = false;
					try {
						Pattern regExPatVal = Pattern.compile(_scanRegEx);
						Matcher matcherV = regExPatVal.matcher(scanRslt);
						if (matcherV.find()) {
							scanRslt = matcherV.group(1);
							scanRsltOk = true;
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				if (scanRsltOk) {
					presenter.onChanged(_scanHid, _scanId, scanRslt, _scanType);
					setValueForField(_scanId, scanRslt);
				} else {
					new androidx.appcompat.app.AlertDialog.Builder(getActivity())
						.setTitle("Error!")
						.setMessage("Could not extract serial number from scanned data")
						.setPositiveButton(R.string.dlg_ok, null)
						.show();
				}
			}

			// The pending text-field scan state is cleared after every result, including a cancel.
			_scanHid = 0;
			_scanId = null;
			_scanType = null;
			_scanRegEx = null;
		}

		if (requestCode == ACTIVITY_REQUEST_CODE_BARCODE_SCAN_SPINNER) {
			if (resultCode == Activity.RESULT_OK) {
				String scanRslt = data.getStringExtra("com.bradetia.sb.ui.activity.BarcodeScannerActivity.BARCODE_EXTRA");

				boolean scanRsltOk = true;
				if (_scanRegEx != null) {
					scanRsltOk = false;
					try {
						Pattern regExPatVal = Pattern.compile(_scanRegEx);
						Matcher matcherV = regExPatVal.matcher(scanRslt);
						if (matcherV.find()) {
							scanRslt = matcherV.group(1);
							scanRsltOk = true;
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				// Selects the first item whose display text equals the result. The listener is
				// then called directly with null arguments, because onItemSelected reads the
				// position from the spinner rather than from its parameters.
				if (scanRsltOk) {
					boolean scanedValFound = false;
					for (int i = 0; i < _scanSpinner.getCount(); i++) {
						Object item = _scanSpinner.getItemAtPosition(i);
						if (item.toString().equals(scanRslt)) {
							_scanSpinner.setSelection(i);
							_scanSpinner.getOnItemSelectedListener().onItemSelected(null, null, 0, 0);
							scanedValFound = true;
							break;
						}
					}

					if (!scanedValFound) {
						new androidx.appcompat.app.AlertDialog.Builder(getActivity())
							.setTitle("Scanned Value Could Not Be Found")
							.setMessage("Scanned value: " + scanRslt + " could not be found in the list.")
							.setPositiveButton(R.string.dlg_ok, null)
							.show();
					}
				} else {
					new androidx.appcompat.app.AlertDialog.Builder(getActivity())
						.setTitle("Error!")
						.setMessage("Could not extract serial number from scanned data")
						.setPositiveButton(R.string.dlg_ok, null)
						.show();
				}
			}

			// The spinner scan state is cleared after every result, so a later scan cannot reuse a
			// stale spinner.
			_scanSpinner = null;
			_scanRegEx = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fragment arguments take priority; without them, only the presence of the extra in the
		// activity intent marks a child form.
		Bundle args = getArguments();
		if (args != null) {
			isChildForm = args.getBoolean(IS_CHILD_ARG, false);
		} else {
			Activity activity = getActivity();
			if (activity != null) {
				Intent intent = activity.getIntent();
				if (intent != null) {
					isChildForm = intent.hasExtra("com.bradetia.ServiceBridge.client.screens.ScreenCustomForm.EXTRA_IS_CHILD_FORM");
				}
			}
		}

		GC = AppGlobal.getInstance().GC;

		// All three dialogs are non-cancelable spinners, so they close only when a hide method or
		// onDestroy dismisses them.
		dlg = new ProgressDialog(getActivity());
		dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dlg.setMessage("Proccessing...");
		dlg.setIndeterminate(true);
		dlg.setCancelable(false);

		dlgD = new ProgressDialog(getActivity());
		dlgD.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dlgD.setMessage("Opening...");
		dlgD.setIndeterminate(true);
		dlgD.setCancelable(false);

		dlgLayout = new ProgressDialog(getActivity());
		dlgLayout.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dlgLayout.setMessage("Preparing...");
		dlgLayout.setIndeterminate(true);
		dlgLayout.setCancelable(false);

		try {
			// Names are loaded only while the map is empty; a database failure is logged and
			// leaves it empty, which gives required-form rows null titles.
			if (_formIdFormNameMap.isEmpty()) {
				Vector<FormJson> formList = GC.getDBHelper().dbService().getEnitiesDB(FormJson.getSelectSQL(), FormJson.class, null);
				for (FormJson form : formList) {
					_formIdFormNameMap.put(form.getFormId(), form.getFormName());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		initializePresenter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		theInflater = inflater;
		theContainer = container;
		thisFragmentView = inflater.inflate(R.layout.custom_form, container, false);

		// If inflation yields nothing, closeSelf is called and no view is returned.
		if (thisFragmentView == null) {
			closeSelf();
			return null;
		}

		initAndSetUI();
		return thisFragmentView;
	}

	@Override
	public void onDestroy() {
		// Any dialog still showing is dismissed before the fragment is destroyed.
		if ((dlg != null) && dlg.isShowing())
			dlg.dismiss();

		if ((dlgD != null) && dlgD.isShowing())
			dlgD.dismiss();

		if ((dlgLayout != null) && dlgLayout.isShowing())
			dlgLayout.dismiss();

		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Form state is saved through the presenter each time the fragment pauses.
		presenter.onSaveState();
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 2 comes from the camera button. A grant takes the photo; a denial where no
		// rationale may be shown offers the app settings screen, while any other denial does
		// nothing.
		if (requestCode == 2 && permissions.length > 0) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				takePhoto();
			} else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
				new androidx.appcompat.app.AlertDialog.Builder(getActivity())
					.setMessage(Html.fromHtml("Please enable <b>Camera</b> permission in <b>Permissions</b> section of the app settings to capture photos"))
					.setPositiveButton("settings", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							Intent intent = new Intent();
							intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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

	@Override
	public void onResume() {
		super.onResume();

		// onShowSignatureDrawingScreen sets TM_POPUP_OPENED_4D, so the first resume after that
		// screen skips restore and refresh; the flag is then cleared for later resumes.
		SysLog.print("::CUSTOM FORMS:: TM_POPUP_OPENED_4D=" + GC.TM_POPUP_OPENED_4D);

		if (!GC.TM_POPUP_OPENED_4D) {
			presenter.onRestoreState();
			presenter.onRefresh();
		}
		// Registers this presenter with GC on every resume.
		GC.setCustomFormPresenter(presenter);
		GC.TM_POPUP_OPENED_4D = false;

		if (!isChildForm){
			AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_CUSTOM_FORM);
		} else {
			AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_CUSTOM_FORM_CHILD);
		}
	}

	@Override
	public void onShowSignatureDrawingScreen(boolean isDrawing) {
		// Sets the flag that makes the next onResume skip restore and refresh.
		AppGlobal.getInstance().GC.TM_POPUP_OPENED_4D = true;
		Intent intent = new Intent(CoreApplication.get(), JobDrawSignatureView.class);
		intent.putExtra("Drawing", isDrawing);
		startActivityForResult(intent, FragmentJobSignature.CAPTURE_SIGNATURE);
	}

	@Override
	public void onSignatureDeleted(final String name) {
		// The file is deleted on a background runnable; the button is then reset to "None" on the
		// main thread.
		AppGlobal.getInstance().postHBRunnable(new Runnable() {
			@Override
			public void run() {
				deleted = false;
				if (AppGlobal.getInstance().deleteFile(name)) {
					deleted = true;
				}

				AppGlobal.getInstance().GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						displaySignature(btn_the_signature, "");
					}
				});
			}

		});

	}

	@Override
	public void onSignatureSavedToDB(final String newName, final long hid, final String fieldId, final String sigType) {
		// Moves the temporary signature image to its final name. On failure the database record is
		// removed on the DB runnable and an error dialog is shown, with a type containing
		// "signature" choosing the signature wording. On success the button is redisplayed.
		AppGlobal.getInstance().postHBRunnable(new Runnable() {
			@Override
			public void run() {
				saved = false;
				if (AppGlobal.getInstance().moveFile(AppGlobal.getInstance().getPictureFile("jbSigTmp.jpg"), AppGlobal.getInstance().getPictureFile(newName))) {
					saved = true;
				}
				if (!saved) {
					SysLog.print("Cstom form image is NOT SAVED ON DISC: HID=" + hid + " fieldId=" + fieldId + " type=" + sigType + " newName=" + newName);

					// remove from database and show dialog
					AppGlobal.getInstance().GC.getAppController().postDBRunnable(new Runnable() {
						@Override
						public void run() {
							presenter.removeSignatureFromDB(hid, fieldId, sigType);
						}
					});

					AppGlobal.getInstance().GC.getAppController().postMainRunnable(new Runnable() {
						@Override
						public void run() {
							boolean isSignature = sigType.toLowerCase().contains("signature");
							showImageNotSaved(isSignature);
						}
					});
					return;
				}
				AppGlobal.getInstance().GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						if (saved) {
							displaySignature(btn_the_signature, newName);
						}
					}
				});
			}

		});

	}

	@Override
	public void resetUI() {
		tv_num.setText("");
		checkOffline();
	}

	@Override
	public void setFormData(FormsDataH formsData, boolean wasJobForm, Job job, final String fieldId_REQUEST_FOCUS) {
		// The per-form maps are cleared first because addField refills them while it walks the new
		// field tree.
		hiddenLayoutIds.clear();
		_fieldIdValueHelpersMap.clear();
		_fieldRequiredFormsIdsListMap.clear();

		this.formsData = formsData;
		this.job = job;
		this.editable = !formsData.isSubmited();
		this.synced = formsData.isFormReadyPrintPreview();
		boolean scrollToFieldId = !StringUtilis.strIsEmptyOrWhiteSpace(fieldId_REQUEST_FOCUS);

		try {
			if (dlgLayout != null) {
				// The layout dialog shows while fields are built and is dismissed by the delayed
				// runnable posted at the end.
				dlgLayout.show();
			}
		} catch (Exception ignore) {
		}
		this.checkOffline();

		SysLog.print("CustomForm.setFormData: editable=" + editable + " synced=" + synced);

		l_job_list_top.setVisibility(GC.TM() ? View.GONE : View.VISIBLE);

		// The header shows "Job: " plus the job number for regular jobs and "Est: " plus the
		// estimate number otherwise; for a job form the form name follows after " | ".
		String jn = job == null ? "" : job.isRegular() ? "Job: " + job.getJobNumText() : "Est: " + job.getEstimateNr();
		tv_num.setText(wasJobForm ? jn + " | " + formsData.getName() : formsData.getName());

		if (GC.TM()) {
			AppGlobal.getInstance().setDetailBarLable(tv_num.getText().toString());
		}

		ll_container.removeAllViews();
		SysLog.print(">> FragmentCustomForm: setFormData. Fields display start!");

		// Top-level fields are added in definition order, which the hiding of controlled fields
		// depends on.
		FormsDataH.JsonField form = formsData.FormField();

		if (form.Fields != null) {
			for (int i = 0; i < form.Fields.size(); i++) {
				FormsDataH.JsonField fd = form.Fields.elementAt(i);
				addField(ll_container, fd);
			}
		}

		// The required-forms section is built after the fields so the Boolean fields have already
		// filled its map.
		LayoutInflater inflater = getActivity().getLayoutInflater();
		_requiredFormsView = inflater.inflate(R.layout.cf_section, null);
		((TextView) _requiredFormsView.findViewById(R.id.tv_cf_section)).setText("Required Forms");
		_requiredFormsView.findViewById(R.id.bt_remove_section).setVisibility(View.GONE);

		refreshRequiredFormsView();
		if (_fieldRequiredFormsIdsListMap.size() > 0) {
			_requiredFormsView.setVisibility(View.VISIBLE);
		} else {
			_requiredFormsView.setVisibility(View.GONE);
		}

		ll_container.addView(_requiredFormsView);
		// The submit bar is hidden for child forms. Edit appears only on read-only forms, and
		// preview only when the form is synced and print preview is enabled.
		View li2 = theInflater.inflate(R.layout.cf_submit, null);
		li2.setVisibility(isChildForm ? View.GONE : View.VISIBLE);

		bt_submit = (Button) li2.findViewById(R.id.bt_custom_form_submit);
		bt_edit = (Button) li2.findViewById(R.id.bt_custom_form_edit);
		bt_edit.setVisibility(editable ? View.GONE : View.VISIBLE);
		bt_edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onCopyForm();
			}
		});
		bt_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CFUtils.hideKeyboard(getActivity());
				presenter.onWantsSubmit();
			}
		});
		bt_submit.setEnabled(editable);
		bt_preview = (Button) li2.findViewById(R.id.bt_custom_form_print);
		bt_preview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onOpenPrintPreview();
			}
		});
		bt_preview.setVisibility(synced ? View.VISIBLE : View.GONE);

		if (!GC.DocsPrintPreviewEnabled()) {
			bt_preview.setVisibility(View.GONE);
		}

		ll_container.addView(li2);

		// After 550 ms the view either focuses the requested field or, for a non-child form,
		// scrolls to the bottom when synced or when the shown-child preference was set; the
		// preference is reset to false each time.
		if (scrollToFieldId) {
			ScrollView sv = ((ScrollView) findViewById(R.id.sv_custom_forms));

			sv.postDelayed(new Runnable() {
				@Override
				public void run() {
					scrollToField(fieldId_REQUEST_FOCUS);

					// Scrolling complete. Hide process dialog.
					if (dlgLayout != null) {
						dlgLayout.dismiss();
					}
				}
			}, 550);
		} else {
			final ScrollView sv = ((ScrollView) findViewById(R.id.sv_custom_forms));
			sv.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isChildForm) {
						boolean jbFormChildShown = GC.getPrfBoolean("VS_CUSTOM_FORM_CHILD_SHOWN", false);
						GC.putPrfBoolean("VS_CUSTOM_FORM_CHILD_SHOWN", false);

						if (synced || jbFormChildShown) {
							sv.scrollTo(0, ll_container.getHeight());
						}
					}

					// Scrolling complete. Hide process dialog.
					if (dlgLayout != null) {
						dlgLayout.dismiss();
					}
				}
			}, 550);
		}

		SysLog.print(">> FragmentCustomForm: setFormData. Fields display finish!");
	}

	@Override
	public void showAgreement(final long HID, final String FieldId, final String sigType, String agTtl, String agText) {
		SysLog.print("DIALOG: showAgreement.");

		if (getActivity() == null) {
			return;
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setMessage(agText).setTitle(agTtl).setCancelable(false).setPositiveButton("I Agree", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				onShowSignatureDrawingScreen(StringUtilis.strEqual(sigType, "Drawing"));
			}
		}).setNegativeButton("I Disagree", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		AlertDialog alert11 = alert.create();
		alert11.show();
	}

	@Override
	public void showChildFormIsNotValid(final String childFormId, final long parentHId, final String parentFormFieldId) {
		// The id passed to scrollToField is built like a required-form row tag without its FFl
		// prefix, which scrollToField adds back.
		if (getActivity() == null) {
			return;
		}

		AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		alertDialog.setTitle("Form cannot be submitted");
		alertDialog.setButton(getString(R.string.dlg_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String fieldTag = childFormId + parentHId + parentFormFieldId;
				scrollToField(fieldTag);
				dialog.dismiss();
			}
		});

		alertDialog.setMessage("Please fill all of the required forms.");
		alertDialog.show();
	}

	@Override
	public void showDownloadProgress() {
		if (dlgD != null) {
			dlgD.show();
		}
	}

	@Override
	public void showFormIsNotValid(final String invalidFieldId) {
		SysLog.print("DIALOG: showFormIsNotValid.");

		if (getActivity() == null) {
			return;
		}

		AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		alertDialog.setTitle("Form cannot be submitted");
		alertDialog.setButton(getString(R.string.dlg_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				scrollToField(invalidFieldId);
				dialog.dismiss();
			}
		});

		alertDialog.setMessage("Please enter required missing fields.");

		alertDialog.show();
	}

	/**
	 * Shows the layout dialog only when it is not already showing, so nested operations do not
	 * call show twice.
	 */
	public void showProcessProgress() {
		if (dlgLayout != null && !dlgLayout.isShowing()) {
			dlgLayout.show();
		}
	}

	@Override
	public void showSubmitProgress() {
		if (dlg != null) {
			dlg.show();
		}
	}

	@Override
	public void showSubmited() {
		if (getActivity() == null) {
			return;
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setMessage("Custom Form was successfully submitted.").setCancelable(false).setPositiveButton(getString(R.string.dlg_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert11 = alert.create();
		alert11.show();
	}

	/**
	 * Tag payload attached to field controls. labelTag and labelReqTag are derived from the id, so
	 * "F1" gives "FF:F1" and "FFr:F1", while the container tag is "FFl:F1". fields and the two
	 * lists are filled only for list spinners.
	 */
	public class FieldIdType {
		public long hid;
		public String id;
		public String type;
		public Vector fields = null;
		public ArrayList<String> ValueValues;
		public ArrayList<String> NameValues;
		public boolean Required;
		public String labelTag;
		public String labelReqTag;
		public static final String FF = "FF:";
		public static final String FFr = "FFr:";
		public static final String FFl = "FFl:";

		public FieldIdType(long hid, String id, String type, boolean required) {
			this.hid = hid;
			this.id = id;
			this.type = type;
			this.Required = required;
			labelTag = FF + id;
			labelReqTag = FFr + id;
		}
	}

	/**
	 * Per-field callback stored in _fieldIdValueHelpersMap: one method reapplies the default or
	 * the signature display, the other sets the field's isHidden flag.
	 */
	public interface IValueSetterHelper {
		void setDefaultValue();

		void setHidden(boolean hidden);
	}

	/**
	 * Callback used by createSubmitDialog to report the two send choices when Submit is pressed.
	 */
	public interface SubmitDialogListener {
		/**
		 * Triggers when Submit button is clicked.
		 *
		 * @param sendToOffice True if Send to Office checkbox checked otherwise false.
		 * @param sendToClient True if Send to Client checkbox checked otherwise false.
		 */
		void onSubmit(boolean sendToOffice, boolean sendToClient);
	}
}
