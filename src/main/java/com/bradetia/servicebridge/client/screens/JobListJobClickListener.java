/*
 * Click listener shared by the two job list row holders: each constructor stores the holder, the
 * row's item id and a tag, and onClick sends the holder, id and clicked view to that holder type's
 * static handler.
 */
package com.bradetia.servicebridge.client.screens;

import android.view.View;

public final class JobListJobClickListener implements View.OnClickListener {
    public final int classId;
    public final Object holder;
    public final long itemId;

    public JobListJobClickListener(FragmentJobList.JobListJobCompactViewHolder instance, long id) {
        // Tag 1 marks the compact row holder; tag 0 below marks the full row holder.
        classId = 1;
        holder = instance;
        itemId = id;
    }

    public JobListJobClickListener(FragmentJobList.JobListJobViewHolder instance, long id) {
        classId = 0;
        holder = instance;
        itemId = id;
    }

    @Override
    public final void onClick(View view) {
        // The tag fixes which holder type the stored Object is cast to, so it must match the
        // constructor that was used.
        switch (classId) {
            case 0:
                FragmentJobList.JobListJobViewHolder.$r8$lambda$1j_q2piESlJJ3kFyu3SLevZAOw8((FragmentJobList.JobListJobViewHolder) holder,
                        itemId, view);
                return;
            // Every tag other than 0, which with the shown constructors means the compact holder.
            default:
                FragmentJobList.JobListJobCompactViewHolder.$r8$lambda$nHE334G6APs_kkiUabmiBnzndio((FragmentJobList.JobListJobCompactViewHolder) holder,
                        itemId, view);
        }
    }
}
