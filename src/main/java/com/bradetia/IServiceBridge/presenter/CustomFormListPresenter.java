/*
 * Shows the custom forms of either one job or the dashboard: it reads form headers from caches
 * held by the global controller and passes them to the view with per-form titles and an add-new
 * flag. Database work runs in runnables posted to the DB queue, and each one ends by posting a
 * main-thread runnable that rebuilds the list. The constructor takes the selected job id and
 * registers the presenter with the controller; onSaveState unregisters it. The form type should be
 * set through setType before onRefresh.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.IntStringObj;
import com.bradetia.IServiceBridge.data.entity.FormJson;
import com.bradetia.IServiceBridge.data.entity.FormsDataD;
import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.iview.ICustomFormListView;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.estimatestatusschema.EstimateStatusSchemaHelper;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class CustomFormListPresenter implements ICustomFormListView.ICustomFormListPresenter {
	private ICustomFormListView view;
	public GlobalController GC;
	public Job job;

	// 1 = forms of a job, 2 = dashboard forms
	public int myType = 0;
	public long jobID = -1;

	//list of FormsDataH objects
	public Vector formsListDB = null;


	public CustomFormListPresenter(ICustomFormListView view, GlobalController controller) {
		this.view = view;
		this.GC = controller;
		onRestoreState();
	}

	/**
	 * An edit-locked job returns false at once. Otherwise a job list allows adding when the job is
	 * in progress, or when it is assigned and assigned-job editing is enabled. A history job is
	 * forced to false. For a saved estimate on the SB360 backend, the estimate schema helper
	 * decides instead, using its supervisor variant when the list was opened from the supervisor
	 * list. A job list with a null job stays false.
	 */
	private boolean allowAddNew()
	{
		boolean result = myType == EnumSB.FormTypes.Dashboard ? true : false;

		if (myType == EnumSB.FormTypes.Job && job != null)
		{
			if (job.isEditLocked())
				return false;

			boolean jobIsInProgress = job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_InProgress;
			boolean jobIsApproved = job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Assigned;
			result = jobIsInProgress || (jobIsApproved && !GC.assignedJobEditingDisabled());

			if (job.IsHistory)
				result = false;

			if (job.isEstimate() && (job.getJobID() > 0) && GC.IsBackendSB360()) {
				if (JobPresenter.FromSupervisorListCame(GC)) {
					result = EstimateStatusSchemaHelper.isSupervisorEstimateGeneralInfoEditable(job);
				}
				else {
					result = EstimateStatusSchemaHelper.isRegularEstimateGeneralInfoEditable(job);
				}
			}
		}

		return result;
	}

	/**
	 * Only headers that have a title field id are queried. Each header id is matched to the first
	 * returned id/string pair with that id, and headers with no match get no title. A failure is
	 * printed and the list is still shown with the titles gathered so far.
	 */
	private void setCustomFormList() {
		Vector forms;

		if(myType==EnumSB.FormTypes.Job)
		{
			forms = GC.formsCacheJob;
		}
		else
		{
			forms = GC.formsCacheDashboard;
		}

		// The empty default means the view always gets a non-null map, even when no form has a
		// title field.
		Map<Long, String> mapTitles = Collections.emptyMap();

		if (forms.size() > 0) {
			try {
				HashMap<Long, String> mapFields = new HashMap<Long, String>();

				for (int i = 0; i < forms.size(); i++) {
					FormsDataH h = (FormsDataH) forms.get(i);

					if (StringHelper.isNotEmpty(h.getTitleFieldId()))
						mapFields.put(h.getHID(), h.getTitleFieldId());
				}


				if (mapFields.size() > 0) {
					Vector jobTitles = GC.getDBHelper().dbService().getIntStringObjList(FormsDataD.getFormHeaderIdAndTitleFieldValues(mapFields));

					if (jobTitles.size() > 0) {
						mapTitles = new HashMap<Long, String>();

						Iterator it = mapFields.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<Long, String> pairs = (Map.Entry) it.next();

							for (Object titleObject: jobTitles) {
								IntStringObj obj = (IntStringObj) titleObject;

								// For example, header 42 gets the string of the row whose IntVal
								// is 42.
								if (obj.IntVal == pairs.getKey().longValue()) {
									mapTitles.put(pairs.getKey(), obj.StrVal);
									break;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The dashboard list and a job that failed to load have a null job, so empty strings are
		// passed.
		String jobNumText = job != null ? job.getJobNumText() : "";

		String estimateNr = job != null ? job.getEstimateNr() : "";
		
		view.setCustomFormList(forms,mapTitles, allowAddNew(), jobNumText, estimateNr);
	}

	@Override
	public void onDelete(long hid) {
		// Only asks for confirmation; the removal itself happens in onConfirmedDelete.
		view.confirmDelete(hid);
	}

	@Override
	public void onConfirmedDelete(final long hid) {
		view.showProgress();
		// The header is dropped from both caches and its row is deleted. Signature file paths are
		// then read from the detail rows before those rows are deleted. Errors while removing
		// files are ignored, so the detail deletion still runs.
		GC.getAppController().postDBRunnable(new Runnable() {
			public void run() {
				FormsDataH formToRemoveFromCache = GC.findForm(hid);
				if (formToRemoveFromCache != null) {
					if (myType == EnumSB.FormTypes.Job) {
						GC.formsCacheJob.remove(formToRemoveFromCache);
					}
					if (myType == EnumSB.FormTypes.Dashboard) {
						GC.formsCacheDashboard.remove(formToRemoveFromCache);
					}
					GC.getFormsCash().remove(formToRemoveFromCache);
				}
				GC.getDBHelper().dbService().deleteFormDataH(hid, GC);
				//delete signature files
				try {
					Vector lines = GC.getDBHelper().dbService().getEnitiesDB(
							FormsDataD.getSelectSignatures(hid), FormsDataD.class, null);

					for (FormsDataD line : (Vector<FormsDataD>) lines) {
						AppGlobal.getInstance().deleteFile(line.getFieldValue());
					}
				} catch (Exception e) {
				}
				//delete detail records
				GC.getDBHelper().dbService().deleteFormDataD(hid, GC);
				GC.filterCashForms(myType, jobID);
				GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						setCustomFormList();
						view.hideProgress();
					}
				});
			}
		});
	}

	@Override
	public void onOpenForm(final long hid, final String fid, final boolean createNew) {
		GC.getAppController().postDBRunnable(new Runnable() {
			public void run() {

				// A new form is made when createNew is set or no header id is given. It is built
				// from the JSON for fid and saved first so that it has its header id, then added
				// to the shared cache unless it is already there.
				if (createNew || hid == 0) {
					FormJson fj = GC.GetFormJson(fid);
					if (fj != null) {
						FormsDataH h = new FormsDataH(true);
						h.setEngineVersion(GC.getCustomFormEngineVersion());
						h.initiateNew();
						h.setJson(fj.getFormJson());
						int type = h.JsonType();
						String jsonTitle = h.JsonName();
						h.setFID(fid);
						h.setName(jsonTitle);
						h.setType(type);
						h.setTitleFieldId(h.getJsonTitleFieldId());
						h.addMinSections();
						// Only job-type forms are linked to jobID.
						if (type == EnumSB.FormTypes.Job)
							h.setJobID(jobID);
						//make sure the data has been saved before showing it up in the UI
						try {
							// Save errors are swallowed, so the preferences still get the header
							// id.
							GC.getDBHelper().dbService().saveFormDataH(h, false);
							if(GC.findForm(h.getHID())==null) {
								GC.getFormsCash().addElement(h);
							}
						} catch (Exception e) {
						}
						// If no form JSON was found, the preferences keep their previous values
						// and state 910 is not shown.
						GC.putPrfLong("VS_CUSTOM_FORMS_HID", h.getHID());
						GC.putPrfString("VS_CUSTOM_FORMS_FID", h.getFID());
					} else {
						return;
					}
				} else {
					// An existing form only needs its ids stored for the form screen to open it.
					GC.putPrfLong("VS_CUSTOM_FORMS_HID",hid);
					GC.putPrfString("VS_CUSTOM_FORMS_FID",fid);
				}
				GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						// This runs on the main thread only after the preferences are written.
						GC.showState(GlobalController.STATE_CUSTOM_FORM, myType);
					}
				});
			}
		});
	}

	@Override
	public void onRefresh() {
		// A job list with no job id cannot be filled, so the view closes itself.
		if (myType == EnumSB.FormTypes.Job && jobID < 0) {//jobID has to exist here
			view.closeSelf();
			SysLog.print("JobTaskListPresenter: jobID<0. Job not specified!");
			return;
		}
		if (myType == EnumSB.FormTypes.Job) {
			GC.clearCollection(GC.formsCacheJob);
		}
		if (myType == EnumSB.FormTypes.Dashboard) {
			GC.clearCollection(GC.formsCacheDashboard);
		}

		view.showProgress();
		// The cache was just cleared, so this shows an empty list while progress is visible. The
		// job is then reloaded, the cache refiltered and the list rebuilt.
		setCustomFormList();
		GC.getAppController().postDBRunnable(new Runnable() {
			public void run() {
				if (myType == EnumSB.FormTypes.Job) {
					// If findJob throws, this placeholder keeps job non-null.
					job = new Job(false);
					try {
						job = GC.findJob(jobID);
					} catch (Exception e) {
						SysLog.print("Retrieve tasks, get job: " + e.getMessage());
					}
				}
				GC.filterCashForms(myType, jobID);
				GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						setCustomFormList();
						view.hideProgress();
					}
				});
			}
		});
	}

	@Override
	public void onSaveState() {
		// onRestoreState reattaches the presenter and re-reads the selected job id.
		GC.setCustomFormListPresenter(null);

	}

	@Override
	public void onRestoreState() {
		jobID = GC.getSelectedJobId();
		GC.setCustomFormListPresenter(this);
	}

	/**
	 * Refilters and redraws without clearing the cache or reloading the job. It hides progress but
	 * never shows it.
	 */
	public void refreshList() {
		GC.getAppController().postDBRunnable(new Runnable() {
			public void run() {
				GC.filterCashForms(myType, jobID);
				GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						setCustomFormList();
						view.hideProgress();
					}
				});
			}
		});
	}

	public void setType(int type) {
		// The type picks the cache and the add-new rule.
		myType = type;
	}
}
