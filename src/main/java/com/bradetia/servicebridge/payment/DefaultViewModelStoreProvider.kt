/*
 * Returns the activity's ViewModelStore when invoked, so it can serve as a function producing a
 * store.
 */
package com.bradetia.servicebridge.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DefaultViewModelStoreProvider(private val componentActivity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return componentActivity.viewModelStore
    }

}
