/*
 * Lets the user edit how a Job recurs. One spinner picks the recurrence option and shows the
 * matching panel: daily, weekly, monthly, or a date list shared by annual and custom. A second
 * panel holds the end condition. onCreate builds the spinner adapters, the dialogs and the
 * presenter; onCreateView inflates the layout, and initAndSetUI binds every widget and then calls
 * resetUI, so the adapters must exist before binding. The presenter hands a Job to setJobData,
 * which decodes its stored fields into the widgets; onSave validates the widgets, encodes them
 * back into that same Job and calls presenter.onSubmit. Picked dates live as yyyy-MM-dd strings in
 * two vectors, and the date-picker listener sends a date to either the custom list or the end
 * date, depending on which button opened it.
 */
package com.bradetia.servicebridge.client.screens;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.iview.IJobFrequencyView;
import com.bradetia.IServiceBridge.presenter.JobFrequencyPresenter;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.servicebridge.logs.SysLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

/**
 * Serves as the IJobFrequencyView driven by JobFrequencyPresenter and as an IAView whose close
 * path depends on GC.TM().
 */
public class FragmentJobFrequency
        extends BaseFragment implements IJobFrequencyView, IAView, IAView.IActionButtonOwner {
    /**
     * Recurrence option picker; its selected position minus one becomes RecOptionSelected.
     */
    public Spinner spRecOption;

    /**
     * Kept from onCreateView; the layout itself is inflated into thisFragmentView.
     */
    public ViewGroup theContainer;
    public LayoutInflater theInflater;

    // UI elements
    //
    public LinearLayout ll_top_bar;
    /**
     * In-fragment save and cancel buttons; onResume hides them when GC.TM() is true and moves
     * saving onto the detail bar action.
     */
    public Button btSubmit, bt_cancel;

    /**
     * At most one of ll_daily, ll_weekly, ll_monthly and ll_annual is visible, chosen in
     * controlRecOptionViews; ll_continue holds the end-condition choice.
     */
    public LinearLayout ll_continue, ll_daily, ll_weekly, ll_monthly, ll_annual;


    // DAILY
    //
    // Daily's UI elements
    public EditText et_daily_days;
    public RadioGroup rg_daily;
    public RadioButton rb_daily_every_x_days, rb_daily_every_weekday;

    // WEEKLY
    //
    // Weekly's UI elements
    public EditText et_weekly_every_week;
    /**
     * Checkbox n stands for bit 2^n of the weekly day mask, so chk_weekly_0 adds 1 and
     * chk_weekly_6 adds 64.
     */
    public CheckBox chk_weekly_0, chk_weekly_1, chk_weekly_2, chk_weekly_3,
            chk_weekly_4, chk_weekly_5, chk_weekly_6;

    // MONTHLY
    //
    // Monthly's UI elements
    public RadioGroup rg_monthly;
    public RadioButton rb_monthly_1, rb_monthly_2;
    public EditText et_monthly_1_day, et_monthly_1_every, et_monthly_2_every;
    /**
     * Their positions are stored directly in the Job for the second monthly option, so the order
     * of their string arrays is part of the saved data.
     */
    public Spinner sp_monthly_2_which, sp_monthly_2_day;


    // ANNUAL
    //
    // Annual's UI elements
    public LinearLayout ll_annual_month_day;
    public EditText et_annual_day;
    /**
     * ll_tip is shown only while the list currently displayed has entries; ll_dates_list receives
     * one inflated row per key.
     */
    public LinearLayout ll_tip, ll_dates_list;
    public ImageButton bt_annual_add_date;
    public Button bt_custom_add_date;
    public Spinner sp_annual_month;

    // CONTINUE FOR
    //
    public RadioGroup rg_continue_for = null;
    public RadioButton rb_continue_no_end, rb_continue_end_after, rb_continue_end_on_date;
    public EditText et_continue_end_after;
    public Button bt_continue_end_on_date;


    /**
     * Non-cancelable progress dialog shown by showSaveProgress and dismissed by notifySaved.
     */
    public ProgressDialog dlg;
    public AlertDialog alertDialog;

    /**
     * Built in onCreate from string arrays; they must exist before initAndSetUI attaches them to
     * the spinners.
     */
    public ArrayAdapter<CharSequence> RecOptionAdapter;
    public ArrayAdapter<CharSequence> MonthsAdapter;
    public ArrayAdapter<CharSequence> MonthlyWhichAdapter;
    public ArrayAdapter<CharSequence> MonthlyDayNamesAdapter;

    // ControlFlags
    public int RecOptionSelected = -1, MonthSelected, WhichSelected, DayNameSelected;

    /**
     * mYear, mMonth and mDay carry a date between the button that opens a DatePickerDialog and
     * updateDisplay; mMonth is 0-based, as in Calendar.
     */
    private int mYear = 0;
    private int mMonth = 0;
    private int mDay = 0;

    /**
     * Set by whichever button opened the date picker: true sends the picked date to theCustomList,
     * false sends it to JobRecEndDate.
     */
    private boolean dateForCustomSchedule = false;
    public int pType;

    public GlobalController GC = null;

    public JobFrequencyPresenter presenter;
    /**
     * Job received through setJobData; onSave writes into this same object and does nothing while
     * it is null.
     */
    public Job theJob;
    public View thisFragmentView;
    /**
     * Null means no end date has been chosen; onSave refuses the "end on date" choice while it is
     * null.
     */
    public Calendar JobRecEndDate = null;
    /**
     * Annual keys use one constant year and carry only month and day, while custom keys carry the
     * real year. resetUI and setJobData replace both vectors with new ones, and every add path
     * checks indexOf first, so the vectors hold no duplicates.
     */
    private Vector<String> theAnnualList = new Vector<String>();
    private Vector<String> theCustomList = new Vector<String>();

    // the DatePicker dialogs
    //
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Copies the picked date, with a 0-based month, into the shared fields; updateDisplay then
        // routes it according to dateForCustomSchedule.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };

    /**
     * Enables at most one end-condition input: the occurrence count for "end after", the date
     * button for "end on date", and neither for "no end". Any other checked id, such as -1 when
     * nothing is checked, leaves the enabled states unchanged.
     */
    private void ControlContinueForViews() {

        int checkedRb = rg_continue_for.getCheckedRadioButtonId();

        if (checkedRb == R.id.rb_continue_no_end) {
            et_continue_end_after.setEnabled(false);
            bt_continue_end_on_date.setEnabled(false);
        } else if (checkedRb == R.id.rb_continue_end_after) {
            et_continue_end_after.setEnabled(true);
            bt_continue_end_on_date.setEnabled(false);
        } else if (checkedRb == R.id.rb_continue_end_on_date) {
            et_continue_end_after.setEnabled(false);
            bt_continue_end_on_date.setEnabled(true);
        }
    }

    /**
     * Enables the day and interval fields for the first monthly form, or the two spinners and the
     * interval for the second form. With neither button checked, nothing changes.
     */
    private void ControlMonthlyViews() {

        int checkedRb = rg_monthly.getCheckedRadioButtonId();

        if (checkedRb == R.id.rb_monthly_1) {
            et_monthly_1_day.setEnabled(true);
            et_monthly_1_every.setEnabled(true);
            sp_monthly_2_which.setEnabled(false);
            sp_monthly_2_day.setEnabled(false);
            et_monthly_2_every.setEnabled(false);
        } else if (checkedRb == R.id.rb_monthly_2) {
            et_monthly_1_day.setEnabled(false);
            et_monthly_1_every.setEnabled(false);
            sp_monthly_2_which.setEnabled(true);
            sp_monthly_2_day.setEnabled(true);
            et_monthly_2_every.setEnabled(true);
        }
    }

    /**
     * The day-count field is editable only for the every-x-days choice; the weekday choice needs
     * no number.
     */
    private void controlRecDailyViews() {
        int checkedRb = rg_daily.getCheckedRadioButtonId();

        if (checkedRb == R.id.rb_daily_every_x_day) {
            et_daily_days.setEnabled(true);
        } else if (checkedRb == R.id.rb_daily_every_weekday) {
            et_daily_days.setEnabled(false);
        }
    }

    /**
     * Driven by RecOptionSelected. The end-condition panel is hidden for Single and Custom, which
     * matches onSave skipping the end-condition check for those two options.
     */
    private void controlRecOptionViews() {

        ll_continue.setVisibility((RecOptionSelected == EnumSB.CeoReccurTypes.Single) || (RecOptionSelected == EnumSB.CeoReccurTypes.Custom) ?
                View.GONE : View.VISIBLE);

        // hide all
        ll_daily.setVisibility(View.GONE);
        ll_weekly.setVisibility(View.GONE);
        ll_monthly.setVisibility(View.GONE);
        ll_annual.setVisibility(View.GONE);

        // Values not listed below, such as -1 from spinner position 0, leave every recurrence
        // panel hidden.
        switch (RecOptionSelected) {
            case EnumSB.CeoReccurTypes.Daily: {
                ll_daily.setVisibility(View.INVISIBLE);
                ll_daily.setVisibility(View.VISIBLE);
            }
            break;

            case EnumSB.CeoReccurTypes.Weekly: {
                ll_weekly.setVisibility(View.INVISIBLE);
                ll_weekly.setVisibility(View.VISIBLE);
            }
            break;

            case EnumSB.CeoReccurTypes.Monthly: {
                ll_monthly.setVisibility(View.INVISIBLE);
                ll_monthly.setVisibility(View.VISIBLE);
            }
            break;

            // Annual and Custom share ll_annual. Annual shows the month and day entry row, Custom
            // shows the add-date button instead, and each redraws the row list from its own
            // vector.
            case EnumSB.CeoReccurTypes.Annual: {
                ll_annual.setVisibility(View.INVISIBLE);
                ll_annual.setVisibility(View.VISIBLE);
                ll_annual_month_day.setVisibility(View.VISIBLE);
                bt_custom_add_date.setVisibility(View.GONE);

                refreshList(false);
            }
            break;

            case EnumSB.CeoReccurTypes.Custom: {
                ll_annual.setVisibility(View.INVISIBLE);
                ll_annual.setVisibility(View.VISIBLE);
                ll_annual_month_day.setVisibility(View.GONE);
                bt_custom_add_date.setVisibility(View.VISIBLE);

                refreshList(true);
            }
            break;

        }
    }

    /**
     * Parses a yyyy-MM-dd key; if parsing fails, the Calendar keeps the current date and time.
     * With ShowYear it returns a medium-length locale date. Otherwise it returns a month name plus
     * the day: a key with month 03 and day 07 gives monthnames[2] followed by " 7", because
     * Calendar.MONTH is 0-based.
     */
    private String formatDateForDisplay(String theYMD, boolean ShowYear) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();

        try {
            // Reset cal's time:
            cal.setTime(sdf.parse(theYMD));

        } catch (ParseException e) {
        }

        String s;

        if (ShowYear)
            s = CFUtils.fClientDate(cal, DateFormat.getDateInstance(DateFormat.MEDIUM));
        else {
            int m = cal.get(Calendar.MONTH); // 0-based
            s = "???";
            // If R.array.frequency_months has fewer entries than the month index, the catch leaves
            // the placeholder "???" as the result.
            try {
                String[] monthnames = this.getActivity().getResources()
                        .getStringArray(R.array.frequency_months);
                s = monthnames[m] + " " + cal.get(Calendar.DAY_OF_MONTH);
            } catch (ArrayIndexOutOfBoundsException ex) {
                // ignore
            }
        }

        return s;
    }

    /**
     * Asks the input method to hide for each numeric field's window. It returns early when the
     * fragment is detached, because the system service is reached through the activity.
     */
    private void hideKeyboard() {
        if (this.getActivity() == null) return;

        InputMethodManager m = (InputMethodManager)
                this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        m.hideSoftInputFromWindow(et_daily_days.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        m.hideSoftInputFromWindow(et_weekly_every_week.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        m.hideSoftInputFromWindow(et_monthly_1_day.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        m.hideSoftInputFromWindow(et_monthly_1_every.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        m.hideSoftInputFromWindow(et_monthly_2_every.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        m.hideSoftInputFromWindow(et_continue_end_after.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Accepts only text that Integer.parseInt reads as a positive int. Empty or whitespace, "0",
     * "-3", "abc" and values beyond int range all fail, because iVal either stays 0 or is not
     * above 0; "05" passes. Callers rely on this check before parsing the text again or storing it
     * raw.
     */
    private boolean isStringIntFieldOk(EditText field)
    {
        String val = field.getText().toString();

        if  (StringUtilis.strIsEmptyOrWhiteSpace(val)) return false;
        else if (StringUtilis.strEqual(val, "0")) return false;
        else
        { int iVal = 0;
          try{ iVal = Integer.parseInt(val);}
          catch (Exception e) {}

          return (iVal>0);
        }
    }

    /**
     * Resets and refills the Job's recurrence fields from the widgets, then calls
     * presenter.onSubmit. Each failed check shows showNotSaved and returns, which skips onSubmit.
     * By then the Job has already been reset and may hold the fields set before the failing check.
     */
    private void onSave()
    {
        if (theJob ==null) return;

        // Clearing first keeps fields from a previously saved recurrence option out of this save.
        theJob.resetRecFieldsValues();
        theJob.setRecOption(RecOptionSelected);

        switch (RecOptionSelected) {
            case EnumSB.CeoReccurTypes.Daily: {
                int checkedRb = rg_daily.getCheckedRadioButtonId();
                // Daily stores either the day-interval text or the marker "W" for every weekday;
                // setJobData reads "W" back to check the weekday radio button.
                if (checkedRb == R.id.rb_daily_every_x_day)
                {
                   if (!isStringIntFieldOk(et_daily_days))
                   {   showNotSaved("Please specify day(s)", et_daily_days);
                       return;
                   }
                    theJob.setRecDaily(et_daily_days.getText().toString());
                }
                 else theJob.setRecDaily("W");
            }
            break;

            case EnumSB.CeoReccurTypes.Weekly: {
                if (!isStringIntFieldOk(et_weekly_every_week))
                {   showNotSaved("Please specify week(s)", et_weekly_every_week);
                    return;
                }
                 // The week interval is stored before the weekday check, so it is already on the
                 // Job if that check then fails.
                 theJob.setRecWeekly(et_weekly_every_week.getText().toString());

                 if (!chk_weekly_0.isChecked() && !chk_weekly_1.isChecked() &&
                     !chk_weekly_2.isChecked() && !chk_weekly_3.isChecked() &&
                         !chk_weekly_4.isChecked() && !chk_weekly_5.isChecked() &&
                         !chk_weekly_6.isChecked())
                 {   showNotSaved("Please check at least one day of the week", chk_weekly_0);
                     return;
                 }

                // Each checked day adds its bit: days 0 and 2 checked give 1 + 4 = 5, stored as
                // the string "5" in the daily field, and setJobData decodes it with the same
                // masks. Once the check above has passed, the sum lies between 1 and 127.
                int encodeDays = 0;
                if (chk_weekly_0.isChecked()) encodeDays += 1;
                if (chk_weekly_1.isChecked()) encodeDays += 2;
                if (chk_weekly_2.isChecked()) encodeDays += 4;
                if (chk_weekly_3.isChecked()) encodeDays += 8;
                if (chk_weekly_4.isChecked()) encodeDays += 16;
                if (chk_weekly_5.isChecked()) encodeDays += 32;
                if (chk_weekly_6.isChecked()) encodeDays += 64;

                theJob.setRecDaily("" + encodeDays);
            }
            break;

            case EnumSB.CeoReccurTypes.Monthly: {
                int checkedRb = rg_monthly.getCheckedRadioButtonId();

                // Monthly uses the daily field as a switch. "0" marks the day-of-month form, while
                // the second form stores its month interval there, which the check keeps above
                // zero, so setJobData can tell the forms apart with getRecDailyInt() == 0.
                if (checkedRb == R.id.rb_monthly_1)
                {   // on first radio button
                    theJob.setRecDaily("0");

                    if (!isStringIntFieldOk(et_monthly_1_day))
                    {   showNotSaved("Please specify day of month", et_monthly_1_day);
                        return;
                    }
                    // Day of month goes to the monthly field, and the month interval goes to the
                    // Nth field below.
                    theJob.setRecMonthly(et_monthly_1_day.getText().toString());

                    if (!isStringIntFieldOk(et_monthly_1_every))
                    {   showNotSaved("Please specify month(s)", et_monthly_1_every);
                        return;
                    }
                    theJob.setRecMonthlyNth(et_monthly_1_every.getText().toString());
                }
                else
                { // on second radio button

                    if (!isStringIntFieldOk(et_monthly_2_every))
                    {   showNotSaved("Please specify month(s)!", et_monthly_2_every);
                        return;
                    }

                    theJob.setRecDaily(et_monthly_2_every.getText().toString());
                    // The spinner positions are stored unchanged, WhichSelected in the monthly
                    // field and DayNameSelected in the Nth field; setJobData sets the spinners
                    // back to those same positions.
                    theJob.setRecMonthly(WhichSelected);
                    theJob.setRecMonthlyNth(DayNameSelected);
                }
            }
            break;

            case EnumSB.CeoReccurTypes.Annual: {

                if (OtherUtils.vempty(theAnnualList))
                {
                    showNotSaved("Please add at least one date", et_annual_day);
                    return;
                }

                // Joins the keys with commas, so two keys a and b give "a,b"; setJobData splits on
                // commas and skips blank parts. A separator is added only once s is non-empty, so
                // the first key gets none.
                String s = "";
                for (String annualDate : theAnnualList)
                {
                    if (!StringUtilis.strIsEmptyOrWhiteSpace(s)) s += ",";
                    s += annualDate;
                }

                theJob.setRecCustom(s);
            }
            break;

            case EnumSB.CeoReccurTypes.Custom: {

                if (OtherUtils.vempty(theCustomList))
                {
                    // There is no single view to focus for this error, so null is passed and
                    // showNotSaved skips its focus step.
                    showNotSaved("Please add at least one date", null);
                    return;
                }

                String s = "";
                for (String customDate : theCustomList)
                {
                    if (!StringUtilis.strIsEmptyOrWhiteSpace(s)) s += ",";
                    s += customDate;
                }

                theJob.setRecCustom(s);
            }
            break;
        }


        // CONTINUE FOR
        if ((RecOptionSelected != EnumSB.CeoReccurTypes.Single) && (RecOptionSelected !=EnumSB.CeoReccurTypes.Custom) )
        {
            // The end condition applies only to options other than Single and Custom. "No end"
            // stores nothing beyond what the reset left.
            if (rg_continue_for.getCheckedRadioButtonId() == R.id.rb_continue_end_after)
            {
                 if (!isStringIntFieldOk(et_continue_end_after))
                 {  showNotSaved("Please specify number of occurrences", et_continue_end_after);
                    return;
                 }

                 theJob.setRecOccur(et_continue_end_after.getText().toString());
            }
            else
            if (rg_continue_for.getCheckedRadioButtonId() == R.id.rb_continue_end_on_date)
            {
                if (JobRecEndDate==null)
                {  showNotSaved("Please specify end date", bt_continue_end_on_date);
                    return;
                }
                else {

                    Calendar today = Calendar.getInstance();
                    // The end date is rejected when DateUtils.CalDateCompare(today, JobRecEndDate)
                    // is positive; today is taken at the moment of saving.
                    if (DateUtils.CalDateCompare(today, JobRecEndDate) > 0)
                    { showNotSaved("Invalid end date specified", bt_continue_end_on_date);
                      return;
                    }

                    theJob.setRecEndDate(JobRecEndDate);
                }
            }
        }

        // submit data:
        presenter.onSubmit();
    }

    /**
     * Seeds the picker with the stored end date, or with today when none is set, so reopening the
     * picker starts on the last choice.
     */
    private void prepareLocalEndOnDateVars() {

        if (JobRecEndDate == null) mYear = Calendar.getInstance().get(Calendar.YEAR);
        else mYear = JobRecEndDate.get(Calendar.YEAR);

        if (JobRecEndDate == null) mMonth = Calendar.getInstance().get(Calendar.MONTH);
        else mMonth = JobRecEndDate.get(Calendar.MONTH);

        if (JobRecEndDate == null) mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        else mDay = JobRecEndDate.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * Rebuilds every date row from scratch for the chosen vector, so callers just call it after
     * any change to that vector. Custom rows show the full date with year, annual rows only month
     * and day.
     */
    private void refreshList(final boolean isCustomType) {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        ll_dates_list.removeAllViews();

        if (!isCustomType) {
            if (theAnnualList.size() > 0) ll_tip.setVisibility(View.VISIBLE);
            else ll_tip.setVisibility(View.GONE);
        } else {
            if (theCustomList.size() > 0) ll_tip.setVisibility(View.VISIBLE);
            else ll_tip.setVisibility(View.GONE);
        }

        Vector<String> theList = (isCustomType) ? theCustomList : theAnnualList;

        for (int i = 0; i < theList.size(); i++) {
            String theYMD = theList.get(i);

            LinearLayout wtDateItem = (LinearLayout)
                    inflater.inflate(R.layout.job_frequency_list_item, null);
            ((TextView) wtDateItem.findViewById(R.id.job_frequency_date))
                    .setText(formatDateForDisplay(theYMD, isCustomType));
            // The tag holds the exact key, so the delete handler removes the entry by value rather
            // than by a row index that changes after each rebuild.
            wtDateItem.setTag(theYMD);

            wtDateItem.setLongClickable(true);
            wtDateItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Offers one option, delete; choosing it removes the tagged key from the
                    // matching vector and rebuilds the list. Vector.remove(Object) drops only the
                    // first equal entry, which is enough because keys are added only when absent.
                    final String tagDate = (String) v.getTag();
                    ArrayList<String> opts = new ArrayList<String>();
                    opts.add(getText(R.string.str_delete).toString());
                    String[] vOpts = opts.toArray(new String[opts.size()]);
                    // When the fragment is detached, it returns true without a dialog, still
                    // consuming the long press.
                    if (getActivity() == null) return true;
                    AlertDialog alert = new AlertDialog.Builder(getActivity()).setItems(vOpts, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isCustomType) {
                                theCustomList.remove(tagDate);
                            } else
                                theAnnualList.remove(tagDate);

                            refreshList(isCustomType);
                        }
                    }).create();
                    alert.show();
                    return true;
                }
            });
            ll_dates_list.addView(wtDateItem);
        }
    }

    /**
     * Logs the reason and shows it in a titled dialog. After OK it waits 200 ms, then makes
     * vfocusme focusable and requests focus on it, so the dialog is gone before focus moves. A
     * null view skips the focus step, and a detached fragment shows nothing.
     */
    private void showNotSaved(String reason, final View vfocusme) {
        SysLog.print("DIALOG: showNotSaved. Reason: " + reason);
        if (getActivity() == null) return;
        AlertDialog willNotSaveDialog = new AlertDialog.Builder(getActivity()).create();
        willNotSaveDialog.setTitle("Data was not saved");
        willNotSaveDialog.setButton(getString(R.string.dlg_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (vfocusme != null)
                            vfocusme.postDelayed(new Runnable() {
                               @Override
                               public void run() {
                                CFUtils.setFocusable(vfocusme, true);
                                CFUtils.requestFocus(vfocusme, getActivity());
                               }
                            }, 200);
                    }
                });
        willNotSaveDialog.setMessage(reason);
        willNotSaveDialog.show();
    }

    /**
     * Same as showNotSaved without a title or focus step; the annual add button uses it for input
     * that never reaches the Job.
     */
    private void showNotValid(String reason) {
        SysLog.print("DIALOG: showNotValid. Reason: " + reason);
        if (getActivity() == null) return;
        AlertDialog willNotValidDialog = new AlertDialog.Builder(getActivity()).create();
        willNotValidDialog.setButton(getString(R.string.dlg_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        willNotValidDialog.setMessage(reason);
        willNotValidDialog.show();
    }

    private void updateDisplay() {
        if (dateForCustomSchedule) {
            //Within the custom schedule with multiple dates, just add date to the list.
            String s = mYear + "-" + StringUtilis.padLeftZero(
                    "" + (mMonth + 1), 2) + "-" + StringUtilis.padLeftZero("" + mDay, 2);
            int i = theCustomList.indexOf(s);

            if (i < 0) {
                theCustomList.add(s);
                refreshList(true);
            }
        } else {
            // for the "End on date" control...
            if (JobRecEndDate == null) {
                // The first pick creates the end date from the current moment, so its time of day
                // is kept; only year, month and day are overwritten below.
                JobRecEndDate = Calendar.getInstance();
                JobRecEndDate.get(Calendar.YEAR);
            }

            JobRecEndDate.set(Calendar.YEAR  , mYear);
            JobRecEndDate.set(Calendar.MONTH , mMonth);
            JobRecEndDate.set(Calendar.DAY_OF_MONTH, mDay);
            // Calendar.set only records the new field values; this get makes the Calendar
            // recompute its time from them.
            JobRecEndDate.get(Calendar.YEAR);

            updateEndOnDateLabel();
        }
    }

    /**
     * Shows JobRecEndDate as a medium-length locale date on the end-date button; callers invoke it
     * after each change to JobRecEndDate.
     */
    private void updateEndOnDateLabel()
     { // Show current date in date button
       bt_continue_end_on_date.setText(CFUtils.fClientDate(JobRecEndDate,
                                        DateFormat.getDateInstance(DateFormat.MEDIUM)));
     }

    // part of IAView:
    //
    @Override
    public void closeSelf() {
        // With GC.TM() true, the app returns to a detail view through AppGlobal; otherwise the
        // host activity is finished. The keyboard is hidden first in both cases.
        hideKeyboard();
        if (GC.TM()) AppGlobal.getInstance().backToSomeDetailView();
        else {
            // close off the container activity:
            if (getActivity() == null) return;
            getActivity().finish();
        }
    }

    /**
     * Looks ids up in the inflated layout, so it yields views only after onCreateView has set
     * thisFragmentView.
     */
    public View findViewById(int id) {
        return thisFragmentView.findViewById(id);
    }

    // part of BaseFragment
    // Other IAView requirements:
    @Override
    public void initAndSetUI() {
        // Binds every widget and listener, then calls resetUI, which needs all of them bound. The
        // spinner adapters come from onCreate, which runs before onCreateView.
        ll_top_bar = (LinearLayout) findViewById(R.id.ll_job_frequency_top_bar);

        btSubmit = (Button) findViewById(R.id.bt_job_frequency_submit);
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSave();
            }
        });

        bt_cancel = (Button) findViewById(R.id.bt_job_frequency_submit_not);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the presenter nothing is saved, then closes the screen.
                presenter.onSaveNot();
                closeSelf();
            }
        });

        ll_continue = (LinearLayout) findViewById(R.id.ll_continue_for);

        ll_daily = (LinearLayout) findViewById(R.id.ll_daily);
        ll_weekly = (LinearLayout) findViewById(R.id.ll_weekly);
        ll_monthly = (LinearLayout) findViewById(R.id.ll_monthly);
        ll_annual = (LinearLayout) findViewById(R.id.ll_annual);

        spRecOption = (Spinner) findViewById(R.id.sp_rec_option);
        spRecOption.setAdapter(RecOptionAdapter);
        spRecOption.setOnItemSelectedListener
                (new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                        // Position 0 yields -1, the same value onNothingSelected uses, so the
                        // first spinner entry shows no recurrence panel.
                        RecOptionSelected = position-1;
                        controlRecOptionViews();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                        RecOptionSelected = -1;// nothing selected
                        controlRecOptionViews();
                    }

                });

        // Daily
        rg_daily = (RadioGroup) findViewById(R.id.rg_daily);
        rg_daily.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                controlRecDailyViews();
            }
        });

        rb_daily_every_x_days = (RadioButton) findViewById(R.id.rb_daily_every_x_day);
        rb_daily_every_weekday = (RadioButton) findViewById(R.id.rb_daily_every_weekday);

        et_daily_days = (EditText) findViewById(R.id.et_daily_days);
        CFUtils.prepareFocusControl(et_daily_days, this.getActivity());

        // Weekly
        et_weekly_every_week = (EditText) findViewById(R.id.et_weekly_every_week);
        CFUtils.prepareFocusControl(et_weekly_every_week, this.getActivity());

        et_weekly_every_week.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {

            }
        });

        chk_weekly_0 = (CheckBox) findViewById(R.id.chk_weekly_0);
        chk_weekly_1 = (CheckBox) findViewById(R.id.chk_weekly_1);
        chk_weekly_2 = (CheckBox) findViewById(R.id.chk_weekly_2);
        chk_weekly_3 = (CheckBox) findViewById(R.id.chk_weekly_3);
        chk_weekly_4 = (CheckBox) findViewById(R.id.chk_weekly_4);
        chk_weekly_5 = (CheckBox) findViewById(R.id.chk_weekly_5);
        chk_weekly_6 = (CheckBox) findViewById(R.id.chk_weekly_6);

        // Monthly
        rg_monthly = (RadioGroup) findViewById(R.id.rg_monthly);
        rg_monthly.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                ControlMonthlyViews();
            }
        });


        rb_monthly_1 = (RadioButton) findViewById(R.id.rb_monthly_1);
        rb_monthly_2 = (RadioButton) findViewById(R.id.rb_monthly_2);

        et_monthly_1_day = (EditText) findViewById(R.id.et_monthly_1_day);
        CFUtils.prepareFocusControl(et_monthly_1_day, this.getActivity());

        et_monthly_1_every = (EditText) findViewById(R.id.et_monthly_1_every);
        CFUtils.prepareFocusControl(et_monthly_1_every, this.getActivity());

        et_monthly_2_every = (EditText) findViewById(R.id.et_monthly_2_every);
        CFUtils.prepareFocusControl(et_monthly_2_every, this.getActivity());


        sp_monthly_2_which = (Spinner) findViewById(R.id.sp_monthly_2_which);
        sp_monthly_2_which.setAdapter(MonthlyWhichAdapter);
        sp_monthly_2_which.setOnItemSelectedListener
                (new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                        // Raw spinner positions; onSave writes them to the Job only for the second
                        // monthly form.
                        WhichSelected = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                        WhichSelected = 0;
                    }

                });


        sp_monthly_2_day = (Spinner) findViewById(R.id.sp_monthly_2_day);
        sp_monthly_2_day.setAdapter(MonthlyDayNamesAdapter);
        sp_monthly_2_day.setOnItemSelectedListener
                (new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                        DayNameSelected = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                        DayNameSelected = 0;
                    }

                });

        //Annual (Custom) control
        //
        et_annual_day = (EditText) findViewById(R.id.et_annual_day);
        CFUtils.prepareFocusControl(et_annual_day, this.getActivity());

        // Hide List Tip initially
        ll_tip = (LinearLayout) findViewById(R.id.ll_date_tip);
        ll_tip.setVisibility(View.GONE);

        ll_annual_month_day = (LinearLayout) findViewById(R.id.ll_annual_month_day);
        bt_annual_add_date = (ImageButton) findViewById(R.id.bt_annual_add_date);
        bt_annual_add_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isStringIntFieldOk(et_annual_day))
                {   showNotValid("Please enter day.");
                    return ;
                }

                // parseInt cannot throw here, because the check above already accepted the text as
                // a positive int.
                int Day = Integer.parseInt(et_annual_day.getText().toString());

                // February allows 29 because annual keys share one fixed year. MonthSelected is
                // the position plus one, so MonthSelected - 1 is the 0-based month again: February
                // gives index 1 and limit 29, so a day of 30 is rejected.
                int[] DaysInMonth = {31,29,31,30,31,30,31,31,30,31,30,31};
                int MonthIndex=MonthSelected-1;

                if (Day > DaysInMonth[MonthIndex])
                {   showNotValid("Please enter valid day."); return; }

                //Note: we have a "globally fixed" year here.
                String s = "2000-" + StringUtilis.padLeftZero("" + MonthSelected, 2) + "-"
                        + StringUtilis.padLeftZero(et_annual_day.getText().toString(), 2);
                // Only new keys are added, which keeps the vector free of duplicates and lets
                // delete-by-value remove exactly the row shown.
                int i = theAnnualList.indexOf(s);

                if (i < 0) {
                    theAnnualList.add(s);

                    refreshList(false);
                }
            }
        });

        bt_custom_add_date = (Button) findViewById(R.id.bt_custom_add_date);
        bt_custom_add_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getActivity() == null) return;

                // Get the date from the user via DatePicker dialog:
                final Calendar cal = Calendar.getInstance();

                // Each press starts the picker on today and sets the flag so the picked date goes
                // to the custom list.
                mYear = cal.get(Calendar.YEAR);
                mMonth = cal.get(Calendar.MONTH);
                mDay = cal.get(Calendar.DAY_OF_MONTH);
                dateForCustomSchedule = true;
                new DatePickerDialog(getActivity(), mDateSetListener, mYear, mMonth, mDay).show();
            }
        });

        sp_annual_month = (Spinner) findViewById(R.id.sp_annual_month);
        sp_annual_month.setAdapter(MonthsAdapter);
        sp_annual_month.setOnItemSelectedListener
                (new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                        // Stored 1-based: position 0 gives 1, the same value onNothingSelected
                        // uses.
                        MonthSelected = position + 1;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                        MonthSelected = 1;
                    }

                });

        ll_dates_list = (LinearLayout) findViewById(R.id.ll_dates_list);

        // CONTINUE FOR
        //
        rg_continue_for = (RadioGroup) findViewById(R.id.rg_continue_for);
        rg_continue_for.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                ControlContinueForViews();
            }
        });

        rb_continue_no_end     = (RadioButton) findViewById(R.id.rb_continue_no_end);
        rb_continue_end_after  = (RadioButton) findViewById(R.id.rb_continue_end_after);
        rb_continue_end_on_date= (RadioButton) findViewById(R.id.rb_continue_end_on_date);

        et_continue_end_after = (EditText) findViewById(R.id.et_continue_end_after);
        CFUtils.prepareFocusControl(et_continue_end_after, this.getActivity());
        et_continue_end_after.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {

            }
        });

        bt_continue_end_on_date = (Button) findViewById(R.id.btn_continue_end_on_date);
        bt_continue_end_on_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getActivity() == null) return;

                // The flag is cleared before the dialog opens, so the picked date goes to
                // JobRecEndDate.
                prepareLocalEndOnDateVars();
                dateForCustomSchedule = false;
                new DatePickerDialog(getActivity(), mDateSetListener,
                        mYear, mMonth, mDay).show();
            }
        });

        resetUI();
    }

    @Override
    public void initializePresenter() {
        // Built after the adapters and dialogs in onCreate, so later lifecycle callbacks can reach
        // it.
        presenter = new JobFrequencyPresenter(this, AppGlobal.getInstance().GC);
    }

    @Override
    public boolean canShowActionButtonDetail() {
        return true;
    }

    @Override
    public void hideProgress() {
        // no implementation
    }

    /**
     * Ends a save: hides the keyboard and dismisses the progress dialog that showSaveProgress
     * opened.
     */
    @Override
    public void notifySaved() {
        hideKeyboard();
        if (dlg != null)
            dlg.dismiss();
    }

    @Override
    public boolean onCancel() {
        // Only informs the presenter; returning false leaves the cancel outcome to the caller.
        presenter.onSaveNot();
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GC = AppGlobal.getInstance().GC;
        // The fragment adds an options menu only when GC.TM() is false.
        setHasOptionsMenu(GC.TM() ? false : true);


                // R.array.frequency_months feeds both the annual month spinner and
                // formatDateForDisplay, so the two stay in the same order.
                RecOptionAdapter = ArrayAdapter.createFromResource(
                        this.getActivity(), R.array.frequency_types,
                        android.R.layout.simple_spinner_item);
                RecOptionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                MonthlyWhichAdapter = ArrayAdapter.createFromResource(
                        this.getActivity(), R.array.frequency_which_day,
                        android.R.layout.simple_spinner_item);
                MonthlyWhichAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                MonthlyDayNamesAdapter = ArrayAdapter.createFromResource(
                        this.getActivity(), R.array.frequency_day_names,
                        android.R.layout.simple_spinner_item);
                MonthlyDayNamesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                MonthsAdapter = ArrayAdapter.createFromResource(
                        this.getActivity(), R.array.frequency_months,
                        android.R.layout.simple_spinner_item);
                MonthsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                alertDialog = new AlertDialog.Builder((this.getActivity())).create();
                // Its OK button re-enables btSubmit.
                alertDialog.setButton(getString(R.string.dlg_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                btSubmit.setEnabled(true);
                                return;
                            }
                        });

                dlg = new ProgressDialog(getActivity());
                dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dlg.setMessage(getString(R.string.str_wait_saving));
                dlg.setIndeterminate(true);
                dlg.setCancelable(false);



        // Called last, after GC and the adapters are set.
        initializePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        theInflater = inflater;
        theContainer = container;

        // Inflated without attaching to the container; if inflation yields null, the host activity
        // is finished and no view is returned.
        thisFragmentView = inflater.inflate(R.layout.job_frequency, container, false);

        if (thisFragmentView == null)
        {
            if (getActivity() != null) getActivity().finish();
            return null;
        }

        initAndSetUI();
        return thisFragmentView;
    }

    @Override
    public void onPause() {
        // Hides the keyboard, then asks the presenter to save state after the superclass pause.
        hideKeyboard();
        super.onPause();
        presenter.onSaveState();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restore and refresh run only when GC.wasLastScreenOnPause returns false for this screen
        // and fragment pair.
        if (!AppGlobal.getInstance().GC.
                wasLastScreenOnPause(ScreenJobFrequency.class, FragmentJobFrequency.class, false)) {
            presenter.onRestoreState();

            presenter.onRefresh();
        }

        AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_FREQUENCY);

        // With GC.TM() true, the fragment's own bar and buttons are hidden, and the detail bar's
        // "Save" action calls onSave instead.
        if (GC.TM())
        {
            ll_top_bar.setVisibility(View.GONE);

            btSubmit.setVisibility(View.GONE);
            bt_cancel.setVisibility(View.GONE);

            AppGlobal.getInstance().setDetailBarAction
                    ("Save", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSave();
                }
            }, "JobFrequency.onResume");
        }
    }

    /**
     * Returns every widget to its default: empty lists, no end date, interval fields at "1", no
     * weekdays, the first monthly form, and the annual entry preset to today's month and day.
     * refreshList(false) clears the rows because both vectors are new.
     */
    @Override
    public void resetUI() {

        JobRecEndDate = null;
        theAnnualList = new Vector<String>();
        theCustomList = new Vector<String>();
        refreshList(false);

        spRecOption.setSelection(0, false);
        et_daily_days.setText("1");
        rb_daily_every_x_days.setChecked(true);
        et_weekly_every_week.setText("1");
        chk_weekly_0.setChecked(false);
        chk_weekly_1.setChecked(false);
        chk_weekly_2.setChecked(false);
        chk_weekly_3.setChecked(false);
        chk_weekly_4.setChecked(false);
        chk_weekly_5.setChecked(false);
        chk_weekly_6.setChecked(false);
        et_monthly_1_day .setText("1");
        et_monthly_1_every.setText("1");
        et_monthly_2_every.setText("1");
        sp_monthly_2_day  .setSelection(0, false);
        sp_monthly_2_which.setSelection(0, false);
        rb_monthly_1.setChecked(true);

        Calendar today = Calendar.getInstance();
        et_annual_day.setText("" + today.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH is 0-based, like spinner positions, so today's month is selected
        // directly.
        sp_annual_month.setSelection(today.get(Calendar.MONTH), false);

        et_continue_end_after.setText("1");
        updateEndOnDateLabel();
        rb_continue_no_end.setChecked(true);
    }

    @Override
    public void setJobData(final Job jobValue) {
        // Decodes the Job's stored fields into the widgets, reversing onSave's encoding; a null
        // Job closes the screen instead. Both date vectors are rebuilt from the Job.
        if (jobValue == null) {
            closeSelf();
            return;
        }
        this.theJob = jobValue;

        JobRecEndDate = DateUtils.produceNewCal(jobValue.getRecEndDate());
        theAnnualList = new Vector<String>();
        theCustomList = new Vector<String>();

        if (!GC.TM()) btSubmit.setEnabled(true);
        else AppGlobal.getInstance().showDetailBarAction("Equipment.setEquipmentItem");

        SysLog.print("%%%%%%%%%%%%%   >> JOB REC: " + jobValue.outputRecFields());

        // Common Controls processing:
        if ((jobValue.getRecOption() != -1) && (jobValue.getRecOption()!=4))
        {
          // The end condition is chosen by priority: a positive occurrence count first, then an
          // end date, otherwise "no end", with the unused count field reset to "1". This block is
          // skipped for option values -1 and 4.
          if (jobValue.getRecOccur() > 0)
          {
           rb_continue_end_after.setChecked(true);
           et_continue_end_after.setText("" + jobValue.getRecOccur());
           updateEndOnDateLabel();
          }
          else
          if (jobValue.getRecEndDate() != null)
          { rb_continue_end_on_date.setChecked(true);
            et_continue_end_after.setText("1");
            updateEndOnDateLabel();
          }
          else
          { rb_continue_no_end.setChecked(true);
              et_continue_end_after.setText("1");
              updateEndOnDateLabel();
          }

        }


        switch (jobValue.getRecOption()) {
            case EnumSB.CeoReccurTypes.Daily: {
                // Each option maps to a fixed spinner position here; onItemSelected turns that
                // position back into RecOptionSelected by subtracting one.
                spRecOption.setSelection(1, false);

                // Any value other than "W" is taken as the day interval and copied into the field
                // exactly as stored.
                if (!StringUtilis.strEqual(jobValue.getRecDaily(), "W"))
                {
                    rb_daily_every_x_days.setChecked(true);
                    et_daily_days.setText(jobValue.getRecDaily());
                }
                else
                    rb_daily_every_weekday.setChecked(true);

                controlRecDailyViews();
            }
            break;

            case EnumSB.CeoReccurTypes.Weekly:
            {
                spRecOption.setSelection(2, false);

                et_weekly_every_week.setText(""+jobValue.getRecWeekly());

                // Reverses onSave's mask: a stored 5 checks chk_weekly_0 and chk_weekly_2 and
                // clears the rest.
                int encodeDays = jobValue.getRecDailyInt();
                // Decode days of week:

                chk_weekly_0.setChecked(((encodeDays & 1 ) == 1 ));
                chk_weekly_1.setChecked(((encodeDays & 2 ) == 2 ));
                chk_weekly_2.setChecked(((encodeDays & 4 ) == 4 ));
                chk_weekly_3.setChecked(((encodeDays & 8 ) == 8 ));
                chk_weekly_4.setChecked(((encodeDays & 16) == 16));
                chk_weekly_5.setChecked(((encodeDays & 32) == 32));
                chk_weekly_6.setChecked(((encodeDays & 64) == 64));
            }
            break;

            case EnumSB.CeoReccurTypes.Monthly: {
                  spRecOption.setSelection(3, false);
                  // Zero in the daily field selects the day-of-month form; any other value is the
                  // second form's month interval. The unused form gets default values.
                  if (theJob.getRecDailyInt()==0)
                  {
                    rb_monthly_1.setChecked(true);
                    et_monthly_2_every.setText("1");
                    sp_monthly_2_which.setSelection(0, false);
                    sp_monthly_2_day.setSelection(0, false);

                    et_monthly_1_day.setText(""+theJob.getRecMonthly());
                    et_monthly_1_every.setText(""+theJob.getRecMonthlyNth());
                   }
                   else {
                         rb_monthly_2.setChecked(true);

                         et_monthly_2_every.setText(""+theJob.getRecDailyInt());
                         sp_monthly_2_which.setSelection(theJob.getRecMonthly(), false);
                         sp_monthly_2_day.setSelection(theJob.getRecMonthlyNth(), false);

                         et_monthly_1_day.setText("1");
                         et_monthly_1_every.setText("1");
                   }
            }
            break;

            case EnumSB.CeoReccurTypes.Annual: {
                spRecOption.setSelection(4, false);

                // The comma-joined keys written by onSave are split, blank parts are dropped, and
                // the rows are rebuilt.
                String[] vCustomValues = StringUtilis.split(theJob.getRecCustom(), ",");

                for (String val : vCustomValues)
                   if (!StringUtilis.strIsEmptyOrWhiteSpace(val)) theAnnualList.add(val);

                refreshList(false);

            }
            break;

            case EnumSB.CeoReccurTypes.Custom: {
                spRecOption.setSelection(5, false);

                String[] vCustomValues = StringUtilis.split(theJob.getRecCustom(), ",");

                for (String val : vCustomValues)
                    if (!StringUtilis.strIsEmptyOrWhiteSpace(val)) theCustomList.add(val);

                refreshList(true);
            }
            break;

            default: {
                // Any other option value, including -1, selects spinner position 0.
                spRecOption.setSelection(0, false);
            }
        }
    }

    @Override
    public void showSaveProgress() {
        // Shows the saving spinner created in onCreate; notifySaved dismisses it.
        if (dlg != null)
            dlg.show();
    }

    @Override
    public void showProgress() {
        // no implementation
    }

}
