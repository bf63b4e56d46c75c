/*
 * Reuses the pictures presenter for sketches: it registers as JOB_SKETCH and shows drawings after
 * every state restore.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.iview.IJobPicsView;

public class JobSketchPresenter extends JobPicsPresenter
{
	public IJobPicsView view ;

	public JobSketchPresenter(IJobPicsView v, GlobalController gcObj )
	{
		super( v, gcObj );
		meIsInState = JOB_SKETCH;
		this.view = v;
	}

	@Override
	public void onRestoreState() {
		super.onRestoreState();
		this.showPicType = EnumSB.UploadPictureType.Drawing;
	}

	// keeps the stored photo filter of the pictures screen unchanged
	@Override
	public void onSaveState() {
		
		// Read before the parent save overwrites it with showPicType, then written back.
		int showType = this.GC.getPrfInteger("VS_JOB_PHOTO_FILTER_TYPE", 1);
		super.onSaveState();
		this.GC.putPrfInteger("VS_JOB_PHOTO_FILTER_TYPE", showType);
	}
	
	
}
