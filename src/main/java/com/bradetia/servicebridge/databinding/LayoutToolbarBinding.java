/*
 * Declares the data-binding contract for the toolbar layout: a back arrow view passed in by the
 * subclass, and a bindable mTitleText that concrete bindings must apply through setTitleText. The
 * static inflate and bind methods all end in ViewDataBinding helpers keyed to
 * R.layout.layout_toolbar. Overloads without a component use DataBindingUtil's default component.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;

public abstract class LayoutToolbarBinding extends ViewDataBinding {

    public final ImageView toolbarLayoutBackArrow;

    /**
     * Holds the last title given to setTitleText. getTitleText returns it as is, null included.
     */
    @Bindable
    public String mTitleText;

    public LayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView toolbarLayoutBackArrow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarLayoutBackArrow = toolbarLayoutBackArrow;
    }

    /**
     * Implementations store the title and schedule a rebind, so the title shows only after the
     * next binding pass.
     */
    public abstract void setTitleText(@Nullable String TitleText);

    @Nullable
    public String getTitleText() {
        return mTitleText;
    }

    public static LayoutToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The result is cast to this type. This relies on the binding created for
        // R.layout.layout_toolbar being a subclass of this class.
        return (LayoutToolbarBinding)inflateInternal(inflater, R.layout.layout_toolbar, root, attachToRoot, bindingComponent);
    }
    public static LayoutToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutToolbarBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (LayoutToolbarBinding)inflateInternal(inflater, R.layout.layout_toolbar, null, false, bindingComponent);
    }
    public static LayoutToolbarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutToolbarBinding bind(View view, Object bindingComponent) {
        // The layout ID tells the helper which binding class to create for an existing view tree.
        return (LayoutToolbarBinding)bind(bindingComponent, view, R.layout.layout_toolbar);
    }
}
