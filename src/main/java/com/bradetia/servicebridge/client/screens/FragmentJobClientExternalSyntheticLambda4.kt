/*
 * Lets one click listener class serve three different buttons. Each constructor stores a target
 * object, one extra argument and a fixed classId (0, 1 or 2). onClick casts the target and
 * argument back to the types that classId implies. It then passes them, with the clicked view, to
 * the matching handler on the target's class.
 */
package com.bradetia.servicebridge.client.screens

import android.view.View

import com.bradetia.IServiceBridge.data.entity.Job
import com.bradetia.servicebridge.databinding.FragmentNonCardPaymentBinding
import com.bradetia.servicebridge.jobtodoitem.JobTodoItemViewHolder
import com.bradetia.servicebridge.payment.noncardpayment.NonCardPaymentFragment

class FragmentJobClientExternalSyntheticLambda4 : View.OnClickListener {
    // Selects which of the shared click handlers this listener forwards to
    val classId: Int
    /**
     * Typed as Any so all three pairings fit; the casts in onClick only hold because each
     * constructor sets classId together with matching target and argument types.
     */
    val target: Any
    val argument: Any

    constructor(fragmentJobClient: FragmentJobClient, job: Job) {
        classId = 0
        target = fragmentJobClient
        argument = job
    }

    constructor(jobTodoItemListItemListener: JobTodoItemViewHolder.JobTodoItemListItemListener, str: String) {
        classId = 1
        target = jobTodoItemListItemListener
        argument = str
    }

    constructor(nonCardPaymentFragment: NonCardPaymentFragment, fragmentNonCardPaymentBinding: FragmentNonCardPaymentBinding) {
        classId = 2
        target = nonCardPaymentFragment
        argument = fragmentNonCardPaymentBinding
    }

    public final override fun onClick(view: View) {
        // Only the constructors set classId, so it is always 0, 1 or 2, and the else branch
        // handles 2.
        when (this.classId) {
            0 -> FragmentJobClient.`$r8$lambda$glkXZlmdcXY73lIkDBg39w87UK8`(this.target as FragmentJobClient, this.argument as Job, view)
            1 -> JobTodoItemViewHolder.`$r8$lambda$P_Vl788DfPchljvIFHAmUKMG3Yg`(this.target as JobTodoItemViewHolder.JobTodoItemListItemListener, this.argument as String, view)
            else -> NonCardPaymentFragment.onRecordButtonClicked(this.target as NonCardPaymentFragment, this.argument as FragmentNonCardPaymentBinding, view)
        }
    }
}
