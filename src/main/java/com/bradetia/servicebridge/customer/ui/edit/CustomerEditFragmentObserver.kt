/*
 * Shows the tax layout when the observed taxable flag is true and removes it from layout (GONE)
 * when it is false.
 */
package com.bradetia.servicebridge.customer.ui.edit

import android.view.View
import androidx.lifecycle.Observer
import com.bradetia.servicebridge.databinding.FragmentCustomerEditBinding

class CustomerEditFragmentObserver(private val binding: FragmentCustomerEditBinding) : Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        binding.customerEditFragmentTaxLayout.visibility = if (t) View.VISIBLE else View.GONE
    }
}
