package com.bradetia.IServiceBridge.data.entity;

import java.util.Vector;

/**
 * Main and private notes of a customer or a location, edited on the notes screen. The old values
 * are kept to tell what changed.
 */
public interface IEntityNotes {
    int getType();
    long getID();
    String getDirtyUpdateSQL(int x, long id);
    String getMainNotes();
    String getPrivateNotes();
    void setMainNotes(String mainNotes, boolean oldToo);
    void setPrivateNotes(String privateNotes, boolean oldToo);
    String get_mainNotes_old();
    String get_privateNotes_old();
    void set_mainNotes_old(String mainNotesOld);
    void set_privateNotes_old(String privateNotesOld);
    boolean isMainNotesChanged();
    boolean isPrivateNotesChanged();
    boolean isMainNotesNA();
    boolean isPrivateNotesNA();
    boolean notesModified();
    void notesModified(boolean val);
    boolean inNotesEditMode();
    void inNotesEditMode(boolean val);
    void SetDirtyUpdate(int x);
    Vector getTemplatesList();
    void setTemplatesList(Vector templatesList);
}
