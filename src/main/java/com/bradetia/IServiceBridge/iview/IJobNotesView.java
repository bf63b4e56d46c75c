/*
 * Extends the job view and presenter with notes calls. onChanged passes the regular, invoice and
 * private notes together as three strings.
 */
package com.bradetia.IServiceBridge.iview;

public interface IJobNotesView extends IJobView {
    void setSubmitEnable(boolean enable, boolean editable);

    void notifyNotesSaved();

    void setInvoiceNotesEnabled(boolean enabled);

    public interface IJobNotesPresenter extends IJobView.IJobPresenter{

        void onSave();

        void onSaveNot(boolean isAutoSubmit);

        void onChanged(String notes, String invoiceNotes, String privateNotes);
    }
}
