/*
 * Android fragment screen that shows one time card block (start and end times, time code, role and
 * description) and lets the user edit and save it. It is the view for TCBlockPresenter: the
 * presenter pushes a block in through setTimeCardBlock and editability through setPropsEditable,
 * then reads the user's choices back through the getters once Save calls onSubmit. The spinner
 * lists are built from GC's cached codes and roles inside runnables posted with postDBRunnable,
 * and are bound to the spinners through postMainRunnable. Both time buttons share one
 * TimePickerDialog listener, and the inSelected flag decides which calendar it writes. Validation
 * failures come back as alert dialogs whose OK button re-enables Save.
 */
package com.bradetia.servicebridge.client.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.TimeCardBlock;
import com.bradetia.IServiceBridge.data.entity.TimeCardCode;
import com.bradetia.IServiceBridge.data.entity.TimeCardRole;
import com.bradetia.IServiceBridge.iview.ITCBlockView;
import com.bradetia.IServiceBridge.presenter.TCBlockPresenter;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Vector;

public class FragmentTCBlock extends BaseFragment implements
        ITCBlockView, IAView, SpinnerSelector.ISpinnerUser {
    public GlobalController GC;
    // saved locals
    public View thisFragmentView;
    public LayoutInflater theInflater;
    public ViewGroup theContainer;
    /**
     * Stored by setPropsEditable and read again later by the spinner-binding runnables posted from
     * setTimeCardBlock, which may finish after that call.
     */
    public boolean propsEditable;
    public boolean onAll;

    /**
     * Non-cancelable spinner dialog shown only while the presenter saves, through
     * showSSaveProgress and hideSSaveProgress.
     */
    public ProgressDialog dlg;

    // presenter
    public TCBlockPresenter presenter;
    /* global GUI */
    public View _roleView = null;
    public EditText etDesc;
    public Button btDateIn, btDateOut;
    public Button btSubmit, bt_cancel;
    public SpinnerSelector TCCSelector;
    public SpinnerSelector TCRSelector;
    public Spinner spTimeCode, spRole;

    /**
     * Null until setTimeCardBlock runs; a time button click before then throws inside its try
     * block and is only logged.
     */
    public Calendar DateTimeIn;
    public Calendar DateTimeOut;

    public LinearLayout llUpdating;

    private void hideKeyboard() {
        if (getActivity() == null)
            return;

        // Uses the description field's window token, so it needs the view created in onCreateView.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(etDesc
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * True when the time picker was opened from the start-time button, false from the end-time
     * button; updateDisplay reads it to pick the calendar.
     */
    public boolean inSelected = true;
    private int mHour;
    private int mMinute;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GC = AppGlobal.getInstance().GC;

        // Built here, before any view exists, because it only needs the hosting activity.
        dlg = new ProgressDialog(getActivity());
        dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dlg.setMessage(getString(R.string.str_wait_saving));
        dlg.setIndeterminate(true);
        dlg.setCancelable(false);

        // The presenter exists before onCreateView and onResume, which both rely on it.
        initializePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        theInflater = inflater;
        theContainer = container;

        // If inflation yields nothing, the hosting activity is finished and no view is returned.
        thisFragmentView = inflater.inflate(R.layout.tc_block, container, false);
        if (thisFragmentView == null) {
            if (getActivity() != null)
                getActivity().finish();
            return null;
        }

        initAndSetUI();
        return thisFragmentView;
    }

    /**
     * Called when the fragment will start interacting with the user.
     */
    @Override
    public void onResume() {
        super.onResume();

        // State is restored and refreshed from the presenter only when wasLastScreenOnPause
        // returns false for this screen and fragment pair.
        if (AppGlobal.getInstance().GC.wasLastScreenOnPause(
                ScreenTCBlock.class, FragmentTCBlock.class, true) == false) {
            // restore from presenter
            presenter.onRestoreState();

            presenter.onRefresh();
        }
        AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_TC_BLOCK); // reset state of
        // detail
        // bar on each
        // resume
    }

    @Override
    public void onPause() {
        // Runs before super.onPause while the description field is still attached, so its window
        // token is valid.
        hideKeyboard();
        super.onPause();

        // presenter
        presenter.onSaveState();
    }

    @Override
    public void notifySaved() {
        hideKeyboard();
    }

    /** Hides the keyboard and closes the hosting activity. */
    @Override
    public void closeSelf() {
        if (getActivity() == null)
            return;
        hideKeyboard();
        getActivity().finish();
    }

    // region IAView
    @Override
    public void initAndSetUI() {
        etDesc = (EditText) findViewById(R.id.et_tc_block_desc);

        btSubmit = (Button) findViewById(R.id.bt_tc_block_save);
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSubmit();

                // Disabled right after submitting so a second tap cannot submit again; only the OK
                // buttons of the three error alerts turn it back on.
                btSubmit.setEnabled(false);
            }
        });

        bt_cancel = (Button) findViewById(R.id.bt_tc_block_save_not);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSelf();
            }
        });

        btDateIn = (Button) findViewById(R.id.bt_tc_block_date_in);
        btDateOut = (Button) findViewById(R.id.bt_tc_block_date_out);

        btDateIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Set before the dialog opens, because the shared listener fires later and
                    // cannot tell which button opened it.
                    inSelected = true;
                    mHour = DateTimeIn.get(Calendar.HOUR_OF_DAY);
                    mMinute = DateTimeIn.get(Calendar.MINUTE);
                    // The false argument makes the picker use a 12-hour clock, seeded with the
                    // calendar's current hour and minute.
                    new TimePickerDialog(getActivity(),
                            mTimeSetListener, mHour,
                            mMinute, false).show();
                } catch (Exception e) {
                    Log.e("FragmentTCBlock",
                            "FragmentTCBlock tvDateIn.setOnClickListener error " + e.getMessage());
                }
            }
        });

        btDateOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    inSelected = false;
                    mHour = DateTimeOut.get(Calendar.HOUR_OF_DAY);
                    mMinute = DateTimeOut.get(Calendar.MINUTE);
                    new TimePickerDialog(getActivity(),
                            mTimeSetListener, mHour,
                            mMinute, false).show();
                } catch (Exception e) {
                    Log.e("FragmentTCBlock",
                            "FragmentTCBlock tvDateOut.setOnClickListener error " + e.getMessage());
                }
            }
        });

        spTimeCode = (Spinner) findViewById(R.id.sp_tc_block_time_code);
        spRole = (Spinner) findViewById(R.id.sp_tc_block_subtype);

        _roleView = findViewById(R.id.LinearLayout02);
        // The role row is hidden entirely when GC.IsBackendSB360 returns true.
        _roleView.setVisibility(GC.IsBackendSB360() ? View.GONE : View.VISIBLE);

        resetUI();
    }

    @Override
    public void initializePresenter() {
        presenter = new TCBlockPresenter(this, AppGlobal.getInstance().GC);

    }

    @Override
    public void resetUI() {
        etDesc.setText("");
    };

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showSSaveProgress() {
        if (dlg != null)
            dlg.show();
    }

    @Override
    public void hideSSaveProgress() {
        if (dlg != null)
            dlg.dismiss();
    }

    @Override
    public Calendar getDateTimeIn() {
        return DateTimeIn;
    }

    @Override
    public Calendar getDateTimeOut() {
        return DateTimeOut;
    }

    @Override
    public String getDescription() {
        return etDesc.getText().toString();
    }

    @Override
    public long getTimeCodeId() {
        // Returns -1 while the time code selector is still unbound, because it is only created
        // after the posted runnable finishes.
        if (TCCSelector == null)
            return -1;
        return TCCSelector.getSelectedId();
    };

    @Override
    public long getSubTypeId() {
        // Returns -1 while the role selector has not been bound yet, on the same terms as the time
        // code selector.
        if (TCRSelector == null)
            return -1;
        return TCRSelector.getSelectedId();
    };

    /**
     * Only valid after onCreateView has stored the inflated view; it searches that view only.
     */
    public View findViewById(int id) {
        return thisFragmentView.findViewById(id);
    }

    /**
     * Gives the posted Runnables a way to pass the fragment as the ISpinnerUser, since inside them
     * this refers to the Runnable.
     */
    public SpinnerSelector.ISpinnerUser thiss() {
        return this;
    };

    // region APPLY TIMECARDS parametres
    @Override
    public void setTimeCardBlock(final TimeCardBlock tBlock) {
        // A missing block closes the screen instead of showing empty fields.
        if (tBlock == null) {
            closeSelf();
            return;
        }

        DateTimeIn = DateUtils.produceNewCal(tBlock.getDateTimeIn());
        DateTimeOut = DateUtils.produceNewCal(tBlock.getDateTimeOut());

        // If the block's own code is editable, codes that are not editable are dropped from the
        // list; if it is not editable, nothing is dropped by this rule, so the current code can
        // still be shown as selected.
        final boolean timeBlockEditable = GlobalController.PrefNames.TCCEditable(tBlock.getTimeCodeId());

        // ///////////TIME CODES
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {

                final Vector<SpinnerSelector.SpinnerDataSource> sds = new Vector<SpinnerSelector.SpinnerDataSource>();

                for (int si = 0; si < GC.get_TimeCardCodesCash().size(); si++) {
                    TimeCardCode t = (TimeCardCode) GC.get_TimeCardCodesCash().elementAt(si);

                    // Codes are filtered to the block's employee except on the SB360 backend,
                    // where every cached code of any employee is offered.
                    if (!GC.IsBackendSB360() && t.getEmployeeId() != tBlock.getEmployeeId())
                        continue;

                    if (!GlobalController.PrefNames.TCCEditable(t.getTimeCodeId())&&timeBlockEditable)
                        continue;
                    sds.add(new SpinnerSelector.SpinnerDataSource(t.getTimeCodeId(), t.getCodeName()));
                }

                // Spinner binding is handed to the main thread because it touches views.
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        TCCSelector = new SpinnerSelector(spTimeCode, sds, thiss(), 1);
                        // Preselects the block's current time code; the spinner code 1 is ignored
                        // because onSelected does nothing.
                        TCCSelector.compile(tBlock.getTimeCodeId());

                        // Re-applies the editability that setPropsEditable last stored, since this
                        // binding may finish after that call.
                        spTimeCode.setEnabled(propsEditable);
                    }
                });
            }
        });
        // /////////////END TIME CODES

        // ///////////TIME CARD ROLES
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                final Vector<SpinnerSelector.SpinnerDataSource> sds = new Vector<SpinnerSelector.SpinnerDataSource>();

                for (int si = 0; si < GC.get_TimeCardRolesCash().size(); si++) {
                    TimeCardRole t = (TimeCardRole) GC.get_TimeCardRolesCash().elementAt(si);

                    // Unlike time codes, roles are always filtered by the block's employee,
                    // whatever the backend.
                    if (t.getEmployeeId() != tBlock.getEmployeeId())
                        continue;

                    sds.add(new SpinnerSelector.SpinnerDataSource(t.getSubTypeId(), t.getSubType()));
                }

                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        TCRSelector = new SpinnerSelector(spRole, sds, thiss(), 1);
                        TCRSelector.compile(tBlock.getSubTypeId());

                        // Only disables the role spinner (onAll true and not editable); in every
                        // other case its current enabled state is left as it is.
                        if (onAll && !propsEditable)
                            spRole.setEnabled(false);
                    }
                });
            }
        });
        // /////////////END TIME CARD ROLES

        btDateIn.setText(CFUtils.fClientDate(DateTimeIn, DateFormat.getTimeInstance(DateFormat.SHORT)));
        // Both buttons show the time only, in the device's short time format.
        btDateOut.setText(CFUtils.fClientDate(DateTimeOut, DateFormat.getTimeInstance(DateFormat.SHORT)));

        // The parent description is shown when it is non-empty; otherwise the block's notes are
        // shown.
        etDesc.setText(StringUtilis.strIsEmpty(tBlock.getParentDesc()) == false ? tBlock.getParentDesc() : tBlock.getNotes());

        // Always disabled here; a later setPropsEditable call can enable it again, so the order of
        // the two calls decides the final state.
        etDesc.setEnabled(false);
    }

    @Override
    public void setPropsEditable(boolean propsEditable, boolean onAll) {

        // For example propsEditable false with onAll true locks the description, code, both times
        // and role; with onAll false only the description and code are locked.
        this.propsEditable = propsEditable;
        this.onAll = onAll;

        // if this description field is editable
        etDesc.setEnabled(propsEditable);

        // if time code selector editable
        spTimeCode.setEnabled(propsEditable);

        if (onAll) {
            btDateIn.setEnabled(propsEditable);
            btDateOut.setEnabled(propsEditable);

            spRole.setEnabled(propsEditable);
        } else {
            // Without onAll, the times and role stay editable whatever propsEditable says.
            btDateIn.setEnabled(true);
            btDateOut.setEnabled(true);
            spRole.setEnabled(true);
        }

    }

    // endregion

    // region SelectorUserListener
    @Override
    public void onSelected(long id, String title, int spinnerCode) {
    }
    // endregion

    // //TIME PICKER
    // the callback received when the user "sets" the time in the dialog
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        // Shared by both time buttons; it only stores the chosen hour and minute and leaves the
        // choice of target to updateDisplay.
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            mHour = hourOfDay;
            mMinute = minute;
            updateDisplay();
        }
    };

    // updates the selected time and shows it on the matching date button
    private void updateDisplay() {

        // Only hour and minute change; the calendar's date stays as it is, so picking 9:30 on a
        // 17:00 start yields 9:30 on the same day.
        if (inSelected) {
            DateTimeIn.set(Calendar.HOUR_OF_DAY, mHour);
            DateTimeIn.set(Calendar.MINUTE, mMinute);
            btDateIn.setText(CFUtils.fClientDate(DateTimeIn, DateFormat.getTimeInstance(DateFormat.SHORT)));
        } else {
            DateTimeOut.set(Calendar.HOUR_OF_DAY, mHour);
            DateTimeOut.set(Calendar.MINUTE, mMinute);
            btDateOut.setText(CFUtils.fClientDate(DateTimeOut, DateFormat.getTimeInstance(DateFormat.SHORT)));
        }
    }

    // region NOTIFIACATION
    @Override
    public void showBadRole() {
        // Skipped when the fragment is detached, since the dialog needs an activity.
        if (getActivity() == null)
            return;

        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.setMessage(getString(R.string.str_tc_bad_role));
        alert.setButton(getString(R.string.dlg_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Re-enables Save, which the click handler disabled, so the user can correct the
                // role and submit again.
                btSubmit.setEnabled(true);
            }
        });
        alert.show();
    }

    @Override
    public void showBadTimeCode() {
        if (getActivity() == null)
            return;

        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.setMessage(getString(R.string.str_tc_bad_time_code));
        alert.setButton(getString(R.string.dlg_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Re-enables Save so the user can pick another time code and retry.
                btSubmit.setEnabled(true);
            }
        });
        alert.show();
    }

    @Override
    public void showInOutBad() {
        // Returns early without a dialog when detached, which also leaves Save disabled.
        if (getActivity() == null)
            return;

        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.setMessage(getString(R.string.str_tc_bad_dates));
        alert.setButton(getString(R.string.dlg_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Re-enables Save after the user acknowledges the bad start and end times.
                btSubmit.setEnabled(true);
            }
        });
        alert.show();
    }

    // endregion
}
