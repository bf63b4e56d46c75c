/*
 * Drives the signature screen of the current job: it loads the stored signature record, decides
 * what to show before a new signature is drawn, saves, uploads and deletes the signature, and
 * stores the customer name given with it. Before the drawing screen opens, a no-products reminder
 * and then an agreement text may be shown, each only when its setting allows; either one stops the
 * flow, and the view continues it through onNoProdServReminderContinue or onAgreementOk. Database
 * work is posted with postDBRunnable and view calls with postMainRunnable. onSetSignature sets
 * newSignature, which onSignatureFileComplete then uploads or removes.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.Photo;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.data.object.PhotosDBParam;
import com.bradetia.IServiceBridge.iview.IJobSignatureView;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.Vector;

public class JobSignaturePresenter extends JobPresenter implements IJobSignatureView.IJobSignaturePresenter {

	public IJobSignatureView	view;
	public Photo newSignature = null;
	
	public Vector photoList;

	public JobSignaturePresenter( IJobSignatureView v, GlobalController gcObj ) {
		super( gcObj, v, JOB_SIGNATURE );
		this.view = v;
	}
	
	/**
	 * Uses the work-order text for a regular job and the estimate text for an estimate; if both
	 * checks pass, the estimate text wins because it is read second. Returns true only when a
	 * non-blank text was shown.
	 */
	private boolean ShowAgreementText() {
		if (GC.AgreementOnSignatureEnabled()) {
			String sMessage = "";
			
			if (theJob.isRegular())
				sMessage = GC.getPrfString("AGREEMENT_TEXT_WO", "");		
			
			if (theJob.isEstimate())
				sMessage = GC.getPrfString("AGREEMENT_TEXT_EST", "");
			
			if (!StringUtilis.strIsEmptyOrWhiteSpace(sMessage)) {
				view.showAgreement(sMessage);
				return true;
			}
		}
		return false;
	}
	
	private boolean ShowNoProdServReminder() {
		// True only when the setting is on, a job exists and vempty reports its line items empty.
		if (GC.DisplayNoProductsServicesReminder() && theJob != null && OtherUtils.vempty(theJob.JobLineItems)) {
			view.showNoProdServReminder();
			return true;
		}
		return false;
	}
	
	private Photo getSignature() {
		if ( null == theJob )
			return null;
		// Builds a type-3, index-0 Photo for the job instead of loading one; callers use it for
		// the record and its name.
		return new Photo( theJob.getJobID(), 3, 0 );
	}

	@Override
	public void onAgreementOk() {
		view.onShowSignatureDrawingScreen();		
	}

	@Override
	public void onConfirmedDeleteSignature() {
		final Photo signature = getSignature();
		GC.getAppController().postDBRunnable( new Runnable() {
    	    public void run(){
    	    	PhotosDBParam p = new PhotosDBParam();
    	    	p.setJobID(theJob.getJobID());
    	    	p.setType(EnumSB.UploadPictureType.Signature);
    			p.setName(signature.getName());
    			final boolean deleted = GC.getDBHelper().deletePhotoFromDB(p);
    			// The name is cleared and written back whether or not the record was deleted; a
    			// failed write is only printed, so the view is still updated.
    			theJob.setSignatureName("");
    			try {
					GC.getDBHelper().dbService().executePreparedSQL(
					Job.getPrepareSignatureNameUpdateSQL(),
					theJob.getPrepareSignatureNameUpdateBinders());
    			} catch (Exception e) {
					e.printStackTrace();
				}

    			GC.getAppController().postMainRunnable( new Runnable() {
					@Override
					public void run() {
		    			if ( deleted )
		    				view.onSignatureDeleted( signature.getName());
		    			view.setSignatureName(theJob.getSignatureName());
					}});
    	    }});
	}
	
	@Override
	public void onCustomerNameProvided(String name) {
		// Empty names are ignored; the job and view change at once, and the database write follows
		// on the posted task.
		if ( StringUtilis.strIsEmpty( name ) )
			return;
		theJob.setSignatureName(name);
		view.setSignatureName(theJob.getSignatureName());
		
		GC.getAppController().postDBRunnable( new Runnable() {
    	    public void run(){
    			try {
					GC.getDBHelper().dbService().executePreparedSQL(
						Job.getPrepareSignatureNameUpdateSQL(),
						theJob.getPrepareSignatureNameUpdateBinders());
	    	    } catch (Exception e) {
    				e.printStackTrace();
    			}
    	    }});
		
	}

	@Override
	public void onCustomerNameYes() {		
		view.provideCustomerName();
	}

	@Override
	public void onGetSignature() {
		if ( null == theJob )
		{
			view.setSignatureData(null);
			view.setSignatureName("");
		}
		else
		{
			this.view.showProgress(); 
					
			GC.getAppController().postDBRunnable( new Runnable() {
	    	    public void run(){
	    	    	PhotosDBParam p = new PhotosDBParam();
					p.setJobID(theJob.getJobID());
					p.setType(EnumSB.UploadPictureType.Signature);					
					// Replaces photoList with the database result; only its first element is
					// shown.
					photoList = GC.getDBHelper().getPhotosFromDB( p );
	    			GC.getAppController().postMainRunnable( new Runnable() {
						@Override
						public void run() {
							if ( view != null ) {
								view.hideProgress();
								if( photoList != null && photoList.size() > 0 )
			    					view.setSignatureData((Photo) photoList.elementAt(0));
				    			else
				    				view.setSignatureData(null);
					    		view.setSignatureName(theJob.getSignatureName());							
							}							
						}});									
	    	    }});

		}
	}

	@Override
	public void onNoProdServReminderContinue() {
	
		// The reminder was already handled, so only the agreement check remains before drawing.
		if(!ShowAgreementText()){
			view.onShowSignatureDrawingScreen();
		}		
	}

	@Override
	public void onSetSignature() {
		newSignature = getSignature();
		
		GC.getAppController().postDBRunnable( new Runnable() {
    	    public void run(){
    	    	final boolean photoSet = GC.getDBHelper().savePhotoToDB(newSignature);
    	    	GC.getAppController().postMainRunnable( new Runnable() {
					@Override
					public void run(){
						if(photoSet){
							view.onSignatureSaved( newSignature.getName());						
						}
					}});
    	    }});	
	}

	@Override
	public void onSignatureFileComplete( boolean deleted, boolean success ) {
		// Not deleted and successful: upload and show the new signature. Not deleted and failed:
		// remove its record. Deleted: clear the view and restart the reminder, agreement and
		// drawing sequence.
		if(deleted == false && success == true) {
			
			GC.getDBHelper().uploadSavedPhoto( newSignature, theJob, null, null );
						
			view.setSignatureData(newSignature);		
			// Asking for the customer name is off unless ALLOW_SIGNATURE_NAME is set.
			if(GC.getPrfBoolean("ALLOW_SIGNATURE_NAME",false))
				view.askCustomerName();
			return;
		}
		else if(deleted == false && success == false) {//deleted == false && success == false 
										
			// This posted task removes the failed signature record and clears the view.
			GC.getAppController().postDBRunnable( new Runnable() {
				public void run(){
					PhotosDBParam p = new PhotosDBParam();
					p.setJobID(theJob.getJobID());
					p.setType(EnumSB.UploadPictureType.Signature);
					p.setName(newSignature.getName());
					GC.getDBHelper().deletePhotoFromDB( p );
				
					GC.getAppController().postMainRunnable( new Runnable() {
						@Override
						public void run(){
							view.setSignatureData( null );
						}});
				}});										
			return;
		}
		
		if(deleted == true) {
			
			view.setSignatureData(null);
			
			if(ShowNoProdServReminder())
				return;			
			
			if(ShowAgreementText())
				return;

			view.onShowSignatureDrawingScreen();						
		}
		else
			view.setSignatureData(getSignature());
	}

	@Override
	public void onTakeNewSignature() {

		if ( theJob == null ) {
			SysLog.print("JobSignaturePresenter.onTakeNewSignature-> theJob==null! Return");
			return;
		}		
		
		// An existing signature has to be confirmed for deletion before a new one is drawn.
		if(theJob.hasSignature())
			view.confirmDeleteSignature();
		else{			
			if(ShowNoProdServReminder()){
				return;
			}			
			if(ShowAgreementText()){		
				return;
			}					
			view.onShowSignatureDrawingScreen();						
		}
	}
}
