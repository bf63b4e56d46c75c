/*
 * Looks up the four views of the notes layout by ID under a LinearLayout root and keeps them in
 * final fields, so callers reach them without repeated lookups. inflate builds the view tree and
 * passes it to bind. bind checks every required view and throws on the first one that is missing.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class FragmentNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout notesFragmentCategoryLayout;

  @NonNull
  public final ViewFlipper notesFragmentNoteSwitcher;

  @NonNull
  public final EditText notesFragmentNoteText;

  @NonNull
  public final TextView notesFragmentNoteTextReadOnly;

  private FragmentNotesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notesFragmentCategoryLayout,
      @NonNull ViewFlipper notesFragmentNoteSwitcher, @NonNull EditText notesFragmentNoteText,
      @NonNull TextView notesFragmentNoteTextReadOnly) {
    this.rootView = rootView;
    this.notesFragmentCategoryLayout = notesFragmentCategoryLayout;
    this.notesFragmentNoteSwitcher = notesFragmentNoteSwitcher;
    this.notesFragmentNoteText = notesFragmentNoteText;
    this.notesFragmentNoteTextReadOnly = notesFragmentNoteTextReadOnly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout params, and attaching is
    // left to addView below. A true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. Breaking out of the labeled block
    // therefore leaves the ID of the first missing view for the error message.
    missingId: {
      id = R.id.notes_fragment_category_layout;
      // findChildViewById searches the root's descendants. A view with a matching ID but another
      // class fails this cast with ClassCastException instead of arriving as null.
      LinearLayout notesFragmentCategoryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notesFragmentCategoryLayout == null) {
        break missingId;
      }

      id = R.id.notes_fragment_note_switcher;
      ViewFlipper notesFragmentNoteSwitcher = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (notesFragmentNoteSwitcher == null) {
        break missingId;
      }

      id = R.id.notes_fragment_note_text;
      EditText notesFragmentNoteText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (notesFragmentNoteText == null) {
        break missingId;
      }

      id = R.id.notes_fragment_note_text_read_only;
      TextView notesFragmentNoteTextReadOnly = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notesFragmentNoteTextReadOnly == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws.
      return new FragmentNotesBinding((LinearLayout) rootView, notesFragmentCategoryLayout,
          notesFragmentNoteSwitcher, notesFragmentNoteText, notesFragmentNoteTextReadOnly);
    }
    // Reached only through a break. The numeric ID is turned into its resource name so the message
    // identifies the view by its name in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
