package com.bradetia.sb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bradetia.servicebridge.client.AppGlobal;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands out StateFragments with IDs that stay the same across recreation, and passes a pending
 * activity result to the fragment whose ID matches.
 */
public class FragmentFactory
{
	private static FragmentFactory Instance;
	
	/**
	 * IDs start at 0, go up by one for each fragment that has no saved ID, and stay above any restored ID.
	 */
	private static AtomicLong NextId = new AtomicLong();
	
	/**
	 * At most one activity result waits here until a fragment with this ID is created.
	 */
	private Long _activityResultFragmentId = null;
	private Integer _activityResultRequestCode = null;
	private Integer _activityResultCode = null;
	private Intent _activityResultData = null;
	
	private FragmentFactory()
	{
		
	}
	
	public static FragmentFactory get()
	{
		if (Instance == null)
			Instance = new FragmentFactory();
		return Instance;
	}
	
	/**
	 * Returns null when creation or setup throws, because the exception is only printed.
	 */
	@SuppressWarnings("unchecked")
	public <T extends StateFragment> T create(Class<T> fragmentClass, Fragment.SavedState savedState, Bundle args)
	{
		T tFragment = null;
		try
		{
			// this is a hook that allows UI subclasses of StateFragments to
			// create their backend counterparts
			Class<T> backendClass = getBackendFragmentClass(fragmentClass);
			
			tFragment = backendClass.newInstance();
			tFragment.GC = AppGlobal.getInstance().GC;
			// The class loader has to be set before the state is handed over, so the Bundle can
			// unparcel the fragment's saved classes.
			if (savedState != null)
				getSavedStateBundle(savedState).setClassLoader(Fragment.class.getClassLoader());
			tFragment.setInitialSavedState(savedState);
			tFragment.setArguments(args);
			tFragment.setFragmentFactory(this);
			
			// auto assign a stable ID
			// a StateFragment will write this ID to the  
			// bundle on the SavedState so the ID stays stable
			// if the Fragment is replaced
			Bundle savedStateBundle = null;
			if (savedState != null)
			{
				getSavedStateBundle(savedState).setClassLoader(Fragment.class.getClassLoader());
				savedStateBundle = getSavedStateBundle(savedState);
			}
			
			// This key must match the one StateFragment writes. If it is missing, the fragment
			// gets a fresh ID.
			if (savedStateBundle == null || !savedStateBundle.containsKey("com.bradetia.sb.ui.fragment.StateFragment.KEY_STATE_FRAGMENT_ID"))
				tFragment.setStateFragmentId(NextId.getAndAdd(1));
			else
			{
				long savedId = savedStateBundle.getLong("com.bradetia.sb.ui.fragment.StateFragment.KEY_STATE_FRAGMENT_ID");
				tFragment.setStateFragmentId(savedId);
				raiseNextId(savedId + 1);
			}
			
			// also check if this fragment received an activity result
			if (_activityResultFragmentId != null && _activityResultFragmentId.equals(tFragment.getStateFragmentId()))
			{
				// this is our result
				tFragment.setActivityResult(_activityResultRequestCode, _activityResultCode, _activityResultData);
				
				// The result is cleared so it is delivered only once.
				_activityResultFragmentId = null;
				_activityResultRequestCode = null;
				_activityResultCode = null;
				_activityResultData = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return tFragment;
	}
	
	/**
	 * A second call before the matching fragment is created overwrites the first result.
	 */
	public void setActivityResult(Long stateFragmentId, int requestCode, int resultCode, Intent data)
	{
		_activityResultFragmentId = stateFragmentId;
		_activityResultRequestCode = requestCode;
		_activityResultCode = resultCode;
		_activityResultData = data;
	}
	
	private static void raiseNextId(long minimum)
	{
		long current;
		while ((current = NextId.get()) < minimum && !NextId.compareAndSet(current, minimum))
		{
			// retry until the counter is at least the minimum
		}
	}
	
	private static Bundle getSavedStateBundle(Fragment.SavedState savedState) throws ReflectiveOperationException
	{
		Field stateField = Fragment.SavedState.class.getDeclaredField("mState");
		stateField.setAccessible(true);
		return (Bundle) stateField.get(savedState);
	}
	
	/**
	 * This is a hook to add custom logic for more complex UI related fragments,
	 * which needs distinct backend fragments.
	 * @param uiClass The UI fragment that needs a backend fragment
	 * @return the class of the backend fragment
	 */
	private <T extends StateFragment> Class<T> getBackendFragmentClass(Class<T> uiClass)
	{
		// default behavior for plain fragment
		return uiClass;
	}
	
}
