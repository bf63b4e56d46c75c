/*
 * Shows and edits the notes of one task, as a NotesFragment with a single "Notes" category. The
 * task id comes from the arguments, or from TaskTabFragment.OldIdToNewIdMap when that map has an
 * entry for the id. retrieveDataRunnable finds the matching task and refreshes the list of note
 * templates, and the NotesFragment overrides answer from those two fields. The static Instance
 * together with updateId lets other code replace the task id of the active fragment and trigger a
 * reload.
 */
package com.bradetia.sb.ui.fragment.task;

import android.os.Bundle;

import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.data.entity.IEntityNotes;
import com.bradetia.IServiceBridge.data.entity.NotesTemplate;
import com.bradetia.IServiceBridge.data.entity.Task;
import com.bradetia.sb.ui.fragment.NotesFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TaskNotesFragment extends NotesFragment {

    public final static String ARG_TASK_ID = "com.bradetia.sb.ui.fragment.task.TaskNotesFragment.ARG_TASK_ID";

    /**
     * Set in onCreate and onResume and cleared in onPause, so updateId only reaches a fragment
     * that is currently active.
     */
    private static TaskNotesFragment Instance;

    private Long _taskId = null;
    private Task _task = null;
    private List<NotesTemplate> _noteTemplates = new ArrayList<NotesTemplate>();

    /**
     * The category view is hidden from construction on, since only the one "Notes" category is
     * ever added.
     */
    public TaskNotesFragment() {
        super();
        hideCategoryView();
    }

    /**
     * Acts only if this fragment still shows oldId, so a call meant for a different task is
     * ignored.
     */
    private void changeId(final long newId, long oldId) {
        if (_taskId == oldId) {
            _taskId = newId;

            // The reload is posted to the UI thread because updateId can be called from any
            // thread.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    reload();
                }

            });


        }
    }

    public static void updateId(long newId, long oldId) {
        if (Instance != null) {
            Instance.changeId(newId, oldId);
        }
    }

    @Override
    public String getCategoryNotes(long categoryId) {
        // The task has a single notes string, so categoryId is not used here; the same holds for
        // isNoteAvailable.
        return _task != null ? _task.getNotes() : "";
    }

    @Override
    public String getNoteTemplate(long categoryId) {
        // Returns the template text of the first template whose entity id equals categoryId, or ""
        // when there is none.
        for (NotesTemplate template : _noteTemplates) {
            if (template.getDBEntityId() == categoryId) {
                return template.getTemplate();
            }
        }
        return "";
    }

    public String getNumber() {
        if (_task != null) {
            return _task.getNumber();
        }
        return null;
    }

    public Task getTask() {
        return _task;
    }

    @Override
    public List<NoteTemplateInfo> getTemplateInfos() {
        ArrayList<NoteTemplateInfo> templateInfos = new ArrayList<NoteTemplateInfo>();
        for (NotesTemplate notesTemplate : _noteTemplates) {
            NoteTemplateInfo info = new NoteTemplateInfo();
            info.id = notesTemplate.getDBEntityId();
            info.Name = notesTemplate.getDescription();
            templateInfos.add(info);
        }
        return templateInfos;
    }

    @Override
    public boolean isEditable() {
        // Notes can be edited only when a task is loaded and its sync status is not Submited.
        return _task != null && _task.getSyncStatus() != IEntity.SyncStatus.Submited;
    }

    @Override
    public boolean isNoteAvailable(long categoryId) {
        return _task != null && _task.areNotesAvailable();
    }

    @Override
    public void onAddCategories() {
        addCategory("Notes");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        Bundle arguments = getArguments();

        if (arguments != null
                && arguments.containsKey(ARG_TASK_ID)) {
            _taskId = arguments.getLong(ARG_TASK_ID);
        }

        // Uses the remapped id when the task's id has been replaced, so a fragment created with an
        // old id still finds its task.
        if (TaskTabFragment.OldIdToNewIdMap.containsKey(_taskId)) {
            _taskId = TaskTabFragment.OldIdToNewIdMap.get(_taskId);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Instance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Instance = this;
    }

    @Override
    public Runnable retrieveDataRunnable() {
        return new Runnable() {

            @Override
            public void run() {
                // _task is replaced on every run, so it follows any change to _taskId made by
                // changeId.
                List<Task> tasks = GC.getTasks();
                Task found = null;
                for (Task task : tasks) {
                    // If no task matches, _task becomes null. getCategoryNotes, isEditable,
                    // isNoteAvailable and setNotes check for that.
                    if (task.getId() == _taskId) {
                        found = task;
                        break;
                    }
                }
                _task = found;

                // The query's argument is passed as it stands.
                try {
                    Vector enities = GC.getDBHelper().dbService()
                            .getEnitiesDB(NotesTemplate.getSelectByType(4), NotesTemplate.class,
                                    null);
                    // The cached templates are replaced only when the query returns at least one;
                    // an empty result or an exception keeps the previous list.
                    if (enities.size() > 0) {
                        _noteTemplates.clear();

                        for (Object object : enities) {
                            NotesTemplate template = (NotesTemplate) object;
                            _noteTemplates.add(template);
                        }
                    }

                } catch (Exception e) {
                }
            }
        };
    }

    @Override
    public IEntityNotes getNotes() {
        return null;
    }

    /**
     * Changes only the Task object held in memory; nothing here writes it to storage.
     */
    public void setNotes(String notes) {
        if (_task != null) {
            _task.setNotes(notes);
        }
    }

}
