/*
 * Declares the typed views of a saved-card list row for the data-binding library and routes every
 * inflate and bind call into ViewDataBinding. The fields are filled by a subclass constructor that
 * pulls the views out of the inflated hierarchy; this class only stores them. Overloads without a
 * component argument fetch DataBindingUtil's default component and delegate to the overloads that
 * take one. Those overloads call inflateInternal or bind with this row's layout id.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;

public abstract class ListItemSavedCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView savedCardListItemActionsMenu;

  @NonNull
  public final TextView savedCardListItemDigitsText;

  @NonNull
  public final TextView savedCardListItemExpirationDateText;

  @NonNull
  public final TextView savedCardListItemNameText;

  @NonNull
  public final TextView savedCardListItemNotesText;

  @NonNull
  public final ImageView savedCardListItemTypeImage;

  /**
   * _localFieldCount is passed up to ViewDataBinding. The subclass passes 0, since it observes no
   * fields.
   */
  public ListItemSavedCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView savedCardListItemActionsMenu, TextView savedCardListItemDigitsText,
      TextView savedCardListItemExpirationDateText, TextView savedCardListItemNameText,
      TextView savedCardListItemNotesText, ImageView savedCardListItemTypeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.savedCardListItemActionsMenu = savedCardListItemActionsMenu;
    this.savedCardListItemDigitsText = savedCardListItemDigitsText;
    this.savedCardListItemExpirationDateText = savedCardListItemExpirationDateText;
    this.savedCardListItemNameText = savedCardListItemNameText;
    this.savedCardListItemNotesText = savedCardListItemNotesText;
    this.savedCardListItemTypeImage = savedCardListItemTypeImage;
  }

  @NonNull
  public static ListItemSavedCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, under the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemSavedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSavedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into the given parent under the attach flag and returns
    // the matching binding. The type argument gives the result this class's type without a cast.
    return ViewDataBinding.<ListItemSavedCardBinding>inflateInternal(inflater, R.layout.list_item_saved_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ListItemSavedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Has no parent and no attach, so the returned binding's root has no parent.
    return ViewDataBinding.<ListItemSavedCardBinding>inflateInternal(inflater, R.layout.list_item_saved_card, null, false, component);
  }

  @NonNull
  public static ListItemSavedCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSavedCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for view. The result is typed as
    // ViewDataBinding, hence the cast.
    return (ListItemSavedCardBinding)bind(component, view, R.layout.list_item_saved_card);
  }
}
