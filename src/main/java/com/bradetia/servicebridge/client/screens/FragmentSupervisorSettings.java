/*
 * Lets a supervisor edit job list filter settings (date range, team and sub-status selections, and
 * sort order) and hands them to a SpecialJobRoleSettingsPresenter built in onCreate for the
 * Supervisor type. The presenter restores and refreshes state on resume, saves it on pause, and
 * pushes values back through setSettings and setTeamList. Team and sub-status selections are kept
 * as strings of id tags built with StringUtilis.dressIdTag and tested with hasIdTagIn. Dialog
 * edits update the fields and call showValues to redraw button labels, Save sends the current
 * fields to presenter.onSave, and closeSelf leaves the screen.
 */
package com.bradetia.servicebridge.client.screens;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Team;
import com.bradetia.IServiceBridge.iview.ISpecialJobRoleSettingsView;
import com.bradetia.IServiceBridge.presenter.SpecialJobRoleSettingsPresenter;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.databinding.SpecialjobroleSettingsBinding;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Vector;

/**
 * Supervisor job list settings: date range, teams, sub-statuses and grouping order.
 */
public class FragmentSupervisorSettings extends BaseFragment implements ISpecialJobRoleSettingsView {
    /**
     * Paired by index with SUB_STATUS_NAMES, so both arrays must keep the same length and order.
     */
    private static final long[] SUB_STATUS_IDS = {1, 4, 2, 3, 6};
    private static final String[] SUB_STATUS_NAMES = {"Assigned", "In Progress", "Suspended", "Finished", "Completed"};
    /**
     * Spinner positions map to saved sort codes by adding one, and setSettings maps them back.
     */
    private static final String[] SORT_NAMES = {"Team, then date", "Date, then team"};

    public SpecialJobRoleSettingsPresenter presenter;
    private SpecialjobroleSettingsBinding _binding;
    /**
     * setTeamList may swap in a whole new vector, so readers take one reference and iterate that.
     */
    private volatile Vector _teamList = new Vector();
    private Calendar _rangeFrom = Calendar.getInstance();
    private Calendar _rangeTo = Calendar.getInstance();
    private String _teams = "";
    private String _substatuses = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializePresenter(SpecialJobRoleSettingsPresenter.SpecialJobRoleSettingsType.Supervisor);
    }

    @Override
    public void initializePresenter(int userRoleId) {
        presenter = new SpecialJobRoleSettingsPresenter(this, AppGlobal.getInstance().GC, userRoleId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = SpecialjobroleSettingsBinding.inflate(inflater, container, false);
        ArrayAdapter<String> sortAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_spinner_item, SORT_NAMES);
        sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _binding.spSrSortBy.setAdapter(sortAdapter);
        // Each lambda reads the field when clicked, so it follows Calendar objects that
        // setSettings replaces.
        _binding.btSrRangeFrom.setOnClickListener(v -> pickDate(_rangeFrom));
        _binding.btSrRangeTo.setOnClickListener(v -> pickDate(_rangeTo));
        _binding.btSrTeams.setOnClickListener(v -> pickTeams());
        _binding.btSrSubstatus.setOnClickListener(v -> pickSubStatuses());
        // Sort code example: "Date, then team" sits at position 1 and is saved as 2.
        _binding.btSrSave.setOnClickListener(v -> presenter.onSave(_rangeFrom, _rangeTo, _teams,
                _binding.spSrSortBy.getSelectedItemPosition() + 1, _substatuses));
        return _binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // State is restored before the refresh runs.
        presenter.onRestoreState();
        presenter.onRefresh();
    }

    @Override
    public void onPause() {
        presenter.onSaveState();
        super.onPause();
    }

    private void pickDate(Calendar target) {
        new DatePickerDialog(requireActivity(), (view, year, month, day) -> {
            // The passed Calendar is changed in place, so _rangeFrom or _rangeTo updates without
            // reassignment.
            target.set(year, month, day);
            showValues();
        }, target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickTeams() {
        // Local snapshot so names, checks and the Ok handler all use the same list even if
        // setTeamList runs meanwhile.
        Vector teams = _teamList;
        String[] names = new String[teams.size()];
        boolean[] checked = new boolean[teams.size()];
        for (int i = 0; i < teams.size(); i++) {
            Team team = (Team) teams.elementAt(i);
            names[i] = team.getTeamName();
            checked[i] = StringUtilis.hasIdTagIn(_teams, team.getTeamID());
        }
        new AlertDialog.Builder(requireActivity())
                .setTitle("Teams")
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("Ok", (d, w) -> {
                    // Rebuilt from scratch in list order, so tags for teams not in the current
                    // list are dropped.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < teams.size(); i++)
                        if (checked[i])
                            sb.append(StringUtilis.dressIdTag(((Team) teams.elementAt(i)).getTeamID()));
                    _teams = sb.toString();
                    showValues();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void pickSubStatuses() {
        boolean[] checked = new boolean[SUB_STATUS_IDS.length];
        for (int i = 0; i < SUB_STATUS_IDS.length; i++)
            checked[i] = StringUtilis.hasIdTagIn(_substatuses, SUB_STATUS_IDS[i]);
        new AlertDialog.Builder(requireActivity())
                .setTitle("Sub-statuses")
                .setMultiChoiceItems(SUB_STATUS_NAMES, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("Ok", (d, w) -> {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < SUB_STATUS_IDS.length; i++)
                        if (checked[i])
                            sb.append(StringUtilis.dressIdTag(SUB_STATUS_IDS[i]));
                    _substatuses = sb.toString();
                    showValues();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void showValues() {
        // Guards calls from setSettings that arrive while no view is bound.
        if (_binding == null)
            return;
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        _binding.btSrRangeFrom.setText(df.format(_rangeFrom.getTime()));
        _binding.btSrRangeTo.setText(df.format(_rangeTo.getTime()));
        int teamCount = 0;
        // Counts only listed teams that are tagged. For example, with tags for teams 3 and 7 and
        // only team 3 listed, the label reads "Teams (1)".
        for (Object team : _teamList)
            if (StringUtilis.hasIdTagIn(_teams, ((Team) team).getTeamID()))
                teamCount++;
        _binding.btSrTeams.setText("Teams (" + teamCount + ")");
        int subStatusCount = 0;
        for (long id : SUB_STATUS_IDS)
            if (StringUtilis.hasIdTagIn(_substatuses, id))
                subStatusCount++;
        _binding.btSrSubstatus.setText("Sub-statuses (" + subStatusCount + ")");
    }

    @Override
    public void setSettings(GlobalController.PrefNames.SpecialJobFilterRoleSettings settings) {
        _rangeFrom = settings.getRangeFrom();
        _rangeTo = settings.getRangeTo();
        _teams = settings.getTeams();
        _substatuses = settings.getSubstatuses();
        long sortBy = settings.getSortBy();
        if (_binding != null)
            _binding.spSrSortBy.setSelection(sortBy == 2L ? 1 : 0);
        showValues();
    }

    @Override
    public void setTeamList(Vector teamList) {
        // Null becomes an empty vector so the loops need no null checks. The team label is not
        // redrawn here; it changes on the next showValues.
        _teamList = teamList == null ? new Vector() : teamList;
    }

    @Override
    public void hideProgress() {
        if (_binding != null)
            _binding.btSrSave.setEnabled(true);
    }

    @Override
    public void showProgress() {
        // Save stays disabled while progress shows, which blocks repeat taps until hideProgress.
        if (_binding != null)
            _binding.btSrSave.setEnabled(false);
    }

    @Override
    public void closeSelf() {
        // Nothing to close once the fragment is detached from its activity.
        if (getActivity() == null)
            return;
        // When GC.TM() is false the whole activity finishes. Otherwise only this fragment is
        // popped and the job list is refreshed.
        if (!AppGlobal.getInstance().GC.TM()) {
            getActivity().finish();
        } else {
            AppGlobal.getInstance().popMasterFragment();
            AppGlobal.getInstance().GC.refreshJobListView();
        }
    }
}
