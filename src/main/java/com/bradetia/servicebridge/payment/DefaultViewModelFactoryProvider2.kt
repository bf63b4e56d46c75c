/*
 * Supplies the activity's default ViewModel factory on every call, so it can stand wherever a
 * function producing a factory is expected.
 */
package com.bradetia.servicebridge.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider2(private val componentActivity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return componentActivity.defaultViewModelProviderFactory
    }

}
