/*
 * Groups three callback interfaces for listeners: one takes no argument, one passes a single
 * boolean, and one passes a boolean to three separate methods.
 */
package com.bradetia.IServiceBridge;

public interface IHandlers {
    public interface InternetStatusHandler { void onChange(); }
    public interface JobNotesIndicatorHandler { void onChange(boolean newValue); }
    public interface JobNotesTabsIndicatorHandler { 
        void onChangePrivate(boolean hasNotes);
        void onChangeInvoice(boolean hasNotes);
        void onChangeWorkOrder(boolean hasNotes); }
}
