/*
 * Shows a blank placeholder screen inflated from fragment_empty. The view, container and inflater
 * are kept in public fields during onCreateView. Each time the fragment resumes, it resets the
 * app-wide detail bar to STATE_NONE.
 */
package com.bradetia.servicebridge.client.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.logs.SysLog;

public class FragmentEmpty extends BaseFragment {
    /**
     * This only works after onCreateView has set thisFragmentView, and before then it dereferences
     * null.
     */
    public View findViewById( int id )
    {
        return thisFragmentView.findViewById( id );
    }

    public View          thisFragmentView;
    public ViewGroup     theContainer;
    public LayoutInflater theInflater;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState)
    {
        this.theInflater = inflater;
        this.theContainer = container;
        // The attachToRoot value is false because the fragment framework adds the returned view to
        // the container itself.
        this.thisFragmentView = inflater.inflate( R.layout.fragment_empty, container, false );

        return this.thisFragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        SysLog.print("FragmentEmpty >> onResume >> !!");
        // This runs on every resume, so the detail bar is cleared again whenever the screen
        // returns to the foreground.
        AppGlobal.getInstance().setDetailBarState( GlobalController.STATE_NONE );
    }
}
