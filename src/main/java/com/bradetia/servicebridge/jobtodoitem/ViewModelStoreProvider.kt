/*
 * Returns the view model store of the owner the producer gives, asking the producer again on each
 * call.
 */
package com.bradetia.servicebridge.jobtodoitem

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
      return ownerProducer().viewModelStore
    }
}
