/*
 * Long-click listener shared by the two job list row holders, built the same way as the click
 * listener: a tag picks the holder type, and the holder, item id and view go to that type's static
 * handler.
 */
package com.bradetia.servicebridge.client.screens;

import android.view.View;

public final class JobListJobLongClickListener implements View.OnLongClickListener {
    public final int classId;
    public final Object holder;
    public final long itemId;

    public JobListJobLongClickListener(FragmentJobList.JobListJobCompactViewHolder instance, long id) {
        classId = 1;
        holder = instance;
        itemId = id;
    }

    public JobListJobLongClickListener(FragmentJobList.JobListJobViewHolder instance, long id) {
        classId = 0;
        holder = instance;
        itemId = id;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Tag 0 is the full row holder, any other value the compact one, matching the two
        // constructors.
        switch (classId) {
            case 0:
                return FragmentJobList.JobListJobViewHolder.$r8$lambda$5iS97ClIPNV4tuqptvV4pw_EQ9o((FragmentJobList.JobListJobViewHolder) holder,
                        itemId, view);
            default:
                return FragmentJobList.JobListJobCompactViewHolder.$r8$lambda$yaDe8YBk3fBU12EPkauCvXUeTVc((FragmentJobList.JobListJobCompactViewHolder) holder,
                        itemId, view);
        }
    }
}
