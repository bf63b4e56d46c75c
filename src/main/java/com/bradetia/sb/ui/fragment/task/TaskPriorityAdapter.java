/*
 * Feeds task priorities to a spinner, where each priority has its own id and title for each
 * backend. The Prioroty enum keeps two maps per constant, filled in its constructor for
 * Backend.CEO and Backend.SB360. The adapter passes all three constants to setData in declared
 * order and answers id and title requests through the backend chosen in its constructor.
 */
package com.bradetia.sb.ui.fragment.task;

import android.view.LayoutInflater;

import com.bradetia.sb.ui.fragment.SBSpinnerAdapter;
import com.bradetia.sb.ui.fragment.StateFragment.Backend;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class TaskPriorityAdapter extends SBSpinnerAdapter {

	public static enum Prioroty {
		/**
		 * Arguments in order are: CEO id, CEO title, SB360 id, SB360 title. For example, Medium
		 * gives 5 and "Medium" for CEO, and 2 and "Normal" for SB360.
		 */
		Low(0, "Low", 1, "Low"), Medium(5, "Medium", 2, "Normal"), High(10,
				"High", 3, "High");

		/**
		 * Only CEO and SB360 are ever stored, so these lookups are defined just for those two
		 * backends.
		 */
		private Map<Backend, Integer> _backendToIdMap = new HashMap<Backend, Integer>();
		private Map<Backend, String> _backendToTitleMap = new HashMap<Backend, String>();

		Prioroty(int ceoId, String ceoTitle, int sb360Id, String sb360Title) {
			_backendToIdMap.put(Backend.CEO, ceoId);
			_backendToIdMap.put(Backend.SB360, sb360Id);

			_backendToTitleMap.put(Backend.CEO, ceoTitle);
			_backendToTitleMap.put(Backend.SB360, sb360Title);
		}

		public int getId(Backend backend) {
			return _backendToIdMap.get(backend);
		}

		public String toString(Backend backend) {
			return _backendToTitleMap.get(backend);
		}
	}

	private Backend _backend = Backend.CEO;

	public TaskPriorityAdapter(LayoutInflater layoutInflater, Backend backend) {
		super(layoutInflater);

		_backend = backend;

		// The list order Low, Medium, High is the order in which the spinner shows the priorities.
		setData(Arrays.asList(Prioroty.values().clone()));
	}

	/**
	 * Items are always Prioroty constants here, because setData received only those.
	 */
	@Override
	public long getIdForItem(Object item) {
		return ((Prioroty) item).getId(_backend);
	}

	@Override
	public String getTitleForItem(Object item) {
		return ((Prioroty) item).toString(_backend);
	}

}
