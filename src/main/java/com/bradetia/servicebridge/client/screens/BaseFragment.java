/*
 * Gives fragments a shared lifecycle: the concrete class name is recorded on create and handed to
 * the global controller on pause, and a back button in the inflated view, when present, triggers
 * the host activity's back handling.
 */
package com.bradetia.servicebridge.client.screens;

import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;

public class BaseFragment extends Fragment {
    public String myName = "BaseFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the concrete subclass name is already in place by the time
        // onPause reports it.
        myName = StringUtilis.getClassName(getClass());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppGlobal.getInstance().GC.setLastFragmentOnPause( this.myName );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Layouts without this id get no listener; the view is still created normally.
        View backBtn = view.findViewById(R.id.job_top_bar_back);
        if( backBtn != null )
            backBtn.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    ComponentActivity ca = getActivity();
                    if( ca != null )
                        ca.onBackPressed();
                }
            });
    }
}
