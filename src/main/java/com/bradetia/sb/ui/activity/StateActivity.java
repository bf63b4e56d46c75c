/*
 * Hosts a stack of State objects and shows the first one as fragments, either in one pane or in a
 * master/detail pair of panes; the layout is chosen once in onCreate. onCreate restores or creates
 * the states, inflates the layout, wires the back buttons and fills the titles and action icons.
 * onPostResume attaches the fragments and registers a StateChangeListener, through which the State
 * then swaps fragments and drives titles, actions, dialogs and the progress spinner.
 * onSaveInstanceState hands each shown fragment's saved state to the State, removes the fragments
 * and parcels the states. The _saved and _resumed flags make onPostResume re-add fragments only
 * after onCreate or a save. Non-scrollable StateFragments are wrapped in a ScrollFragment, and
 * _scrollFragmentMap links each wrapper to the fragment inside it.
 */
package com.bradetia.sb.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradetia.servicebridge.R;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.fragment.ScrollFragment;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.sb.ui.state.FragmentBaseAction;
import com.bradetia.sb.ui.state.FragmentPopUpAction;
import com.bradetia.sb.ui.state.FragmentSimpleAction;
import com.bradetia.sb.ui.state.State;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.user.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Subclasses only supply getInitialState. Every other method reads or drives the State at index 0
 * of _states.
 */
public abstract class StateActivity extends AppCompatActivity {
    /**
     * One indeterminate, non-cancelable spinner per activity. The State shows and hides it through
     * the listener, and onDestroy dismisses it.
     */
    public ProgressDialog _progressDialog;
    /**
     * Cached from isInTabletMode in onCreate. It decides which layout is inflated and which
     * listener callbacks act; for example, onChange does nothing when this is true.
     */
    public boolean _tabletMode = false;
    /**
     * Set only in single-pane mode. The master and details buttons are set only in tablet mode, so
     * in any given mode one group stays null.
     */
    public View _backButton;
    public View _masterBackButton;
    public View _detailsBackButton;

    /**
     * Bundle key under which onSaveInstanceState stores the states as a Parcelable array and
     * onCreate reads them back.
     */
    private static final String KEY_STATES = "com.bradetia.sb.ui.activity.CustomersActivity.KEY_STATES";
    /**
     * Only index 0 is ever read. onCreate fills the list from the bundle or from getInitialState,
     * so it must hold a state before any other method here runs.
     */
    private List<State> _states = new ArrayList<>();

    /**
     * Bundle key that keeps the id of the fragment awaiting an activity result, so the id survives
     * recreation.
     */
    private static final String KEY_ACTIVITY_RESULT_FRAGMENT_ID = "com.bradetia.sb.ui.activity.CustomersActivity.KEY_ACTIVITY_STARTED_FRAGMENT_ID";

    /**
     * Maps each fragment placed in a container spot to the StateFragment it shows. The key is the
     * ScrollFragment wrapper, or the fragment itself when it was added unwrapped by a listener
     * callback. Entries are removed when the spot is cleared, so saved state is filed under the
     * inner fragment.
     */
    private Map<Fragment, Fragment> _scrollFragmentMap = new HashMap<>();
    /**
     * Whole ScrollFragment states keyed by the wrapped fragment's id, so a returning fragment gets
     * its scroll position back in single-pane mode. The map lives only in memory and is not
     * written to the bundle.
     */
    private Map<Long, Fragment.SavedState> _fragmentIdToScrollFragmentState = new HashMap<>();
    /**
     * Set true at the end of onCreate and onSaveInstanceState. onPostResume proceeds only while it
     * is true and clears it, so fragments are added at most once per create or save.
     */
    private boolean _saved = false;
    /**
     * Set once fragments are attached and cleared on save. It stops later onPostResume calls from
     * adding the same fragments again.
     */
    public boolean _resumed = false;
    /**
     * Used only for the silent authentication attempt in onPostResume. Nothing in this class
     * assigns it, so the inject call in onCreate has to supply it.
     */
    public UserService _userService;

    /**
     * Id of the StateFragment that last started an activity or intent sender. Null means none; it
     * is passed with the result to the State and then cleared.
     */
    private Long _activityResultFragmentId = null;

    /**
     * Holds at most one alert dialog. Each new dialog first dismisses the previous one, and
     * onSaveInstanceState dismisses it as well.
     */
    public Dialog _currentDialog = null;

    /**
     * Result of the last launch made through startActivityAndStoreResult. It is null if that
     * launch was not RESULT_OK or the result has already been read.
     */
    private Intent storedResult;

    /**
     * Called only on a fresh start, when there is no saved bundle. The state it returns becomes
     * index 0.
     */
    public abstract State getInitialState();

    /**
     * Read-once: the stored result is cleared as it is returned. A second call gives null until a
     * new request 555 result arrives.
     */
    public Intent getStoredResult() {
        Intent result = storedResult;
        storedResult = null;
        return result;
    }

    /**
     * Uses the window token of the content root, so whichever view holds focus, the keyboard for
     * this window is closed.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
    }

    /**
     * Reads the global flag on each call. onCreate copies it into _tabletMode, so a later change
     * to the flag does not switch the live layout.
     */
    public boolean isInTabletMode() {
        return AppGlobal.getInstance().GC.TM();
    }

    /**
     * Each title and subtitle setter looks up its own top bar by id. It may run only while the
     * layout containing that bar is set; the other layout lacks it, so findViewById would return
     * null.
     */
    private void setDetailSubtitle(String subtitle) {
        TextView tvDetailSubtitle = findViewById(R.id.master_detail_fragment_detail_top_bar).findViewById(R.id.top_bar_subtitle_text);
        // An empty subtitle sets the view to GONE rather than showing blank text. A non-empty one
        // makes it visible again.
        if (StringHelper.isNotEmpty(subtitle)) {
            tvDetailSubtitle.setVisibility(View.VISIBLE);
            tvDetailSubtitle.setText(subtitle);
        } else {
            tvDetailSubtitle.setVisibility(View.GONE);
        }
    }

    /**
     * The title is set without an emptiness check, unlike the subtitle. An empty title simply
     * shows as blank.
     */
    private void setDetailTitle(String title) {
        TextView tvDetailTitle = findViewById(R.id.master_detail_fragment_detail_top_bar).findViewById(R.id.top_bar_title_text);
        tvDetailTitle.setText(title);
    }

    private void setMasterSubtitle(String subtitle) {
        TextView tvMasterSubtitle = findViewById(R.id.master_detail_fragment_master_top_bar).findViewById(R.id.top_bar_subtitle_text);
        if (StringHelper.isNotEmpty(subtitle)) {
            tvMasterSubtitle.setVisibility(View.VISIBLE);
            tvMasterSubtitle.setText(subtitle);
        } else {
            tvMasterSubtitle.setVisibility(View.GONE);
        }
    }

    private void setMasterTitle(String title) {
        TextView tvMasterTitle = findViewById(R.id.master_detail_fragment_master_top_bar).findViewById(R.id.top_bar_title_text);
        tvMasterTitle.setText(title);
    }

    /**
     * Same rule as the master and detail subtitles, applied to the single-pane top bar.
     */
    private void setSubtitle(String subtitle) {
        TextView tvSubtitle = findViewById(R.id.single_fragment_layout_top_bar).findViewById(R.id.top_bar_subtitle_text);
        if (StringHelper.isNotEmpty(subtitle)) {
            tvSubtitle.setVisibility(View.VISIBLE);
            tvSubtitle.setText(subtitle);
        } else {
            tvSubtitle.setVisibility(View.GONE);
        }
    }

    /**
     * A private overload taking String. Calls made here with a String argument resolve to it
     * rather than to the framework setTitle(CharSequence).
     */
    private void setTitle(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.single_fragment_layout_top_bar).findViewById(R.id.top_bar_title_text);
        tvTitle.setText(title);
    }

    /**
     * Rebuilds the action icons from scratch on every call. In tablet mode it toggles the details
     * back button, then fills the detail row and the master row. In single-pane mode it fills one
     * row from the top actions, and only there is the icon tint applied.
     */
    private void updateActions() {
        if (_tabletMode) {
            // The details back button appears only while the State has detail history. For
            // example, a history size of 0 hides it and 1 shows it.
            if (_states.get(0).getDetailHistorySize() > 0) {
                _detailsBackButton.setVisibility(View.VISIBLE);
            } else {
                _detailsBackButton.setVisibility(View.GONE);
            }
            LinearLayout actionLayout = findViewById(R.id.master_detail_fragment_detail_top_bar).findViewById(R.id.top_bar_action_layout);
            // The row is cleared first so that repeated calls through onActionsChange do not stack
            // duplicate icons.
            actionLayout.removeAllViews();
            List<FragmentBaseAction> actions = _states.get(0).getDetailFragmentActions();
            // A null action list leaves the row empty.
            if (actions != null) {
                for (FragmentBaseAction action : actions) {
                    // Inflated with attachToRoot false so the icon can be set up before addView
                    // places it in the row.
                    final ImageView actionItem = (ImageView) this.getLayoutInflater().inflate(R.layout.top_bar_action_item, actionLayout, false);
                    actionItem.setImageResource(action.iconResourceId);
                    actionItem.setContentDescription(CoreApplication.get().getString(action.connectDescriptionId));
                    // A simple action with a null listener still shows its icon but gets no click
                    // handler. Otherwise a click runs the listener with the icon view, then hides
                    // the keyboard unless the listener sets preventKeyboardHide.
                    if (action instanceof FragmentSimpleAction) {
                        final FragmentSimpleAction.OnFragmentSimpleActionClickedListener actionListener = ((FragmentSimpleAction) action).listener;
                        if (actionListener != null) {
                            actionItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    actionListener.onClicked(actionItem);
                                    if (!actionListener.preventKeyboardHide) {
                                        hideKeyboard();
                                    }
                                }
                            });
                        }
                    }
                    // A pop-up action gets a PopupMenu anchored to its icon, with one entry per
                    // item. The map links each created MenuItem back to its item's listener,
                    // because the menu only reports the MenuItem that was picked.
                    if (action instanceof FragmentPopUpAction) {
                        final FragmentPopUpAction fpu = (FragmentPopUpAction) action;
                        final Map<MenuItem, FragmentPopUpAction.FragmentPopUpActionItemListener> menuItemListenerMap = new HashMap<>();
                        final PopupMenu popup = new PopupMenu(this, actionItem);
                        for (FragmentPopUpAction.PopUpActionItem item : fpu.items) {
                            MenuItem menuItem = popup.getMenu().add(item.title);
                            menuItemListenerMap.put(menuItem, item.listener);
                        }
                        PopupMenu.OnMenuItemClickListener clickListener = new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // The looked-up listener is run. Returning false reports that the
                                // menu itself did not consume the click.
                                FragmentPopUpAction.FragmentPopUpActionItemListener listener = menuItemListenerMap.get(item);
                                listener.onItemClicked();
                                return false;
                            }
                        };
                        popup.setOnMenuItemClickListener(clickListener);
                        actionItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popup.show();
                            }
                        });
                    }
                    actionLayout.addView(actionItem);
                }
            }
            // Master
            LinearLayout masterActionLayout = findViewById(R.id.master_detail_fragment_master_top_bar).findViewById(R.id.top_bar_action_layout);
            // The master row follows the same per-action rules as the detail row above.
            masterActionLayout.removeAllViews();
            actions = _states.get(0).getMasterFragmentActions();
            if (actions != null) {
                for (FragmentBaseAction action : actions) {
                    final ImageView actionItem = (ImageView) this.getLayoutInflater().inflate(R.layout.top_bar_action_item, actionLayout, false);
                    actionItem.setImageResource(action.iconResourceId);
                    actionItem.setContentDescription(CoreApplication.get().getString(action.connectDescriptionId));
                    if (action instanceof FragmentSimpleAction) {
                        final FragmentSimpleAction.OnFragmentSimpleActionClickedListener actionListener = ((FragmentSimpleAction) action).listener;
                        if (actionListener != null) {
                            actionItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    actionListener.onClicked(actionItem);
                                    if (!actionListener.preventKeyboardHide) {
                                        hideKeyboard();
                                    }
                                }
                            });
                        }
                    }
                    if (action instanceof FragmentPopUpAction) {
                        final FragmentPopUpAction fpu = (FragmentPopUpAction) action;
                        final Map<MenuItem, FragmentPopUpAction.FragmentPopUpActionItemListener> menuItemListenerMap = new HashMap<>();
                        final PopupMenu popup = new PopupMenu(this, actionItem);
                        for (FragmentPopUpAction.PopUpActionItem item : fpu.items) {
                            MenuItem menuItem = popup.getMenu().add(item.title);
                            menuItemListenerMap.put(menuItem, item.listener);
                        }
                        PopupMenu.OnMenuItemClickListener clickListener = new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                FragmentPopUpAction.FragmentPopUpActionItemListener listener = menuItemListenerMap.get(item);
                                listener.onItemClicked();
                                return false;
                            }
                        };
                        popup.setOnMenuItemClickListener(clickListener);
                        actionItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popup.show();
                            }
                        });
                    }
                    masterActionLayout.addView(actionItem);
                }
            }
        } else {
            // Single-pane row, filled from the State's top-fragment actions.
            LinearLayout actionLayout = (LinearLayout) this.findViewById(R.id.single_fragment_layout_top_bar).findViewById(R.id.top_bar_action_layout);
            actionLayout.removeAllViews();
            List<FragmentBaseAction> actions = _states.get(0).getTopFragmentActions();
            if (actions != null) {
                for (FragmentBaseAction action : actions) {
                    final ImageView actionItem = (ImageView) this.getLayoutInflater().inflate(R.layout.top_bar_action_item, actionLayout, false);
                    actionItem.setImageResource(action.iconResourceId);
                    actionItem.setContentDescription(CoreApplication.get().getString(action.connectDescriptionId));
                    final int tint = action.iconTint;
                    // A tint of 0 means no tint. Any other color is applied with SRC_IN, so the
                    // icon's opaque pixels take that color and transparent pixels stay clear.
                    if (tint != 0) {
                        ImageViewCompat.setImageTintMode(actionItem, PorterDuff.Mode.SRC_IN);
                        ImageViewCompat.setImageTintList(actionItem, ColorStateList.valueOf(tint));
                    }
                    if (action instanceof FragmentSimpleAction) {
                        final FragmentSimpleAction.OnFragmentSimpleActionClickedListener actionListener = ((FragmentSimpleAction) action).listener;
                        if (actionListener != null) {
                            actionItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    actionListener.onClicked(actionItem);
                                    if (!actionListener.preventKeyboardHide) {
                                        hideKeyboard();
                                    }
                                }
                            });
                        }
                    }
                    if (action instanceof FragmentPopUpAction) {
                        final FragmentPopUpAction fpu = (FragmentPopUpAction) action;
                        final Map<MenuItem, FragmentPopUpAction.FragmentPopUpActionItemListener> menuItemListenerMap = new HashMap<>();
                        final PopupMenu popup = new PopupMenu(this, actionItem);
                        for (FragmentPopUpAction.PopUpActionItem item : fpu.items) {
                            MenuItem menuItem = popup.getMenu().add(item.title);
                            menuItemListenerMap.put(menuItem, item.listener);
                        }
                        PopupMenu.OnMenuItemClickListener clickListener = new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                FragmentPopUpAction.FragmentPopUpActionItemListener listener = menuItemListenerMap.get(item);
                                listener.onItemClicked();
                                return false;
                            }
                        };
                        popup.setOnMenuItemClickListener(clickListener);
                        actionItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popup.show();
                            }
                        });
                    }
                    actionLayout.addView(actionItem);
                }
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == 555) {
            if (resultCode == RESULT_OK) {
                storedResult = data;
            } else {
                storedResult = null;
            }
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        // The State gets the first chance at every other result. Only when it declines is the
        // result delivered with the saved fragment id, which is then cleared; a handled result
        // leaves the id in place.
        boolean handled = _states.get(0).onActivityResult(requestCode, resultCode, data);
        if (!handled) {
            _states.get(0).setActivityResult(_activityResultFragmentId, requestCode, resultCode, data);
            _activityResultFragmentId = null;
        }
    }

    @Override
    public void onBackPressed() {
        // If the State consumes back, nothing else happens. Otherwise onRemove runs before the
        // default handling, which may finish the activity.
        if (!_states.get(0).onBackPressed()) {
            _states.get(0).onRemove();
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);

        // onCreate restores the state stack, inflates the layout for the current mode, wires the
        // back buttons and shows titles and actions. Fragments are not added here; onPostResume
        // adds them.
        super.onCreate(savedInstanceState);

        _progressDialog = new ProgressDialog(this);
        _progressDialog.setCancelable(false);
        _progressDialog.setIndeterminate(true);

        // On restore the states are re-added in their saved order and getInitialState is not
        // called. The fragment id is read only if it was saved, so an absent key leaves it null.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_STATES)) {
                Parcelable[] array = savedInstanceState.getParcelableArray(KEY_STATES);
                for (Parcelable parcelable : array) {
                    _states.add((State) parcelable);
                }
            }
            if (savedInstanceState.containsKey(KEY_ACTIVITY_RESULT_FRAGMENT_ID)) {
                _activityResultFragmentId = savedInstanceState.getLong(KEY_ACTIVITY_RESULT_FRAGMENT_ID);
            }
        } else {
            // On a fresh start the subclass's initial state becomes the only entry.
            _states.add(0, this.getInitialState());
        }

        _tabletMode = this.isInTabletMode();
        if (_tabletMode) {
            setContentView(R.layout.master_detail_fragment_layout);
            _masterBackButton = findViewById(R.id.master_detail_fragment_master_top_bar).findViewById(R.id.top_bar_back);
            _detailsBackButton = findViewById(R.id.master_detail_fragment_detail_top_bar).findViewById(R.id.top_bar_back);
            // When the master history holds more than one entry, the details are cleared and one
            // master is popped in a single transaction. For example, a size of 2 pops back to 1.
            // At size 1 the press is treated as system back.
            _masterBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_states.get(0).getMasterHistorySize() > 1) {
                        State state = _states.get(0);
                        state.beginTransaction();
                        state.clearDetails();
                        state.popMaster();
                        state.commitTransaction();
                    } else {
                        onBackPressed();
                    }
                }
            });
            // Pops one detail. updateActions shows this button only while the detail history is
            // non-empty.
            _detailsBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    State state = _states.get(0);
                    state.beginTransaction();
                    state.popDetail();
                    state.commitTransaction();
                }
            });
        } else {
            setContentView(R.layout.single_fragment_layout);
            _backButton = findViewById(R.id.top_bar_back);
            _backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // Titles come straight from the State, so they are correct before any fragment is
        // attached.
        State currentState = _states.get(0);

        if (_tabletMode) {
            this.setMasterTitle(currentState.getMasterFragmentTitle());
            this.setMasterSubtitle(currentState.getMasterFragmentSubtitle());
            this.setDetailTitle(currentState.getDetailFragmentTitle());
            this.setDetailSubtitle(currentState.getDetailFragmentSubtitle());
        } else {
            this.setTitle(currentState.getTitle());
            this.setSubtitle(currentState.getSubtitle());
        }

        updateActions();

        // Lets the first onPostResume attach the fragments.
        _saved = true;
    }

    @Override
    public void onDestroy() {
        // The spinner is dismissed before the window goes away so it is not left attached to a
        // destroyed activity. onClear on the State runs after super.onDestroy.
        _progressDialog.dismiss();
        super.onDestroy();
        _states.get(0).onClear();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostResume() {
        // Fragments are added here, after resume, so the transaction is committed once the
        // activity's state has been restored.
        super.onPostResume();

        // Skipped when fragments are already attached, or when no onCreate or save has happened
        // since the last attach.
        if (_resumed) return;

        if (!_saved) return;
        _saved = false;
        FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction currentFragmentTransaction = fragmentManager.beginTransaction();
        State currentState = _states.get(0);

        if (_tabletMode) {
            StateFragment newMasterFragment = currentState.getTopMasterFragment();
            Fragment fragmentToAdd = newMasterFragment;
            // newMasterFragment is reused to hold the detail fragment, so the scrollability test
            // below checks the detail, not the master.
            newMasterFragment = currentState.getTopDetailFragment();
            Fragment detailFragment = newMasterFragment;
            // A non-scrollable fragment is placed inside a ScrollFragment, and the
            // wrapper-to-inner pair is recorded for later saving.
            if (fragmentToAdd instanceof StateFragment && !((StateFragment) fragmentToAdd).isScrollable()) {
                ScrollFragment fragment = new ScrollFragment();
                fragment.setFragment(fragmentToAdd);
                _scrollFragmentMap.put(fragment, fragmentToAdd);
                fragmentToAdd = fragment;
            }
            currentFragmentTransaction.add(R.id.master_detail_fragment_master_fragment_spot, fragmentToAdd);
            // The detail pane may stay empty; only the master fragment is always added.
            if (detailFragment != null) {
                if (newMasterFragment instanceof StateFragment && !newMasterFragment.isScrollable()) {
                    ScrollFragment fragment = new ScrollFragment();
                    fragment.setFragment(detailFragment);
                    _scrollFragmentMap.put(fragment, detailFragment);
                    detailFragment = fragment;
                }
                currentFragmentTransaction.add(R.id.master_detail_fragment_detail_fragment_spot, detailFragment);
            }
        } else {
            StateFragment newMasterFragment = currentState.getTopFragment();
            Fragment fragmentToAdd = newMasterFragment;
            if (fragmentToAdd instanceof StateFragment && !((StateFragment) fragmentToAdd).isScrollable()) {
                ScrollFragment fragment = new ScrollFragment();
                // If this fragment id was shown before in single-pane mode, the wrapper starts
                // from its saved state and keeps the earlier scroll position.
                if (_fragmentIdToScrollFragmentState.containsKey(newMasterFragment.getStateFragmentId())) {
                    fragment.setInitialSavedState(_fragmentIdToScrollFragmentState.get(newMasterFragment.getStateFragmentId()));
                }
                fragment.setFragment(fragmentToAdd);
                _scrollFragmentMap.put(fragment, fragmentToAdd);
                fragmentToAdd = fragment;
            }
            currentFragmentTransaction.add(R.id.single_fragment_layout_fragment_spot, fragmentToAdd);
        }

        // Every change the State makes to the screen goes through this listener. It is registered
        // on each attach, after a create or a save.
        currentState.setStateListener(new State.StateChangeListener() {

            @Override
            public Activity getActivity() {
                return StateActivity.this;
            }

            @Override
            public void showProgressDialog(String message) {
                _progressDialog.setMessage(message);
                _progressDialog.show();
            }

            @Override
            public void hideProgressDialog() {
                _progressDialog.dismiss();
            }

            @Override
            public void finish() {
                StateActivity.this.finish();
            }

            @Override
            public void requestScrollToView(View v) {
                StateActivity.this.requestScrollToView(v);
            }

            @Override
            public void onChange() {
                // Single-pane swap. The state of the outgoing fragment is saved into the State,
                // the fragment is removed, then the State's new top fragment is added, wrapped if
                // needed. If there is no top fragment, the activity finishes.
                if (!_tabletMode) {
                    hideKeyboard();
                    final FragmentManager fragmentManager = StateActivity.this.getSupportFragmentManager();
                    final FragmentTransaction currentFragmentTransaction = fragmentManager.beginTransaction();
                    State currentState = _states.get(0);
                    Fragment currentFragmentToRemove = StateActivity.this.getSupportFragmentManager().findFragmentById(R.id.single_fragment_layout_fragment_spot);
                    if (currentFragmentToRemove != null) {
                        if (currentFragmentToRemove instanceof ScrollFragment) {
                            ScrollFragment scrollFragment = (ScrollFragment) currentFragmentToRemove;
                            Fragment childFragment = scrollFragment.getChildFragment();
                            if (childFragment instanceof StateFragment) {
                                // The whole wrapper's state, including scroll position, is kept
                                // under the inner fragment's id. A later add of the same id
                                // restores it.
                                _fragmentIdToScrollFragmentState.put(((StateFragment) childFragment).getStateFragmentId(),
                                        StateActivity.this.getSupportFragmentManager().saveFragmentInstanceState(currentFragmentToRemove));
                            }
                            Fragment.SavedState childSavedState = scrollFragment.getChildSavedState();
                            // Removing the wrapper from the map returns the inner fragment, so the
                            // State receives the child's saved state keyed by its own fragment.
                            currentState.setFragmentState(_scrollFragmentMap.remove(currentFragmentToRemove), childSavedState);
                        } else {
                            currentState.setFragmentState(currentFragmentToRemove,
                                    StateActivity.this.getSupportFragmentManager().saveFragmentInstanceState(currentFragmentToRemove));
                        }

                        currentFragmentTransaction.remove(currentFragmentToRemove);
                        currentState.onFragmentRemove(currentFragmentToRemove);
                    }
                    StateFragment newFragment = currentState.getTopFragment();
                    Fragment fragmentToAdd = newFragment;
                    if (newFragment instanceof StateFragment) {
                        if (!newFragment.isScrollable()) {
                            ScrollFragment fragment = new ScrollFragment();
                            if (_fragmentIdToScrollFragmentState.containsKey(newFragment.getStateFragmentId())) {
                                fragment.setInitialSavedState(_fragmentIdToScrollFragmentState.get(newFragment.getStateFragmentId()));
                            }
                            fragment.setFragment(newFragment);
                            fragmentToAdd = fragment;
                        }
                        // The map entry is added even when no wrapper is used; key and value are
                        // then the same fragment.
                        _scrollFragmentMap.put(fragmentToAdd, newFragment);

                    }
                    if (fragmentToAdd != null) {
                        currentFragmentTransaction.add(R.id.single_fragment_layout_fragment_spot, fragmentToAdd);
                        currentFragmentTransaction.commit();
                        // The transaction runs at once so the new fragment is attached before the
                        // titles and actions are refreshed from the State.
                        StateActivity.this.getSupportFragmentManager().executePendingTransactions();
                        StateActivity.this.setTitle(currentState.getTitle());
                        StateActivity.this.setSubtitle(currentState.getSubtitle());
                        StateActivity.this.updateActions();
                    } else {
                        // An empty stack means nothing is left to show, so the activity closes.
                        finish();
                    }
                }
            }

            @Override
            public void onTitleChange() {
                // Title callbacks act only in the layout that has the matching bar; for example,
                // onTitleChange is ignored in tablet mode.
                if (!_tabletMode) {
                    State currentState = _states.get(0);
                    StateActivity.this.setTitle(currentState.getTitle());
                }
            }

            @Override
            public void onMasterTitleChange() {
                if (_tabletMode) {
                    State currentState = _states.get(0);
                    StateActivity.this.setMasterTitle(currentState.getMasterFragmentTitle());
                }
            }

            @Override
            public void onDetailTitleChange() {
                if (_tabletMode) {
                    State currentState = _states.get(0);
                    StateActivity.this.setDetailTitle(currentState.getDetailFragmentTitle());
                }
            }

            @Override
            public void onDetailChange() {
                // Tablet detail swap. It works like onChange but without the per-id scroll-state
                // map, and a null new detail just leaves the spot empty. The commit and refresh
                // run in both cases.
                if (_tabletMode) {
                    hideKeyboard();
                    final FragmentManager fragmentManager = StateActivity.this.getSupportFragmentManager();
                    final FragmentTransaction currentFragmentTransaction = fragmentManager.beginTransaction();
                    State currentState = _states.get(0);
                    Fragment currentFragmentToRemove = StateActivity.this.getSupportFragmentManager().findFragmentById(R.id.master_detail_fragment_detail_fragment_spot);
                    if (currentFragmentToRemove != null) {
                        if (currentFragmentToRemove instanceof ScrollFragment) {
                            Fragment.SavedState childSavedState = ((ScrollFragment) currentFragmentToRemove).getChildSavedState();
                            currentState.setFragmentState(_scrollFragmentMap.remove(currentFragmentToRemove), childSavedState);
                        } else {
                            currentState.setFragmentState(currentFragmentToRemove,
                                    StateActivity.this.getSupportFragmentManager().saveFragmentInstanceState(currentFragmentToRemove));
                        }

                        currentFragmentTransaction.remove(currentFragmentToRemove);
                        currentState.onFragmentRemove(currentFragmentToRemove);
                    }
                    StateFragment newDetailFragment = currentState.getTopDetailFragment();
                    if (newDetailFragment != null) {
                        Fragment fragmentToAdd = newDetailFragment;
                        if ((!(newDetailFragment instanceof StateFragment)) || !((StateFragment) fragmentToAdd).isScrollable()) {
                            ScrollFragment fragment = new ScrollFragment();
                            fragment.setFragment(newDetailFragment);
                            fragmentToAdd = fragment;
                        }
                        // Records the wrapper, or the fragment itself when unwrapped, so the next
                        // swap can hand the child's state back to the State.
                        _scrollFragmentMap.put(fragmentToAdd, newDetailFragment);
                        currentFragmentTransaction.add(R.id.master_detail_fragment_detail_fragment_spot, fragmentToAdd);
                    }
                    currentFragmentTransaction.commit();
                    StateActivity.this.getSupportFragmentManager().executePendingTransactions();
                    StateActivity.this.setDetailTitle(currentState.getDetailFragmentTitle());
                    StateActivity.this.setDetailSubtitle(currentState.getDetailFragmentSubtitle());
                    StateActivity.this.updateActions();
                }
            }

            @Override
            public void onMasterChange() {
                // Tablet master swap. The outgoing master's state is saved and the master removed,
                // then the State's new top master is added. If there is none, the activity
                // finishes.
                if (_tabletMode) {
                    hideKeyboard();
                    final FragmentManager fragmentManager = StateActivity.this.getSupportFragmentManager();
                    final FragmentTransaction currentFragmentTransaction = fragmentManager.beginTransaction();
                    State currentState = _states.get(0);
                    Fragment currentFragmentToRemove = StateActivity.this.getSupportFragmentManager().findFragmentById(R.id.master_detail_fragment_master_fragment_spot);
                    if (currentFragmentToRemove instanceof ScrollFragment) {
                        Fragment.SavedState childSavedState = ((ScrollFragment) currentFragmentToRemove).getChildSavedState();
                        currentState.setFragmentState(_scrollFragmentMap.remove(currentFragmentToRemove), childSavedState);
                    } else {
                        currentState.setFragmentState(currentFragmentToRemove,
                                StateActivity.this.getSupportFragmentManager().saveFragmentInstanceState(currentFragmentToRemove));
                    }
                    currentFragmentTransaction.remove(currentFragmentToRemove);
                    currentState.onFragmentRemove(currentFragmentToRemove);
                    StateFragment newMasterFragment = currentState.getTopMasterFragment();
                    Fragment fragmentToAdd = newMasterFragment;
                    if (newMasterFragment instanceof StateFragment) {
                        if (!newMasterFragment.isScrollable()) {
                            ScrollFragment fragment = new ScrollFragment();
                            fragment.setFragment(newMasterFragment);
                            fragmentToAdd = fragment;
                        }
                        _scrollFragmentMap.put(fragmentToAdd, newMasterFragment);
                    }
                    if (fragmentToAdd != null) {
                        currentFragmentTransaction.add(R.id.master_detail_fragment_master_fragment_spot, fragmentToAdd);
                        currentFragmentTransaction.commit();
                        StateActivity.this.setMasterTitle(currentState.getMasterFragmentTitle());
                        StateActivity.this.setMasterSubtitle(currentState.getMasterFragmentSubtitle());
                        StateActivity.this.updateActions();
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onActionsChange() {
                // Only the icons are rebuilt; titles and fragments stay as they are.
                StateActivity.this.updateActions();
            }

            @Override
            public void showDialog(final String title, final String message) {
                // Replaces any dialog already shown, so at most one is tracked. The OK button has
                // no listener and simply closes the dialog.
                if (_currentDialog != null) {
                    _currentDialog.dismiss();
                    _currentDialog = null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(StateActivity.this);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton("OK", null);
                _currentDialog = builder.create();
                _currentDialog.show();
            }

            @Override
            public void showDialog(String title, String message, final Runnable positiveAction, final Runnable negativeAction) {
                if (_currentDialog != null) {
                    _currentDialog.dismiss();
                    _currentDialog = null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(StateActivity.this);
                builder.setTitle(title);
                builder.setMessage(message);
                // Yes runs positiveAction and No runs negativeAction, then each dismisses. Both
                // Runnables are called without a null check, so callers must pass non-null ones.
                // Cancel only dismisses.
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        positiveAction.run();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        negativeAction.run();
                        dialog.dismiss();
                    }
                });
                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                _currentDialog = builder.create();
                _currentDialog.show();
            }

            @Override
            public void showDateDialog(String title, DatePickerDialogListener listener) {

                // The picker starts on today's date. Joda months run 1 to 12 and the picker's run
                // 0 to 11, hence the minus one when passing the month in.
                LocalDate now = LocalDate.now();
                DatePickerDialog datePicker = new DatePickerDialog(StateActivity.this, null,
                        now.getYear(), now.getMonthOfYear() - 1, now.getDayOfMonth()) {

                    private LocalDate _dateSelected;

                    {
                        // The selection starts as today, so OK without touching the picker reports
                        // today.
                        _dateSelected = now;
                        // Customize the 'OK' button
                        setButton(BUTTON_POSITIVE, getString(R.string.dlg_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onDatePicked(_dateSelected.getYear(), _dateSelected.getMonthOfYear(), _dateSelected.getDayOfMonth());
                                }
                            }
                        });

                        // Customize the 'Cancel' button
                        setButton(BUTTON_NEUTRAL, getString(R.string.dlg_cancel), (OnClickListener) null);

                        // Hide the negative button
                        setButton(BUTTON_NEGATIVE, null, (OnClickListener) null);
                    }

                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        super.onDateChanged(view, year, month, day);
                        // Converts the picker's 0-based month back to Joda's 1-based month; for
                        // example, picker month 0 becomes month 1. The month is set before the
                        // day, so the picked day is applied last.
                        _dateSelected = _dateSelected.withYear(year).withMonthOfYear(month + 1).withDayOfMonth(day);
                    }
                };

                datePicker.setTitle(title);
                // Not cancelable, so back or a tap outside does not close it; only its buttons do.
                datePicker.setCancelable(false);
                datePicker.show();
            }
        });


        // The first attach is committed only after the listener is registered, so the State can
        // react to changes made by the new fragments. Running it at once makes the fragments exist
        // before updateActions.
        currentFragmentTransaction.commit();
        this.getSupportFragmentManager().executePendingTransactions();
        this.updateActions();

        // When the global session check fails, a silent sign-in is attempted on every attach.
        if (!AppGlobal.getInstance().GC.checkSession()) {
            _userService.attemptSilentAuth();
        }

        // Marks the fragments as attached until the next save clears this flag.
        _resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // A shown dialog is dropped rather than saved.
        if (_currentDialog != null) {
            _currentDialog.dismiss();
            _currentDialog = null;
        }

        State currentState = _states.get(0);
        // onSaveInstanceState saves each shown fragment's state into the State, removes the
        // fragment and parcels every state. onPostResume later rebuilds the fragments from the
        // State, which is why the flags are reset at the end.
        currentState.onRemove();
        // Also save current fragment.
        if (_tabletMode) {
            final FragmentTransaction currentFragmentTransaction = this.getSupportFragmentManager().beginTransaction();

            Fragment currentFragmentMaster = this.getSupportFragmentManager().findFragmentById(R.id.master_detail_fragment_master_fragment_spot);
            Fragment currentFragmentDetail = this.getSupportFragmentManager().findFragmentById(R.id.master_detail_fragment_detail_fragment_spot);
            // A wrapped master hands in its child's state, keyed by the inner fragment; a plain
            // fragment's state is saved directly.
            if (currentFragmentMaster instanceof ScrollFragment) {
                Fragment.SavedState childSavedState = ((ScrollFragment) currentFragmentMaster).getChildSavedState();
                currentState.setFragmentState(_scrollFragmentMap.remove(currentFragmentMaster), childSavedState);
            } else {
                currentState.setFragmentState(currentFragmentMaster,
                        this.getSupportFragmentManager().saveFragmentInstanceState(currentFragmentMaster));
            }

            currentFragmentTransaction.remove(currentFragmentMaster);
            currentState.onFragmentRemove(currentFragmentMaster);
            // The detail pane may be empty, so it is saved and removed only if present.
            if (currentFragmentDetail != null) {
                if (currentFragmentDetail instanceof ScrollFragment) {
                    Fragment.SavedState childSavedState = ((ScrollFragment) currentFragmentDetail).getChildSavedState();
                    currentState.setFragmentState(_scrollFragmentMap.remove(currentFragmentDetail), childSavedState);
                } else {
                    currentState.setFragmentState(currentFragmentDetail,
                            this.getSupportFragmentManager().saveFragmentInstanceState(currentFragmentDetail));
                }

                currentFragmentTransaction.remove(currentFragmentDetail);
                currentState.onFragmentRemove(currentFragmentDetail);
            }
            // State loss is allowed on the removal because this runs during state saving. The
            // fragments' states are already stored in the State.
            currentFragmentTransaction.commitAllowingStateLoss();
        } else {
            Fragment currentFragmentToRemove = this.getSupportFragmentManager().findFragmentById(R.id.single_fragment_layout_fragment_spot);
            if (currentFragmentToRemove instanceof ScrollFragment) {
                ScrollFragment scrollFragment = (ScrollFragment) currentFragmentToRemove;
                Fragment childFragment = scrollFragment.getChildFragment();
                // As in onChange, the wrapper's full state is stored by fragment id so the scroll
                // position can come back.
                if (childFragment instanceof StateFragment) {
                    _fragmentIdToScrollFragmentState.put(((StateFragment) childFragment).getStateFragmentId(),
                            this.getSupportFragmentManager().saveFragmentInstanceState(currentFragmentToRemove));
                }
                Fragment.SavedState childSavedState = scrollFragment.getChildSavedState();
                currentState.setFragmentState(_scrollFragmentMap.remove(currentFragmentToRemove), childSavedState);
            } else {
                currentState.setFragmentState(currentFragmentToRemove,
                        this.getSupportFragmentManager().saveFragmentInstanceState(currentFragmentToRemove));
            }
            final FragmentTransaction currentFragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            currentFragmentTransaction.remove(currentFragmentToRemove);
            currentFragmentTransaction.commitAllowingStateLoss();
            currentState.onFragmentRemove(currentFragmentToRemove);
        }
        // The typed State array matches putParcelableArray; onCreate casts each element back to
        // State.
        savedInstanceState.putParcelableArray(KEY_STATES, _states.toArray(new State[0]));
        if (_activityResultFragmentId != null) {
            savedInstanceState.putLong(KEY_ACTIVITY_RESULT_FRAGMENT_ID, _activityResultFragmentId);
        }
        super.onSaveInstanceState(savedInstanceState);
        // _saved true and _resumed false make the next onPostResume re-add fragments from the
        // restored State.
        _saved = true;
        _resumed = false;
    }

    /**
     * The tablet mode scrolls the detail pane. The request does nothing unless the spot holds a
     * ScrollFragment, so a scrollable fragment added unwrapped ignores it.
     */
    public void requestScrollToView(View v) {
        Fragment fragment;
        if (_tabletMode) {
            fragment = this.getSupportFragmentManager().findFragmentById(R.id.master_detail_fragment_detail_fragment_spot);
        } else {
            fragment = this.getSupportFragmentManager().findFragmentById(R.id.single_fragment_layout_fragment_spot);
        }
        if (fragment instanceof ScrollFragment) {
            ((ScrollFragment) fragment).scrollToView(v);
        }
    }

    public void startActivityAndStoreResult(Intent intent) {
        // The old result is cleared first so a stale value is not read while the new activity
        // runs. Request code 555 routes the reply to the storedResult branch of onActivityResult.
        storedResult = null;
        startActivityForResult(intent, 555);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        // Remembers which fragment asked, so an unhandled result can be sent back to it through
        // the State. The cast requires the fragment to be a StateFragment; any other type throws
        // ClassCastException.
        _activityResultFragmentId = ((StateFragment) fragment).getStateFragmentId();
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startIntentSenderFromFragment(Fragment fragment, IntentSender intent, int requestCode,
                                              Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options)
            throws IntentSender.SendIntentException {
        // Same id bookkeeping for intent senders, with the same StateFragment requirement. The
        // launch then goes straight to startIntentSenderForResult.
        _activityResultFragmentId = ((StateFragment) fragment).getStateFragmentId();
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }

    /**
     * Callback for showDateDialog. The month it receives runs 1 to 12, because onDateChanged has
     * already converted it.
     */
    public interface DatePickerDialogListener {
        void onDatePicked(int year, int month, int dayOfMonth);
    }
}
