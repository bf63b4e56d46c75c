/*
 * Holds typed references to a list layout with a FrameLayout root, a RecyclerView and a TextView
 * for the empty case. The two inflate overloads inflate detached, optionally attach, then call
 * bind. bind finds both ids among the root's descendants or throws a NullPointerException naming
 * the missing one.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class FragmentListBinding implements ViewBinding {
  /**
   * Assigned from bind's cast, so the layout's top element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listFragmentList;

  /**
   * Only referenced here; nothing in the binding shows or hides it based on the list's contents.
   */
  @NonNull
  public final TextView listFragmentNoItemsText;

  private FragmentListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listFragmentList, @NonNull TextView listFragmentNoItemsText) {
    this.rootView = rootView;
    this.listFragmentList = listFragmentList;
    this.listFragmentNoItemsText = listFragmentNoItemsText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so it returns the layout root; attachment happens by hand and
    // needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the list first, then the empty-state text. A missing id throws a NullPointerException,
   * and a view of the wrong class fails its cast.
   */
  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.list_fragment_list;
      RecyclerView listFragmentList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listFragmentList == null) {
        break missingId;
      }

      id = R.id.list_fragment_no_items_text;
      TextView listFragmentNoItemsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listFragmentNoItemsText == null) {
        break missingId;
      }

      // Only reached when both lookups succeeded and the root is a FrameLayout.
      return new FragmentListBinding((FrameLayout) rootView, listFragmentList,
          listFragmentNoItemsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
