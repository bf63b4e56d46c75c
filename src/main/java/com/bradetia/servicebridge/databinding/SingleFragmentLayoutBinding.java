/*
 * Binds single_fragment_layout: a root LinearLayout, a FrameLayout slot and a nested top bar. The
 * top bar is wrapped in its own TopBarBinding, which is built from the view found here. Both
 * inflate overloads end in bind. That looks up the slot, then the top bar, and throws naming the
 * first missing id.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class SingleFragmentLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout singleFragmentLayoutFragmentSpot;

  public final TopBarBinding singleFragmentLayoutTopBar;

  private SingleFragmentLayoutBinding(LinearLayout rootView,
      FrameLayout singleFragmentLayoutFragmentSpot, TopBarBinding singleFragmentLayoutTopBar) {
    this.rootView = rootView;
    this.singleFragmentLayoutFragmentSpot = singleFragmentLayoutFragmentSpot;
    this.singleFragmentLayoutTopBar = singleFragmentLayoutTopBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SingleFragmentLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SingleFragmentLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach false gives layout params from the parent without adding the
    // view. The addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.single_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SingleFragmentLayoutBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks out of this block with id still set to the failing view's id. For
    // example, if the fragment spot is present but the top bar is not, id holds
    // single_fragment_layout_top_bar when the error is built.
    missingId: {
      id = R.id.single_fragment_layout_fragment_spot;
      FrameLayout singleFragmentLayoutFragmentSpot = ViewBindings.findChildViewById(rootView, id);
      if (singleFragmentLayoutFragmentSpot == null) {
        break missingId;
      }

      id = R.id.single_fragment_layout_top_bar;
      // The top bar is found as a plain View because it is not stored directly. It is handed on to
      // TopBarBinding.bind.
      View singleFragmentLayoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (singleFragmentLayoutTopBar == null) {
        break missingId;
      }
      // The nested bind runs only once the top bar view is known to exist. Any exception it throws
      // leaves this method directly, without the missing-id message below.
      TopBarBinding binding_singleFragmentLayoutTopBar = TopBarBinding.bind(singleFragmentLayoutTopBar);

      return new SingleFragmentLayoutBinding((LinearLayout) rootView,
          singleFragmentLayoutFragmentSpot, binding_singleFragmentLayoutTopBar);
    }
    // The id left by the failing lookup becomes its resource name, and the NullPointerException
    // carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
