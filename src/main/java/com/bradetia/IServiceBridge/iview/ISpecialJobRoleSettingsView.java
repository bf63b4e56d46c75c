/*
 * Declares a role settings screen. initializePresenter takes a userRoleId, setSettings receives a
 * GlobalController.PrefNames.SpecialJobFilterRoleSettings, and the presenter's onSave takes
 * Calendar dates, a time-frame string, a team id and a range string.
 */
package com.bradetia.IServiceBridge.iview;

import com.bradetia.IServiceBridge.GlobalController;

import java.util.Calendar;
import java.util.Vector;

public interface ISpecialJobRoleSettingsView {
    void initializePresenter(int userRoleId);
    void closeSelf();
    void setSettings(GlobalController.PrefNames.SpecialJobFilterRoleSettings jobFilterSettings);
    void setTeamList(Vector teamList);
    void hideProgress();
    void showProgress();

    public interface ISpecialJobRolePresenter{
        void onSaveState();
        void onRestoreState();
        void onSave(Calendar dateFrom, Calendar dateTo, String timeFrame, long teamId, String availRangePart);
        void onRefresh();

    }
}
