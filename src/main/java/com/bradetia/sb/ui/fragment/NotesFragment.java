/*
 * Edits one note text per category, with a tab for each category and a flipper that switches
 * between a read-only view and an editor. Subclasses register categories in onAddCategories
 * through addCategory and supply each category's stored text, whether a note is available, and
 * note templates. onCreateContentView builds one checkable tab per category and, on the first
 * build only, copies each category's stored text into _categoryNotes. goToNotes then checks the
 * selected tab, fills both text views and picks the flipper child: 0 with no note, 1 read-only, 2
 * editing. Any edit flags that category, tells the listener and disables every tab until
 * undoCurrentNote clears the flag; the parallel lists, the index and the edit mode are kept across
 * recreation through the saved Bundle.
 */
package com.bradetia.sb.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bradetia.IServiceBridge.data.entity.IEntityNotes;
import com.bradetia.servicebridge.R;
import com.bradetia.apt.ui.widget.CheckableFrameLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class NotesFragment extends StateFragment
{
    /**
     * Inner class rather than static, so each instance is tied to an enclosing NotesFragment.
     */
    public class NoteTemplateInfo
    {
        public long id = 0;
        public String Name = "";
    }

    public interface NotesFragmentListener
    {
        public void onNoteChange(boolean edited);
    }

    private static final String KEY_CATEGORIES = "com.bradetia.sb.ui.fragment.NotesFragment.KEY_CATEGORIES";
    private static final String KEY_CATEGORY_NOTES = "com.bradetia.sb.ui.fragment.NotesFragment.KEY_CATEGORY_NOTES";
    private static final String KEY_CATEGORY_NOTE_EDIT_STATES = "com.bradetia.sb.ui.fragment.NotesFragment.KEY_CATEGORY_NOTE_EDIT_STATES";
    private static final String KEY_CURRENT_NOTE_INDEX = "com.bradetia.sb.ui.fragment.NotesFragment.KEY_CURRENT_NOTE_INDEX";
    private static final String KEY_EDIT_MODE = "com.bradetia.sb.ui.fragment.NotesFragment.KEY_EDIT_MODE";
    private static final String KEY_LOADED = "com.bradetia.sb.ui.fragment.NotesFragment.KEY_LOADED";

    /**
     * Copy of the last touch on the read-only text, replayed into the editor when that text is
     * clicked.
     */
    private MotionEvent _lastTouchEvent;
    /**
     * _categories, _categoryNotes, _categoryViews and _categoryNoteEditStates are parallel lists
     * indexed by category position.
     */
    private List<String> _categories = new ArrayList<String>();
    private List<String> _categoryNotes = new ArrayList<String>();
    /**
     * Rebuilt on each onCreateContentView, so it holds only the tabs of the current view.
     */
    private List<CheckableFrameLayout> _categoryViews = new ArrayList<CheckableFrameLayout>();
    private List<Boolean> _categoryNoteEditStates = new ArrayList<Boolean>();
    /**
     * Stored as a long but cast to int for every list access.
     */
    private long _currentNoteIndex = 0;
    /**
     * Becomes true after the first content view is built, so later builds keep the edited texts
     * instead of loading them again.
     */
    private boolean _loaded = false;
    private NotesFragmentListener _listener = null;
    /**
     * Read only while building the content view, so hideCategoryView must be called before that to
     * have an effect.
     */
    private boolean _hideCategoryView = false;
    private boolean _editMode = false;

    /**
     * Returns the new category's position, 0 for the first call; its note text is added later, in
     * onCreateContentView.
     */
    public long addCategory(String category)
    {
        long index = _categories.size();

        _categories.add(category);
        _categoryNoteEditStates.add(false);

        return index;
    }

    public String getCurrentNote()
    {
        return _categoryNotes.get((int) _currentNoteIndex);
    }

    public abstract String getCategoryNotes(long id);

    public abstract IEntityNotes getNotes();

    public abstract String getNoteTemplate(long templateId);

    public abstract List<NoteTemplateInfo> getTemplateInfos();

    /**
     * Returns the in-memory text, including unsaved edits, unlike getCategoryNotes, which supplies
     * the stored text.
     */
    public String getUpdatedNote(long id)
    {
        return _categoryNotes.get((int) id);
    }

    public void hideCategoryView()
    {
        _hideCategoryView = true;
    }

    /**
     * Needs the content view to exist. Every setText below fires the text watcher, so inserting a
     * template marks the current note as edited.
     */
    public void insertTemplate(long templateId)
    {
        final String noteTemplate = getNoteTemplate(templateId);
        final EditText text = (EditText) getView().findViewById(R.id.notes_fragment_note_text);

        // An empty editor takes the template directly; otherwise a dialog offers three choices
        // whose item index picks the branch below.
        if (text.length() > 0)
        {
            new MaterialAlertDialogBuilder(getActivity())
                    .setTitle("Choose Action")
                    .setItems(new CharSequence[]{"Insert at the top", "Overwrite", "Append at the end"},
                            (di, i) -> {
                                if (i == 0)
                                {
                                    text.setText(new StringBuilder().append(noteTemplate).append(text.getText().toString()).toString());
                                }
                                if (i == 1)
                                {
                                    text.setText(noteTemplate);
                                }
                                if (i == 2)
                                {
                                    text.setText( new StringBuilder().append(text.getText().toString()).append(noteTemplate).toString());
                                }
                            }).show();
        }
        else
        {
            text.setText(noteTemplate);
        }
    }

    public boolean isCurrentNoteEdited()
    {
        // _editMode is a single flag rather than one per category, so once editing starts this is
        // true even before any text changes.
        return _editMode || _categoryNoteEditStates.get((int) _currentNoteIndex);
    }

    public boolean isEditable()
    {
        return true;
    }

    public abstract boolean isNoteAvailable(long id);

    public boolean isNoteChanged(long id)
    {
        // While _editMode is true every id reports changed, whatever its own flag says.
        return _editMode || _categoryNoteEditStates.get((int) id);
    }

    @Override
    public boolean isScrollable()
    {
        return true;
    }

    public abstract void onAddCategories();

    @Override
    public void onContentViewCreated(View view)
    {
        super.onContentViewCreated(view);

        // Selection waits until the content view exists because goToNotes finds its widgets
        // through getView().
        goToNotes(_currentNoteIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Saved lists are restored only when the saved state says they had been loaded; otherwise
        // onAddCategories registers the categories afresh.
        if (savedInstanceState != null)
        {
            _loaded = savedInstanceState.getBoolean(KEY_LOADED, false);

            if (_loaded)
            {
                _currentNoteIndex = savedInstanceState.getLong(KEY_CURRENT_NOTE_INDEX);
                _categoryNotes = savedInstanceState.getStringArrayList(KEY_CATEGORY_NOTES);
                _categories = savedInstanceState.getStringArrayList(KEY_CATEGORIES);
                // Cleared before refilling so the restored flags do not follow any entries already
                // in the list.
                _categoryNoteEditStates.clear();

                for (boolean categoryNoteEditState : savedInstanceState.getBooleanArray(KEY_CATEGORY_NOTE_EDIT_STATES))
                {
                    _categoryNoteEditStates.add(categoryNoteEditState);
                }

                _editMode = savedInstanceState.getBoolean(KEY_EDIT_MODE);
            }
        }

        if (!_loaded)
        {
            onAddCategories();
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container)
    {
        View view = inflater.inflate(R.layout.fragment_notes, container, false);

        LinearLayout categoryLayout = (LinearLayout) view.findViewById(R.id.notes_fragment_category_layout);

        _categoryViews.clear();

        for (int i = 0; i < _categories.size(); ++i)
        {
            final int index = i;

            String category = _categories.get(i);

            // A width of 0 with weight 1 gives every tab an equal share of the row.
            LinearLayout.LayoutParams categoryLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);

            categoryLayoutParams.weight = 1;

            int padding = getResources().getDimensionPixelSize(R.dimen.margin_small);

            TextView categoryText = new TextView(getActivity());

            categoryText.setText(category);
            categoryText.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
            categoryText.setPadding(padding, padding, padding, padding);
            categoryText.setGravity(Gravity.CENTER);

            CheckableFrameLayout categoryLayoutItem = new CheckableFrameLayout(getActivity());

            categoryLayoutItem.setLayoutParams(categoryLayoutParams);
            categoryLayoutItem.addView(categoryText);
            categoryLayoutItem.setBackgroundResource(R.drawable.background_toggle_layout);
            categoryLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    goToNotes(index);
                }
            });

            _categoryViews.add(categoryLayoutItem);

            categoryLayout.addView(categoryLayoutItem);
            categoryLayout.setVisibility(_hideCategoryView ? View.GONE : View.VISIBLE);

            // On a rebuild after _loaded is set, the existing, possibly edited texts are kept.
            if (!_loaded)
            {
                _categoryNotes.add(getCategoryNotes(i));
            }
        }

        _loaded = true;

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        if (isDataLoaded())
        {
            // Copies the editor's current text into the current slot so the saved list matches
            // what is on screen.
            _categoryNotes.set((int) _currentNoteIndex, ((EditText) getView().findViewById(R.id.notes_fragment_note_text)).getText().toString());

            outState.putLong(KEY_CURRENT_NOTE_INDEX, _currentNoteIndex);
            outState.putBoolean(KEY_LOADED, _loaded);
            // The casts hold because the lists start as ArrayList and Bundle.getStringArrayList
            // returns an ArrayList.
            outState.putStringArrayList(KEY_CATEGORY_NOTES, (ArrayList<String>) _categoryNotes);
            outState.putStringArrayList(KEY_CATEGORIES, (ArrayList<String>) _categories);

            // A Bundle takes a primitive boolean array, not a List of Boolean, so the flags are
            // unboxed into one.
            boolean[] categoryNoteEditStates = new boolean[_categoryNoteEditStates.size()];

            for (int i = 0; i < _categoryNoteEditStates.size(); ++i)
            {
                categoryNoteEditStates[i] = _categoryNoteEditStates.get(i);
            }

            outState.putBooleanArray(KEY_CATEGORY_NOTE_EDIT_STATES, categoryNoteEditStates);
            outState.putBoolean(KEY_EDIT_MODE, _editMode);
        }
    }

    public void setListener(NotesFragmentListener listener)
    {
        _listener = listener;
    }

    /**
     * Reloads the stored text, clears only the current category's flag and the edit mode, then
     * redraws; goToNotes sets the text while the watcher is detached, so the reload is not flagged
     * again. Tabs stay disabled if another category is still flagged.
     */
    public void undoCurrentNote()
    {
        _categoryNotes.set((int) _currentNoteIndex, getCategoryNotes(_currentNoteIndex));
        _categoryNoteEditStates.set((int) _currentNoteIndex, false);

        _editMode = false;

        goToNotes(_currentNoteIndex);
    }

    private void goToNotes(long index)
    {
        for (int i = 0; i < _categories.size(); ++i)
        {
            CheckableFrameLayout categoryLayoutItem = _categoryViews.get(i);

            if (i == index)
            {
                categoryLayoutItem.setChecked(true);
            }
            else
            {
                categoryLayoutItem.setChecked(false);
            }
        }

        final ViewFlipper noteSwitcher = (ViewFlipper) getView().findViewById(R.id.notes_fragment_note_switcher);
        final EditText noteEdit = (EditText) getView().findViewById(R.id.notes_fragment_note_text);

        // Detached so that the setText calls below do not count as user edits; it is added back
        // only when a note is available.
        noteEdit.removeTextChangedListener(_currentNoteTextWatcher);

        final TextView noteView = (TextView) getView().findViewById(R.id.notes_fragment_note_text_read_only);
        // Returns false so the click listener still receives the tap.
        noteView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                _lastTouchEvent = MotionEvent.obtain(motionEvent);

                return false;
            }
        });
        noteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Child 2 is the editor, the same child goToNotes shows while in edit mode.
                noteSwitcher.setDisplayedChild(2);

                // Two separate copies are made because each is given its own action and dispatched
                // on its own.
                final MotionEvent down = _lastTouchEvent != null ? MotionEvent.obtain(_lastTouchEvent) : null;
                final MotionEvent up = _lastTouchEvent != null ? MotionEvent.obtain(_lastTouchEvent) : null;

                if (down != null)
                {
                    down.setAction(MotionEvent.ACTION_DOWN);
                    up.setAction(MotionEvent.ACTION_UP);
                }

                _editMode = true;

                _categoryNoteEditStates.set((int) _currentNoteIndex, true);
                _categoryNotes.set((int) _currentNoteIndex, _categoryNotes.get((int) _currentNoteIndex));

                notifyNoteChanged(true);
                updateTabs();

                // Replay the tap on the editor so the cursor lands where the user touched.
                if (down != null)
                noteEdit.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        noteEdit.dispatchTouchEvent(down);

                        // The up event follows the down by a further 20 ms, and the down itself
                        // runs 20 ms after the click.
                        noteEdit.postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                noteEdit.dispatchTouchEvent(up);
                            }
                        }, 20);
                    }
                }, 20);
            }
        });

        // With no note available, child 0 is shown and the editor is left without the watcher.
        if (isNoteAvailable(index))
        {
            noteEdit.setText(_categoryNotes.get((int) index));
            noteView.setText(_categoryNotes.get((int) index) + "\n");

            noteEdit.addTextChangedListener(_currentNoteTextWatcher);
            noteEdit.setEnabled(isEditable());

            if (_editMode)
            {
                noteSwitcher.setDisplayedChild(2);
            }
            else
            {
                noteSwitcher.setDisplayedChild(1);
            }
        }
        else
        {
            noteSwitcher.setDisplayedChild(0);
        }

        // Stored only after the views are filled, so the watcher, if attached, writes to the newly
        // selected slot.
        _currentNoteIndex = index;

        updateTabs();

        notifyNoteChanged(_categoryNoteEditStates.get((int) _currentNoteIndex));
    }

    private void notifyNoteChanged(boolean edited)
    {
        if (_listener != null)
        {
            _listener.onNoteChange(edited);
        }
    }

    private void updateTabs()
    {
        // Any flagged category disables every tab, the current one included; for example flags
        // [false, true] disable both tabs.
        boolean tabsEnabled = !_categoryNoteEditStates.contains(true);

        for (CheckableFrameLayout checkableFrameLayout : _categoryViews)
        {
            checkableFrameLayout.setEnabled(tabsEnabled);
        }
    }

    /**
     * Fires on every change, whether typed by the user or inserted from a template, while an
     * available note is shown, and writes the new text into the current slot.
     */
    private TextWatcher _currentNoteTextWatcher = new TextWatcher()
    {
        @Override
        public void afterTextChanged(Editable editable)
        {
            _categoryNoteEditStates.set((int) _currentNoteIndex, true);
            _categoryNotes.set((int) _currentNoteIndex, editable.toString());

            notifyNoteChanged(true);
            updateTabs();
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
    };
}
