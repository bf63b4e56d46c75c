/*
 * Presenter for a custom form screen: it keeps the open form header (`formHeader`) in memory and
 * stands between the view and the database. On construction it reads the form's HID, and for
 * parent forms also the job and form id, from preferences; `onRefresh` then loads the header. Most
 * edits update the cached header on the calling thread, then queue the DB write with
 * `postDBRunnable`. GUI updates are queued back with `postMainRunnable`, so a change moves from
 * view to cache to DB and back to view. Submission, section add/remove, signatures, photos, child
 * forms, copying and PDF preview all follow this pattern.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.DBService;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.FormJson;
import com.bradetia.IServiceBridge.data.entity.FormsDataD;
import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.data.object.GetFormPDFWSParam;
import com.bradetia.IServiceBridge.iview.ICustomFormView;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.Vector;

public class CustomFormPresenter implements
		ICustomFormView.ICustomFormPresenter {
	/**
	 * Starts at -1, but the constructor calls `onRestoreState`, which replaces it with the stored
	 * preference (default 0). For child forms `JobID` and `FID` keep these initial values.
	 */
	public long HID = -1;
	public long JobID = -1;
	public String FID = "";
	/**
	 * Null until the DB runnable in `onRefresh` finishes, and set back to null at the start of
	 * each refresh; most handlers return early while it is null.
	 */
	public FormsDataH formHeader = null;
	public Job thejJob;
	public GlobalController GC;
	public ICustomFormView view;
	public boolean isChildForm = false;
	/**
	 * `onRefresh` sets this to true only when the loaded form has type Job, and never sets it back
	 * to false.
	 */
	public boolean forJob = false;

	/**
	 * `onRestoreState` runs here, so HID is read and the presenter is registered with the
	 * controller before the view can call in.
	 */
	public CustomFormPresenter(ICustomFormView view, GlobalController gc, boolean isChildForm) {
		this.GC = gc;
		this.view = view;
		this.isChildForm = isChildForm;
		onRestoreState();
	}

	/**
	 * Writes on the calling thread; callers such as `onChanged` post it to the DB runnable. A
	 * failed save is swallowed, so the cached header can then hold a value the DB does not.
	 */
	@Override
	public void saveFieldValuePlain(final long hid, final String fieldId,
			final String value, final String type) {
		FormsDataD formData = new FormsDataD(hid, fieldId, type, value);
		try {
			DBService dbService = GC.getDBHelper().dbService();
			dbService.saveFormDataD(formData, GC);
		} catch (Exception ex) {
			;
		}
	}


	/**
	 * Runs on the DB thread for `removeSectionPlain`, or on the caller's thread for
	 * `removeAllSectionInstancesPlain`. The header is saved first so section changes made by
	 * `removeNewSection` are stored before the detail rows go. Each DB step swallows its own
	 * failure, so the cache is still pruned if the SQL fails.
	 */
	private void deleteSectionPlain(final String sectionId) {
		if (formHeader == null) return;
		if (formHeader.isSubmited()) return;

		// save header first
		try {
			DBService dbService = GC.getDBHelper().dbService();
			dbService.saveFormDataH(formHeader, true);
		} catch (Exception ex) {
			;
		}

		// remove from DB
		try {
			String sql = FormsDataD.getDeleteBySectionSQL(formHeader.getHID(), sectionId);
			GC.getDBHelper().dbService().executePlainSQL(sql);
			SysLog.print("->> removeSection in DB: " + sql);
		} catch (Exception ex) {
			;
		}

		// remove from cached fields
		boolean removedOne = true;
		// A field belongs to the section when its id starts with the section id plus a dot: for
		// "S1", "S1.Name" is removed but "S10.Name" is not. Removing from the Vector shifts later
		// elements, so after each removal the scan restarts from index 0 until a pass removes
		// nothing.
		while (removedOne) {
			removedOne = false;
			for (int i=0; i<formHeader.fields.size(); i++) {
				FormsDataD field = (FormsDataD)formHeader.fields.elementAt(i);
				if (field.getFieldId().startsWith(sectionId+".")) {
					formHeader.fields.remove(field);
					SysLog.print("->> removeSection in cache: " + field.getFieldId());
					removedOne = true;
					break;
				}
			}
		}
	}


	/**
	 * Changes only the in-memory header and returns the id from `insertNewSection`. It returns ""
	 * when no form is loaded or the form is already submitted. `addSectionPlain` pairs it with
	 * `saveFormChangesAfterSectionInsertPlain` to persist the change.
	 */
	@Override
	public String justAddSectionPlain(final String sectionId) {
		if (formHeader == null) return "";
		if (formHeader.isSubmited()) return "";
		return formHeader.insertNewSection(sectionId);
	}

	/**
	 * Saves on the calling thread, then redraws with the full `sectionId`. The removal path passes
	 * only the part before the first dot.
	 */
	@Override
	public void saveFormChangesAfterSectionInsertPlain(final String sectionId) {
		// save formheader changes
		try {
			DBService dbService = GC.getDBHelper().dbService();
			dbService.saveFormDataH(formHeader, true);
		} catch (Exception ex) {
			;
		}

		// update GUI
		GC.getAppController().postMainRunnable(new Runnable() {
			@Override
			public void run() {
				view.setFormData(formHeader, forJob, thejJob, sectionId);
			}
		});
	}

	/**
	 * The cached header is changed at once, so the view sees the removal immediately. The DB
	 * delete is queued, and only after it ends is the view redrawn on the main thread, focused on
	 * the base section id.
	 */
	@Override
	public void removeSectionPlain(final String sectionId) {
		if (formHeader == null) return;
		if (formHeader.isSubmited()) return;
		formHeader.removeNewSection(sectionId);

		// update DB and GUI
		GC.getAppController().postDBRunnable(new Runnable() {
			@Override
			public void run() {
				deleteSectionPlain(sectionId);
				GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						setFormData(sectionId);
					}
				});
			}
		});
	}

	/**
	 * Both steps, including the DB write, run on the caller's thread; only the redraw is queued.
	 */
	@Override
	public String addSectionPlain(final String sectionId) {
		String result = justAddSectionPlain(sectionId);
		saveFormChangesAfterSectionInsertPlain(sectionId);
		return result;
	}

	/**
	 * Removes each instance from the cache and DB on the calling thread. It does not redraw the
	 * view.
	 */
	@Override
	public void removeAllSectionInstancesPlain(final String sectionId) {
		if (formHeader == null) return;
		if (formHeader.isSubmited()) return;

		Vector<String> allSectionInstances = formHeader.getAllSectionInstances(sectionId);
		if (OtherUtils.vempty(allSectionInstances)) return;

		for (int i=0; i<allSectionInstances.size(); i++) {
			String instanceId = allSectionInstances.elementAt(i);
			formHeader.removeNewSection(instanceId);
			deleteSectionPlain(instanceId);
		}
	}

	/**
	 * Three cases. If the field already has a non-blank stored value, the view asks to confirm
	 * deletion first. A "SignaturePrompt" field shows its agreement text. Any other type opens the
	 * drawing screen, in drawing mode only when the type is "Drawing".
	 */
	@Override
	public void onTakeNewSignature(final long hid, final String fieldId, final String type, final String title, final String text) {
		if (formHeader == null) return;

		String ImageFileName = formHeader.getFieldValue(fieldId);
		if (!StringUtilis.strIsEmptyOrWhiteSpace(ImageFileName)) {
			// just show confirmation message. if user confirms he will be sent to open drawing page
			// automatically
			view.confirmDeleteSignature(hid, fieldId, type, title, text);
		} else if (type.equals("SignaturePrompt")) {
			// if it is a prompt, then show that promtp
			view.showAgreement(hid, fieldId, type, title, text);
		} else {
			// else directly show drawing page
			view.onShowSignatureDrawingScreen(StringUtilis.strEqual(type, "Drawing"));
		}
	}

	@Override
	public void onConfirmedDeleteSignature(final long hid, final String fieldId, final String type, final String title, final String text) {
		if (formHeader == null) return;

		// Read before the value is cleared, so the view can be told which stored file name was
		// removed.
		String ImageFileName = formHeader.getFieldValue(fieldId);

		GC.getAppController().postDBRunnable(new Runnable() {
			public void run() {
				// update local cache
				formHeader.setFieldValue(fieldId, "");

				// update DB
				FormsDataD formData = new FormsDataD(hid, fieldId, type, "");
				try {
					DBService dbService = GC.getDBHelper().dbService();
					dbService.saveFormDataD(formData, GC);
				} catch (Exception ex) {
					;
				}

				// update GUI
				GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						view.onSignatureDeleted(ImageFileName);


						if (type.equals("SignaturePrompt")) {
							view.showAgreement(hid, fieldId, type, title, text);
						} else {
							boolean isDrawing = StringUtilis.strEqual(type, "Drawing");
							view.onShowSignatureDrawingScreen(isDrawing);
						}
					}
				});
			}
		});
	}

	/**
	 * Called after the user accepts `confirmSubmit`. Validity and submitted state are not checked
	 * again here.
	 */
	public void onConfirmedSubmit(final boolean officeEmail, final boolean clientEmail) {
		if (formHeader == null) return;
		submitFormNow(officeEmail, clientEmail);
	}

	/**
	 * Checks run in order: the header must be valid, then every visible child form loaded from the
	 * DB must be valid. The first invalid visible child is reported and stops the submit; hidden
	 * children are skipped. If the child query throws, the error is printed and the confirmation
	 * is still shown.
	 */
	@Override
	public void onWantsSubmit() {
		if (formHeader == null) return;
		if (formHeader.isSubmited()) return;

		if (!formHeader.formIsValid()) {
			view.showFormIsNotValid(formHeader.firstNotValidFieldId);
			return;
		}

		// check if we have any child custom forms which are not validated
		try {
			Vector<FormsDataH> vChildForms = GC.getDBHelper().dbService().getEnitiesDB(FormsDataH.getGetChildFormsSQL(formHeader.getHID()), FormsDataH.class, null);
			for (int m=0; m<vChildForms.size(); m++) {
				FormsDataH form = vChildForms.elementAt(m);
				if (!form.isVisible()) continue;
				if (form.formIsValid()) continue;
				view.showChildFormIsNotValid(form.getFID(), form.getParentHID().intValue(), form.getFieldID());
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		view.confirmSubmit(formHeader.JsonEmailOffice(), formHeader.JsonEmailClient());
	}

	/**
	 * Progress is shown before the work is queued. The DB thread submits and refreshes the forms
	 * list, then the main thread reloads the view with no section focus and reports success.
	 */
	private void submitFormNow(final boolean officeEmail, final boolean clientEmail) {
		view.showSubmitProgress();
		GC.getAppController().postDBRunnable(new Runnable() {
			public void run() {
				GC.getDBHelper().submitForm(formHeader, officeEmail, clientEmail);
				GC.refreshCFListView();

				GC.getAppController().postMainRunnable(new Runnable() {
					public void run() {
						view.setFormData(formHeader, forJob, thejJob, "");
						view.hideSubmitProgress();
						view.showSubmited();
					}
				});
			}
		});
	}

	@Override
	public void onChanged(final long hid, final String fieldId, final String value, final String type) {
		if (formHeader == null) return;
		// The comparison is against the cached header, so the cached value is updated along with
		// the DB write.
		if (StringUtilis.strEqual(formHeader.getFieldValue(fieldId), value)) return; // no need to save if value has not changed
		formHeader.setFieldValue(fieldId, value);

		// The cache was already updated above, so a second identical call made before this write
		// runs is skipped by the equality check.
		GC.getAppController().postDBRunnable(new Runnable() {
			public void run() {
				saveFieldValuePlain(hid, fieldId, value, type);
			}
		});
	}

	/**
	 * Deletes only the DB detail row; the cached header value is left as it is.
	 */
	public void removeValue(final long hid, final String fieldId) {
		if (formHeader == null) return;

		GC.getAppController().postDBRunnable(new Runnable() {
			public void run() {
				try {
					GC.getDBHelper().dbService().deleteFormDataD(hid, fieldId, GC);
				} catch (Exception ex) {
					;
				}

			}
		});

	}

	/**
	 * Keeps only the first element of splitting the id on ".": "A.3" becomes "A".
	 */
	private void setFormData(String sectionId) {
		String[] result = StringUtilis.split(sectionId, ".");
		String SId = result[0];
		view.setFormData(formHeader, forJob, thejJob, SId);
	}

	/**
	 * Clearing the header first makes concurrent handlers no-op until the reload finishes. If no
	 * form with this HID is found, the view closes itself instead of showing stale data. The job
	 * is looked up only for Job-type forms.
	 */
	@Override
	public void onRefresh() {
		// screen data fetch and refresh asynch
		formHeader = null;

		GC.getAppController().postDBRunnable(new Runnable() {
			@Override
			public void run() {
				formHeader = GC.findForm(HID);
				if (formHeader != null && formHeader.getType() == EnumSB.FormTypes.Job) {
					thejJob = GC.findJob(JobID);
					forJob = true;
				}
				// update GUI
				GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						if (formHeader == null) {
							view.closeSelf();
							SysLog.print("CustomFormPresenter.onRefresh: formHeader==null. return!");
							return;
						}
						view.setFormData(formHeader, forJob, thejJob, "");
					}
				});
			}
		});
	}

	/**
	 * Re-reads the parent-form HID key (not the child key) on the main thread, then lets the view
	 * start its own refresh.
	 */
	public void initiateScreenDataRefresh() {
		GC.getAppController().postMainRunnable(new Runnable() {
			@Override
			public void run() {
				HID = GC.getPrfLong("VS_CUSTOM_FORMS_HID", 0);
				view.doCurrentRefresh(); // update gui
			}
		});
	}

	/**
	 * Child presenters read only the child HID, which `onOpenChildForm` stores before showing the
	 * child state. Registration here is undone by `onSaveState`.
	 */
	@Override
	public void onRestoreState() {
		if (isChildForm) {
			HID = GC.getPrfLong("VS_CUSTOM_FORMS_CHILD_HID", 0);
		} else {
			HID = GC.getPrfLong("VS_CUSTOM_FORMS_HID", 0);
			JobID = GC.getSelectedJobId();
			FID = GC.getPrfString("VS_CUSTOM_FORMS_FID", "");
		}
		GC.setCustomFormPresenter(this);
	}

	@Override
	public void onSaveState() {
		GC.setCustomFormPresenter(null);
	}

	@Override
	public void onSaveSignatureToDB(final long hid, final String fieldId, final String type) {
		GC.getAppController().postDBRunnable(new Runnable() {
			public void run() {
				// The stored value is "CF_" plus the time integer, e.g. 123456 gives "CF_123456".
				// The view gets this name even if the save failed; the failure is only logged.
				final String newName = "CF_" + DateUtils.getTimeAsInt();

				// update DB
				FormsDataD formData = new FormsDataD(hid, fieldId, type, newName);
				try {
					DBService dbService = GC.getDBHelper().dbService();
					dbService.saveFormDataD(formData, GC);
					SysLog.print("Saved custom form image: HID=" + hid
							+ " fieldId=" + fieldId + " type=" + type +
							" newName=" + newName);
				} catch (Exception ex) {
					SysLog.print("NOT Saved custom form image!! HID=" + hid
							+ " fieldId=" + fieldId + " type=" + type +
							" newName=" + newName
							+ " | ERROR: " + ex.getMessage());
				}

				// update GUI
				GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						view.onSignatureSavedToDB(newName, hid, fieldId, type);
					}
				});
			}
		});
	}

	/**
	 * No null check: a form must be loaded. The header is saved on the calling thread, and only on
	 * success is a full `onRefresh` queued.
	 */
	public void changeFieldRequirement(final String[] clearRequiredFieldIds, final String[] setRequiredFieldIds) {
		formHeader.changeFieldRequirement(clearRequiredFieldIds, setRequiredFieldIds);
		try {
			DBService dbService = GC.getDBHelper().dbService();
			dbService.saveFormDataH(formHeader, true);
			GC.getAppController().postMainRunnable(new Runnable() {
				@Override
				public void run() {
					onRefresh();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Saves a "Photo" detail row on the calling thread but does not update the cached header, so
	 * `hasFieldCapturedImage` will not see it until a reload.
	 */
	public void onPhotoCapture(final String fieldId, final String photoFileName) {
		FormsDataD photoData = new FormsDataD(formHeader.getHID(), fieldId, "Photo", photoFileName);
		try {
			DBService dbService = GC.getDBHelper().dbService();
			dbService.saveFormDataD(photoData, GC);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * True for any non-empty value, including one made only of whitespace, which
	 * `onTakeNewSignature` treats as empty.
	 */
	public boolean hasFieldCapturedImage(String fieldId) {
		return formHeader.getFieldValue(fieldId) != null && formHeader.getFieldValue(fieldId).length() > 0;
	}

	/**
	 * Blanks the stored value in the DB only; the cached header keeps its old value, and the view
	 * is told with an empty file name.
	 */
	@Override
	public void removeSignatureFromDB(final long hid, final String fieldId, final String type) {
		GC.getAppController().postDBRunnable(new Runnable() {
			public void run() {
				// update DB
				FormsDataD formData = new FormsDataD(hid, fieldId, type, "");
				try {
					DBService dbService = GC.getDBHelper().dbService();
					dbService.saveFormDataD(formData, GC);
					SysLog.print("Saved custom form image (Remove from DB): HID=" + hid
							+ " fieldId=" + fieldId + " type=" + type);
				} catch (Exception ex) {
					SysLog.print("NOT Saved custom form image (Remove from DB)!! HID=" + hid
							+ " fieldId=" + fieldId + " type=" + type
							+ " | ERROR: " + ex.getMessage());
				}

				// update GUI
				GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						view.onSignatureDeleted("");
					}
				});
			}
		});
	}

	/**
	 * The copy is made on the main thread, not the DB thread.
	 */
	public void onCopyForm() {
		view.showSubmitProgress();
		GC.getAppController().postDBRunnable(new Runnable() {
			public void run() {
				GC.refreshCFListView();
				GC.getAppController().postMainRunnable(new Runnable() {
					public void run() {
						// The new id is the negated time integer: 123456 gives -123456.
						int newId = -DateUtils.getTimeAsInt();
						FormsDataH newForm = GC.getDBHelper().copyForm(formHeader, newId, null);
						formHeader = newForm;
						view.setFormData(newForm, forJob, thejJob, "");
						GC.updateCachedForm(newForm);
						// The presenter switches to the copy and stores its HID and FID in
						// preferences, so a later restore opens the copy.
						HID = newForm.getHID();
						FID = newForm.getFID();
						GC.putPrfLong("VS_CUSTOM_FORMS_HID", newForm.getHID());
						GC.putPrfString("VS_CUSTOM_FORMS_FID", newForm.getFID());
						GC.refreshCFListView();
						view.hideSubmitProgress();
					}
				});
			}
		});
	}

	/**
	 * Reuses the child already stored for this form id, parent HID and field. Otherwise it builds
	 * one from the form's JSON definition, saves it and adds it to the forms cache. The child HID
	 * goes into preferences because the child presenter reads it in `onRestoreState`. If no JSON
	 * exists, the preference keeps its previous value, but the child state is still shown.
	 */
	public void onOpenChildForm(final String formId, final String fieldId, final long parentHID) {
		GC.getAppController().postDBRunnable(new Runnable() {
			public void run() {
				FormsDataH childForm = GC.getDBHelper().getCustomFormFromDB(formId, parentHID, fieldId);
				if (childForm != null) {
					GC.putPrfLong("VS_CUSTOM_FORMS_CHILD_HID", childForm.getHID());
				} else {
					FormJson fjc = GC.GetFormJson(formId);
					if (fjc != null) {
						childForm = new FormsDataH(true);
						childForm.initiateNew();
						childForm.setJson(fjc.getFormJson());
						String childName = childForm.JsonName();
						childForm.setFID(formId);
						childForm.setName(childName);
						childForm.setParentHID(parentHID);
						childForm.setFieldID(fieldId);
						// The team comes from the loaded job when there is one, otherwise from the
						// parent form.
						childForm.setTeamID(thejJob != null ? thejJob.getTeamId() : formHeader.getTeamID());
						int formType = childForm.JsonType();
						if (formType == EnumSB.FormTypes.Job && thejJob != null)
							childForm.setJobID(thejJob.getJobID());
						childForm.setType(formType);
						childForm.addMinSections();
						try {
							DBService dbService = GC.getDBHelper().dbService();
							dbService.saveFormDataH(childForm, false);

							// Added to the forms cache only when it is not already there, to avoid
							// duplicate entries.
							if (GC.findForm(childForm.getHID()) == null) {
								GC.getFormsCash().addElement(childForm);
							}
						} catch (Exception ex) {
							;
						}
						GC.putPrfLong("VS_CUSTOM_FORMS_CHILD_HID", childForm.getHID());
					}
				}

				GC.getAppController().postMainRunnable(new Runnable() {
					public void run() {
						GC.showState(GlobalController.STATE_CUSTOM_FORM_CHILD, 0);
					}
				});
			}
		});
	}

	/**
	 * Builds missing child forms for each form id on the calling thread, without opening them. For
	 * children that already exist, the preference is overwritten each time, so the last one found
	 * wins.
	 */
	public void createChildForms(final String[] formIds, final String parentId, final long parentHID) {
		for (int i = 0; i < formIds.length; i++) {
			String formId = formIds[i];
			FormsDataH childForm = GC.getDBHelper().getCustomFormFromDB(formId, parentHID, parentId);
			if (childForm != null) {
				GC.putPrfLong("VS_CUSTOM_FORMS_CHILD_HID", childForm.getHID());
			} else {
				FormJson fjc = GC.GetFormJson(formId);
				if (fjc != null) {
					childForm = new FormsDataH(true);
					childForm.initiateNew();
					childForm.setJson(fjc.getFormJson());
					String childName = childForm.JsonName();
					childForm.setFID(formId);
					childForm.setName(childName);
					childForm.setParentHID(parentHID);
					childForm.setFieldID(parentId);
					childForm.setTeamID(thejJob != null ? thejJob.getTeamId() : formHeader.getTeamID());
					int formType = childForm.JsonType();
					if (formType == EnumSB.FormTypes.Job)
						childForm.setJobID(thejJob.getJobID());
					childForm.setType(formType);
					childForm.addMinSections();
					try {
						DBService dbService = GC.getDBHelper().dbService();
						dbService.saveFormDataH(childForm, false);

						if (GC.findForm(childForm.getHID()) == null) {
							GC.getFormsCash().addElement(childForm);
						}
					} catch (Exception ex) {
						;
					}
				}
			}
		}
	}

	/**
	 * A child form that does not exist yet counts as invalid.
	 */
	public boolean isChildFormValid(String childFormId, long parentHID, String parentId) {
		FormsDataH childForm = GC.getDBHelper().getCustomFormFromDB(childFormId, parentHID, parentId);
		if (childForm == null) return false;
		return childForm.formIsValid();
	}

	/**
	 * The change is made only in the DB. `onWantsSubmit` reads it back, and hidden children are
	 * skipped during validation.
	 */
	public void setChildFormVisible(final long parentHID, final String parentFieldId, final boolean visible) {
		GC.getAppController().postDBRunnable(new Runnable() {
			@Override
			public void run() {
				try {
					GC.getDBHelper().dbService().setChildFormVisible(parentHID, parentFieldId, visible);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * The section id is passed to the summary screen through a preference.
	 */
	public void onShowSummary(String section) {
		GC.putPrfString("VS_CUSTOM_FORM_SUMMAR_SID", section);
		GC.showState(GlobalController.STATE_CUSTOM_FORM_SUMMARY);
	}

	/**
	 * Preview needs a loaded form ready for preview and the feature enabled. The URL is built on
	 * the main thread, the download runs on the web-service thread and the file is opened on the
	 * main thread.
	 */
	@Override
	public void onOpenPrintPreview() {
		if (formHeader == null) return;
		if (!formHeader.isFormReadyPrintPreview()) return;
		if (!GC.DocsPrintPreviewEnabled()) return;

		view.showDownloadProgress();
		final String theURL = GetFormPDFWSParam.getUrl(formHeader.getGuid(), GC) + "";
		GC.getAppController().postWSRunnable(new Runnable() {
			public void run() {
				// The local file name is "PDF_PREVIEW_" plus the form GUID plus ".pdf", so each
				// form's preview reuses one name.
				final String path = GC.getWSP().downloadFile(theURL, "PDF_PREVIEW_" + formHeader.getGuid() + ".pdf");

				GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						view.hideDownloadProgress();
						GC.getAppController().openKnownFile(path, 1);
					}
				});
			}
		});
	}
}
