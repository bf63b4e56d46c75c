/*
 * Base for job screens, implementing the presenter's view callbacks. onResume calls
 * initializePresenter when no presenter is set, restores the presenter's state and refreshes, and
 * onPause saves that state. The setter callbacks mostly store labels, flags and editability in
 * public fields. The confirm and ask methods open dialogs whose buttons call back into the
 * presenter with the status item and an answer constant. Tab requests open either a detail
 * fragment through AppGlobal or a job tab, chosen by GC.TM(). Dialogs and toasts are skipped while
 * the fragment has no activity.
 */
package com.bradetia.servicebridge.client.screens;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.iview.IJobView;
import com.bradetia.IServiceBridge.presenter.JobPresenter;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.contact.data.FakeContactForJobReceiptSending;
import com.bradetia.servicebridge.customer.data.Customer;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.job.SupervisorJobChange;
import com.bradetia.servicebridge.jobtodoitem.TabletJobTabJobTodoItemListFragmentFragment;

import java.time.LocalDate;
import java.util.List;

import javax.inject.Inject;

/**
 * Base of the job tabs: holds the shared presenter, the title bar, the status flags the presenter
 * sets and the prompts of the status and submit flows, which answer back through the presenter.
 */
public abstract class FragmentJob extends BaseFragment implements IJobView {
    /**
     * Read from AppGlobal when the fragment object is built.
     */
    public GlobalController GC = AppGlobal.getInstance().GC;
    public JobPresenter presenter;
    /**
     * Filled in onAttach. setJobData reads it, so the fragment must be attached before a job is
     * set.
     */
    @Inject public CustomerRepository _customerRepository;

    public LayoutInflater theInflater;
    public ViewGroup theContainer;
    /**
     * findViewById searches this view, so it must be set before initAndSetUI or any other lookup.
     */
    public View thisFragmentView;
    public TextView tv_num;
    public LinearLayout l_job_list_top;
    public View pb_job;
    private ProgressDialog _downloadProgress;
    private ProgressDialog _clcProgress;

    /**
     * Set back to true on every onResume.
     */
    public boolean FirstTimeAfterResume = true;
    public boolean jobEditable = false;
    public boolean fromNewJobCame = false;
    public boolean isNewEstimate = false;
    public boolean fromSupervisorList = false;
    public boolean newTaskBut = false;
    public boolean jobFormsBut = false;
    public boolean jobKBBut = false;
    public boolean jobAttachmentsBut = false;
    public boolean _isCustomerPastDue = false;

    /**
     * Set together by setTitleStatusArrows; at most one is true at a time.
     */
    public boolean js_Assigned, js_inProgress, js_Suspended, js_Closed, js_Completed;

    /**
     * A label below 0 means the button has no status, and setJobStatusButtons then keeps it hidden
     * whatever its enable flag says.
     */
    public int button1Label = -1, button2Label = -1, button3Label = -1, button4Label = -1;
    public boolean button1Visible, button2Visible, button3Visible, button4Visible;

    /**
     * Example: estimate number 120 with title "Notes" gives "Est: 120 | Notes", and job 57 with a
     * blank title gives "Job: 57".
     */
    public static String getTitleBarJobLabel(Job job, GlobalController gc, String title) {
        String label = (job.isEstimate() ? "Est: " : "Job: ") + job.getJobNumber();
        return StringUtilis.strIsEmptyOrWhiteSpace(title) ? label : label + " | " + title;
    }

    public static void setTitleBarJobLabel(TextView tv, Job job, GlobalController gc) {
        setTitleBarJobLabel(tv, job, gc, "");
    }

    public static void setTitleBarJobLabel(TextView tv, Job job, GlobalController gc, String title) {
        // With no job, only the title is shown. The detail bar gets the same label when TM() is
        // true, even if tv is null.
        String label = job == null ? title : getTitleBarJobLabel(job, gc, title);
        if (tv != null)
            tv.setText(label);
        if (gc.TM())
            AppGlobal.getInstance().setDetailBarLable(label);
    }

    public void setPresenter(JobPresenter presenter) {
        this.presenter = presenter;
    }

    public void initializePresenterAndGetJob() {
        initializePresenter();
        presenter.restoreCurrentJob();
    }

    /**
     * Looks inside thisFragmentView rather than the activity, so ids resolve only within this
     * fragment's layout. The result type is inferred from the caller.
     */
    public <T extends View> T findViewById(int id) {
        return thisFragmentView.findViewById(id);
    }

    @Override
    public void onAttach(Context context) {
        ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        theInflater = inflater;
        theContainer = container;
        // Keeps the inflater and container in fields and returns no view itself.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        FirstTimeAfterResume = true;
        // A presenter set earlier through setPresenter is kept. Otherwise initializePresenter must
        // leave one, since the presenter is used right after.
        if (presenter == null)
            initializePresenter();
        // Restore comes before refresh, mirroring onSaveState in onPause.
        presenter.onRestoreState();
        presenter.onRefresh();
    }

    @Override
    public void onPause() {
        // Skips saving when no presenter was ever set.
        if (presenter != null)
            presenter.onSaveState();
        super.onPause();
    }

    public void initAndSetUI() {
        // Any of these may be null when the layout lacks the id, which is why resetUI,
        // showProgress and hideProgress check for null.
        tv_num = (TextView) findViewById(R.id.tv_job_number);
        l_job_list_top = (LinearLayout) findViewById(R.id.l_job_top);
        pb_job = findViewById(R.id.pb_job_top);
    }

    public void resetUI() {
        if (tv_num != null)
            tv_num.setText("");
        hideProgress();
    }

    @Override
    public void setJobData(Job job) {
        if (job == null)
            return;
        // An unknown customer id gives no customer, which leaves _isCustomerPastDue false. A null
        // job changes nothing at all.
        Customer customer = _customerRepository.getById(job.getCustomerID());
        _isCustomerPastDue = customer != null && customer.isPastDue();
        setTitleBarJobLabel(tv_num, job, GC);
    }

    public void onGoToDetailTab(int page) {
        Fragment fragment;
        int state;
        // Each menu id picks a fragment and a detail-bar state. The to-do item uses -1, so the bar
        // state is left as it was, and an unknown id returns before anything is shown.
        if (page == R.id.job_tab_menu_client) { fragment = new FragmentJobClient(); state = JobPresenter.JOB_CLIENT; }
        else if (page == R.id.job_tab_menu_detail) { fragment = new FragmentJobDetail(); state = JobPresenter.JOB_DETAIL; }
        else if (page == R.id.job_tab_menu_notes) { fragment = new FragmentJobNotes(); state = JobPresenter.JOB_NOTES; }
        else if (page == R.id.job_tab_menu_pics) { fragment = new FragmentJobPics(); state = JobPresenter.JOB_PICS; }
        else if (page == R.id.job_tab_menu_sketch) { fragment = new FragmentJobSketch(); state = JobPresenter.JOB_SKETCH; }
        else if (page == R.id.job_tab_menu_signature) { fragment = new FragmentJobSignature(); state = JobPresenter.JOB_SIGNATURE; }
        else if (page == R.id.job_tab_menu_gendoc) { fragment = new FragmentJobGenDoc(); state = JobPresenter.JOB_GENDOC; }
        else if (page == R.id.job_tab_menu_custom_fields) { fragment = new FragmentJobCustomFields(); state = JobPresenter.JOB_CUSTOM_FIELDS; }
        else if (page == R.id.job_tab_menu_eq) { fragment = new FragmentEquipmentItemsList(); state = GlobalController.STATE_EQ_LIST; }
        else if (page == R.id.job_tab_menu_to_do2) { fragment = new TabletJobTabJobTodoItemListFragmentFragment(); state = -1; }
        else return;
        AppGlobal.getInstance().showDetailFragment(fragment);
        // Only a FragmentJob becomes the current job fragment; any other fragment clears it to
        // null.
        AppGlobal.getInstance().setFragmentJob(fragment instanceof FragmentJob ? (FragmentJob) fragment : null);
        if (state >= 0)
            AppGlobal.getInstance().setDetailBarState(state);
    }

    private void openFragmentOrTab(int tab, int menuId) {
        // When TM() is true, the menu id opens a detail fragment here. Otherwise the tab index
        // goes to AppGlobal.openJobTab.
        if (GC.TM())
            onGoToDetailTab(menuId);
        else
            AppGlobal.getInstance().openJobTab(tab);
    }

    @Override
    public void openJobCustomFieldsFragmentOrTab() {
        openFragmentOrTab(FragmentScreenJobView.JobTabCustomFields, R.id.job_tab_menu_custom_fields);
    }

    @Override
    public void openJobPicsFragmentOrTab() {
        openFragmentOrTab(FragmentScreenJobView.JobTabPics, R.id.job_tab_menu_pics);
    }

    @Override
    public void openJobSignatureFragmentOrTab() {
        openFragmentOrTab(FragmentScreenJobView.JobTabSignature, R.id.job_tab_menu_signature);
    }

    @Override
    public void openJobDetailFragmentOrTab() {
        openFragmentOrTab(FragmentScreenJobView.JobTabDetails, R.id.job_tab_menu_detail);
    }

    public void onCLCSelect() {
        GC.showState(GlobalController.STATE_JOB_SELECT_CUSTOMER);
    }

    public void openJoNotesFragmentOrTab() {
        openFragmentOrTab(FragmentScreenJobView.JobTabNotes, R.id.job_tab_menu_notes);
    }

    public void openJobTodoItemListFragmentOrTab() {
        openFragmentOrTab(FragmentScreenJobView.JobTabJobTodoItem, R.id.job_tab_menu_to_do2);
    }

    @Override
    public void closeSelf() {
        // Finishes the whole hosting activity, not just this fragment, and does nothing when
        // detached.
        if (getActivity() == null)
            return;
        getActivity().finish();
    }

    @Override
    public void doCurrentRefresh() {
        // Refreshing is skipped until a presenter exists.
        if (presenter != null)
            presenter.onRefresh();
    }

    @Override
    public void setTitleStatusArrows(Job job) {
        // A null job gives -1, which clears all five flags. Sub-status 4, for example, sets only
        // js_inProgress, and an id such as 5 sets none.
        long status = job == null ? -1 : job.getSubStatusID();
        js_Assigned = status == 1;
        js_inProgress = status == 4;
        js_Suspended = status == 2;
        js_Closed = status == 3;
        js_Completed = status == 6;
    }

    @Override
    public void setSpecialJobView(boolean fromNewJob, boolean newEstimate, boolean fromSupervisor) {
        fromNewJobCame = fromNewJob;
        isNewEstimate = newEstimate;
        fromSupervisorList = fromSupervisor;
    }

    @Override
    public void setJobStatusButtons(int status1, boolean enable1, int status2, boolean enable2, int status3, boolean enable3, int status4, boolean enable4) {
        button1Label = status1;
        // Example: status1 = -1 with enable1 true keeps button 1 hidden, while status1 = 2 with
        // enable1 true shows it.
        button1Visible = enable1 && status1 >= 0;
        button2Label = status2;
        button2Visible = enable2 && status2 >= 0;
        button3Label = status3;
        button3Visible = enable3 && status3 >= 0;
        button4Label = status4;
        button4Visible = enable4 && status4 >= 0;
        // Empty here, so the stored labels and flags change nothing on screen unless a subclass
        // overrides it.
        refreshJobActionButtons();
    }

    @Override
    public void setJobEditable(boolean b) {
        jobEditable = b;
    }

    @Override
    public void setJobSpecFuncVisible(boolean newTask, boolean jobForms, boolean jobKB, boolean jobAttachments) {
        newTaskBut = newTask;
        jobFormsBut = jobForms;
        jobKBBut = jobKB;
        jobAttachmentsBut = jobAttachments;
    }

    @Override
    public void refreshJobActionButtons() {
    }

    @Override
    public void hideProgress() {
        // When pb_job was never found, showing and hiding do nothing.
        if (pb_job != null)
            pb_job.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        if (pb_job != null)
            pb_job.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDownloadProgress() {
        if (getActivity() == null)
            return;
        // Indeterminate and not cancelable by the user, so it stays until hideDownloadProgress
        // dismisses it.
        _downloadProgress = ProgressDialog.show(getActivity(), null, "Downloading...", true, false);
    }

    @Override
    public void hideDownloadProgress() {
        if (_downloadProgress != null)
            _downloadProgress.dismiss();
        // Cleared after dismissing, so a second hide does nothing.
        _downloadProgress = null;
    }

    @Override
    public void showCLCProgress() {
        if (getActivity() == null)
            return;
        // Same pattern as the download dialog, kept in its own field so each one is shown and
        // dismissed independently.
        _clcProgress = ProgressDialog.show(getActivity(), null, "Refreshing...", true, false);
    }

    @Override
    public void hideCLCProgress() {
        if (_clcProgress != null)
            _clcProgress.dismiss();
        _clcProgress = null;
    }

    @Override
    public void showOffline() {
        if (getActivity() != null)
            Toast.makeText(getActivity(), "You are offline", Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        if (getActivity() != null)
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void showNoExternalStorage() {
        showToast("External storage is not available");
    }

    public void showPastDueDialog(Runnable onContinue) {
        if (getActivity() == null)
            return;
        // Identity comparison with the policy's single instance. Under Refuse only Cancel is
        // offered and onContinue never runs; otherwise Ok runs it.
        boolean refuse = GC.getPastDuePolicy() == Customer.PastDuePolicy.Refuse.INSTANCE;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(refuse ? R.string.customer_past_due_refuse : R.string.customer_past_due_warning)
                .setNegativeButton("Cancel", null);
        if (!refuse)
            builder.setPositiveButton("Ok", (d, w) -> onContinue.run());
        builder.show();
    }

    /**
     * Not cancelable, so the user must pick Yes or No. onNo may be null, in which case No only
     * closes the dialog.
     */
    private void ask(String title, String message, Runnable onYes, Runnable onNo) {
        if (getActivity() == null)
            return;
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.dlg_yes, (d, w) -> onYes.run())
                .setNegativeButton(R.string.dlg_no, (d, w) -> { if (onNo != null) onNo.run(); })
                .show();
    }

    /**
     * Both buttons answer the same status item, Yes with yesAnswer and No with noAnswer. Each
     * caller therefore supplies only the pair of answer constants and the text.
     */
    private void answer(int statusItem, int yesAnswer, int noAnswer, String title, String message) {
        ask(title, message,
                () -> presenter.onConfirmedStatusButton(statusItem, yesAnswer),
                () -> presenter.onConfirmedStatusButton(statusItem, noAnswer));
    }

    private interface TextAnswer {
        void onText(String text);
    }

    /**
     * Keeps asking until the trimmed text is not blank. A blank OK reopens the same dialog with
     * its original initial text, and Cancel returns without calling onText.
     */
    private void askText(String title, int inputType, String initial, TextAnswer onText) {
        if (getActivity() == null)
            return;
        EditText input = new EditText(getActivity());
        input.setInputType(inputType);
        if (initial != null)
            input.setText(initial);
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(input)
                .setPositiveButton(R.string.dlg_ok, (d, w) -> {
                    String text = input.getText().toString().trim();
                    if (StringUtilis.strIsEmptyOrWhiteSpace(text))
                        askText(title, inputType, initial, onText);
                    else
                        onText.onText(text);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Unlike ask, this dialog stays cancelable, so closing it with back skips onOk.
     */
    private void inform(String title, String message, Runnable onOk) {
        if (getActivity() == null)
            return;
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.dlg_ok, (d, w) -> { if (onOk != null) onOk.run(); })
                .show();
    }

    @Override
    public void confirmSubmitJob(Job wJob, boolean completeJob) {
        if (getActivity() == null)
            return;
        // Shared with the click listener, which updates it, and OK reads both boxes. Example:
        // completeJob true, with the user ticking "Send to customer", gives
        // onConfirmedSubmitJob(true, true).
        boolean[] checked = {completeJob, false};
        new AlertDialog.Builder(getActivity())
                .setTitle("Submit job")
                .setMultiChoiceItems(new CharSequence[]{"Assign to me", "Send to customer"}, checked,
                        (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.dlg_ok, (d, w) -> presenter.onConfirmedSubmitJob(checked[0], checked[1]))
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void confirmSubmitWonLostEstimate() {
        // Only Yes answers; No just closes the dialog.
        ask("Estimate", "Submit the estimate?", () -> presenter.onConfirmedSubmitWonLostEstimate(), null);
    }

    @Override
    public void confirmCLCRefresh() {
        ask("Refresh", "Refresh customer, location and contact from the server?", () -> presenter.onConfirmedRefreshCLC(), null);
    }

    @Override
    public void confirmStatusButton(int statusItem, Job job) {
        // No sends nothing to the presenter.
        ask("Change status", "Change the status of this job?", () -> presenter.onConfirmedStatusButton(statusItem), null);
    }

    @Override
    public void confirmNoDetails(int statusItem) {
        // Yes closes without details and No does not; the other close checks follow the same
        // answer pattern.
        answer(statusItem, JobPresenter.A_CLOSE_WITHOUT_DETAILS, JobPresenter.A_DO_NOT_CLOSE_WITHOUT_DETAILS,
                "No details", "No products or services were added. Close anyway?");
    }

    @Override
    public void confirmNoPicsBefore(int statusItem) {
        answer(statusItem, JobPresenter.A_CLOSE_WITHOUT_BEFORE_PICS, JobPresenter.A_DO_NOT_CLOSE_WITHOUT_BEFORE_PICS,
                "No photos", "No before photos were taken. Close anyway?");
    }

    @Override
    public void confirmNoPicsAfter(int statusItem) {
        answer(statusItem, JobPresenter.A_CLOSE_WITHOUT_AFTER_PICS, JobPresenter.A_DO_NOT_CLOSE_WITHOUT_AFTER_PICS,
                "No photos", "No after photos were taken. Close anyway?");
    }

    @Override
    public void confirmNoSignature(int statusItem) {
        answer(statusItem, JobPresenter.A_CLOSE_WITHOUT_SIGNATURE, JobPresenter.A_DO_NOT_CLOSE_WITHOUT_SIGNATURE,
                "No signature", "The job has no signature. Close anyway?");
    }

    @Override
    public void confirmNoExtraFields(int statusItem) {
        answer(statusItem, JobPresenter.A_CLOSE_WITHOUT_CUSTOM_FIELDS, JobPresenter.A_DO_NOT_CLOSE_WITHOUT_CUSTOM_FIELDS,
                "Job fields", "Required job fields are empty. Close anyway?");
    }

    @Override
    public void confirmEmptyCustomFieldX(int statusItem, String prompt, int doNotCloseAnswer, int closeAnswer) {
        // The parameters arrive as doNotClose then close, while answer takes the Yes value first,
        // so Yes sends closeAnswer.
        answer(statusItem, closeAnswer, doNotCloseAnswer, "Job fields", prompt + "\nClose anyway?");
    }

    @Override
    public void showKBReminder(int count) {
        // The count goes into the text as given, so 1 reads "1 knowledge base reminder(s)".
        inform("Knowledge Base", count + " knowledge base reminder(s) apply to this job.", null);
    }

    @Override
    public void showNotSubmitedForm(String formName, long jobFormId, String jobLineCode) {
        inform("Forms", "The form \"" + formName + "\" is not submitted yet.", null);
    }

    @Override
    public void showContactsSelector(int statusItem, List<FakeContactForJobReceiptSending> contacts) {
        if (getActivity() == null)
            return;
        // Each entry reads "name <email>" and starts checked as the contact's own selected flag
        // says.
        CharSequence[] items = new CharSequence[contacts.size()];
        boolean[] checked = new boolean[contacts.size()];
        for (int i = 0; i < contacts.size(); i++) {
            items[i] = contacts.get(i).getName() + " <" + contacts.get(i).getEmail() + ">";
            checked[i] = contacts.get(i).getSelected();
        }
        new AlertDialog.Builder(getActivity())
                .setTitle("Send the work order to")
                .setMultiChoiceItems(items, checked, (d, which, isChecked) -> contacts.get(which).setSelected(isChecked))
                .setPositiveButton(R.string.dlg_ok, (d, w) -> {
                    // Only the first selected contact's email is passed, together with the whole
                    // list. With none selected, the user is asked to type an email instead.
                    for (FakeContactForJobReceiptSending contact : contacts) {
                        if (contact.getSelected()) {
                            presenter.onConfirmedStatusButton(statusItem, JobPresenter.A_CLOSE_EMAIL_PROVIDED, contact.getEmail(), contacts);
                            return;
                        }
                    }
                    askClientEmail(statusItem);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void showOtherJobInProgress(String workJobPresentationName, LocalDate workJobStartedTime) {
        inform("Job in progress", "Job " + workJobPresentationName + " is already in progress"
                + (workJobStartedTime == null ? "." : " since " + workJobStartedTime + "."), null);
    }

    @Override
    public void showOtherJobInProgress27(String workJobPresentationName, long workJobError) {
        inform("Job in progress", "Job " + workJobPresentationName + " is already in progress.", null);
    }

    @Override
    public void showJobNotSaved(int statusItem, Job job) {
        String missing;
        // Example: statusItem 2 gives "The job needs a location."; 9, like any number without a
        // case, gives "required data".
        switch (statusItem) {
            case 1: missing = "a customer"; break;
            case 2: missing = "a location"; break;
            case 3: missing = "a contact"; break;
            case 4: missing = "a start time"; break;
            case 5: missing = "an estimated duration"; break;
            case 6: missing = "a summary"; break;
            case 7: missing = "an order type"; break;
            case 8: missing = "a job type"; break;
            case 10: missing = "a team"; break;
            case 11: missing = "a sales rep"; break;
            case 12: missing = "a tax code on every line"; break;
            default: missing = "required data"; break;
        }
        inform("Job not saved", "The job needs " + missing + ".", null);
    }

    @Override
    public void askClientEmail(int statusItem) {
        // The email variation is combined with the text class, so the keyboard suits an address.
        // The typed email goes back as the provided-email answer.
        askText("Customer email", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT, null,
                email -> presenter.onConfirmedStatusButton(statusItem, JobPresenter.A_CLOSE_EMAIL_PROVIDED, email));
    }

    @Override
    public void askResetTime(int statusItem) {
        // Yes resets the tracked time, and No resumes without resetting it.
        answer(statusItem, JobPresenter.A_RESUME_RESET_TIME, JobPresenter.A_RESUME_DO_NOT_RESET,
                "Resume", "Reset the time already tracked on this job?");
    }

    @Override
    public void askSuspensionReason(int statusItem) {
        // The reason returns as a status answer, unlike the supervisor overload, which returns it
        // inside a supervisor change.
        askText("Suspension reason", InputType.TYPE_CLASS_TEXT, null,
                reason -> presenter.onConfirmedStatusButton(statusItem, JobPresenter.A_SUSPENDED_REASON_ENTERED, reason));
    }

    @Override
    public void askIfSendWorkPrder(int statusItem, Job job) {
        // Yes sends the work-order answer, and No sends the answer to close without sending it.
        answer(statusItem, JobPresenter.A_CLOSE_SEND_WORK_ORDER, JobPresenter.A_CLOSE_DO_NOT_SEND_WORK_ORDER,
                "Work order", "Send the work order to the customer?");
    }

    @Override
    public void askCancelReason(SupervisorJobChange sjc) {
        // The change built by withCancellationReason from the entered reason is what goes back to
        // the presenter.
        askText("Cancellation reason", InputType.TYPE_CLASS_TEXT, null,
                reason -> presenter.onSupervisorJobChange(sjc.withCancellationReason(reason)));
    }

    @Override
    public void askSuspensionReason(SupervisorJobChange sjc) {
        askText("Suspension reason", InputType.TYPE_CLASS_TEXT, null,
                reason -> presenter.onSupervisorJobChange(sjc.withSuspensionReason(reason)));
    }

    @Override
    public void askShouldSendJobNotification(String msg, SupervisorJobChange sjc) {
        // Both answers go back as the same change, marked true or false for customer notification.
        ask("Notification", "Send a job notification to " + msg + "?",
                () -> presenter.onSupervisorJobChange(sjc.withCustomerNotificationAnswer(true)),
                () -> presenter.onSupervisorJobChange(sjc.withCustomerNotificationAnswer(false)));
    }

    @Override
    public void showJobCFArrivalReminder(int statusItem, String v) {
        // The answer is sent only when OK is pressed. Since inform's dialog is cancelable,
        // dismissing it sends nothing.
        inform("Job fields", v, () -> presenter.onConfirmedStatusButton(statusItem, JobPresenter.A_NOTHING_ARRIVAL_ALERT_SHOWN));
    }

    @Override
    public void askIfUpdateHourlyServices(int statusItem, Job job) {
        // Yes and No become the update-services answers for the same status item.
        answer(statusItem, JobPresenter.A_UPDATE_SERVICES_YES, JobPresenter.A_UPDATE_SERVICES_NO,
                "Hourly services", "Update the hourly services with the tracked time?");
    }

    @Override
    public void askSendJobFinishedFeedbackEmail(int statusItem, Job job) {
        answer(statusItem, JobPresenter.A_SEND_JOB_FINISHED_FEEDBACK_EMAIL_YES, JobPresenter.A_SEND_JOB_FINISHED_FEEDBACK_EMAIL_NO,
                "Feedback", "Send the job finished feedback email to the customer?");
    }
}
