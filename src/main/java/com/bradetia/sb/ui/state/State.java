/*
 * Holds a screen's navigation as two stacks of FragmentState entries, master and detail, and turns
 * the top entries into bound StateFragment instances on request. Callers bracket stack edits with
 * beginTransaction and commitTransaction: push, pop and clear only set dirty flags, and the commit
 * then sends one group of notifications to the StateChangeListener. Two maps link each built
 * fragment and its entry in both directions, so a fragment's saved state can be written back into
 * its entry. Only the concrete subclass and both stacks go into a Parcel; on read, the subclass is
 * recreated by reflection and the stacks are refilled.
 */
package com.bradetia.sb.ui.state;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bradetia.sb.ui.activity.StateActivity;
import com.bradetia.sb.ui.fragment.FragmentFactory;
import com.bradetia.sb.ui.fragment.StateFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public abstract class State implements Parcelable {
    public static final Creator<State> CREATOR = new Parcelable.Creator<State>() {
        @Override
        public State createFromParcel(Parcel in) {
            // The concrete subclass is read first and built through its no-argument constructor,
            // then readFromParcel restores both stacks. Subclasses therefore need an accessible
            // no-argument constructor.
            @SuppressWarnings("unchecked")
            Class<? extends State> stateClass = (Class<? extends State>) in.readSerializable();
            State state = null;
            try {
                state = stateClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            state.readFromParcel(in);

            return state;
        }

        @Override
        public State[] newArray(int size) {
            return new State[size];
        }
    };
    /**
     * External state change listener.
     */
    public StateChangeListener _listener = null;
    private FragmentFactory _fragmentFactory = FragmentFactory.get();
    /**
     * Filled whenever a top fragment is built and emptied one fragment at a time by
     * onFragmentRemove; setFragmentState looks entries up here.
     */
    private Map<Fragment, FragmentState> _fragmentToFragmentStateMap = new HashMap<>();
    /**
     * Maps each entry to the fragment most recently built from it and is cleared on pop and
     * clearDetails. FragmentState keeps Object identity equality, so two entries with the same
     * class and arguments are still separate keys.
     */
    private Map<FragmentState, Fragment> _fragmentStateToFragmentMap = new HashMap<>();
    /**
     * The stack top is the visible entry. Stack iteration and toArray run from bottom to top.
     */
    private Stack<FragmentState> _masterFragmentStates = new Stack<>();
    private Stack<FragmentState> _detailFragmentStates = new Stack<>();
    /**
     * Dirty flags set by stack edits and consumed and reset by commitTransaction.
     */
    private boolean _masterChanged = false;
    private boolean _detailChanged = false;

    /**
     * Called each time getTopMasterFragment or getTopDetailFragment builds a fragment, with
     * isMaster telling which stack the entry came from.
     */
    public abstract void bindFragment(StateFragment fragment, boolean isMaster);

    @Override
    public int describeContents() {
        return 0;
    }

    public abstract List<FragmentBaseAction> getDetailFragmentActions();

    public abstract String getDetailFragmentSubtitle();

    public abstract String getDetailFragmentTitle();

    public abstract List<FragmentBaseAction> getMasterFragmentActions();

    public abstract String getMasterFragmentSubtitle();

    public abstract String getMasterFragmentTitle();

    public abstract List<FragmentBaseAction> getTopFragmentActions();

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public abstract boolean onBackPressed();

    public void onClear() {
    }

    public void onRemove() {
    }

    private void notifyBothChanged() {
        if (_listener != null) {
            _listener.onMasterChange();
            _listener.onDetailChange();
            _listener.onChange();
        }
    }

    private void notifyDetailChanged() {
        if (_listener != null) {
            _listener.onDetailChange();
            _listener.onChange();
        }
    }

    /**
     * A master-only change also reports onDetailChange, before onMasterChange, then onChange.
     */
    private void notifyMasterChanged() {
        if (_listener != null) {
            _listener.onDetailChange();
            _listener.onMasterChange();
            _listener.onChange();
        }
    }

    /**
     * Resets the dirty flags so that commitTransaction reports only the edits made after this
     * call.
     */
    public void beginTransaction() {
        _masterChanged = false;
        _detailChanged = false;
    }

    /**
     * Drops each detail entry's link to its built fragment but not the fragment-to-entry link,
     * which onFragmentRemove clears. The detail stack is marked changed even when it was already
     * empty.
     */
    public void clearDetails() {
        for (FragmentState fragmentState : _detailFragmentStates) {
            _fragmentStateToFragmentMap.remove(fragmentState);
        }
        _detailFragmentStates.clear();

        _detailChanged = true;
    }

    /**
     * Notifies {@link StateChangeListener} in case previous state was changed.
     */
    public void commitTransaction() {
        // Example: pushMasterState followed by popDetail sets both flags, giving onMasterChange,
        // onDetailChange, onChange. With no edits, nothing is sent.
        if (_masterChanged && _detailChanged) {
            notifyBothChanged();
        } else if (_masterChanged) {
            notifyMasterChanged();
        } else if (_detailChanged) {
            notifyDetailChanged();
        }

        _masterChanged = false;
        _detailChanged = false;
    }

    public void finish() {
        if (_listener != null) {
            _listener.finish();
        }
    }

    public Activity getActivity() {
        return _listener.getActivity();
    }

    public int getDetailHistorySize() {
        return _detailFragmentStates.size();
    }

    public FragmentFactory getFragmentFactory() {
        return _fragmentFactory;
    }

    /**
     * @return StateFragment related to state, or {@code null} if state isn't related to any fragment.
     */
    public StateFragment getFragmentForState(FragmentState state) {
        return (StateFragment) _fragmentStateToFragmentMap.get(state);
    }

    public int getMasterHistorySize() {
        return _masterFragmentStates.size();
    }

    public final String getSubtitle() {
        // The detail subtitle wins. If it is null, the master subtitle is used, and if both are
        // null the result is an empty string, never null.
        String subtitle = getDetailFragmentSubtitle();

        if (subtitle == null) {
            subtitle = getMasterFragmentSubtitle();
        }

        if (subtitle == null) {
            subtitle = "";
        }

        return subtitle;
    }

    public final String getTitle() {
        // Example: a null detail title and a master title "Inbox" give "Inbox".
        String title = getDetailFragmentTitle();

        if (title == null) {
            title = getMasterFragmentTitle();
        }

        if (title == null) {
            title = "";
        }

        return title;
    }

    /**
     * @return top of details stack {@link StateFragment} or {@code null} if there are no details open.
     */
    public StateFragment getTopDetailFragment() {
        if (_detailFragmentStates.size() > 0) {
            // Peeks without popping. Each call asks the factory for a fragment built from the
            // entry's class, saved state and arguments, records it in both maps (replacing the
            // entry's earlier fragment link), and binds it as a detail fragment.
            FragmentState state = _detailFragmentStates.peek();
            StateFragment topFragment = getFragmentFactory().create(state.getFragmentClass(), state.getFragmentState(), state.getFragmentArguments());
            _fragmentToFragmentStateMap.put(topFragment, state);
            _fragmentStateToFragmentMap.put(state, topFragment);

            bindFragment(topFragment, false);

            return topFragment;
        }

        return null;
    }

    public FragmentState getTopDetailState() {
        return _detailFragmentStates.empty() ? null : _detailFragmentStates.peek();
    }

    /**
     * @return detail {@link StateFragment} if there is any or {@link #getTopMasterFragment()}.
     */
    public StateFragment getTopFragment() {
        // Calling this binds the detail fragment when one exists; the master fragment is built and
        // bound only when the detail stack is empty.
        StateFragment fragment = getTopDetailFragment();
        if (fragment == null) {
            fragment = getTopMasterFragment();
        }

        return fragment;
    }

    public StateFragment getTopMasterFragment() {
        // Same build, map and bind steps as getTopDetailFragment, with isMaster true.
        if (_masterFragmentStates.size() > 0) {
            FragmentState state = _masterFragmentStates.peek();
            StateFragment topFragment = getFragmentFactory().create(state.getFragmentClass(), state.getFragmentState(), state.getFragmentArguments());
            _fragmentToFragmentStateMap.put(topFragment, state);
            _fragmentStateToFragmentMap.put(state, topFragment);

            bindFragment(topFragment, true);

            return topFragment;
        }

        return null;
    }

    /**
     * @return top master state or {@code null}.
     */
    public FragmentState getTopMasterState() {
        return _masterFragmentStates.empty() ? null : _masterFragmentStates.peek();
    }

    /**
     * @return detail {@link FragmentState} if there is any or {@link #getTopMasterState()}.
     */
    public FragmentState getTopState() {
        FragmentState fragmentState = getTopDetailState();

        if (fragmentState == null) {
            fragmentState = getTopMasterState();
        }

        return fragmentState;
    }

    @SuppressWarnings("unused")
    public void hideProgressDialog() {
        if (_listener != null) {
            _listener.hideProgressDialog();
        }
    }

    public void notifyActionsChanged() {
        if (_listener != null) {
            _listener.onActionsChange();
        }
    }

    public void notifyTitleChanged() {
        if (_listener != null) {
            _listener.onDetailTitleChange();
            _listener.onTitleChange();
        }
    }

    /**
     * Removes only the fragment-to-entry link; the entry's own link to its fragment stays until
     * the entry is popped or cleared.
     */
    public void onFragmentRemove(Fragment fragment) {
        _fragmentToFragmentStateMap.remove(fragment);
    }

    /**
     * Returns the popped entry's fragment class. On an empty detail stack it returns null and
     * leaves the dirty flag unset.
     */
    public Class<? extends StateFragment> popDetail() {
        Class<? extends StateFragment> result = null;
        if (!_detailFragmentStates.empty()) {
            FragmentState state = _detailFragmentStates.pop();
            _fragmentStateToFragmentMap.remove(state);
            _detailChanged = true;

            result = state.getFragmentClass();
        }

        return result;
    }

    /**
     * Master counterpart of popDetail, with the same null result on an empty stack.
     */
    public Class<? extends StateFragment> popMaster() {
        Class<? extends StateFragment> result = null;
        if (!_masterFragmentStates.isEmpty()) {
            FragmentState state = _masterFragmentStates.pop();
            _fragmentStateToFragmentMap.remove(state);
            _masterChanged = true;

            result = state.getFragmentClass();
        }

        return result;
    }

    /**
     * Builds no fragment; the new top is built on the next getTopDetailFragment or getTopFragment
     * call.
     */
    public void pushDetailsState(FragmentState fragmentState) {
        _detailFragmentStates.push(fragmentState);
        _detailChanged = true;
    }

    public void pushMasterState(FragmentState fragmentState) {
        _masterFragmentStates.push(fragmentState);
        _masterChanged = true;
    }

    /**
     * Reads the two arrays in the order writeToParcel wrote them. Pushing each in array order
     * restores the original top: a stack built A then B is written as [A, B] and pushed back with
     * B on top.
     */
    public void readFromParcel(Parcel source) {
        _masterFragmentStates.clear();
        Parcelable[] masterSerializables = source.readParcelableArray(getClass().getClassLoader());
        for (Parcelable masterSerializable : masterSerializables) {
            _masterFragmentStates.push((FragmentState) masterSerializable);
        }

        _detailFragmentStates.clear();
        Parcelable[] detailSerializables = source.readParcelableArray(getClass().getClassLoader());
        for (Parcelable detailSerializable : detailSerializables) {
            _detailFragmentStates.push((FragmentState) detailSerializable);
        }
    }

    public void requestScrollToView(View childRect) {
        if (_listener != null) {
            _listener.requestScrollToView(childRect);
        }
    }

    public void setActivityResult(Long activityResultFragmentId, int activityResultRequestCode, int activityResultResultCode, Intent activityResultData) {
        getFragmentFactory().setActivityResult(activityResultFragmentId, activityResultRequestCode, activityResultResultCode, activityResultData);
    }

    /**
     * Expects a fragment that this State built and that has not yet been passed to
     * onFragmentRemove, since the entry is found through the fragment-to-entry map.
     */
    public void setFragmentState(Fragment fragment, Fragment.SavedState savedInstanceState) {
        FragmentState fragmentState = _fragmentToFragmentStateMap.get(fragment);
        fragmentState.setFragmentState(savedInstanceState);
    }

    /**
     * While the listener is null, notifications and dialog requests are dropped; getActivity and
     * startActivityForResult read the listener directly.
     */
    public void setStateListener(StateChangeListener listener) {
        _listener = listener;
    }

    public void showDateDialog(String title, StateActivity.DatePickerDialogListener listener) {
        if (_listener != null) {
            _listener.showDateDialog(title, listener);
        }
    }

    @SuppressWarnings("unused")
    public void showDialog(String title, String message) {
        if (_listener != null) {
            _listener.showDialog(title, message);
        }
    }

    @SuppressWarnings("unused")
    public void showProgressDialog(String title) {
        if (_listener != null) {
            _listener.showProgressDialog(title);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        _listener.getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the runtime subclass so CREATOR can rebuild the right type. The fragment maps,
        // the listener and the dirty flags are not written.
        dest.writeSerializable(getClass());
        dest.writeParcelableArray(_masterFragmentStates.toArray(new FragmentState[0]), 0);
        dest.writeParcelableArray(_detailFragmentStates.toArray(new FragmentState[0]), 0);
    }

    /**
     * Callbacks that State sends out: commitTransaction drives onMasterChange, onDetailChange and
     * onChange, while notifyTitleChanged and notifyActionsChanged send the title and action
     * notifications.
     */
    @SuppressWarnings("unused")
    public interface StateChangeListener {
        /**
         * Finish current activity.
         */
        void finish();

        /**
         * @return {@code Activity} current {@code StateChangeListener} works with.
         */
        Activity getActivity();

        /**
         * Hide activity level progress dialog
         */
        void hideProgressDialog();

        /**
         * On actions changed notification.
         */
        void onActionsChange();

        /**
         * On state change notification.
         */
        void onChange();

        /**
         * On details stack state change notification.
         */
        void onDetailChange();

        /**
         * On details title change notification.
         */
        void onDetailTitleChange();

        /**
         * On master stack state change notification.
         */
        void onMasterChange();

        /**
         * On master title change notification.
         */
        void onMasterTitleChange();

        /**
         * On any title change notification.
         */
        void onTitleChange();

        /**
         * Scroll to given view.
         */
        void requestScrollToView(View view);

        /**
         * Show date dialog and get result from it.
         */
        void showDateDialog(String title, StateActivity.DatePickerDialogListener dialogListener);

        void showDialog(String title, String message);

        void showDialog(String title, String message, Runnable positiveButtonRunnable, Runnable negativeButtonRunnable);

        void showProgressDialog(String title);
    }
}
