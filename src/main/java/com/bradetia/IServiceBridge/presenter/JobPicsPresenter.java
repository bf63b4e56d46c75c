/*
 * Manages the photos of the current job for a pictures screen: it loads the non-deleted photos of
 * the shown type, creates a new photo record, deletes photos by name and saves photo notes.
 * Database work runs in tasks posted with postDBRunnable, and view updates run in tasks posted
 * with postMainRunnable. onAddPhotoBlocking keeps the photo it creates in newPhoto, and
 * onPhotoFileComplete later uploads or removes that same photo, so it has to follow an add.
 * showPicType picks the type that is shown and deleted; onSaveState stores it in preferences and
 * onRestoreState reads it back.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Photo;
import com.bradetia.IServiceBridge.data.object.PhotosDBParam;
import com.bradetia.IServiceBridge.iview.IJobPicsView;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.logs.SysLog;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

public class JobPicsPresenter extends JobPresenter implements IJobPicsView.IJobPicsPresenter {
	
	public IJobPicsView 	view;
	/**
	 * Photo type that is listed and deleted by name; onGetPhotos overwrites it with its argument.
	 */
	public int 						showPicType =1;
	private int savePicType = 1;
	/**
	 * Holds only non-deleted photos of showPicType; onGetPhotos replaces it with a new Vector on
	 * each load rather than clearing it.
	 */
	public Vector					photoList	= new Vector();

	/**
	 * Read and written only through the synchronized getter and setter; every branch of
	 * onPhotoFileComplete sets it back to false.
	 */
	private boolean _isImageProcessing = false;

	/**
	 * Last photo made by onAddPhotoBlocking; onPhotoFileComplete uploads it or deletes its record.
	 */
	public Photo newPhoto = null;
	
	public JobPicsPresenter( IJobPicsView v, GlobalController gcObj ) {
		super( gcObj, v, JOB_PICS );
		
		this.view = v;
	}
	
	public int getSavePicType() {
		// Reads the preference that setSavePhotos writes, defaulting to 1.
		return GC.getPrfInteger("savePicType", 1);
	}
	
	public synchronized boolean isImageProcessing() {
		return _isImageProcessing;
	}
		
	@Override
	public void onAddPhoto() {
		GC.getAppController().postDBRunnable(new Runnable(){
			@Override
			public void run() {
				onAddPhotoBlocking(true);				
			}});		
	}
	
	/**
	 * Returns the new photo's name, or "" when there is no job; with sendFileToView false the view
	 * is not told.
	 */
	public String onAddPhotoBlocking(boolean sendFileToView)
	{
		if ( null == theJob )
			return "";
		
    	PhotosDBParam p = new PhotosDBParam();
    	p.setJobID(theJob.getJobID());
    	p.setType(getSavePicType());
		Vector photos = GC.getDBHelper().getPhotosFromDB(p);
		
		// The count of stored photos of the save type becomes the new photo's third constructor
		// argument, so with 3 stored it gets 3; a null result counts as 0.
		final int nextID;
		if(photos != null)
			nextID = photos.size();
		else
			nextID = 0;
		
		// create a object that would represent the job photo
		newPhoto = new Photo(theJob.getJobID(),getSavePicType(),nextID);
		// MAX_VALUE puts it after every photo with a smaller group order in the onGetPhotos sort.
		newPhoto.setOrderInGroup(Integer.MAX_VALUE);
		newPhoto.setCreatedOn(new Date().getTime());
		// The photo is added to the job, and to the list when the shown type is the save type,
		// before the save, whatever the save returns.
		theJob.Photos.add( newPhoto );

		addSavedPhoto( newPhoto );
		final boolean saved =  GC.getDBHelper().savePhotoToDB(newPhoto);
		
		if (sendFileToView)
		{
			GC.getAppController().postMainRunnable(new Runnable() {
				@Override
				public void run() {					
					if(saved)
	                	view.onPhotoSaved( newPhoto.getName() );								
				}});
		}
		
		return newPhoto.getName();
	}

	@Override
	public void onConfirmedDeletePhoto( final String fileName ) {
		GC.getAppController().postDBRunnable( new Runnable() {
    	    public void run(){
    	    	if ( null == theJob )
    	        	return;
    	    	
    	    	PhotosDBParam p = new PhotosDBParam();
    	    	p.setJobID(theJob.getJobID());
    	    	// Uses the shown type, not the save type, because the name comes from the shown
    	    	// list.
    	    	p.setType(showPicType);
    			p.setName(fileName);
    			boolean deleted = GC.getDBHelper().deletePhotoFromDB(p);
				if ( deleted ) { 
					// Looked up before removeDeletedPhoto, which takes it out of photoList. It is
					// null when no shown photo has that name, and the view is then told about a
					// null photo.
					final Photo photo = getPhotoToDelete(fileName);
					if ( photo != null ) {
						GC.getDBHelper().deleteSavedPhoto(photo, theJob);
					}
					removeDeletedPhoto(fileName);
					
					GC.getAppController().postMainRunnable( new Runnable() {
						@Override
						public void run(){
							view.onPhotoDeleted( photo );							
						}});
					
				}
    	    }});
	}

	@Override
	public void onGetPhotos(int type) {
		SysLog.print( "onGetPhotos type=" + type );
		// Set before the job check, so the chosen type is kept even when there is no job and the
		// view gets null.
		showPicType = type;
		if ( null == theJob ) {
			onSetPhotoData(null);
			return;
		}
		
		this.view.showProgress();
		
		GC.getAppController().postDBRunnable( new Runnable() {
    	    public void run(){
    	    	// Filters the job's in-memory photos rather than querying the database.
    	    	photoList = new Vector();
    	    	for ( Photo p: theJob.Photos )
				{
					if ( p.isDeleted() )
						continue;
					if ( p.getType() == showPicType )
						photoList.add( p );					
				}
				
                Collections.sort( photoList, new Comparator(){

					@Override
					public int compare(Object lhs, Object rhs) {
						Photo photo1= (Photo)lhs;
						Photo photo2= (Photo)rhs;
						// Orders by group order, then creation time; for (2, t5), (MAX, t1), (2,
						// t3) the result is (2, t3), (2, t5), (MAX, t1). Integer.compare avoids
						// the overflow that subtracting from MAX_VALUE would cause.
						int nCompareInGroup = Integer.compare(photo1.getOrderInGroup(), photo2.getOrderInGroup());
						
						if (nCompareInGroup == 0)
							return Long.compare(photo1.getCreatedOn(), photo2.getCreatedOn());
						else
							return nCompareInGroup;
					} 
                	
                });

				GC.getAppController().postMainRunnable( new Runnable() {
					@Override
					public void run(){				
						view.hideProgress();		
		    			onSetPhotoData( photoList );
					}});								
			}});
	}

	public void onSetPhotoData( Vector photo ) {
		this.view.setPhotosData(photo);
	}

	@Override
	public void onWantsDeletePhoto( String fileName ) {
		this.view.confirmPhotoDelete(fileName);
	}
	
	private void addSavedPhoto( Photo p ) {
		if ( null == photoList ) return;
		if ( null == theJob ) return;
		// Only appends when the shown type is the save type, so the list keeps matching the
		// onGetPhotos filter.
		if ( showPicType != getSavePicType() ) return;
		SysLog.print("addSavedPhoto name=" + p.getName() );
		photoList.addElement( p );
	}
	
	@Override
	public void onPhotoFileComplete( boolean deleted, boolean success ) {
		// With deleted false the list is redisplayed; with deleted and success the photo is
		// uploaded; with deleted but no success its record is removed. Processing is cleared in
		// each case.
		if(deleted == false) {
			setImageProcessing(false);
			this.view.setPhotosData(photoList);
        } else if(deleted == true && success == true) {
			// an empty picture file is not uploaded
			if (newPhoto != null && newPhoto.getName() != null && newPhoto.getName().length() > 0) {
				// A missing file does not stop the upload; only an existing zero-length file does.
				File photoFile = AppGlobal.getInstance().getPictureFile(newPhoto.getName());
				if (photoFile != null && photoFile.exists()) {
					if (photoFile.length() == 0) {
						SysLog.print("Tried to create upload file with lenght 0", false, true);
						setImageProcessing(false);
						this.view.setPhotosData(photoList);
						this.view.jumpToListBottom();
						return;
					}
				}
			}
        	GC.getDBHelper().uploadSavedPhoto( newPhoto, theJob, null, null );
			setImageProcessing(false);
			this.view.setPhotosData(photoList);
			this.view.jumpToListBottom();
        } else if(deleted == true && success == false) {
			// The failed photo is flagged deleted and dropped from the list only when its database
			// record was removed.
			GC.getAppController().postDBRunnable( new Runnable() {
	    	    public void run(){
	    	    	PhotosDBParam p = new PhotosDBParam();
	    	    	p.setJobID(theJob.getJobID());
	    	    	p.setType(getSavePicType());
	    			p.setName(newPhoto.getName());
	    			boolean deleted = GC.getDBHelper().deletePhotoFromDB(p);
					if ( deleted ) {
						newPhoto.setDeleted(true);
						photoList.remove(newPhoto);
					}
					
					GC.getAppController().postMainRunnable( new Runnable() {
						@Override
						public void run(){				
							setImageProcessing(false);	
							view.setPhotosData( photoList );
						}});
	    	    }});
        }
	}
	
	/**
	 * Searches photoList, which holds only the shown type. Only the first match is removed, and
	 * it is flagged deleted so that onGetPhotos skips it later.
	 */
	private void removeDeletedPhoto( String fileName ) {
		if ( photoList == null ) return;
		if ( theJob == null ) return;
		for ( int i=0; i<photoList.size(); i++ ) {
			Photo p = (Photo)photoList.elementAt(i);
			if ( p.getJobID() == theJob.getJobID() && StringUtilis.strEqual( p.getName(), fileName ) ) {
				photoList.removeElementAt(i);
				p.setDeleted(true);
				break;				
			}
		}		
	}

	/**
	 * Uses the same match as removeDeletedPhoto without removing anything, so it has to run first.
	 */
	private Photo getPhotoToDelete( String fileName ) {
		if ( photoList == null ) return null;
		if ( theJob == null ) return null;
		for ( int i=0; i<photoList.size(); i++ ) {
			Photo p = (Photo)photoList.elementAt(i);
			if ( p.getJobID() == theJob.getJobID() && StringUtilis.strEqual( p.getName(), fileName ) ) {
				return p;				
			}
		}
		return null;
	}
	
	public synchronized void setImageProcessing(boolean procesing) {
		this._isImageProcessing = procesing;
	}

	@Override
	public void setSavePhotos(int type) {
		// getSavePicType reads the preference rather than this field, so the preference write is
		// what takes effect.
		savePicType = type;
		this.GC.putPrfInteger("savePicType", type);		
	}

	@Override
	public void onRestoreState() {
		super.onRestoreState();
		this.showPicType = GC.getPrfInteger("VS_JOB_PHOTO_FILTER_TYPE", 1);
	}

	@Override
	public void onRefresh() {
		// The toggle is set to the shown type before the parent refresh runs.
		view.setCurrentToggle(showPicType);
		super.onRefresh();		
	}

	@Override
	public void onSaveState() {
		super.onSaveState();
	    GC.putPrfInteger("VS_JOB_PHOTO_FILTER_TYPE", this.showPicType);
	}

	@Override
	public void onSaveComment( final String fileName, final String newNotes ) {
		SysLog.print( "onSaveComment name=" + fileName );
		
		// Only the first photo with that name gets the notes; after the database update the shown
		// list is reloaded with the current type.
		for ( final Photo p: theJob.Photos )
		{
			if ( p.getName().equals( fileName ) )
			{
				p.setNotes( newNotes );
				GC.getAppController().postDBRunnable( new Runnable() {
		    	    public void run(){
		    	    	GC.getDBHelper().updatePhotoNotes( p, theJob );
						GC.getAppController().postMainRunnable( new Runnable() {
							@Override
							public void run(){				
								onGetPhotos( showPicType );
							}});
		    	    }});
				break;
			}
		}
	}

}
