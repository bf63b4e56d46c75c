/*
 * Drives a special job role settings screen: on refresh it loads a team list on the database
 * thread, then on the main thread it shows the role's stored settings. On save it writes the
 * user's choices back through the same kind of settings object and closes the view. Only the
 * Supervisor type (value 1) has a branch. For any other type, refresh only shows and hides
 * progress, and save only closes the view.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.iview.ISpecialJobRoleSettingsView;

import java.util.Calendar;

public class SpecialJobRoleSettingsPresenter implements ISpecialJobRoleSettingsView.ISpecialJobRolePresenter {
    private ISpecialJobRoleSettingsView view;
    public GlobalController GC;
    public int SettingsType=SpecialJobRoleSettingsType.Supervisor;

    /**
     * The settings type is fixed here and picks the branch that both refresh and save take; the
     * onRestoreState call runs an empty body.
     */
    public SpecialJobRoleSettingsPresenter(ISpecialJobRoleSettingsView view, GlobalController _GC
            ,int _SettingsType) {
        this.GC=_GC;
        this.view=view;
        this.SettingsType=_SettingsType;
        onRestoreState();
    }

    @Override
    public void onRefresh() {
        view.showProgress();
        // The team list is read and handed to the view inside the database runnable. The settings
        // object and the progress hide wait for the post back to the main thread.
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                if(SettingsType==SpecialJobRoleSettingsType.Supervisor)
                    view.setTeamList(GC.get_TeamsCashSupervisor());
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if(SettingsType==SpecialJobRoleSettingsType.Supervisor)
                            view.setSettings(new GlobalController.PrefNames.SupervisorRoleSettings(GC));
                        view.hideProgress();
                    }
                });
            }
        });
    }

    @Override
    public void onRestoreState() {

    }

    @Override
    public void onSaveState() {

    }

    @Override
    public void onSave(Calendar D1,Calendar D2,String teams,long SortBy,
                       String statuses) {
        // A fresh SupervisorRoleSettings built from GC does the writing, and the view is closed
        // whether or not the type matched.
        if(SettingsType==SpecialJobRoleSettingsType.Supervisor)
            new GlobalController.PrefNames.SupervisorRoleSettings(GC)
                    .onSave(D1,D2,teams,SortBy,statuses);
        view.closeSelf();
    }

    public class SpecialJobRoleSettingsType{
        public static final int Supervisor=1;
    }
}
