/*
 * A two-tab notes editor (public and private) for one notes entity, driven through the
 * IEntityNotesView calls its presenter makes: setEntityNotes loads an item, setSubmitEnable and
 * notifyNotesSaved switch edit mode, and resetUI clears the screen. The text of each tab is kept
 * in publicNotes and privateNotes. et_text shows only the selected tab, and a TextWatcher copies
 * every change back into the matching field and reports both strings to the presenter. Which of
 * the editor, the read-only text, the disabled text and the notification is visible depends on
 * inEdit, itemEditable and the selected tab's not-available flag. Templates go through two chained
 * context menus: first pick a template, then pick insert, overwrite or append when the tab already
 * has text.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.CeoCustomerNotes;
import com.bradetia.IServiceBridge.data.entity.CeoLocationNotes;
import com.bradetia.IServiceBridge.data.entity.IEntityNotes;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.NotesTemplate;
import com.bradetia.IServiceBridge.iview.IEntityNotesView;
import com.bradetia.IServiceBridge.presenter.EntityNotesPresenter;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;

import java.util.Vector;

public class FragmentEntityNotes extends BaseFragment implements IEntityNotesView, IAView {

    /**
     * True while the save/discard action row replaces the tab toggles; every change is also pushed
     * to currentItem through inNotesEditMode.
     */
    public boolean inEdit;

    public EditText et_text;
    public TextView tv_disabled;
    public TextView tv_readonly;
    public ToggleButton tb_private;
    public ToggleButton tb_public;
    public Button bt_save;
    public Button bt_save_not;
    public LinearLayout ll_toggles;
    public ProgressBar pb_job;
    public LinearLayout l_job_list_top;

    public LinearLayout ll_action;

    public LinearLayout ll_focus;
    public TextView tv_num;

    /**
     * Set by setEntityNotes; when false, only tv_disabled shows the text and the editor never
     * appears.
     */
    public boolean itemEditable=false;
    public LinearLayout ll_notification;


    public LayoutInflater theInflater;
    public ViewGroup theContainer;
    public View layout_main;

    public GlobalController GC;
    public EntityNotesPresenter presenter;

    /**
     * Working copies of both tabs; et_text holds only the selected one, so switching tabs reloads
     * et_text from these fields.
     */
    public String publicNotes;
    public String privateNotes;
    public View thisFragmentView;
    public IEntityNotes currentItem;
    /**
     * Holds _PUBLIC or _PRIVATE and is not reset by setEntityNotes, so a newly loaded item opens
     * on the last tab used.
     */
    public int currentToggle=_PUBLIC;

    public static final String TOGGLE_TAB_REMEMBER_CUSTOMER_NOTES="TOGGLE_TAB_REMEMBER_CUSTOMER_NOTES";
    public static final String TOGGLE_TAB_REMEMBER_LOCATION_NOTES="TOGGLE_TAB_REMEMBER_LOCATION_NOTES";

    /**
     * Cleared around programmatic setText calls so that the TextWatcher does not switch into edit
     * mode when text is loaded rather than typed.
     */
    public boolean showActionButtons=true;

    public LinearLayout ll_templates;
    public Vector<NotesTemplate> notesTemplates;
    public Button bt_templates_action;
    public Button bt_templates;

    /**
     * Group ids let onContextItemSelected tell the template-list menu apart from the action menu.
     */
    public static final int groupTemplatesList=1;
    public static final int groupTemplatesAction=2;

    /**
     * These ids double as the item ids of the action menu, so a selected item id is passed
     * straight to applyNotesTemplate as the action.
     */
    public static final int actionInsert= 100;
    public static final int actionOverwrite= 101;
    public static final int actionAppend= 102;

    public static final int _PRIVATE=1;
    public static final int _PUBLIC=2;

    /**
     * Example: tab public, main notes not NA, inEdit true and itemEditable true gives et_text
     * VISIBLE and tv_readonly, tv_disabled and ll_notification GONE; with itemEditable false only
     * tv_disabled is shown.
     */
    private void controlEditFields(){
        boolean NA=false;

        if(currentItem!=null)
        {
            NA= ((currentToggle == _PUBLIC && currentItem.isMainNotesNA()) || (currentToggle == _PRIVATE && currentItem.isPrivateNotesNA()));
        }

        // Notes of the selected tab are not available: show only the notification
        if(NA){
            et_text.setVisibility(View.GONE);
            tv_readonly.setVisibility(View.GONE);
            tv_disabled.setVisibility(View.GONE);
            ll_notification.setVisibility(View.VISIBLE);
            return;
        }

        et_text.setVisibility(((inEdit) && (itemEditable))?View.VISIBLE:View.GONE);
        tv_readonly.setVisibility(((!inEdit) && (itemEditable))?View.VISIBLE:View.GONE);
        tv_disabled.setVisibility((itemEditable)?View.GONE:View.VISIBLE);
        ll_notification.setVisibility(View.GONE);
    }

    private void showKeyboard() {
        if (getActivity() == null)
            return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_text, 0);
    }

    private void hideKeyboard() {
        if (getActivity() == null)
            return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_text.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * flag picks between the toggle row and the action row; with flag false and changeIsInProgress
     * true the field visibilities are left untouched, which resetUI relies on. The mirrors get a
     * trailing newline.
     */
    private void togglesAreas(boolean flag, boolean changeIsInProgress){
        inEdit=flag;

        if(currentItem!=null)
            currentItem.inNotesEditMode(inEdit);

        ll_toggles.setVisibility(((flag)?View.GONE:View.VISIBLE));
        ll_action.setVisibility(((flag)?View.VISIBLE:View.GONE));
        if ((flag) || (!changeIsInProgress)) {
            et_text.setVisibility(((flag) && (itemEditable))?View.VISIBLE:View.GONE);
            tv_readonly.setVisibility(((!flag) && (itemEditable))?View.VISIBLE:View.GONE);
            controlEditFields();
        }

        tv_disabled.setText(et_text.getText()+"\n");
        tv_readonly.setText(et_text.getText()+"\n");
    }

    /**
     * currentToggle is set before controlEditFields because the not-available check reads it; the
     * setText below fires the TextWatcher, which stores the same text without entering edit mode.
     */
    private void toggleButtonsAndControlEditFields(int toggleValue){
        currentToggle=toggleValue;
        tb_private.setChecked(toggleValue==_PRIVATE);
        tb_public.setChecked(toggleValue==_PUBLIC);
        controlEditFields();

        showActionButtons=false;
        if (toggleValue==_PUBLIC){
            et_text.setText(publicNotes);
        }else if (toggleValue==_PRIVATE){
            et_text.setText(privateNotes);
        }

        tv_disabled.setText(et_text.getText()+"\n");
        tv_readonly.setText(et_text.getText()+"\n");
        showActionButtons=true;

        // Moving focus to the hidden ll_focus takes it off et_text, so the focus listener hides
        // the keyboard.
        ll_focus.requestFocus();
    }

    /**
     * The caret goes to 0 for insert and to the end for overwrite or append; any other action
     * keeps the old selection start. setText here also fires the TextWatcher, which already stores
     * the text and, with showActionButtons true, enters edit mode; onChanged is then called once
     * more below.
     */
    private void setCurrentNotes(String notes, int action){
        if (currentToggle==_PUBLIC){
            publicNotes=notes;
        }else if (currentToggle==_PRIVATE){
            privateNotes=notes;
        }

        tv_readonly.setText(notes+"\n");
        int c=et_text.getSelectionStart();
        et_text.setText(notes);
        if (action==actionInsert){
            c=0;
        }
        if (action==actionOverwrite){
            c=et_text.getText().length();
        }
        if (action==actionAppend){
            c=et_text.getText().length();
        }
        et_text.setSelection(c);
        tv_disabled.setText(notes+"\n");
        if (presenter != null) {
            presenter.onChanged(publicNotes, privateNotes);
        }
    }

    /**
     * Returns "" only when currentToggle is neither tab; otherwise it returns the stored field as
     * is.
     */
    private String getCurrentNotes(){
        if (currentToggle==_PUBLIC){
            return publicNotes;
        }else if (currentToggle==_PRIVATE){
            return privateNotes;
        }
        return "";
    }

    /**
     * Example with notes "A" and template "T": insert gives "T\nA", overwrite gives "T", append
     * gives "A\nT". With blank notes "  ", insert gives "T  " because no separator is added.
     */
    private void applyNotesTemplate(String template, int action){
        String notes=getCurrentNotes();

        if (action==actionInsert){
            notes=template+((StringUtilis.strIsEmptyOrWhiteSpace(notes))?(""):("\n"))+notes;
        }

        if (action==actionOverwrite){
            notes=template;
        }

        if (action==actionAppend){
            notes=notes+((!StringUtilis.strIsEmptyOrWhiteSpace(notes))?"\n":"")+template;
        }

        setCurrentNotes(notes, action);
    }

    /**
     * Looks up views in the inflated layout, so it works only after onCreateView has set
     * thisFragmentView.
     */
    public View findViewById(int id){
        return thisFragmentView.findViewById(id);
    }

    /**
     * Swaps the main layout for the progress bar; an IllegalStateException from the views is
     * ignored.
     */
    @Override
    public void showProgress() {
        try {
            pb_job.setVisibility(View.VISIBLE);
            layout_main.setVisibility(View.GONE);
        }
        catch(java.lang.IllegalStateException ex)
        {

        }

    }

    @Override
    public void hideProgress() {
        try {
            pb_job.setVisibility(View.GONE);
            layout_main.setVisibility(View.VISIBLE);
        }
        catch(IllegalStateException ex)
        {

        }
    }

    @Override
    public void initializePresenter() {

    }

    /**
     * Called from onCreateView right after inflation; it ends in non-edit mode with empty text
     * through togglesAreas(false, false) and resetUI.
     */
    @Override
    public void initAndSetUI() {

        tb_private=(ToggleButton)findViewById(R.id.tb_job_notes_private);
        tb_public=(ToggleButton)findViewById(R.id.tb_job_notes_public);
        bt_save=(Button)findViewById(R.id.bt_job_notes_save);
        bt_save_not=(Button)findViewById(R.id.bt_job_notes_save_not);
        tv_disabled=(TextView)findViewById(R.id.tv_job_notes_text_dis);
        tv_readonly=(TextView)findViewById(R.id.tv_job_notes_text_readonly);

        et_text=(EditText)findViewById(R.id.et_job_notes_text);

        et_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs for typing and for programmatic setText alike; edit mode is entered only when a
            // presenter is set and showActionButtons is true.
            @Override
            public void afterTextChanged(Editable s) {
                if (currentToggle==_PUBLIC){
                    publicNotes=et_text.getText().toString();
                }else if (currentToggle==_PRIVATE){
                    privateNotes=et_text.getText().toString();
                }

                if (presenter != null) {
                    presenter.onChanged(publicNotes, privateNotes);
                    if (showActionButtons)
                        togglesAreas(true, true);
                }
            }
        });

        // Ties the soft keyboard to editor focus, so focus moves elsewhere (such as ll_focus) also
        // close the keyboard.
        et_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    hideKeyboard();
                }else{
                    showKeyboard();
                }
            }
        });

        // Tapping the read-only text opens the editor with the caret at the end.
        tv_readonly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglesAreas(true, false);
                et_text.requestFocus();
                et_text.requestFocusFromTouch();
                et_text.setSelection(et_text.getText().length());
            }
        });

        tb_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleButtonsAndControlEditFields(_PRIVATE);
            }
        });
        tb_public.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleButtonsAndControlEditFields(_PUBLIC);
            }
        });

        ll_toggles=(LinearLayout)findViewById(R.id.ll_job_notes_toggles);
        ll_action=(LinearLayout)findViewById(R.id.ll_job_notes_action);
        ll_focus=(LinearLayout)findViewById(R.id.hiddenFocus);
        ll_notification=(LinearLayout)findViewById(R.id.ll_notes_notification);
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSave();
            }
        });
        // Discarding tells the presenter, then returns to the tab toggles.
        bt_save_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSaveNot(true);
                togglesAreas(false, false);
            }
        });

        l_job_list_top=(LinearLayout)findViewById(R.id.ll_job_top_bar);

        tv_num=(TextView)findViewById(R.id.tv_job_number);

        // When GC.TM() is true the top bar is hidden, and setEntityNotes sends the title to the
        // app detail bar instead.
        l_job_list_top.setVisibility(GC.TM()?View.GONE:View.VISIBLE);

        pb_job=(ProgressBar)findViewById(R.id.entity_notes_fragment_load_layout);
        layout_main=findViewById(R.id.entity_notes_fragment_main_layout);

        ll_templates=(LinearLayout)findViewById(R.id.ll_job_notes_templates);
        ll_templates.setVisibility(View.GONE);

        bt_templates_action=(Button)findViewById(R.id.bt_job_notes_templates_action);
        // The action menu is opened from code in onContextItemSelected, not by a tap on this
        // button.
        registerForContextMenu(bt_templates_action);

        bt_templates=(Button)findViewById(R.id.bt_job_notes_templates);
        // A tap opens the same context menu that a long press opens through
        // registerForContextMenu.
        bt_templates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null)
                    return;
                getActivity().openContextMenu(bt_templates);
            }
        });
        registerForContextMenu(bt_templates);

        togglesAreas(false, false);

        this.resetUI();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GC = AppGlobal.getInstance().GC;
        initializePresenter();

    }

    /**
     * If inflation yields null, the hosting activity is finished and no view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        theInflater = inflater;
        theContainer = container;

        thisFragmentView = theInflater.inflate(R.layout.entity_notes, theContainer, false);
        if (thisFragmentView == null) {
            if (getActivity() != null)
                getActivity().finish();
            return null;
        }

        initAndSetUI();

        return thisFragmentView;
    }

    /**
     * Saved state is restored before the refresh asks for fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();

        presenter.onRestoreState();
        presenter.onRefresh();
    }

    /**
     * The current edit mode is recorded on the item before the presenter is asked to save state.
     */
    @Override
    public void onPause() {

        if(currentItem!=null)
            currentItem.inNotesEditMode(inEdit);

        hideKeyboard();
        presenter.onSaveState();

        super.onPause();
    }

    /**
     * Template item ids are indexes into notesTemplates, which onContextItemSelected maps back
     * with elementAt; with no templates, bt_templates gets an empty menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        if (v == bt_templates && !OtherUtils.vempty(notesTemplates)) {
            menu.setHeaderTitle("Templates");
            for (int i = 0; i < notesTemplates.size(); i++) {
                menu.add(groupTemplatesList, i, 0, notesTemplates.elementAt(i).getDescription());
            }
        }
        else if (v==bt_templates_action) {
            menu.setHeaderTitle("Choose Action");
            menu.add(groupTemplatesAction, actionInsert, 0, "Insert at the top");
            menu.add(groupTemplatesAction, actionOverwrite, 0, "Overwrite");
            menu.add(groupTemplatesAction, actionAppend, 0, "Append at the end");
        }
    }

    /**
     * A template on a blank tab overwrites it at once. Otherwise the template text is parked in
     * bt_templates_action's tag and the action menu is opened in a posted Runnable, so it runs on
     * a later pass after this selection has been handled. The chosen action then applies the
     * tagged text. The tag stays set afterwards.
     */
    @Override
    public boolean onContextItemSelected (MenuItem item) {
        int groupId = item.getGroupId();
        int itemId = item.getItemId();
        boolean res = false;

        if (groupId == groupTemplatesList && !OtherUtils.vempty(notesTemplates)) {
            NotesTemplate notesTemplate = notesTemplates.elementAt(itemId);
            if (notesTemplate != null) {
                if (StringUtilis.strIsEmptyOrWhiteSpace(getCurrentNotes())) {
                    applyNotesTemplate(notesTemplate.getTemplate(), actionOverwrite);
                }
                else {
                    if (getActivity() == null)
                        return false;

                    bt_templates_action.setTag(notesTemplate.getTemplate());
                    bt_templates_action.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null)
                                return;
                            getActivity().openContextMenu(bt_templates_action);
                        }
                    });
                }
            }
            res = true;
        }
        else if (groupId == groupTemplatesAction && bt_templates_action.getTag() != null) {
            applyNotesTemplate(bt_templates_action.getTag().toString(), itemId);
            res = true;
        }

        return res;
    }

    /**
     * GC.lastEntityNote is updated even for null, but a null item returns early and leaves the
     * previous item shown.
     */
    @Override
    public void setEntityNotes(final IEntityNotes entityNotes, final Job job, boolean entityEditable) {
        GC.lastEntityNote=entityNotes;
        if(entityNotes==null){
            return;
        }
        currentItem =entityNotes;
        this.itemEditable=entityEditable;
        notesTemplates = entityNotes.getTemplatesList();
        ll_templates.setVisibility(OtherUtils.vempty(notesTemplates) ? View.GONE : View.VISIBLE);

        // Title example: company "C " and customer "P" give "C, P"; for location notes with
        // location "L" this becomes "C, P - L". With a blank location it ends in " - Location
        // Notes". Customer notes with no company or customer get "Customer Notes".
        String number = job.getCompanyName() == null ? "" : job.getCompanyName().trim();

        if (!StringUtilis.strIsEmptyOrWhiteSpace(job.getCustomerName()))
            number += (!StringUtilis.strIsEmptyOrWhiteSpace(number) ? ", " : "") + job.getCustomerName().trim();

        if (entityNotes instanceof CeoCustomerNotes && StringUtilis.strIsEmptyOrWhiteSpace(number))
            number = "Customer Notes";

        if (entityNotes instanceof CeoLocationNotes) {
            if (StringUtilis.strIsEmptyOrWhiteSpace(job.getLocationName()))
                number += " - Location Notes";
            else
                number += " - " + job.getLocationName();
        }

        try {
            tv_num.setText(number);
            if (GC.TM())
                AppGlobal.getInstance().setDetailBarLable(number);
        } catch (Exception ex) {

        }

        // Both tabs are loaded, then the remembered tab is reapplied, which fills et_text without
        // entering edit mode.
        publicNotes=currentItem.getMainNotes();
        privateNotes=currentItem.getPrivateNotes();
        toggleButtonsAndControlEditFields(currentToggle);
    }

    /**
     * After a save the screen leaves edit mode and closes the keyboard, once the activity is still
     * attached.
     */
    @Override
    public void notifyNotesSaved() {
        if (getActivity() == null)
            return;
        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.str_saved), Toast.LENGTH_SHORT).show();
        togglesAreas(false, false);
        hideKeyboard();
    }

    /**
     * The editor is cleared with edit-mode switching suppressed, but the TextWatcher still empties
     * the selected tab's field and reports onChanged. The mirrors here get no trailing newline.
     */
    @Override
    public void resetUI() {
        togglesAreas(false, true);
        showActionButtons=false;
        et_text.setText("");
        showActionButtons=true;
        tv_disabled.setText(et_text.getText());
        tv_readonly.setText(et_text.getText());

        try {
            tv_num.setText("");
            if (GC.TM())
                AppGlobal.getInstance().setDetailBarLable("");
        }
        catch(IllegalStateException ex) {

        }
        ll_focus.requestFocus();
    }

    /**
     * enable drives both the save button and edit mode. When enabled, unchanged and the item was
     * already in edit mode (as after a resume), focus returns to the editor at the end. With
     * enable false and notesChanged true, togglesAreas leaves the field visibilities as they are.
     */
    @Override
    public void setSubmitEnable(boolean enable, boolean notesChanged) {
        bt_save.setEnabled(enable);

        if (!notesChanged && enable && currentItem != null && currentItem.inNotesEditMode()) {
            et_text.requestFocus();
            et_text.requestFocusFromTouch();
            et_text.setSelection(et_text.getText().length());
        }

        togglesAreas(enable, notesChanged);
    }

    /**
     * The activity is finished only when GC.TM() is false; otherwise this does nothing.
     */
    @Override
    public void closeSelf() {
        if (getActivity() == null)
            return;

        if(!GC.TM()) {
            getActivity().finish();
        }
    }
}
