/*
 * Couples the notes screen with its presenter. The view receives the notes, their job and an
 * editable flag. The presenter is told of edits to the main and private notes and is asked to
 * save.
 */
package com.bradetia.IServiceBridge.iview;

import com.bradetia.IServiceBridge.data.entity.IEntityNotes;
import com.bradetia.IServiceBridge.data.entity.Job;

/**
 * Customer or location notes of the current job.
 */
public interface IEntityNotesView {
    void initializePresenter();
    void closeSelf();
    void showProgress();
    void hideProgress();
    void setEntityNotes(IEntityNotes entityNotes, Job job, boolean entityEditable);
    void notifyNotesSaved();
    /**
     * Takes two separate flags: whether submit is enabled, and whether the notes have changed.
     */
    void setSubmitEnable(boolean enable, boolean notesChanged);

    public interface IEntityNotesPresenter {
        void onRestoreState();
        void onSaveState();
        void onRefresh();
        void onChanged(String mainNotes, String privateNotes);
        void onSave();
        void onSaveNot(boolean forRefresh);
    }
}
