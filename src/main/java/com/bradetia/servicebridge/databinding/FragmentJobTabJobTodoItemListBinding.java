package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.jobtodoitem.JobTabJobTodoItemListFragmentViewModel;

public abstract class FragmentJobTabJobTodoItemListBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView jobTabJobTodoItemListFragmentFragmentSpot;

  @NonNull
  public final ViewSwitcher jobTabJobTodoItemListFragmentSwitcher;

  @NonNull
  public final LayoutToolbarBinding jobTabJobTodoItemListFragmentToolbar;

  /**
   * Read by getModel. As a Java field, it stays null until something assigns it.
   */
  public JobTabJobTodoItemListFragmentViewModel mModel;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The three views
   * are stored as given, with no null checks here.
   */
  public FragmentJobTabJobTodoItemListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView jobTabJobTodoItemListFragmentFragmentSpot,
      ViewSwitcher jobTabJobTodoItemListFragmentSwitcher,
      LayoutToolbarBinding jobTabJobTodoItemListFragmentToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.jobTabJobTodoItemListFragmentFragmentSpot = jobTabJobTodoItemListFragmentFragmentSpot;
    this.jobTabJobTodoItemListFragmentSwitcher = jobTabJobTodoItemListFragmentSwitcher;
    this.jobTabJobTodoItemListFragmentToolbar = jobTabJobTodoItemListFragmentToolbar;
  }

  /**
   * Has no body here, so a concrete subclass must supply it; the model may be null.
   */
  public abstract void setModel(@Nullable JobTabJobTodoItemListFragmentViewModel model);

  @Nullable
  public JobTabJobTodoItemListFragmentViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentJobTabJobTodoItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobTabJobTodoItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attaching, so the caller must place the root view itself.
    return ViewDataBinding.<FragmentJobTabJobTodoItemListBinding>inflateInternal(inflater, R.layout.fragment_job_tab_job_todo_item_list, null, false, component);
  }

  @NonNull
  public static FragmentJobTabJobTodoItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobTabJobTodoItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot true adds the inflated tree to root as part of inflation.
    return ViewDataBinding.<FragmentJobTabJobTodoItemListBinding>inflateInternal(inflater, R.layout.fragment_job_tab_job_todo_item_list, root, attachToRoot, component);
  }

  public static FragmentJobTabJobTodoItemListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentJobTabJobTodoItemListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to create for view, and the result is
    // cast to this class.
    return (FragmentJobTabJobTodoItemListBinding)bind(component, view, R.layout.fragment_job_tab_job_todo_item_list);
  }
}
