/*
 * View and presenter contracts for capturing a signature. The view receives the signature as a
 * Photo along with its name, confirms deletes, asks for a customer name, and shows an agreement
 * text and a reminder. The presenter's callbacks cover getting, taking, deleting and saving the
 * signature file, the last with deleted and success flags.
 */
package com.bradetia.IServiceBridge.iview;

import com.bradetia.IServiceBridge.data.entity.Photo;

/**
 * Signature tab of a job view.
 */
public interface IJobSignatureView extends IJobView {
    void setSignatureData(Photo data);

    void setSignatureName(String name);

    void onShowSignatureDrawingScreen();

    void onSignatureSaved(String newName);

    void onSignatureDeleted(String name);

    void confirmDeleteSignature();

    void askCustomerName();

    void provideCustomerName();

    void showAgreement(String agText);

    void showNoProdServReminder();

    public interface IJobSignaturePresenter extends IJobView.IJobPresenter {
        void onGetSignature();

        void onSetSignature();

        void onTakeNewSignature();

        void onConfirmedDeleteSignature();

        void onSignatureFileComplete(boolean deleted, boolean success);

        void onAgreementOk();

        void onNoProdServReminderContinue();

        void onCustomerNameYes();

        void onCustomerNameProvided(String name);
    }
}
