/*
 * Reuses the picture screen of FragmentJobPicsBase for sketches, with IsRegularPics cleared and a
 * JobSketchPresenter created in onCreate.
 */
package com.bradetia.servicebridge.client.screens;

import android.os.Bundle;

import com.bradetia.IServiceBridge.presenter.JobSketchPresenter;
import com.bradetia.servicebridge.client.AppGlobal;

public class FragmentJobSketch extends FragmentJobPicsBase
{
	public FragmentJobSketch()
	{
		super();                                
	}

	@Override
	public void initializePresenter()
	{
		presenter = new JobSketchPresenter(this, AppGlobal.getInstance().GC);
		super.setPresenter(presenter);
	}	
	
	public  void onCreate(Bundle savedInstanceState)
	{
		// Cleared before super.onCreate so the flag is already false when the base class's
		// onCreate runs.
		IsRegularPics = false;
		super.onCreate(savedInstanceState);		                
		initializePresenter();
	}	
}
