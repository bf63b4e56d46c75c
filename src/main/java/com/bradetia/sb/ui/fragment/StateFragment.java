/*
 * Abstract fragment base that shows a loading state in a ViewFlipper and switches to child 1 once
 * the subclass's content view has been built inside the content spot. On the first resume after
 * the view is created, and on each reload, stuff asks the subclass for a data runnable. If there
 * is one, it runs on a new background thread and the content view is then built on the UI thread;
 * if there is none, the content view is built right away. A pending activity result set through
 * setActivityResult is replayed to onActivityResult after the content exists, and the listener is
 * told of success or failure. The fragment's own monitor and _isViewDestroyed together keep the
 * background path from touching a view that onDestroyView has torn down.
 */
package com.bradetia.sb.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.R;
import com.bradetia.sb.ui.activity.StateActivity;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.screens.BaseScreen;
import com.bradetia.servicebridge.logs.SysLog;

/**
 * Fragment container for data retrieval. Supports asynchronous data loading.
 */
abstract public class StateFragment extends Fragment
{
    public enum Backend {CEO, SB360}

    /**
     * Interface for listening to the state of the fragment.
     */
    public interface StateFragmentListener
    {
        /**
         * This is called when the data has finished loading.
         */
        public void onDataLoaded();

        /**
         * This is called when the data failed to load.
         */
        public void onDataLoadFailure();
    }

    /**
     * Bundle key under which onSaveInstanceState stores _id, and only when an id has been set.
     */
    public static final String KEY_STATE_FRAGMENT_ID          = "com.bradetia.sb.ui.fragment.StateFragment.KEY_STATE_FRAGMENT_ID";
    /**
     * Guards onResume so stuff runs only on the first resume; onDestroyView clears it, so a
     * recreated view loads its content again.
     */
    public              boolean _resumed                      = false;
    public              GlobalController GC                   = AppGlobal.getInstance().GC;
    /**
     * Stays null until setStateFragmentId is called, and while null nothing is written to the
     * saved bundle.
     */
    private             Long                          _id     = null;
    /**
     * These three hold a pending activity result: setActivityResult fills them, stuff replays them
     * once the content view exists and then clears them, and a null request code means nothing is
     * pending.
     */
    private             Integer                       _activityResultRequestCode = null;
    private             Integer                       _activityResultCode = null;
    private             Intent                        _activityResultData = null;
    /**
     * When left null, getFragmentFactory falls back to FragmentFactory.get().
     */
    private             FragmentFactory               _fragmentFactory           = null;
    private             StateFragment.StateFragmentListener _stateFragmentListener   = null;
    /**
     * Set by notifyDataLoaded and cleared by reload.
     */
    private             boolean                       _isDataLoaded              = false;
    private             AsyncTask<Void, Void, Void>   _dataLoader                = null;
    /**
     * Read under the fragment's lock by the background path. onDestroyView sets it to true and
     * onResume sets it back to false.
     */
    public              boolean                       _isViewDestroyed           = false;
    /**
     * Kept from onCreate so the asynchronous path can restore the content view's hierarchy state
     * once that view finally exists.
     */
    private             Bundle                        _savedInstanceState        = null;

    /**
     * Builds and shows the content. The path taken depends on whether retrieveDataRunnable returns
     * a runnable; with null, everything happens synchronously on the calling thread.
     */
    private void stuff() {
        final Runnable dataRunnable = retrieveDataRunnable();
        
        if (dataRunnable != null) {
            // The data runnable runs on a fresh thread so slow loading stays off the UI thread;
            // the content view is built only after it returns.
            Thread t = new Thread(new Runnable() {
               @Override
               public void run() {
                   try {
                       dataRunnable.run();
                   } catch (Exception e) {
                       // On a loading exception the failure is posted to the UI thread and the
                       // thread returns, so no content view is built and the flipper stays on the
                       // loading child.
                       if (getActivity() != null) {
                           getActivity().runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   notifyDataLoadFailure();
                               }
                           });

                           return;
                       }
                   }

                   // Synchronizes on the same monitor as onDestroyView and onResume, so the
                   // destroyed flag cannot change between this check and posting to the UI thread.
                   synchronized (StateFragment.this) {
                       if (!_isViewDestroyed) {
                           getActivity().runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   // Checked again because the view may have been destroyed
                                   // between posting the runnable and the moment it runs.
                                   synchronized (StateFragment.this) {
                                       if (!_isViewDestroyed) {
                                           FrameLayout contentSpot = (FrameLayout) getView().findViewById(R.id.state_fragment_content_spot);
                                           View contentView = onCreateContentView(getActivity().getLayoutInflater(), contentSpot);

                                           // Applies the view hierarchy state saved under the
                                           // framework's "android:view_state" key to the newly
                                           // built content view; only this asynchronous path does
                                           // this.
                                           if (_savedInstanceState != null && _savedInstanceState.containsKey("android:view_state")) {
                                               contentView.restoreHierarchyState(_savedInstanceState.getSparseParcelableArray("android:view_state"));
                                           }

                                           contentSpot.addView(contentView);
                                           onContentViewCreated(contentView);

                                           // The pending result is delivered only after
                                           // onContentViewCreated, so the subclass can act on
                                           // views that now exist. Clearing the fields afterwards
                                           // makes it fire once.
                                           if (_activityResultRequestCode != null) {
                                               onActivityResult(_activityResultRequestCode, _activityResultCode, _activityResultData);
                                           }

                                           _activityResultRequestCode = null;
                                           _activityResultCode = null;
                                           _activityResultData = null;
                                           // If the layout has no view with the flipper id, the
                                           // root view itself is treated as the flipper.
                                           ViewFlipper fragmentContentFlipper = (ViewFlipper) getView().findViewById(R.id.state_fragment_content_flipper);

                                           if (fragmentContentFlipper == null) {
                                               fragmentContentFlipper = (ViewFlipper) getView();
                                           }

                                           // Child 1 is the content; this reveals it using
                                           // whatever animations the flipper has.
                                           fragmentContentFlipper.setDisplayedChild(1);
                                           notifyDataLoaded();
                                       }
                                   }
                               }
                           });
                       }
                   }
               }
            });

            t.start();
       }
       // If Data Runnable is null, (Data Loading is not implemented)
       else {

           // Synchronous path: the content spot may be missing, for example in a layout that has
           // no such spot.
           FrameLayout contentSpot = (FrameLayout) getView().findViewById(R.id.state_fragment_content_spot);

           if (contentSpot != null) {
               View contentView = onCreateContentView(getActivity().getLayoutInflater(), contentSpot);
               contentSpot.addView(contentView);
               onContentViewCreated(contentView);

               if (_activityResultRequestCode != null) {
                   onActivityResult(_activityResultRequestCode, _activityResultCode, _activityResultData);
               }

               _activityResultRequestCode = null;
               _activityResultCode = null;
               _activityResultData = null;
               ViewFlipper fragmentContentFlipper = (ViewFlipper) getView().findViewById(R.id.state_fragment_content_flipper);

               if (fragmentContentFlipper == null) {
                   fragmentContentFlipper = (ViewFlipper) getView();
               }

               // Animations are cleared so content built without loading appears at once, with no
               // transition.
               fragmentContentFlipper.setInAnimation(null);
               fragmentContentFlipper.setOutAnimation(null);
               fragmentContentFlipper.setDisplayedChild(1);
               notifyDataLoaded();
           } else {
               // With no content spot, no view is built, but a pending activity result is still
               // delivered and cleared.
               if (_activityResultRequestCode != null) {
                   onActivityResult(_activityResultRequestCode, _activityResultCode, _activityResultData);
               }

               _activityResultRequestCode = null;
               _activityResultCode = null;
               _activityResultData = null;
           }
       }
    }
    
    public FragmentFactory getFragmentFactory() {
        return _fragmentFactory != null ? _fragmentFactory : FragmentFactory.get();
    }

    public Long getStateFragmentId() {
        return _id;
    }

    /**
     * Returns whether the data for this fragment has been loaded or not.
     *
     * @return true if data is loaded, false otherwise.
     */
    public boolean isDataLoaded() {
        return _isDataLoaded;
    }

    /**
     * Notifies that data loading has failed.
     */
    public void notifyDataLoadFailure() {
        if (_stateFragmentListener != null) {
            _stateFragmentListener.onDataLoadFailure();
        }
    }

    /**
     * Notifies that data loading has finished.
     */
    public void notifyDataLoaded() {
        // The flag is set before the callback so a listener calling isDataLoaded already sees
        // true.
        _isDataLoaded = true;

        if (_stateFragmentListener != null) {
            _stateFragmentListener.onDataLoaded();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SysLog.print(getClass().getSimpleName() + "@" + hashCode() + "::onCreate()" + "::savedInstanceState|" + (savedInstanceState != null));
        super.onCreate(savedInstanceState);
        _savedInstanceState = savedInstanceState;
    }

    /**
     * Creates the fragment's content view once the data is loaded. The default returns an empty view.
     * @param layoutInflater Inflater of the parent activity.
     * @param container      The content spot the view will be added to.
     * @return Fragment's content view.
     */
    public View onCreateContentView(LayoutInflater layoutInflater, ViewGroup container) {
        // The default is a bare View, so a subclass that does not override this shows an empty
        // content area.
        return new View(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        SysLog.print(getClass().getSimpleName() + "@" + hashCode() + "::onCreateView()");
        // The inflated layout must contain the flipper and content spot ids that stuff and reload
        // look up.
        return layoutInflater.inflate(R.layout.fragment_state, container, false);
    }

    @Override
    public void onDestroy() {
        SysLog.print(getClass().getSimpleName() + "@" + hashCode() + "::onDestroy()");
        super.onDestroy();
    }

    @Override
    synchronized public void onDestroyView() {
        SysLog.print(getClass().getSimpleName() + "@" + hashCode() + "::onDestroyView()");
        super.onDestroyView();
        _isViewDestroyed = true;

        if (_dataLoader != null) {
            _dataLoader.cancel(true);
            _dataLoader = null;
        }
        // Reset so the next onResume on a new view runs stuff again.
        _resumed = false;
    }

    /**
     * This method is called when fragment is paused.
     */
    @Override
    public void onPause() {
        SysLog.print(getClass().getSimpleName() + "@" + hashCode() + "::onPause()");
        super.onPause();
    }

    /**
     * This method is called when fragment is resumed.
     */

    @Override
    synchronized public void onResume() {
        SysLog.print(getClass().getSimpleName() + "@" + hashCode() + "::onResume()");
        _isViewDestroyed = false;
        super.onResume();


        // A repeated resume while the view is still alive keeps the existing content instead of
        // building it again.
        if (_resumed) {
            return;
        }

        stuff();
        _resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (_id != null) {
            outState.putLong(KEY_STATE_FRAGMENT_ID, _id);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SysLog.print(getClass().getSimpleName() + "@" + hashCode() + "::onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * This method gets called to reload the fragment.
     */
    public void reload() {
        // Does nothing once the view is destroyed. Otherwise it clears the loaded flag, shows
        // child 0, empties the content spot and runs stuff again, which builds fresh content and
        // replays any pending result.
        if (!_isViewDestroyed) {
                ViewFlipper fragmentContentFlipper = (ViewFlipper) getView().findViewById(R.id.state_fragment_content_flipper);

                if (fragmentContentFlipper == null) {
                    fragmentContentFlipper = (ViewFlipper) getView();
                }

                _isDataLoaded = false;
                fragmentContentFlipper.setDisplayedChild(0);
                FrameLayout contentSpot = (FrameLayout) fragmentContentFlipper.findViewById(R.id.state_fragment_content_spot);
                contentSpot.removeAllViews();

                stuff();
        }
    }

    /**
     * Sets the activity result information.
     */
    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        // The values are only read by stuff, so a result set after the content has been built
        // waits until the next reload or view recreation.
        _activityResultRequestCode = requestCode;
        _activityResultCode = resultCode;
        _activityResultData = data;
    }

    /**
     * Sets the fragment factory.
     */
    public void setFragmentFactory(FragmentFactory fragmentFactory) {
        _fragmentFactory = fragmentFactory;
    }

    /**
     * Sets the state fragment ID.
     */
    public void setStateFragmentId(long id) {
        _id = id;
    }

    /**
     * Sets the state fragment listener (for status callbacks)
     */
    public void setStateFragmentLsitener(StateFragment.StateFragmentListener stateFragmentListener) {
        _stateFragmentListener = stateFragmentListener;
    }

    /**
     * Starts an activity (from {@link StateActivity} or {@link BaseScreen}) which then stores the result of the called activity in this fragment's result fields.
     */
    public void startActivityAndStoreResult(Intent intent) {
        // Only StateActivity and BaseScreen hosts are handled; with any other activity, or with no
        // activity, nothing is started.
        FragmentActivity parentActivity = getActivity();

        if (parentActivity != null) {
            if (parentActivity instanceof StateActivity) {
                ((StateActivity) parentActivity).startActivityAndStoreResult(intent);
            } else if (parentActivity instanceof BaseScreen) {
                ((BaseScreen) parentActivity).startActivityAndStoreResult(intent);
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Goes through FragmentActivity.startActivityFromFragment so the result is dispatched back
        // to this fragment.
        getActivity().startActivityFromFragment(this, intent, requestCode);
    }


    /**
     * TabFragment wraps a fragment in ScrollFragment when this returns false; subclasses that
     * scroll by themselves return true.
     */
    public boolean isScrollable() {
        return false;
    }

    /**
     * Hook called after the content view has been added to the content spot and before a pending
     * activity result is replayed.
     */
    public void onContentViewCreated(View contentView) {

    }

    /**
     * Returns the runnable that loads this fragment's data on a background thread.
     *
     * @return The data loading runnable, or null if there is no data to load.
     */
    public Runnable retrieveDataRunnable() {
        // Returning null selects the synchronous path in stuff, so the content view is built as
        // soon as the fragment resumes.
        return null;
    }
}
