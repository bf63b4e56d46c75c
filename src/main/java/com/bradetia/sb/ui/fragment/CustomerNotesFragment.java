/*
 * Shows and edits one customer's notes in two categories, main and private, inside the shared
 * NotesFragment screen. The Runnable from retrieveDataRunnable loads the notes record, first from
 * the local database and then from the web service. If neither yields a record, it builds an empty
 * one marked unavailable. The same Runnable also loads the note templates of type 2. The static
 * _instance lets other code retarget the loaded record to a new customer ID while the fragment is
 * active. getNotes copies edited text back into the record before returning it.
 */
package com.bradetia.sb.ui.fragment;

import android.os.Bundle;

import com.bradetia.IServiceBridge.data.entity.CeoCustomerNotes;
import com.bradetia.IServiceBridge.data.entity.IEntityNotes;
import com.bradetia.IServiceBridge.data.entity.NotesTemplate;
import com.bradetia.IServiceBridge.data.object.CeoCustomerNotesWSParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CustomerNotesFragment extends NotesFragment
{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so updateCustomerId reaches only a
	 * created, unpaused fragment.
	 */
	public static CustomerNotesFragment _instance = null;
	
	public static final String ARG_KEY_CUSTOMER_ID = "com.bradetia.sb.ui.fragment.CustomerNotesFragment.ARG_KEY_CUSTOMER_ID";

	private Long _customerId = null;
	private CeoCustomerNotes _customerNotes = null;
	private List<NotesTemplate> _noteTemplates = new ArrayList<NotesTemplate>();
	
	public static void updateCustomerId(long currentId, long newId)
	{
		if(_instance != null) _instance.updateInstanceCustomerId(currentId, newId);
	}
	
	/**
	 * Rewrites only a record that belongs to currentId: with currentId 5, a record for customer 5
	 * moves to newId, but a record for customer 7 is left alone.
	 */
	private void updateInstanceCustomerId(long currentId, long newId)
	{
		if(_customerNotes != null && _customerNotes.getCustomerID() == currentId)
		{
			_customerNotes.setCustomerID(newId);
		}
	}
	
	@Override
	public void onPause() 
	{
		// _instance is cleared while paused and set again in onResume, so this fragment does
		// not receive updateCustomerId calls until it resumes.
		_instance = null;
		
		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		_instance = this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		_instance = this;
		super.onCreate(savedInstanceState);
		// Bundle.getLong returns 0 when the key is absent, so a missing argument selects customer
		// 0.
		_customerId = getArguments().getLong(ARG_KEY_CUSTOMER_ID);
	}
	
	@Override
	public Runnable retrieveDataRunnable()
	{
		return new Runnable() {
			@Override
	       public void run() 
	       {		
				_customerNotes = GC.getDBHelper().dbService().getEntityDB(CeoCustomerNotes.getSelectByCustomerId(_customerId), CeoCustomerNotes.class);
				
				// Not stored locally: fetch from the web service, or fall back to empty unavailable notes
				if(_customerNotes == null)
				{
					CeoCustomerNotesWSParam ws = new CeoCustomerNotesWSParam();
					ws.setCustomerIds(String.valueOf(_customerId));
					
					Vector<?> res = null;
					try
					{
						// A failing web call is only logged and leaves res null, which leads to
						// the unavailable placeholder below.
						res = GC.getWSP().getEntities(ws, GC, CeoCustomerNotes.class);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					
					if(res != null && res.size() > 0)
					{
						try
						{
							// Only the first result is shown, but the whole vector is saved
							// locally; if saving throws, the first result stays loaded.
							_customerNotes = (CeoCustomerNotes) res.get(0);
							GC.getDBHelper().dbService().saveCustomerNotesItems(res, GC, false);
						}
						catch (Exception e)
						{	
							e.printStackTrace();
						}
					}
					else
					{	
						// Both NA flags make isNoteAvailable return false for category 0 and for
						// every other category.
						_customerNotes = new CeoCustomerNotes(true);
						_customerNotes.setCustomerID(_customerId);
						_customerNotes.setMainNotesNA(true);
						_customerNotes.setPrivateNotesNA(true);
					}
				}					
				
				try
				{
					Vector<?> v = GC.getDBHelper().dbService().getEnitiesDB(NotesTemplate.getSelectByType(2), NotesTemplate.class, null);
					
					// The list is replaced only when at least one template comes back, so an empty
					// query keeps earlier templates.
					if(v.size() > 0)
					{
						_noteTemplates.clear();
						for(Object obj : v)
						{
							_noteTemplates.add((NotesTemplate)obj);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
	}
	
	@Override
	public List<NoteTemplateInfo> getTemplateInfos()
	{
		List<NoteTemplateInfo> result = new ArrayList<NoteTemplateInfo>();
		for(NotesTemplate template : _noteTemplates)
        {
        	NoteTemplateInfo info = new NoteTemplateInfo();
        	info.id = template.getDBEntityId();
        	info.Name = template.getDescription();
        	result.add(info);
        }
		return result;
	}

	@Override
	public String getNoteTemplate(long templateId)
	{
		for(NotesTemplate template : _noteTemplates)
        {
			if(template.getDBEntityId() == templateId) return template.getTemplate();
        }
		
		// Any ID not among the loaded templates throws rather than returning null.
		throw new RuntimeException("No template for EntityId: " + templateId + " found");
	}

	@Override
	public void onAddCategories()
	{
		addCategory("Work Order");
		addCategory("Private");
	}

	@Override
	public String getCategoryNotes(long categoryId)
	{
		if(_customerNotes != null)
		{
			// Category 0 maps to the main notes and any other ID to the private notes.
			return (categoryId == 0) ? _customerNotes.getMainNotes() : _customerNotes.getPrivateNotes();
		}
		
		return "";
	}

	@Override
	public boolean isNoteAvailable(long categoryId)
	{
		if(categoryId == 0) return !_customerNotes.isMainNotesNA();
		else return !_customerNotes.isPrivateNotesNA();
	}

	@Override
	public IEntityNotes getNotes()
	{
		// Only categories reported as changed are overwritten, so unedited text in the returned
		// record is kept as loaded.
		if(isNoteChanged(0)) _customerNotes.setMainNotes(getUpdatedNote(0), false);
		if(isNoteChanged(1)) _customerNotes.setPrivateNotes(getUpdatedNote(1), false);
		
		return _customerNotes;
	}
}
