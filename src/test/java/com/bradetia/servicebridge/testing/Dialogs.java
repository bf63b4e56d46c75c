/*
 * Waits for what the app shows outside its screens and hands it to tests: the dialog showing now,
 * its message, and the next activity the application starts. It also finds a view of a given type
 * by a depth-first search. Each wait goes through Backend.waitFor, so the main looper keeps
 * running until the item appears or twenty seconds pass.
 */
package com.bradetia.servicebridge.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the app shows beside its screens: the dialog it opens, the next activity it starts from any context, a view by type. */
public final class Dialogs {
    private Dialogs() {
    }

    /**
     * Skips a ProgressDialog so that a loading spinner shown during network work is never returned
     * in place of the dialog a test means to press.
     */
    public static Dialog shown() {
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    public static String message() {
        return ((TextView) shown().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Asks the application's shadow, so an activity started from any context counts. Each call
     * consumes the intent it returns.
     */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Checks the view itself before its children and returns the first match in depth-first order.
     * Returns null when nothing in the tree matches.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
