/*
 * Runs a two-pane tablet job screen: a master pane for the dashboard and job lists and a details
 * pane for job views, each hosted in a ScreenDashboardFragment whose child fragment managers are
 * handed to AppGlobal, which swaps fragments inside them. The top bars follow two int states,
 * listState and detailState, which setListBarState and setDetailBarState only store; refreshBars
 * then reads them, together with the current master and details fragments, to choose visible
 * buttons, titles, back targets and the highlighted job tab. A back target is recorded in
 * backToDetailCase by setBackToSomeDetailView and used later by backToSomeDetailView. onCreate
 * must inject, build the view model, set the content view and wire both fragment managers before
 * initAndSetUI runs, and onResume consumes static GlobalController requests to open a job.
 */
package com.bradetia.servicebridge.client.screens;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.IHandlers;
import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.ui.fragment.equipment.JobEquipmentItemTabFragment;
import com.bradetia.servicebridge.JobListViewModel;
import com.bradetia.servicebridge.JobListViewModelFactory;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.SBSoftKeyboardLayout;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.customer.search.JobCustomerSearchFragment;
import com.bradetia.servicebridge.customform.ui.DashboardCustomFormFragment;
import com.bradetia.servicebridge.customform.ui.JobCustomFormFragment;
import com.bradetia.servicebridge.jobtodoitem.TabletJobTodoItemDetailsCanNotDoReasonFragment;
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemRepository;
import com.bradetia.servicebridge.logs.SysLog;
import com.bradetia.servicebridge.widget.CheckableImageView;

import javax.inject.Inject;

/**
 * Implements the notes indicator handler so GC can call onChange while this screen is resumed;
 * onResume registers it and onPause clears it.
 */
public class ScreenDashboardJobs extends BaseScreen implements IHandlers.JobNotesIndicatorHandler {
    /**
     * Created in onCreate; initAndSetUI observes its compact view style flag, and the view style
     * button toggles it.
     */
    private JobListViewModel _model;
    /**
     * Its child 1 is shown only in the dashboard and job filter list states; refreshBars resets it
     * to child 0 for every other state.
     */
    public ViewSwitcher dashboard_jobs_master_back_flipper;
    /**
     * Child 0 is shown when setBackToSomeDetailView is called with justFlag true, child 1 when it
     * is false or when refreshBars applies its defaults.
     */
    public ViewSwitcher dashboard_jobs_detail_back_flipper;
    public CheckableImageView tablet_job_top_action_view_style;
    public CheckableImageView tablet_job_top_action_filter;
    public View tablet_details_job_top_action_more;
    public View tablet_details_job_top_action_done;
    public TextView btActionListView; // for job list view.
    public Button btActionDetailView; // for job detail
    public Button btBackToSomeDetailView; //for get back to job detail form other detail view, ex, customer, etc
    public View btBackToSomeDetailViewBack;
    /**
     * Holds one of the back target constants below; backToSomeDetailView switches on it. The
     * starting 0 matches no case, so until a state sets a target the back button only gives the
     * details fragment its onCancel chance.
     */
    public int backToDetailCase = 0;
    /**
     * Each of these values selects the fragment that backToSomeDetailView shows, or the step it
     * takes, when the back button of the details bar is pressed.
     */
    public static final int backToJobClient = 1;
    public static final int backToJobDetail = 2;
    public static final int backToCFListJ = 3;
    public static final int backToCFListD = 4;
    public static final int backToEQList = 5;
    public static final int backToCustomForm = 8;
    public final static int backToJobTodoItemListTab = 9;
    /**
     * This target leaves job history mode and reselects the last normal job instead of showing a
     * new fragment.
     */
    public final static int backToJobClientFromHistory = 100;

    public TextView tvDashBoardTitle;
    public TextView tvDetailTitle;
    public View btBackToDashBoard;
    public Button ibtnJobClient;
    public Button ibtnJobDetails;
    public Button ibtnJobNotes;
    public Button ibtnJobPics;
    public Button ibtnJobSketch;
    public Button ibtnJobSignature;
    public Button ibtnJobCF;
    public Button ibtnJobEQ;
    public Button ibtnJobGenDoc;
    public Button ibtnJobToDo2;
    public LinearLayout llJobSubBar;
    public LinearLayout llTabs;
    /**
     * Set from AppGlobal in onCreate; it stays null before that, so no method that reads it may
     * run earlier.
     */
    public GlobalController GC;
    public HorizontalScrollView tabScroll;

    /**
     * Child managers of the two container fragments; onBackPressed pops the details stack first
     * and the master stack only when the details stack is empty.
     */
    private FragmentManager _masterFragmentManager;
    private FragmentManager _detailsFragmentManager;

    /**
     * Filled by the app component in onCreate; if it is still null, onCreate falls back to the
     * activity's default view model factory.
     */
    @Inject public JobListViewModelFactory _jobListViewModelFactory;

    /**
     * Asks the current details fragment whether the detail action button may show. A fragment that
     * does not implement IActionButtonOwner makes the cast throw, which is swallowed, so the
     * answer is then false, as it is when there is no details fragment.
     */
    private boolean canShowActionButtonDetail() {
        Fragment curDetailFragment = null;
        try {
            curDetailFragment = AppGlobal.getInstance().getCurrentDetailsFragment();
        } catch (Exception ignored) {
        }
        if (curDetailFragment != null) {
            try {
                IAView.IActionButtonOwner actionButtonOwner = (IAView.IActionButtonOwner) curDetailFragment;
                return actionButtonOwner.canShowActionButtonDetail();
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Observer of the model's compact style flag; keeps the checked state of the view style button
     * in step with the model.
     */
    private void onUseCompactViewStyleChanged(Boolean useCompactViewStyle) {
        tablet_job_top_action_view_style.setChecked(useCompactViewStyle);
    }

    /**
     * Toggling goes through the model, and the observer above then updates the checked state.
     */
    private void onViewStyleClicked(View view) {
        _model.toggleViewStyle();
    }

    /**
     * Runs the action given to setDetailsDoneAction when the done button is clicked.
     */
    private static void runDetailsDoneAction(Runnable action, View view) {
        action.run();
    }

    /**
     * Runs the action given to setDetailsMoreAction when the more button is clicked.
     */
    private static void runDetailsMoreAction(Runnable action, View view) {
        action.run();
    }

    /**
     * Runs the action given to setFilterButtonAction when the filter button is clicked.
     */
    private static void runFilterButtonAction(Runnable action, View view) {
        action.run();
    }

    /**
     * Delegates to the current master fragment; instanceof is false for null, so with no master
     * fragment or one that does not own action buttons the list action stays hidden.
     */
    private boolean shouldShowActionButton() {
        Fragment curMasterFragment = AppGlobal.getInstance().getCurrentMasterFragment();
        if (curMasterFragment instanceof IAView.IActionButtonOwner) {
            IAView.IActionButtonOwner actionButtonOwner = (IAView.IActionButtonOwner) curMasterFragment;
            return actionButtonOwner.shouldShowActionButton();
        }
        return false;
    }

    /**
     * Only a FragmentJobDetail in the details pane can make the done action visible; any other
     * fragment gives false.
     */
    private boolean shouldShowDetailsDoneAction() {
        Fragment detailsFragment = AppGlobal.getInstance().getCurrentDetailsFragment();
        if (detailsFragment instanceof FragmentJobDetail) {
            return ((FragmentJobDetail) detailsFragment).isDoneActionVisible();
        }
        return false;
    }

    /**
     * Same rule as the done action: only a FragmentJobDetail decides, every other details fragment
     * hides the more action.
     */
    private boolean shouldShowDetailsMoreAction() {
        Fragment detailsFragment = AppGlobal.getInstance().getCurrentDetailsFragment();
        if (detailsFragment instanceof FragmentJobDetail) {
            return ((FragmentJobDetail) detailsFragment).isMoreActionVisible();
        }
        return false;
    }

    private boolean shouldShowFilterButton() {
        Fragment curMasterFragment = AppGlobal.getInstance().getCurrentMasterFragment();
        if (curMasterFragment instanceof IAView.IActionButtonOwner) {
            IAView.IActionButtonOwner actionButtonOwner = (IAView.IActionButtonOwner) curMasterFragment;
            return actionButtonOwner.shouldShowFilterButton();
        }
        return false;
    }

    private boolean shouldShowViewStyleButton() {
        Fragment curMasterFragment = AppGlobal.getInstance().getCurrentMasterFragment();
        if (curMasterFragment instanceof IAView.IActionButtonOwner) {
            IAView.IActionButtonOwner actionButtonOwner = (IAView.IActionButtonOwner) curMasterFragment;
            return actionButtonOwner.shouldShowViewStyleButton();
        }
        return false;
    }

    /**
     * Shared by all job tab buttons. initAndSetUI tags each button with its menu id, and AppGlobal
     * maps that id to a tab. The unboxing cast requires every view given this listener to carry an
     * Integer tag, or the click throws.
     */
    public View.OnClickListener barJobAction = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int tid = (Integer) view.getTag();
            AppGlobal.getInstance().gotoJobTab(tid);
        }
    };

    /**
     * Does nothing unless GC.TM() is true and the layout contains the soft keyboard layout; when
     * it applies, keyboard visibility changes are passed to AppGlobal to show or hide the details
     * tabs. It needs GC, so onCreate calls it after GC is set.
     */
    public void attachSoftKeyboardHandler(){
        if (!GC.TM()) return;
        SBSoftKeyboardLayout softKeyboardLayout = findViewById(R.id.llSoftKeyboardLayout);
        if (softKeyboardLayout == null) return;
        softKeyboardLayout.setSBSoftKeyboardHandler(new SBSoftKeyboardLayout.SBSoftKeyboardHandler() {
            @Override
            public void onSoftKeyboardVisibilityChanged(boolean softkeyboardvisible) {
                AppGlobal.getInstance().showHideDetailsTabs(softkeyboardvisible);
            }
        });
    }

    /**
     * Gives the current details fragment the first chance through onCancel; if it returns true,
     * nothing else happens. Otherwise the recorded backToDetailCase chooses the step. The case is
     * not reset afterwards, so pressing again repeats the same target until refreshBars records a
     * new one.
     */
    public void backToSomeDetailView() {
        Fragment curDetailFragment = null;
        try {
            curDetailFragment = AppGlobal.getInstance().getCurrentDetailsFragment();
        } catch (Exception ignored) {
        }
        if (curDetailFragment != null) {
            try {
                IAView.IActionButtonOwner actionButtonOwner = (IAView.IActionButtonOwner) curDetailFragment;
                if (actionButtonOwner.onCancel()) {
                    SysLog.print("Cancel/Back Button: owner found and onCancel was executed");

                    return;
                }
            } catch (Exception ignored) {
            }
        }

        // For example, after STATE_JOB_SELECT_PS set backToJobDetail, this shows a new
        // FragmentJobDetail in the details pane.
        switch (backToDetailCase) {
            case backToJobClient:
                AppGlobal.getInstance().showDetailFragment(new FragmentJobClient());
                break;
            case backToJobDetail:
                AppGlobal.getInstance().showDetailFragment(new FragmentJobDetail());
                break;
            case backToCFListJ:
                AppGlobal.getInstance().showDetailFragment(new FragmentCustomFormListJob());
                break;
            case backToCFListD:
                AppGlobal.getInstance().showDetailFragment(new FragmentCustomFormListDashboard());
                break;
            case backToEQList:
                AppGlobal.getInstance().showDetailFragment(new FragmentEquipmentItemsList());
                break;
            // Forms of engine version 2 get the newer fragments. Any failure while reading the
            // stored form id or looking up the form leaves ced false, so the older fragments are
            // used. The stored display type then picks job or dashboard: Job with version 2 gives
            // JobCustomFormFragment, Job with another version gives FragmentCustomFormJob, and any
            // other type gives the dashboard pair.
            case backToCustomForm: {
                // forms of engine version 2 use the newer fragments
                boolean ced = false;
                try {
                    long formid = GC.getPrfLong("VS_CUSTOM_FORMS_HID", 0L);
                    FormsDataH form = GC.findForm(formid);
                    if (form != null) if (form.getEngineVersion() == 2) ced = true;
                } catch (Exception ex) {
                }

                if (GC.getPrfInteger("VS_CUSTOM_FORMS_DISPLAY_TYPE", 0) == EnumSB.FormTypes.Job) {
                    if (ced) {
                        AppGlobal.getInstance().showDetailFragment(new JobCustomFormFragment());
                    } else {
                        AppGlobal.getInstance().showDetailFragment(new FragmentCustomFormJob());
                    }
                } else {
                    if (ced) {
                        AppGlobal.getInstance().showDetailFragment(new DashboardCustomFormFragment());
                    } else {
                        AppGlobal.getInstance().showDetailFragment(new FragmentCustomFormDashboard());
                    }
                }
            }
            break;
            // Pops the details back stack instead of creating a fragment, so the to-do list tab
            // already on that stack comes back.
            case backToJobTodoItemListTab:
            {
                AppGlobal.getInstance().popDetailsFragment();

            }
            break;

            // Restores the last normal job id as the selection, refreshes the job view and redraws
            // the bars; no fragment is replaced here.
            case backToJobClientFromHistory: {
                GC.setCurrentJobHistory(false);
                GC.putSelectedJobId(GC.getLastNormalSelectedJobId());
                GC.refreshJobView();
                refreshBars();

                break;
            }

        }
    }

    /**
     * Returns the state stored by setDetailBarState, which refreshBars reads for the details bar.
     */
    public int getDetailBarState() {
        return detailState;
    }

    public void hideActionDetailView(String TAG) {
        btActionDetailView.setVisibility(View.GONE);
    }

    /**
     * Binds every bar view and wires its listeners. It must run after setContentView, and after
     * _model exists, because it observes the model. Each job tab button gets its menu id as a tag
     * plus the shared barJobAction. The closing refreshBars call makes the bars match the starting
     * states, dashboard list and no detail, before any fragment changes them.
     */
    public void initAndSetUI() {
        tabScroll = findViewById(R.id.hsv_job);
        dashboard_jobs_master_back_flipper = findViewById(R.id.dashboard_jobs_master_back_flipper);
        dashboard_jobs_detail_back_flipper = findViewById(R.id.dashboard_jobs_detail_back_flipper);
        btBackToDashBoard = findViewById(R.id.btn_back_to_dashboard);
        btBackToSomeDetailView = findViewById(R.id.bt_back_some_detail_view);
        btBackToSomeDetailViewBack = findViewById(R.id.bt_back_some_detail_view_back);
        btActionDetailView = findViewById(R.id.bt_action_detail_view);
        btActionListView = findViewById(R.id.bt_action_list_View);
        tablet_job_top_action_view_style = findViewById(R.id.tablet_job_top_action_view_style);
        tablet_job_top_action_filter = findViewById(R.id.tablet_job_top_action_filter);
        tablet_details_job_top_action_more = findViewById(R.id.dashboard_jobs_screen_detail_bat_more_action);
        tablet_details_job_top_action_done = findViewById(R.id.dashboard_jobs_screen_detail_bat_done_action);

        // Observed with this activity as lifecycle owner, so updates are delivered only while it
        // is started and stop once it is destroyed.
        _model.getUseCompactViewStyle().observe(this, this::onUseCompactViewStyleChanged);
        tablet_job_top_action_view_style.setOnClickListener(this::onViewStyleClicked);


        tvDashBoardTitle = findViewById(R.id.tv_dashboard_title);
        tvDetailTitle = findViewById(R.id.tv_detail_bar_title);
        llJobSubBar = findViewById(R.id.ll_detail_fragment_job_bar);
        ibtnJobClient = findViewById(R.id.ibtn_bar_job_client);
        ibtnJobClient.setTag(R.id.job_tab_menu_client);
        ibtnJobClient.setOnClickListener(barJobAction);
        ibtnJobDetails = findViewById(R.id.ibtn_bar_job_details);
        ibtnJobDetails.setTag(R.id.job_tab_menu_detail);
        ibtnJobDetails.setOnClickListener(barJobAction);
        ibtnJobNotes = findViewById(R.id.ibtn_bar_job_notes);
        ibtnJobNotes.setTag(R.id.job_tab_menu_notes);
        ibtnJobNotes.setOnClickListener(barJobAction);
        ibtnJobPics = findViewById(R.id.ibtn_bar_job_pics);
        ibtnJobPics.setTag(R.id.job_tab_menu_pics);
        ibtnJobPics.setOnClickListener(barJobAction);
        ibtnJobSketch = findViewById(R.id.ibtn_bar_job_sketch);
        ibtnJobSketch.setTag(R.id.job_tab_menu_sketch);
        ibtnJobSketch.setOnClickListener(barJobAction);
        ibtnJobSignature = findViewById(R.id.ibtn_bar_job_signature);
        ibtnJobSignature.setTag(R.id.job_tab_menu_signature);
        ibtnJobSignature.setOnClickListener(barJobAction);
        ibtnJobCF = findViewById(R.id.ibtn_bar_job_cf);
        ibtnJobCF.setTag(R.id.job_tab_menu_custom_fields);
        ibtnJobCF.setOnClickListener(barJobAction);
        ibtnJobEQ = findViewById(R.id.ibtn_bar_job_eq);
        ibtnJobEQ.setTag(R.id.job_tab_menu_eq);
        ibtnJobEQ.setOnClickListener(barJobAction);
        ibtnJobGenDoc = findViewById(R.id.ibtn_bar_job_gendoc);
        ibtnJobGenDoc.setTag(R.id.job_tab_menu_gendoc);
        ibtnJobGenDoc.setOnClickListener(barJobAction);
        ibtnJobToDo2 = findViewById(R.id.ibtn_bar_job_to_do2);
        ibtnJobToDo2.setTag(R.id.job_tab_menu_to_do2);
        ibtnJobToDo2.setOnClickListener(barJobAction);
        llTabs = findViewById(R.id.ll_detail_tabs);
        // Cleared before refreshBars so the detail title starts empty; only states that call
        // setDetailLabel fill it.
        tvDetailTitle.setText("");
        refreshBars();

        // Outside the supervisor settings state this returns to the dashboard list; inside it, the
        // button opens the job list instead.
        btBackToDashBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listState != GlobalController.STATE_SUPERVISOR_SETTINGS) {
                    AppGlobal.getInstance().showListFragment(new FragmentDashboard());
                } else {
                    AppGlobal.getInstance().showListFragment(new FragmentJobList());
                }
            }
        });

        // Both back views share one handler, so whichever view the detail flipper shows leads to
        // the same backToSomeDetailView.
        btBackToSomeDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToSomeDetailView();
            }
        });

        btBackToSomeDetailViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToSomeDetailView();
            }
        });
    }

    /**
     * Three fragment types may consume the back press themselves. If none does, the details back
     * stack is popped first, then the master one, and only when both are empty, null or destroyed
     * does the activity's default back handling run. For example, with two details entries and
     * three master entries, one press pops a details entry and leaves the master stack unchanged.
     */
    @Override
    public void onBackPressed() {
        Fragment currentFragment = AppGlobal.getInstance().getCurrentDetailsFragment();
        boolean handled = false;
        if (currentFragment instanceof JobEquipmentItemTabFragment) {
            handled = ((JobEquipmentItemTabFragment) currentFragment).onBackPressed();
        } else if (currentFragment instanceof JobCustomerSearchFragment) {
            handled = ((JobCustomerSearchFragment) currentFragment).onBack();
        } else if (currentFragment instanceof TabletJobTodoItemDetailsCanNotDoReasonFragment) {
            handled = ((TabletJobTodoItemDetailsCanNotDoReasonFragment) currentFragment).onBack();
        }
        if (handled) {
            return;
        }
        if (_detailsFragmentManager == null || _detailsFragmentManager.isDestroyed() || _detailsFragmentManager.getBackStackEntryCount() <= 0) {
            if (_masterFragmentManager == null || _masterFragmentManager.isDestroyed() || _masterFragmentManager.getBackStackEntryCount() <= 0) {
                super.onBackPressed();
            } else {
                _masterFragmentManager.popBackStack();
            }
        } else {
            _detailsFragmentManager.popBackStack();
        }
    }

    /**
     * Called by GC while this screen is registered; the null check covers calls made before
     * initAndSetUI has bound the notes button.
     */
    @Override
    public void onChange(boolean withIndicator) {
        if (ibtnJobNotes != null)
            ibtnJobNotes.setText(withIndicator ? "✓ Notes" : "Notes");
    }

    /**
     * The keyboard layout is invalidated so it is redrawn for the new configuration; without that
     * layout nothing more happens.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SBSoftKeyboardLayout softKeyboardLayout = findViewById(R.id.llSoftKeyboardLayout);
        if (softKeyboardLayout == null) return;
        softKeyboardLayout.invalidate();
    }

    /**
     * Order matters: inject, build the model, register with AppGlobal and set GC, set the content
     * view, create or find the two panes, then bind the UI. initAndSetUI needs the model, and
     * refreshBars inside it needs GC.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inject fields here.
        ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);

        // Injection runs before super.onCreate, which on a fragment activity recreates saved
        // fragments, so the injected factory is already set by then.
        super.onCreate(savedInstanceState);

        // Fall back to the default factory when none was injected.
        ViewModelProvider.Factory factory = _jobListViewModelFactory != null
                ? _jobListViewModelFactory
                : getDefaultViewModelProviderFactory();
        _model = new ViewModelProvider(this, factory).get(JobListViewModel.class);

        // Registering with AppGlobal before the panes are built lets fragments created below reach
        // this screen and its GlobalController through AppGlobal.
        AppGlobal.getInstance().setContextNotNull(this);
        GC = AppGlobal.getInstance().GC;
        AppGlobal.getInstance().setScreenDashboardJobs(this);
        setContentView(R.layout.screen_dashboard_jobs);

        attachSoftKeyboardHandler();

        FragmentManager fragmentManager = getSupportFragmentManager();

        // On a fresh start two empty container fragments are added. commitNow attaches them at
        // once, which getChildFragmentManager needs, since it throws for a fragment that is not
        // yet attached; only then can AppGlobal show the dashboard list and the empty details
        // fragment.
        if (savedInstanceState == null) {
            Fragment masterFragment = new ScreenDashboardFragment();
            Fragment detailsFragment = new ScreenDashboardFragment();
            // connecting masterFragment and detailsFragment
            fragmentManager.beginTransaction()
                    .add(R.id.dashboard_screen_master_fragment_spot, masterFragment)
                    .add(R.id.dashboard_screen_details_fragment_spot, detailsFragment)
                    .commitNow(); // Use commitNow() to make it synchronous.

            _masterFragmentManager = masterFragment.getChildFragmentManager();
            _detailsFragmentManager = detailsFragment.getChildFragmentManager();
            AppGlobal.getInstance().setFragmentManager(_masterFragmentManager, _detailsFragmentManager);
            AppGlobal.getInstance().showListFragment(new FragmentDashboard(), false);
            AppGlobal.getInstance().showDetailFragment(new FragmentEmpty(), false);
        } else {
            Fragment masterFragment = fragmentManager.findFragmentById(R.id.dashboard_screen_master_fragment_spot);
            Fragment detailsFragment = fragmentManager.findFragmentById(R.id.dashboard_screen_details_fragment_spot);
            // connecting masterFragment and detailsFragment
            _masterFragmentManager = masterFragment.getChildFragmentManager();
            _detailsFragmentManager = detailsFragment.getChildFragmentManager();
            AppGlobal.getInstance().setFragmentManager(_masterFragmentManager, _detailsFragmentManager);
        }

        initAndSetUI();

        // A pending link error is shown only on a fresh start, and the static message is cleared
        // afterwards so it appears once.
        if (savedInstanceState == null) {
            String linkError = GlobalController.LinkNotFoundMessage;
            if (linkError != null) {
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setTitle("Navigation not possible");
                b.setMessage(linkError);
                b.setPositiveButton("ok", null);
                b.show();
                GlobalController.LinkNotFoundMessage = null;
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering while paused stops GC from calling onChange on this screen until onResume
        // registers it again.
        AppGlobal.getInstance().GC.setJobNotesIndicatorHandler(null);

    }

    @Override
    public void onResume() {
        super.onResume();
        AppGlobal.getInstance().GC.setJobNotesIndicatorHandler(this);

        // A job requested through the static magicJobId is selected. If the current details
        // fragment is a FragmentJob, its presenter is switched to that job and refreshed;
        // otherwise the failed cast is swallowed, jd stays null and a new FragmentJobClient is
        // shown. The id is cleared at the end so the request is handled only once.
        if (GlobalController.magicJobId != null) {
            GC.putSelectedJobId(GlobalController.magicJobId);

            FragmentJob jd = null;
            try {
                jd = (FragmentJob) AppGlobal.getInstance().getCurrentDetailsFragment();
            } catch (Exception ex) {
            }
            if (jd == null) {
                jd = new FragmentJobClient();

                AppGlobal.getInstance().showDetailFragment(jd);
            } else {
                jd.presenter.setCurrentJobID(GlobalController.magicJobId);
                jd.presenter.onRefresh();
            }
            AppGlobal.getInstance().setFragmentJob(jd);

            // The bar state is copied from the presenter only when one exists; otherwise the
            // detail state is left as it was.
            if (jd.presenter != null) {
                int thisState = jd.presenter.getInWhatState();
                AppGlobal.getInstance().setDetailBarState(thisState);
            }
            GlobalController.magicJobId = null;
        }
        // A new job request shows a fresh client fragment, marks it as the current job fragment
        // and clears the static flag so it runs once.
        if (GlobalController.magicNewJob) {
            FragmentJobClient jd = new FragmentJobClient();
            AppGlobal.getInstance().showDetailFragment(jd);
            AppGlobal.getInstance().setFragmentJob(jd);

            GlobalController.magicNewJob = false;
        }
    }

    /**
     * Rebuilds both bars from listState, detailState and the current fragments. It starts from
     * defaults, lets each state override them, then sets tab highlighting and visibility. Callers
     * must update the states before calling it, since the setters do not redraw.
     */
    public void refreshBars() {
        btActionListView.setVisibility(shouldShowActionButton() ? View.VISIBLE : View.GONE);
        tablet_job_top_action_view_style.setVisibility(shouldShowViewStyleButton() ? View.VISIBLE : View.GONE);
        tablet_job_top_action_filter.setVisibility(shouldShowFilterButton() ? View.VISIBLE : View.GONE);
        tablet_details_job_top_action_more.setVisibility(shouldShowDetailsMoreAction() ? View.VISIBLE : View.GONE);
        tablet_details_job_top_action_done.setVisibility(shouldShowDetailsDoneAction() ? View.VISIBLE : View.GONE);
        // The current list title is read before it is cleared so the job list states can put it
        // back. For example, a title set by a list fragment survives in STATE_JOB_LIST, becomes
        // "Dashboard" in STATE_DASHBOARD, and is left empty in every other state.
        String dBTitle = tvDashBoardTitle.getText().toString();
        setListLabel("");
        dashboard_jobs_master_back_flipper.setDisplayedChild(0);

        switch (listState) {
            case GlobalController.STATE_DASHBOARD: {
                setListLabel("Dashboard");
                dashboard_jobs_master_back_flipper.setDisplayedChild(1);
                break;
            }
            case GlobalController.STATE_JOB_FILTER: {
                dashboard_jobs_master_back_flipper.setDisplayedChild(1);
                break;
            }
            case GlobalController.STATE_JOB_LIST:
            case GlobalController.STATE_JOB_LIST_HISTORY: {
                setListLabel(dBTitle);
                break;
            }

        }

        // Both values are captured before the defaults below overwrite them, so STATE_EQ_ITEM can
        // restore how the back control and action button looked before this refresh.
        boolean backFlagted = btBackToSomeDetailViewBack.getVisibility() == View.VISIBLE;
        int actionButtonVisibility = btActionDetailView.getVisibility();
        // Defaults for the detail bar; each state below may override them through
        // setBackToSomeDetailView, which also sets backToDetailCase for the back button.
        // The flipper shows its child 1, the text button, so the button is hidden after it.
        dashboard_jobs_detail_back_flipper.setDisplayedChild(1);
        btBackToSomeDetailView.setVisibility(View.GONE);
        btActionDetailView.setVisibility(canShowActionButtonDetail() ? View.VISIBLE : View.GONE);

        // Sets the back control and its target per detail state. The job tab states and the
        // equipment list show a back control only while a history job is open, and it leads back
        // to the current job.
        switch (detailState) {
            case GlobalController.STATE_JOB_J:
            case GlobalController.STATE_JOB_D:
            case GlobalController.STATE_JOB_N:
            case GlobalController.STATE_JOB_P:
            case GlobalController.STATE_JOB_SK:
            case GlobalController.STATE_JOB_S:
            case GlobalController.STATE_JOB_GD:
            case GlobalController.STATE_JOB_CF:
            case GlobalController.STATE_EQ_LIST: {
                if (GC.isCurrentJobHistory()) {
                    setBackToSomeDetailView("Current Job", true, backToJobClientFromHistory);
                }
                break;
            }
            case GlobalController.STATE_JOB_CuCF:
            case GlobalController.STATE_JOB_Cu_Notes:
            case GlobalController.STATE_JOB_Loc_Notes:
            case GlobalController.STATE_JOB_KB_List:
            case GlobalController.STATE_JOB_Attachments:
            case GlobalController.STATE_JOB_Cu_Attachments:
            case GlobalController.STATE_JOB_LocCF:
            case GlobalController.STATE_JOB_Loc_Attachments: {
                setBackToSomeDetailView("Job", true, backToJobClient);
                break;
            }
            case GlobalController.STATE_JOB_SELECT_PS: {
                setBackToSomeDetailView("Cancel", false, backToJobDetail);
                break;
            }
            // The Job back target is set only when the current details fragment really is a
            // FragmentCustomFormListJob; a failed cast is swallowed and the defaults stay.
            case GlobalController.STATE_CUSTOM_FORMS_LIST: {
                FragmentCustomFormListJob cFormD = null;
                showDetailBarAction("GlobalController.STATE_CUSTOM_FORMS_LIST=900");
                try {
                    cFormD = (FragmentCustomFormListJob) AppGlobal.getInstance().getCurrentDetailsFragment();
                } catch (Exception ignored) {
                }
                if (cFormD != null) {
                    setBackToSomeDetailView("Job", true, backToJobClient);
                }
                break;
            }
            // The fragment class decides whether Forms leads back to the job form list or the
            // dashboard form list; any other fragment keeps the defaults.
            case GlobalController.STATE_CUSTOM_FORM: {
                Fragment mainHMD = null;

                try {
                    mainHMD = AppGlobal.getInstance().getCurrentDetailsFragment();
                } catch (Exception ignored) {
                }

                if (mainHMD instanceof FragmentCustomFormJob || mainHMD instanceof JobCustomFormFragment) {
                    setBackToSomeDetailView("Forms", true, backToCFListJ);
                }
                if (mainHMD instanceof FragmentCustomFormDashboard || mainHMD instanceof DashboardCustomFormFragment) {
                    setBackToSomeDetailView("Forms", true, backToCFListD);
                }
                break;
            }
            case GlobalController.STATE_CUSTOM_FORM_CHILD: {
                setBackToSomeDetailView("Parent form", true, backToCustomForm);

                break;
            }
            case GlobalController.STATE_CUSTOM_FORM_SUMMARY: {
                setBackToSomeDetailView("Form", true, backToCustomForm);
                break;
            }
            case GlobalController.STATE_JOB_INSERT_PSK: {
                showDetailBarAction("GlobalController.STATE_JOB_INSERT_PSK=580");
                setBackToSomeDetailView("Cancel", false, backToJobDetail);
                break;
            }
            case GlobalController.STATE_EQ_SEARCH: {
                showDetailBarAction("GlobalController.STATE_EQ_SEARCH=1001");
                setBackToSomeDetailView("Cancel", false, backToEQList);
                break;
            }
            case GlobalController.STATE_JOB_FREQUENCY: {
                showDetailBarAction("GlobalController.STATE_JOB_FREQUENCY=1100");
                setBackToSomeDetailView("Cancel", false, backToJobClient);
                setDetailLabel("Frequency");
                break;
            }
            // Keeps the previous look: the text button is shown, and the flipper stays on child 0
            // only if the back flag was visible before this refresh, otherwise it returns to child
            // 1. The action button regains its visibility from before the defaults were applied.
            case GlobalController.STATE_EQ_ITEM: { // remain previous view
                btBackToSomeDetailView.setVisibility(View.VISIBLE);
                dashboard_jobs_detail_back_flipper.setDisplayedChild(!backFlagted ? 1 : 0);
                btActionDetailView.setVisibility(actionButtonVisibility);
                break;
            }
            case GlobalController.STATE_JOB_TODO_DETAILS: {
                setDetailLabel("");
                setBackToSomeDetailView("", true, backToJobTodoItemListTab);
                break;
            }
        }


        // INVISIBLE instead of GONE keeps the title's space in the bar when no detail is shown.
        if (detailState == GlobalController.STATE_NONE) {
            tvDetailTitle.setVisibility(View.INVISIBLE);
        } else {
            tvDetailTitle.setVisibility(View.VISIBLE);
        }

        // Every tab is reset to the normal background and the sub bar hidden, so at most one tab
        // ends up highlighted and the sub bar shows only in the job tab states below.
        llJobSubBar.setVisibility(View.GONE);
        ibtnJobClient.setBackgroundResource(R.drawable.tab_bg_selector);
        ibtnJobDetails.setBackgroundResource(R.drawable.tab_bg_selector);
        ibtnJobNotes.setBackgroundResource(R.drawable.tab_bg_selector);
        ibtnJobPics.setBackgroundResource(R.drawable.tab_bg_selector);
        ibtnJobSketch.setBackgroundResource(R.drawable.tab_bg_selector);
        ibtnJobSignature.setBackgroundResource(R.drawable.tab_bg_selector);
        ibtnJobCF.setBackgroundResource(R.drawable.tab_bg_selector);
        ibtnJobEQ.setBackgroundResource(R.drawable.tab_bg_selector);
        ibtnJobGenDoc.setBackgroundResource(R.drawable.tab_bg_selector);
        ibtnJobToDo2.setBackgroundResource(R.drawable.tab_bg_selector);

        switch (detailState) {
            // Besides highlighting the client tab, this asks the horizontal scroll view to bring
            // that tab fully into view.
            case GlobalController.STATE_JOB_J: {
                llJobSubBar.setVisibility(View.VISIBLE);
                ibtnJobClient.setBackgroundResource(R.drawable.tab_bg_selector_current);
                Rect scrollBounds = new Rect(ibtnJobClient.getLeft(), ibtnJobClient.getTop(), ibtnJobClient.getRight(), ibtnJobClient.getBottom());
                tabScroll.requestChildRectangleOnScreen(ibtnJobClient, scrollBounds, true);
                break;
            }
            case GlobalController.STATE_JOB_D: {
                llJobSubBar.setVisibility(View.VISIBLE);
                ibtnJobDetails.setBackgroundResource(R.drawable.tab_bg_selector_current);
                break;
            }
            case GlobalController.STATE_JOB_N: {
                llJobSubBar.setVisibility(View.VISIBLE);
                ibtnJobNotes.setBackgroundResource(R.drawable.tab_bg_selector_current);
                break;
            }
            case GlobalController.STATE_JOB_P: {
                llJobSubBar.setVisibility(View.VISIBLE);
                ibtnJobPics.setBackgroundResource(R.drawable.tab_bg_selector_current);
                break;
            }
            case GlobalController.STATE_JOB_SK: {
                llJobSubBar.setVisibility(View.VISIBLE);
                ibtnJobSketch.setBackgroundResource(R.drawable.tab_bg_selector_current);
                break;
            }
            case GlobalController.STATE_JOB_S: {
                llJobSubBar.setVisibility(View.VISIBLE);
                ibtnJobSignature.setBackgroundResource(R.drawable.tab_bg_selector_current);
                break;
            }
            case GlobalController.STATE_JOB_CF: {
                llJobSubBar.setVisibility(View.VISIBLE);
                ibtnJobCF.setBackgroundResource(R.drawable.tab_bg_selector_current);
                break;
            }
            // The to-do tab is also scrolled into view, here by requesting its bounds on the
            // scroll view itself.
            case GlobalController.STATE_JOB_TO_DO2: {

                ibtnJobToDo2.setBackgroundResource(R.drawable.tab_bg_selector_current);
                llJobSubBar.setVisibility(View.VISIBLE);
                Rect scrollBounds = new Rect(ibtnJobToDo2.getLeft(), ibtnJobToDo2.getTop(), ibtnJobToDo2.getRight(), ibtnJobToDo2.getBottom());
                tabScroll.requestRectangleOnScreen(scrollBounds, true);

                break;
            }
            case GlobalController.STATE_EQ_LIST: {
                llJobSubBar.setVisibility(View.VISIBLE);
                ibtnJobEQ.setBackgroundResource(R.drawable.tab_bg_selector_current);
                break;
            }
            case GlobalController.STATE_JOB_GD: {
                llJobSubBar.setVisibility(View.VISIBLE);
                ibtnJobGenDoc.setBackgroundResource(R.drawable.tab_bg_selector_current);
                break;
            }
            // These detail views of a job hide the tab sub bar.
            case GlobalController.STATE_JOB_CuCF:
            case GlobalController.STATE_JOB_Cu_Notes:
            case GlobalController.STATE_JOB_Loc_Notes:
            case GlobalController.STATE_JOB_TODO_DETAILS: {
                llJobSubBar.setVisibility(View.GONE);
                break;
            }
        }

        // Runs before the job tab visibility flags of GC are read below.
        AppGlobal.getInstance().controlJobViews();

        ibtnJobCF.setVisibility(GC.JobCustomFieldsVisibleNow ? View.VISIBLE : View.GONE);
        ibtnJobSignature.setVisibility(GC.JobSignatureVisibleNow ? View.VISIBLE : View.GONE);
        ibtnJobEQ.setVisibility(GC.JobEquipmentVisibleNow ? View.VISIBLE : View.GONE);
        ibtnJobSketch.setVisibility(GC.JobDrawingVisibleNow ? View.VISIBLE : View.GONE);
        ibtnJobGenDoc.setVisibility(GC.JobGenDocVisibleNow ? View.VISIBLE : View.GONE);

        // The to-do tab is hidden when no job is selected (id zero or less), or when global to-dos
        // are inactive and the repository reports no blocking to-do items. For example, with job
        // 42 selected, global to-dos inactive and no blocking items, it stays hidden; enabling
        // global to-dos makes it visible.
        boolean noJob = GC.getSelectedJobId() <= 0;
        {
            ServiceBridgeApplication a = (ServiceBridgeApplication) getApplicationContext();
            // A fresh holder is injected on each refresh to obtain the to-do repository for the
            // check below.
            JobTodoItemRepositoryHolder holder = new JobTodoItemRepositoryHolder();
            a.getAppComponent().inject(holder);
            if (noJob || (!GC.isGlobalTodosActive() && !holder.jobTodoItemRepository.hasAnyTodoItemsBlocking())) {
                ibtnJobToDo2.setVisibility(View.GONE);
            } else {
                ibtnJobToDo2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Exists only as an injection target; the app component's inject fills its repository field.
     */
    public static class JobTodoItemRepositoryHolder {
        @Inject public JobTodoItemRepository jobTodoItemRepository;
    }

    /**
     * Updates only the filter button, without the full refresh that refreshBars performs.
     */
    public void refreshFilterButtonVisibility() {
        tablet_job_top_action_filter.setVisibility(shouldShowFilterButton() ? View.VISIBLE : View.GONE);
    }

    /**
     * The title is trimmed and padded with one space on each side; "  Save" becomes " Save ".
     */
    public void setActionDetailTitle(String title) {
        btActionDetailView.setText(" " + title.trim() + " ");
    }

    /**
     * Sets the padded title, replaces any earlier click listener and shows the button only if the
     * current details fragment allows it.
     */
    public void setActionDetailView(String title, View.OnClickListener v, String TAG) {
        btActionDetailView.setText(" " + title.trim() + " ");
        btActionDetailView.setVisibility(canShowActionButtonDetail() ? View.VISIBLE : View.GONE);
        btActionDetailView.setOnClickListener(v);
    }

    //in list view
    public void setActionListView(String title, View.OnClickListener v, String TAG) {
        btActionListView.setText(" " + title.trim() + " ");
        btActionListView.setVisibility(shouldShowActionButton() ? View.VISIBLE : View.GONE);
        btActionListView.setOnClickListener(v);
    }

    /**
     * The starting states, dashboard list and no detail, are what the first refreshBars from
     * initAndSetUI draws.
     */
    private int listState = GlobalController.STATE_DASHBOARD;
    private int detailState = GlobalController.STATE_NONE;

    /**
     * With justFlag true the flipper shows child 0 and the text button is hidden; with false it
     * shows child 1 with the padded title visible. Either way callFrom becomes the target that
     * backToSomeDetailView uses. For example, ("Cancel", false, backToJobDetail) shows " Cancel ",
     * and pressing it opens FragmentJobDetail.
     */
    public void setBackToSomeDetailView(String title, boolean justFlag, int callFrom) {
        btBackToSomeDetailView.setText(" " + title.trim() + " ");
        if (justFlag) {
            dashboard_jobs_detail_back_flipper.setDisplayedChild(0);
            btBackToSomeDetailView.setVisibility(View.GONE);
        } else {
            dashboard_jobs_detail_back_flipper.setDisplayedChild(1);
            btBackToSomeDetailView.setVisibility(View.VISIBLE);
        }
        this.backToDetailCase = callFrom;
    }

    /**
     * Changes only the text, keeping the current back target and visibility.
     */
    public void setBackToSomeDetailViewTitle(String title) {
        btBackToSomeDetailView.setText(" " + title.trim() + " ");
    }

    /**
     * Only stores the state; the bars change on the next refreshBars.
     */
    public void setDetailBarState(final int detailBarState) {
        this.detailState = detailBarState;
    }

    public void setDetailLabel(String title) {
        tvDetailTitle.setText(title);
    }

    /**
     * Each call replaces the previous listener, so only the latest action runs on click.
     */
    public void setDetailsDoneAction(Runnable action) {
        tablet_details_job_top_action_done.setOnClickListener(view -> runDetailsDoneAction(action, view));
    }

    /**
     * Each call replaces the previous listener, so only the latest action runs on click.
     */
    public void setDetailsMoreAction(Runnable action) {
        tablet_details_job_top_action_more.setOnClickListener(view -> runDetailsMoreAction(action, view));
    }

    /**
     * Each call replaces the previous listener, so only the latest action runs on click.
     */
    public void setFilterButtonAction(Runnable action) {
        tablet_job_top_action_filter.setOnClickListener(view -> runFilterButtonAction(action, view));
    }

    /**
     * The checked state shows whether a filter is active; visibility is handled separately by
     * refreshBars and refreshFilterButtonVisibility.
     */
    public void setFilterButtonActiveState(boolean isActive) {
        tablet_job_top_action_filter.setChecked(isActive);
    }

    /**
     * Only stores the state; the list bar changes on the next refreshBars.
     */
    public void setListBarState(int listBarState) {
        this.listState = listBarState;
    }

    public void setListLabel(String title) {
        tvDashBoardTitle.setText(title);
    }

    /**
     * Recomputes the detail action button's visibility from the current details fragment.
     */
    public void showDetailBarAction(String TAG) {
        btActionDetailView.setVisibility(canShowActionButtonDetail() ? View.VISIBLE : View.GONE);
    }


    /**
     * Hides the details tabs while the soft keyboard is visible and shows them again when it
     * closes.
     */
    public void showHideTabs(boolean softkeyboardvisible) {
        llTabs.setVisibility(softkeyboardvisible ? View.GONE : View.VISIBLE);
    }

}
