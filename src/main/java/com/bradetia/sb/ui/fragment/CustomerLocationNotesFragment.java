/*
 * Supplies location notes to the NotesFragment base class for two categories, main for ID 0 and
 * private for any other ID, backed by one CeoLocationNotes object. retrieveDataRunnable loads that
 * object from the local database, falling back to the web service or to a placeholder marked not
 * available. The getters read the object, and getNotes writes the base class's edited text back
 * into it. A static _instance, set on create and resume and cleared on pause, lets
 * updateLocationId rewrite the loaded location ID from elsewhere.
 */
package com.bradetia.sb.ui.fragment;

import android.os.Bundle;

import com.bradetia.IServiceBridge.data.entity.CeoLocationNotes;
import com.bradetia.IServiceBridge.data.entity.IEntityNotes;
import com.bradetia.IServiceBridge.data.object.CeoLocationNotesWSParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Location notes fragment
 */
public class CustomerLocationNotesFragment extends NotesFragment {
    public static final String ARG_KEY_LOCATION_ID = "com.bradetia.sb.ui.fragment.CustomerLocationNotesFragment.ARG_KEY_LOCATION_ID";
    /**
     * Null until retrieveDataRunnable runs; getNotes and isNoteAvailable dereference it directly,
     * so they need a completed load.
     */
    private CeoLocationNotes _locationNotes;
    private Long _locationId;

    public CustomerLocationNotesFragment() {
        _locationNotes = null;
        _locationId = null;
    }

    //region Base fragment class overrides

    @Override
    public String getCategoryNotes(long categoryId) {
        String result = "";

        if (_locationNotes == null) {
            return result;
        }

        // Category 0 reads the main notes, and every other ID reads the private notes.
        if (categoryId == 0)
            result = _locationNotes.getMainNotes();
        else
            result = _locationNotes.getPrivateNotes();

        return result;
    }

    /**
     * Copies only the categories the base class reports as changed into the loaded object, then
     * returns that same object.
     */
    @Override
    public IEntityNotes getNotes() {
        if (isNoteChanged(0)) {
            _locationNotes.setMainNotes(getUpdatedNote(0), false);
        }
        if (isNoteChanged(1)) {
            _locationNotes.setPrivateNotes(getUpdatedNote(1), false);
        }
        return _locationNotes;
    }

    /**
     * No templates: the template text is null and the template list is empty.
     */
    @Override
    public String getNoteTemplate(long categoryId) {
        return null;
    }

    @Override
    public List<NotesFragment.NoteTemplateInfo> getTemplateInfos() {
        return new ArrayList<NotesFragment.NoteTemplateInfo>();
    }

    /**
     * A placeholder built when no notes were found has both not-available flags set, so both
     * categories report unavailable.
     */
    @Override
    public boolean isNoteAvailable(long categoryId) {
        if (categoryId == 0) {
            return !_locationNotes.isMainNotesNA();
        }
        return !_locationNotes.isPrivateNotesNA();
    }

    @Override
    public void onAddCategories() {
        addCategory("Work Order");
        addCategory("Private");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        _instance = this;
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The Bundle is used without a null check, so the fragment must be created with arguments;
        // a missing key yields 0.
        _locationId = bundle.getLong(ARG_KEY_LOCATION_ID);
    }

    /**
     * Setting it here restores _instance after onPause cleared it.
     */
    @Override
    public void onResume() {
        super.onResume();
        _instance = this;
    }

    @Override
    public void onPause() {
        _instance = null;
        super.onPause();
    }

    @Override
    public Runnable retrieveDataRunnable() {
        return new Runnable() {
            @Override
            @SuppressWarnings("unchecked, rawtypes")
            public void run() {
                _locationNotes = GC.getDBHelper().dbService().getEntityDB(CeoLocationNotes.getSelectByLocationId(_locationId), CeoLocationNotes.class);
                // Falls back to the web service only when no notes are stored locally. The first
                // returned entity is used even if saving fails.
                if (_locationNotes == null) {
                    Vector np_entities = null;
                    // The web-service parameter takes the ID as decimal text, so 42 becomes "42".
                    CeoLocationNotesWSParam np = new CeoLocationNotesWSParam(String.valueOf(_locationId));
                    try {
                        np_entities = GC.getWSP().getEntities(np, GC, CeoLocationNotes.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if ((np_entities != null) && (np_entities.size() > 0)) {
                        try {
                            _locationNotes = (CeoLocationNotes) np_entities.get(0);
                            GC.getDBHelper().dbService().saveLocationNotesItems(np_entities, GC, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        _locationNotes = new CeoLocationNotes(true);
                        _locationNotes.setLocationID(_locationId);
                        _locationNotes.setMainNotesNA(true);
                        _locationNotes.setPrivateNotesNA(true);
                    }
                }
            }
        };
    }

    /**
     * Only the loaded notes are rewritten, and only when they belong to oldId.
     */
    private void updateInstanceLocationId(long oldId, long newId) {
        if ((_locationNotes != null) && (_locationNotes.getLocationID() == oldId)) {
            _locationNotes.setLocationID(newId);
        }
    }

    //endregion

    //region Remote fragment interaction methods

    public static CustomerLocationNotesFragment _instance;
    public static void updateLocationId(long oldId, long newId) {
        if (_instance != null) {
            _instance.updateInstanceLocationId(oldId, newId);
        }
    }

    //endregion
}
