/*
 * Binds the fragment_card_reader_payment_confirm layout, a ScrollView root holding one required
 * ImageView. inflate passes the new tree to bind, which looks up that single id. bind either
 * returns the holder or throws a NullPointerException carrying the id's resource name.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class FragmentCardReaderPaymentConfirmBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Cast to ImageView during bind, so the layout element with this id must be an ImageView or a
   * subclass.
   */
  @NonNull
  public final ImageView cardReaderPaymentConfirmFragmentCardConnectLogo;

  private FragmentCardReaderPaymentConfirmBinding(@NonNull ScrollView rootView,
      @NonNull ImageView cardReaderPaymentConfirmFragmentCardConnectLogo) {
    this.rootView = rootView;
    this.cardReaderPaymentConfirmFragmentCardConnectLogo = cardReaderPaymentConfirmFragmentCardConnectLogo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardReaderPaymentConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardReaderPaymentConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the result is the layout's own root. When
    // attachToParent is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_card_reader_payment_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardReaderPaymentConfirmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.card_reader_payment_confirm_fragment_card_connect_logo;
      ImageView cardReaderPaymentConfirmFragmentCardConnectLogo =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardReaderPaymentConfirmFragmentCardConnectLogo == null) {
        break missingId;
      }

      // Reached only after the logo lookup succeeded; the root cast fails if the top element is
      // not a ScrollView.
      return new FragmentCardReaderPaymentConfirmBinding((ScrollView) rootView,
          cardReaderPaymentConfirmFragmentCardConnectLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
