/*
 * Extends the job view and presenter with photo calls. Photos travel as a raw Vector, and an int
 * toggle is shared by setCurrentToggle, onGetPhotos and setSavePhotos.
 */
package com.bradetia.IServiceBridge.iview;

import com.bradetia.IServiceBridge.data.entity.Photo;

import java.util.Vector;

public interface IJobPicsView extends IJobView {
    void onPhotoSaved(String data);

    void confirmPhotoDelete(String photoId);

    void setPhotosData(Vector photos);

    void jumpToListBottom();

    /**
     * Receives the Photo object, while the deletion requests before it pass strings.
     */
    void onPhotoDeleted(Photo photo);

    void setCurrentToggle(int toggle);

    public interface IJobPicsPresenter extends IJobView.IJobPresenter{
        void onGetPhotos(int toggle);
        void onAddPhoto();
        void setSavePhotos(int toggle);
        void onPhotoFileComplete(boolean isLast, boolean disabled);
        void onSaveComment(String photoId, String data);
        void onWantsDeletePhoto(String data);
        void onConfirmedDeletePhoto(String payLoad);

    }
}
