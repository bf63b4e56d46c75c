/*
 * Contract for editing one time card block. The view is given a TimeCardBlock and returns the
 * edited in and out times, description, time code id and subtype id. It has three show methods for
 * rejected input, and its presenter submits the edit.
 */
package com.bradetia.IServiceBridge.iview;

import com.bradetia.IServiceBridge.data.entity.TimeCardBlock;

import java.util.Calendar;

/**
 * Edit screen of one time card block.
 */
public interface ITCBlockView {
    void initializePresenter();
    void closeSelf();
    void showProgress();
    void hideProgress();
    void showSSaveProgress();
    void hideSSaveProgress();
    void notifySaved();
    void setTimeCardBlock(TimeCardBlock tBlock);
    void setPropsEditable(boolean propsEditable, boolean onAll);
    Calendar getDateTimeIn();
    Calendar getDateTimeOut();
    String getDescription();
    long getTimeCodeId();
    long getSubTypeId();
    void showInOutBad();
    void showBadRole();
    void showBadTimeCode();

    public interface ITCBlockPresenter {
        void onRestoreState();
        void onSaveState();
        void onRefresh();
        void onSubmit();
    }
}
