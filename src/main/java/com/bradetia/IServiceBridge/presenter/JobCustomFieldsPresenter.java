/*
 * Shows and edits a job's custom field values and writes changes through the database runnable
 * queue. gotoJob loads the job through JobPresenter and then records the loaded extra field values
 * as a baseline. Index-based edits go through onChanged into the job, and onSave writes only when
 * isExtraFieldsChanged reports a difference. Edits made through a CustomField object instead go to
 * the PBT and/or SB360 save for the active backend. Every path returns early until theJob has been
 * set.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.iview.ICustomFieldsOwner;
import com.bradetia.IServiceBridge.iview.IJobCustomFieldsView;
import com.bradetia.IServiceBridge.utils.StringUtilis;

public class JobCustomFieldsPresenter extends JobPresenter implements IJobCustomFieldsView.IJobCustomFieldsPresenter, ICustomFieldsOwner {

	public IJobCustomFieldsView view;

	public JobCustomFieldsPresenter(IJobCustomFieldsView view, GlobalController GC){
		super(GC, view, JOB_CUSTOM_FIELDS);
		this.view=view;
	}
	

	/** goto req job
	 * 
	 */
	@Override
	public boolean gotoJob() {
		if (!super.gotoJob()) return false;
		// Records the values just loaded as the baseline that onSave's isExtraFieldsChanged check
		// is measured against.
		theJob.initTempExtraFieldsValues();
		return true;
	};

	@Override
	public void onChanged(int idx, String value, boolean saveIfIsDirty) {
		if (theJob==null) return;
		// A negative index skips the write, so a call with idx -1 and saveIfIsDirty true only
		// saves edits already held.
		if (idx>-1) theJob.setExtraFieldValue(idx, value);
		if (saveIfIsDirty) onSave();
	}
	@Override
	public void onCustomFieldChanged(int fieldIdx, String value, boolean saveIfIsDirty) {
		onChanged(fieldIdx, value, saveIfIsDirty);
	}

	public void onSave() {
		if (theJob==null) return;
		if (!theJob.isExtraFieldsChanged()) return;

		theJob.SetDirtyExtra(1);
		// Takes a new snapshot on this thread before the write is posted, so the same values are
		// not written again and an edit made while the write runs still counts as a change.
		theJob.initTempExtraFieldsValues();
		
		GC.getAppController().postDBRunnable(new Runnable() {
			@Override
			public void run() {
				GC.getDBHelper().saveJobCustomFields(theJob);
			}
		});
	}

	@Override
	public void onCustomFieldChange2(CustomField cf, String newValue) {
		
	}


  @Override
  public void onCustomFieldChanged(final CustomField cf, final String newValue) {
    
    if (theJob == null) return;
    // An equal value returns before anything is set or queued, so repeated events with the same
    // text cause no database work.
    if (StringUtilis.strEqual(cf.getValue(), newValue)) return;
    
    cf.setValue(newValue);
    
    GC.getAppController().postDBRunnable(new Runnable() {
      @Override
      public void run() {
        // The two backend checks are independent ifs: with neither flag set nothing is written.
        // The runnable holds the cf object that was just updated.
        if (GC.IsBackendPBT()) GC.getDBHelper().savePBTCustomField(theJob, cf);
        if (GC.IsBackendSB360()) GC.getDBHelper().saveSB360CustomField(theJob, cf);
      }
    });
  }
}
