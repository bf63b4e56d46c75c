/*
 * Declares the time-card view and its presenter. The view exposes the chosen range through
 * getDateFrom and getDateTo and shows days through setTimeCardDaysList. The presenter handles
 * refresh, opening a day, selecting an employee, submit, resubmit and the signature steps.
 */
package com.bradetia.IServiceBridge.iview;

import java.util.Calendar;
import java.util.Vector;

/**
 * Time-card screen. Its date range uses java.util.Calendar, unlike the java.time types used
 * elsewhere.
 */
public interface ITCView {
    void initializePresenter();
    void closeSelf();
    void showTCSubmited();
    void showSignatureNotSaved();
    void pleaseTakeSignature();
    void showReSubmit();
    void hideSubmitProgress();
    void showSubmitProgress();
    void hideDownloadProgress();
    void showDownloadProgress();
    void showProgress();
    void hideProgress();
    Calendar getDateFrom();
    Calendar getDateTo();
    void setLastRefreshDate(Calendar lastRefresh);
    /**
     * Takes an int; the type itself enforces no range.
     */
    void setSyncPercentage(int syncPercentage);
    void onSignatureSavedToDB(final String value);

    void setTimeCardDaysList(Vector days, String empName);

    public interface ITCPresenter{
        void onRestoreState();
        void onSaveState();
        /**
         * Both booleans are positional, typeOfMove first and then timeCardsAreForceRefreshed, so
         * swapping them still compiles.
         */
        void onRefresh(boolean typeOfMove, boolean timeCardsAreForceRefreshed);
        void onOpenDay(Calendar day);
        void onEmployeeSelected(long trackerId);
        void onOpenPrintPreview();
        void onSubmitTC();
        void onResubmitConfirmed();
        void onSaveSignatureToDB();
        void onSignatureFileSaved(boolean intendedForResubmit);

    }
}
