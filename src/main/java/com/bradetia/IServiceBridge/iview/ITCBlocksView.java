/*
 * View and presenter contracts for one day of time blocks. The view shows a date with an employee
 * name, the block list with a flag for the submit action, a sync percentage and next or previous
 * arrows. The presenter moves between days and selects, creates and deletes blocks by id, with
 * deletion split into a request and a confirmation.
 */
package com.bradetia.IServiceBridge.iview;

import java.util.Calendar;
import java.util.Vector;

/**
 * Time card blocks of one day.
 */
public interface ITCBlocksView {
    void initializePresenter();
    void showProgress();
    void hideProgress();
    void showSubmitProgress();
    void hideSubmitProgress();
    void showTCSubmited();
    void setCurrentDate(Calendar currentDate, String empName);
    void setTimeBlocksList(Vector blocks, boolean showSubmit);
    void setSyncPercentage(int syncPercentage);
    void showArrows(boolean showRightArrow, boolean showLeftArrow);
    void confirmBlockDelete(long blockId);

    public interface ITCBlocksPresenter {
        void onRestoreState();
        void onSaveState();
        void onRefresh();
        void onGotoNext();
        void onGotoPrev();
        void onBlockSelected(long blockId);
        void onNewBlock(long blockId);
        void onWantsDeleteBlock(long blockId);
        void onConfirmedBlockDelete(long blockId);
        void onSubmit();
    }
}
