package com.bradetia.sb.ui.fragment.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for ListFragment items
 * Abstract
 */
public abstract class ListFragmentViewHolder extends RecyclerView.ViewHolder
{
    // Public
    public ListFragmentViewHolder(View itemView)
    {
        // One holder shows many positions over time, so per-item state must be undone in reset().
        super(itemView);
    }

    // Abstract

    /**
     * Reset item to default state
     * (RecyclerView item reuse behavior)
     */
    public abstract void reset();
}
