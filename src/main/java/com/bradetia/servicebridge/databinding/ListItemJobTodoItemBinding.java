/*
 * Declares the data-binding class for list_item_job_todo_item: eight child view references plus
 * static factories that create or wrap an instance through the androidx data binding runtime.
 * Every factory ends in ViewDataBinding.inflateInternal or the base class's bind, which produce
 * the binding for the layout id, and the result is cast to this type. The overloads without a
 * component argument fetch DataBindingUtil.getDefaultComponent and forward it, so the deprecated
 * component-taking versions hold the only real calls for inflating and for binding.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.widget.CheckableImageView;

public abstract class ListItemJobTodoItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView jobTodoItemListItemCanNotDoLayout;

  @NonNull
  public final TextView jobTodoItemListItemCanNotDoReasonText;

  @NonNull
  public final CheckableImageView jobTodoItemListItemCheckbox;

  @NonNull
  public final FrameLayout jobTodoItemListItemCheckboxLayout;

  @NonNull
  public final TextView jobTodoItemListItemDescription;

  @NonNull
  public final TextView jobTodoItemListItemName;

  @NonNull
  public final LinearLayout jobTodoItemListItemRightLayout;

  @NonNull
  public final ImageView jobTodoItemListItemShevron;

  /**
   * The class is abstract, so this constructor runs only while an instance of a subclass is being
   * built. _localFieldCount is passed through to ViewDataBinding, which uses it to size its
   * tracking of observable fields; the view arguments are stored as given.
   */
  public ListItemJobTodoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView jobTodoItemListItemCanNotDoLayout, TextView jobTodoItemListItemCanNotDoReasonText,
      CheckableImageView jobTodoItemListItemCheckbox, FrameLayout jobTodoItemListItemCheckboxLayout,
      TextView jobTodoItemListItemDescription, TextView jobTodoItemListItemName,
      LinearLayout jobTodoItemListItemRightLayout, ImageView jobTodoItemListItemShevron) {
    super(_bindingComponent, _root, _localFieldCount);
    this.jobTodoItemListItemCanNotDoLayout = jobTodoItemListItemCanNotDoLayout;
    this.jobTodoItemListItemCanNotDoReasonText = jobTodoItemListItemCanNotDoReasonText;
    this.jobTodoItemListItemCheckbox = jobTodoItemListItemCheckbox;
    this.jobTodoItemListItemCheckboxLayout = jobTodoItemListItemCheckboxLayout;
    this.jobTodoItemListItemDescription = jobTodoItemListItemDescription;
    this.jobTodoItemListItemName = jobTodoItemListItemName;
    this.jobTodoItemListItemRightLayout = jobTodoItemListItemRightLayout;
    this.jobTodoItemListItemShevron = jobTodoItemListItemShevron;
  }

  /**
   * Resolves the default component here and goes through the two-argument overload, which inflates
   * with no parent and no attachment.
   */
  @NonNull
  public static ListItemJobTodoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads that take a component are deprecated. The non-deprecated overloads pass the
   * default component.
   */
  @NonNull
  @Deprecated
  public static ListItemJobTodoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static ListItemJobTodoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding classes, attaching is left to inflateInternal, which receives
    // attachToRoot as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemJobTodoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns a ViewDataBinding; the cast relies on
    // that layout id producing this binding type.
    return (ListItemJobTodoItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_job_todo_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemJobTodoItemBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemJobTodoItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls ViewDataBinding's own static bind with the layout id, which wraps the existing view
    // instead of inflating a new one.
    return (ListItemJobTodoItemBinding)bind(component, view, R.layout.list_item_job_todo_item);
  }
}
