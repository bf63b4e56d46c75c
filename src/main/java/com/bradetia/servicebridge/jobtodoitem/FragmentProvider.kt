package com.bradetia.servicebridge.jobtodoitem

import androidx.fragment.app.Fragment

/**
 * Supplies the owning fragment as the view model store owner.
 */
class FragmentProvider(private val owner: Fragment) : () -> Fragment {
    /**
     * Returns the same fragment passed in, on every call.
     */
    override fun invoke(): Fragment {
        return owner
    }

}
