/*
 * Shows and edits a job's notes in three tabs (work order, private, invoice), each tab's text held
 * in its own String field. The toggle buttons pick the tab, toggleButtons loads that tab's text
 * into the views, and the TextWatcher writes typed text back into the current tab's field and
 * reports all three strings to the presenter. The layout switches between a browse state (tab
 * toggles shown, text read-only) and an edit state (edit box plus save bar) through togglesAreas,
 * which is driven by typing, by the save buttons and by setSubmitEnable. Templates from
 * presenter.notesTemplates are applied through two chained context menus. The chosen tab is stored
 * in preferences on pause and read back on resume.
 */
package com.bradetia.servicebridge.client.screens;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.lifecycle.Lifecycle;

import com.bradetia.IServiceBridge.IHandlers;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.NotesTemplate;
import com.bradetia.IServiceBridge.iview.IJobNotesView;
import com.bradetia.IServiceBridge.presenter.JobNotesPresenter;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.logs.SysLog;

public class FragmentJobNotes extends FragmentJob implements IJobNotesView, IAView.IActionButtonOwner, IHandlers.JobNotesTabsIndicatorHandler {


    /**
     * Null until setJobData runs, so every use below checks for null first.
     */
    public Job job = null;

    public LinearLayout ll_action;
    public Button bt_save;
    public Button bt_save_not;
    public LinearLayout ll_toggles;
    public EditText et_text;
    public TextView tv_disabled;
    public TextView tv_readonly;
    public ScrollView sv_readonly;
    public ScrollView sv_disabled;
    public LinearLayout ll_focus;
    public ToggleButton tb_private;
    public ToggleButton tb_public;
    public ToggleButton tb_invoice;
    public LinearLayout ll_notification;
    public LinearLayout ll_templates;

    public JobNotesPresenter presenter;
    /**
     * Cursor position kept across a pause; -1 means none. It is reused only when it falls strictly
     * between 0 and the text length.
     */
    public int lastEditPosition = -1;

    /**
     * Tab ids held in currentToggle. Branches test for public and private, and treat any other
     * value as invoice.
     */
    public static final int _PRIVATE = 1;
    /**
     * Preferences key under which currentToggle is saved in onPause and read back in onResume.
     */
    public static final String TOGGLE_TAB_REMEMBER_JOB_NOTES = "TOGGLE_TAB_REMEMBER_JOB_NOTES";

    public static final int _PUBLIC = 2;
    public static final int _INVOICE = 3;

    public String publicNotes;
    public String privateNotes;
    public String invoiceNotes;
    public int currentToggle = _PUBLIC;
    /**
     * Written only by togglesAreas; true while the edit layout is shown.
     */
    public boolean inEdit;

    /**
     * Context menu group ids that tell onContextItemSelected whether the template list or the
     * action menu was used.
     */
    public static final int groupTemplatesList = 1;
    public static final int groupTemplatesAction = 2;

    public Button bt_templates_action;
    public Button bt_templates;

    /**
     * Item ids of the action menu. They are passed straight to applyNotesTemplate as its action.
     */
    public static final int actionInsert = 100;
    public static final int actionOverwrite = 101;
    public static final int actionAppend = 102;

    /**
     * Cleared while toggleButtons sets text in code, so the TextWatcher stores the text but does
     * not switch to the edit layout.
     */
    public boolean showActionButtons = true;
    /**
     * Starts false, so asking for the invoice tab falls back to the work order tab until
     * setInvoiceNotesEnabled(true) is called.
     */
    public boolean InvoiceNotesEnabled;


    @Override
    public boolean canShowActionButtonDetail() {
        // True only when the job is editable and GC.IsBackendPBT() returns true.
        return jobEditable && GC.IsBackendPBT();
    }

    @Override
    public void initAndSetUI() {
        tb_private = findViewById(R.id.tb_job_notes_private);
        tb_public = findViewById(R.id.tb_job_notes_public);
        tb_invoice = findViewById(R.id.tb_job_notes_invoice);
        bt_save = findViewById(R.id.bt_job_notes_save);
        bt_save_not = findViewById(R.id.bt_job_notes_save_not);
        tv_disabled = findViewById(R.id.tv_job_notes_text_dis);
        tv_readonly = findViewById(R.id.tv_job_notes_text_readonly);
        et_text = findViewById(R.id.et_job_notes_text);

        sv_readonly = findViewById(R.id.sv_job_notes_readonly);
        sv_disabled = findViewById(R.id.sv_job_notes_text_dis);


        et_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full text replaces the current tab's field on every change, so the fields
                // always match the edit box.
                if (currentToggle == _PUBLIC)
                    publicNotes = et_text.getText().toString();
                else if (currentToggle == _PRIVATE)
                    privateNotes = et_text.getText().toString();
                else invoiceNotes = et_text.getText().toString();
                // No presenter means no report and no layout change. The switch to the edit layout
                // happens only for user edits, not while showActionButtons is false.
                if (presenter != null) {
                    presenter.onChanged(publicNotes, privateNotes, invoiceNotes);
                    if (showActionButtons)
                        togglesAreas(true, true);
                }
            }
        });


        et_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus drives the soft keyboard; toggleButtons and resetUI move focus to
                // ll_focus, which hides it.
                if (!hasFocus)
                    hideKeyboard();
                else showKeyboard();
            }
        });

        tv_readonly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When IsBackendPBT is true, tapping the read-only text does nothing, so edit mode
                // cannot be entered this way.
                if (GC.IsBackendPBT())
                    return;
                // Shows the edit box, then puts the cursor after the last character.
                togglesAreas(true, false);
                et_text.requestFocus();
                et_text.requestFocusFromTouch();
                et_text.setSelection(et_text.getText().length());
            }
        });

        tb_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleButtons(_PRIVATE);
            }
        });
        tb_public.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleButtons(_PUBLIC);
            }
        });
        tb_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleButtons(_INVOICE);
            }
        });
        ll_toggles = findViewById(R.id.ll_job_notes_toggles);
        ll_action = findViewById(R.id.ll_job_notes_action);
        ll_focus = findViewById(R.id.hiddenFocus);
        ll_notification = findViewById(R.id.ll_notes_notification);



        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSave();
            }
        });

        bt_save_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves edit mode without saving and returns to the browse layout.
                presenter.onSaveNot(true);
                togglesAreas(false, false);
            }
        });

        ll_templates = findViewById(R.id.ll_job_notes_templates);

        // Stays hidden until setJobData finds at least one template.
        ll_templates.setVisibility(View.GONE);
        bt_templates_action = findViewById(R.id.bt_job_notes_templates_action);
        // Both buttons get context menus. bt_templates opens its menu on click, while
        // bt_templates_action is opened only from onContextItemSelected.
        registerForContextMenu(bt_templates_action);
        bt_templates = findViewById(R.id.bt_job_notes_templates);

        bt_templates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null)
                    return;
                getActivity().openContextMenu(bt_templates);
            }
        });
        registerForContextMenu(bt_templates);
        super.initAndSetUI();
        // resetUI needs the views looked up above, so it runs last.
        resetUI();
    }

    private void hideKeyboard() {
        if (getActivity() == null)
            return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_text.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showKeyboard() {
        if (getActivity() == null)
            return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_text, 0);
    }

    @Override
    public void initializePresenter() {
        // Runs from onCreate, so the presenter exists before onCreateView builds the views.
        presenter = new JobNotesPresenter(this, AppGlobal.getInstance().GC);
        super.setPresenter(presenter);
    }

    @Override
    public void notifyNotesSaved() {
        if (getActivity() == null)
            return;
        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.str_saved), Toast.LENGTH_SHORT).show();
        togglesAreas(false, false);
        hideKeyboard();
        // When IsBackendPBT is true, the visible read-only scroll view is scrolled to its end 500
        // ms later so the newest text shows.
        if (GC.IsBackendPBT()) {
            if (sv_readonly.getVisibility() == View.VISIBLE)
                sv_readonly.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv_readonly.fullScroll(View.FOCUS_DOWN);
                    }
                }, 500);
            if (sv_disabled.getVisibility() == View.VISIBLE)
                sv_disabled.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv_disabled.fullScroll(View.FOCUS_DOWN);
                    }
                }, 500);
        }
    }

    /**
     * Example: asking for _INVOICE while InvoiceNotesEnabled is false gives _PUBLIC, and when
     * IsBackendPBT is true every request ends as _PUBLIC.
     */
    private void toggleButtons(int togVal) {
        currentToggle = togVal;
        if (currentToggle == _INVOICE && !InvoiceNotesEnabled)
            currentToggle = _PUBLIC;
        if (GC.IsBackendPBT())
            if (currentToggle != _PUBLIC)
                currentToggle = _PUBLIC;
        tb_private.setChecked(currentToggle == _PRIVATE);
        tb_public.setChecked(currentToggle == _PUBLIC);
        tb_invoice.setChecked(currentToggle == _INVOICE);

        // Visibility is set before the text, from the chosen tab's not-applicable flag.
        controlEditFields();


        // setText below fires the TextWatcher, which copies the text back into the same field; the
        // flag keeps that from opening edit mode.
        showActionButtons = false;
        if (currentToggle == _PUBLIC)
            et_text.setText(publicNotes);
        else if (currentToggle == _PRIVATE)
            et_text.setText(privateNotes);
        else
            et_text.setText(invoiceNotes);
        // The text views get a trailing newline; the edit box does not.
        tv_disabled.setText(et_text.getText() + "\n");
        tv_readonly.setText(et_text.getText() + "\n");
        showActionButtons = true;

        // Taking focus from the edit box hides the keyboard through its focus listener.
        ll_focus.requestFocus();
    }

    /**
     * Browse layout: toggles shown unless IsBackendPBT is true, save bar hidden, text read-only.
     */
    private void DefaultLayout() {
        ll_toggles.setVisibility(GC.IsBackendPBT() ? View.GONE : View.VISIBLE);
        ll_action.setVisibility(View.GONE);
        tv_readonly.setVisibility(View.VISIBLE);
        et_text.setVisibility(View.GONE);
        tv_disabled.setVisibility(View.GONE);

        // Each scroll view copies the visibility of the text view it wraps.
        sv_readonly.setVisibility(tv_readonly.getVisibility());
        sv_disabled.setVisibility(tv_disabled.getVisibility());
    }

    private void controlEditFields() {

        boolean notApplicable = false;
        if (job != null) {
            // && binds tighter than ||, so each tab is checked only against its own not-applicable
            // flag.
            if (currentToggle == _PUBLIC && job.isWorkOrderNotesNA() || currentToggle == _PRIVATE && job.isPrivateNotesNA() || currentToggle == _INVOICE && job.isInvoiceNotesNA())
                notApplicable = true;
        }
        // A not-applicable tab hides all three text views and shows the notification row instead.
        if (notApplicable) {
            et_text.setVisibility(View.GONE);
            tv_readonly.setVisibility(View.GONE);
            tv_disabled.setVisibility(View.GONE);
            ll_notification.setVisibility(View.VISIBLE);
        } else {
            // With inEdit and editable the edit box shows; editable but not editing shows the
            // read-only text; not editable shows the disabled text.
            et_text.setVisibility(inEdit && jobEditable ? View.VISIBLE : View.GONE);
            tv_readonly.setVisibility(!inEdit && jobEditable ? View.VISIBLE : View.GONE);
            tv_disabled.setVisibility(jobEditable ? View.GONE : View.VISIBLE);
            ll_notification.setVisibility(View.GONE);
        }
        sv_readonly.setVisibility(tv_readonly.getVisibility());
        sv_disabled.setVisibility(tv_disabled.getVisibility());
    }

    /**
     * notesChanged true gives the edit layout, false the browse layout. With afterChange true and
     * notesChanged false, only the toggle and save bars change and the text views keep their
     * visibility.
     */
    private void togglesAreas(boolean notesChanged, boolean afterChange) {
        inEdit = notesChanged;

        // Copied to the job so onPause and setSubmitEnable can tell whether editing was in
        // progress.
        if (job != null)
            job.inNotesEditMode = notesChanged;

        ll_toggles.setVisibility(notesChanged || GC.IsBackendPBT() ? View.GONE : View.VISIBLE);
        // The save bar never shows when IsBackendPBT is true.
        ll_action.setVisibility(notesChanged && !GC.IsBackendPBT() ? View.VISIBLE : View.GONE);

        if (notesChanged || !afterChange) {
            et_text.setVisibility(notesChanged && jobEditable ? View.VISIBLE : View.GONE);
            tv_readonly.setVisibility(notesChanged || !jobEditable ? View.GONE : View.VISIBLE);
            // Runs after the two lines above and can override them, for example hiding everything
            // for a not-applicable tab.
            controlEditFields();
        }

        // Refreshes both read-only copies from the edit box on every call.
        tv_disabled.setText(et_text.getText().toString() + "\n");
        tv_readonly.setText(et_text.getText().toString() + "\n");
    }

    @Override
    public void resetUI() {
        super.resetUI();


        DefaultLayout();

        et_text.setText("");
        tv_disabled.setText(et_text.getText());
        tv_readonly.setText(et_text.getText());

        // The invoice toggle is shown only when GC.ShowInvoiceNotes() returns true.
        tb_invoice.setVisibility(GC.ShowInvoiceNotes() ? View.VISIBLE : View.GONE);

        ll_focus.requestFocus();
    }

    @Override
    public void setJobData(Job _job) {
        // Data arriving before the fragment is at least STARTED is dropped.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        GC.lastJobNotesJob = _job;
        this.job = _job;
        // A null job is still stored above and then closes the fragment.
        if (job == null) {
            closeSelf();
            return;
        }
        super.setJobData(job);
        this.publicNotes = job.getWorkOrderNotes();
        this.privateNotes = job.getPrivateNotes();
        this.invoiceNotes = job.getInvoiceNotes();

        // Re-applies the current tab, which pushes the new strings into the views.
        toggleButtons(currentToggle);


        // The templates area shows only when the presenter has templates.
        ll_templates.setVisibility(OtherUtils.vempty(presenter.notesTemplates) ? View.GONE : View.VISIBLE);

        // Help guide step 30 shows its hint once, then moves the job to step 40.
        if (GC.HelpGuideEnabled() && job.getLastHelpGuideStep() == 30) {
            BaseScreen.showHelpGuideMessage(getActivity(), "After reading work order notes and private notes click on the \"Pics\" tab.", null);
            GC.getDBHelper().updateJobLastHelpGuideStep(job.getJobID(), 40);
        }
    }



    @Override
    public void setJobEditable(boolean editable) {
        super.setJobEditable(editable);
        if (GC.TM()) {
            AppGlobal.getInstance().showDetailBarAction(FragmentJobNotes.class.getSimpleName() + ".setJobEditable");
        }
        // Same visibility rule as controlEditFields, without the not-applicable check.
        et_text.setVisibility(inEdit && jobEditable ? View.VISIBLE : View.GONE);
        tv_readonly.setVisibility(!inEdit && jobEditable ? View.VISIBLE : View.GONE);
        tv_disabled.setVisibility(jobEditable ? View.GONE : View.VISIBLE);

        sv_readonly.setVisibility(tv_readonly.getVisibility());
        sv_disabled.setVisibility(tv_disabled.getVisibility());
    }

    @Override
    public void setSubmitEnable(boolean enable, boolean afterChange) {
        bt_save.setEnabled(enable);

        // Focus and cursor are restored only when saving is enabled, the call is not from an edit,
        // and the job was in notes edit mode. Example: lastEditPosition 5 in 20 characters puts
        // the cursor at 5; -1, 0 or 20 put it at the end.
        if (!afterChange && enable)
            if (job!=null && job.inNotesEditMode) {
                et_text.requestFocus();
                et_text.requestFocusFromTouch();
                // A failed setSelection is logged and the layout update below still runs.
                try {
                    if (lastEditPosition > 0 && lastEditPosition < et_text.getText().length())
                        et_text.setSelection(lastEditPosition);
                    else et_text.setSelection(et_text.getText().length());
                } catch (Exception ex) {
                    SysLog.print("FragmentJobNotes>> setSelection error: " + ex.getMessage(), false, true);
                }
            }
        togglesAreas(enable, afterChange);
    }

    @Override
    public void onPause() {
        // Unregisters the tabs indicator handler; onResume registers it again.
        AppGlobal.getInstance().GC.setJobNotesTabsIndicatorHandler(null);
        if (job != null) {
            // The cursor is kept only if editing was in progress, and edit mode is then cleared on
            // the job.
            lastEditPosition = -1;
            if (job.inNotesEditMode)
                lastEditPosition = et_text.getSelectionStart();
            job.inNotesEditMode = false;
        }
        hideKeyboard();
        GC.putPrfInteger(TOGGLE_TAB_REMEMBER_JOB_NOTES, currentToggle);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restores the last tab, defaulting to work order; the views follow at the next
        // toggleButtons call, such as in setJobData.
        currentToggle = GC.getPrfInteger(TOGGLE_TAB_REMEMBER_JOB_NOTES, _PUBLIC);
        AppGlobal.getInstance().GC.setJobNotesTabsIndicatorHandler(this);
        super.onResume();
        ll_focus.requestFocus();
        l_job_list_top.setVisibility(GC.TM() ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Menus can fire before the presenter exists, so it is built here on demand.
        if (presenter == null) {
            SysLog.print(FragmentJobClient.class.getSimpleName() + "=> presenter is null. Initialize onContextItemSelected.", false, true);
            initializePresenterAndGetJob();
        }
        if (item.getGroupId() == groupTemplatesList && !OtherUtils.vempty(presenter.notesTemplates)) {

            // The item id is the template's index, as set in onCreateContextMenu.
            NotesTemplate tpl = presenter.notesTemplates.elementAt(item.getItemId());
            if (tpl != null) {
                // With blank current notes the template overwrites without asking; otherwise the
                // action menu is opened.
                if (StringUtilis.strIsEmptyOrWhiteSpace(getCurrentNotes())) {
                    applyNotesTemplate(tpl.getTemplate(), actionOverwrite);
                } else {
                    if (getActivity() == null)
                        return true;
                    // The template text rides on the button's tag until the action is chosen.
                    bt_templates_action.setTag(tpl.getTemplate());
                    bt_templates_action.post(new Runnable() { // opens the action menu on a later pass of the UI loop
                        @Override
                        public void run() {
                            if (getActivity() == null)
                                return;
                            getActivity().openContextMenu(bt_templates_action);
                        }
                    });
                }
            }
            return true;
        } else if (item.getGroupId() == groupTemplatesAction) {
            applyNotesTemplate(bt_templates_action.getTag().toString(), item.getItemId());
            return true;
        }
        return false;
    }

    /**
     * Example with current "abc" and template "T": insert gives "T\nabc", append gives "abc\nT",
     * overwrite gives "T". When strIsEmptyOrWhiteSpace(current) is true, no newline is added.
     */
    private void applyNotesTemplate(String template, int action) {
        String current = getCurrentNotes();
        if (action == actionInsert)
            current = template + (StringUtilis.strIsEmptyOrWhiteSpace(current) ? "" : "\n") + current;
        if (action == actionOverwrite)
            current = template;
        if (action == actionAppend)
            current = current + (StringUtilis.strIsEmptyOrWhiteSpace(current) ? "" : "\n") + template;
        setCurrentNotes(current, action);
    }

    private String getCurrentNotes() {
        return currentToggle == _PUBLIC ? publicNotes : currentToggle == _PRIVATE ? privateNotes : invoiceNotes;
    }

    /**
     * Stores the text in the current tab's field, then shows it in all three views.
     */
    private void setCurrentNotes(String notes, int action) {
        if (currentToggle == _PUBLIC)
            publicNotes = notes;
        else if (currentToggle == _PRIVATE)
            privateNotes = notes;
        else invoiceNotes = notes;
        tv_readonly.setText(notes);
        // The old cursor is kept only for an action id other than the three below; insert moves it
        // to 0, overwrite and append to the end.
        int startAt = et_text.getSelectionStart();
        et_text.setText(tv_readonly.getText());
        if (action == actionInsert)
            startAt = 0;
        if (action == actionOverwrite)
            startAt = et_text.getText().length();
        if (action == actionAppend)
            startAt = et_text.getText().length();
        et_text.setSelection(startAt);
        tv_disabled.setText(tv_readonly.getText());
        // Reports the change explicitly, in addition to the TextWatcher that setText above fires.
        if (presenter != null)
            presenter.onChanged(publicNotes, privateNotes, invoiceNotes);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (presenter == null) {
            SysLog.print(FragmentJobClient.class.getSimpleName() + "=> presenter is null. Initialize onCreateContextMenu.", false, true);
            initializePresenterAndGetJob();
        }
        // One item per template, with ids 0 to size-1, so the id indexes notesTemplates directly.
        if (v == bt_templates && !OtherUtils.vempty(presenter.notesTemplates)) {
            menu.setHeaderTitle("Templates");
            for (int i = 0; i < presenter.notesTemplates.size(); i++)
                menu.add(groupTemplatesList, i, 0, presenter.notesTemplates.elementAt(i).getDescription());
        } else if (v == bt_templates_action) {
            menu.setHeaderTitle("Choose Action");
            // The item ids are the action constants that applyNotesTemplate tests.
            menu.add(groupTemplatesAction, actionInsert, 0, "Insert at the top");
            menu.add(groupTemplatesAction, actionOverwrite, 0, "Overwrite");
            menu.add(groupTemplatesAction, actionAppend, 0, "Append at the end");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before onCreateView, so initAndSetUI and the listeners find it.
        initializePresenter();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        thisFragmentView = theInflater.inflate(R.layout.job_notes, theContainer, false);
        // If inflation yields no view, the fragment closes itself and returns null.
        if (thisFragmentView == null) {
            closeSelf();
            return null;
        }
        initAndSetUI();
        // Starts on the work order tab; setJobData later applies the tab restored in onResume.
        toggleButtons(_PUBLIC);
        
        return thisFragmentView;
    }

    @Override
    public void onChangeWorkOrder(boolean notice) {
        // A true notice puts a check mark before the label. The label is replaced only when it
        // differs, and setChecked with the same state makes the button show the new text.
        String val = (notice ? "✓ " : "") + "Work Order";
        if (!StringUtilis.strEqual(val, tb_public.getTextOn().toString())) {
            tb_public.setTextOn(val);
            tb_public.setTextOff(val);
            tb_public.setChecked(tb_public.isChecked());
        }
    }

    @Override
    public void onChangePrivate(boolean notice) {
        // Same labelling rule as onChangeWorkOrder, for the private tab.
        String val = (notice ? "✓ " : "") + "Private";
        if (!StringUtilis.strEqual(val, tb_private.getTextOn().toString())) {
            tb_private.setTextOn(val);
            tb_private.setTextOff(val);
            tb_private.setChecked(tb_private.isChecked());
        }
    }

    @Override
    public void onChangeInvoice(boolean notice) {
        // Same labelling rule as onChangeWorkOrder, for the invoice tab.
        String val = (notice ? "✓ " : "") + "Invoice";
        if (!StringUtilis.strEqual(val, tb_invoice.getTextOn().toString())) {
            tb_invoice.setTextOn(val);
            tb_invoice.setTextOff(val);
            tb_invoice.setChecked(tb_invoice.isChecked());
        }
    }

    @Override
    public void setInvoiceNotesEnabled(boolean enable) {
        InvoiceNotesEnabled = enable;
        tb_invoice.setVisibility(enable ? View.VISIBLE : View.GONE);
        // Disabling while the invoice tab is open moves the view back to the work order tab.
        if (currentToggle == _INVOICE && !InvoiceNotesEnabled) {
            currentToggle = _PUBLIC;
            toggleButtons(_PUBLIC);
        }
    }
}
