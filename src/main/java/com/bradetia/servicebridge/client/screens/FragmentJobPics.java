/*
 * Job pictures screen on FragmentJobPicsBase: it sets IsRegularPics to true before the base
 * onCreate, then builds a JobPicsPresenter with the global controller, stores it in presenter and
 * passes it to setPresenter.
 */
package com.bradetia.servicebridge.client.screens;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bradetia.IServiceBridge.presenter.JobPicsPresenter;
import com.bradetia.servicebridge.client.AppGlobal;

public class FragmentJobPics extends FragmentJobPicsBase {

    @Override
    public void initializePresenter() {
        super.setPresenter(presenter=new JobPicsPresenter(this, AppGlobal.getInstance().GC));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IsRegularPics = true;

        super.onCreate(savedInstanceState);

        initializePresenter();
    }
}
