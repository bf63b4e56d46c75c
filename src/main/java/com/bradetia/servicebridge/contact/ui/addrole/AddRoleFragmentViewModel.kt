/*
 * Holds the one role input of the add-role screen and writes it into, or reads it back from, a
 * Bundle through the shared input-model helpers.
 */
package com.bradetia.servicebridge.contact.ui.addrole

import android.os.Bundle
import com.bradetia.servicebridge.contact.ui.edit.InputViewModel
import com.bradetia.servicebridge.contact.ui.edit.SimpleViewModel

class AddRoleFragmentViewModel : SimpleViewModel {
    val role: InputViewModel = InputViewModel("id_role").title("Role")

    override fun clear() {

    }

    override fun restore(state: Bundle) {
        restoreInputModels(listOf(role), state)
    }

    override fun save(bundle: Bundle) {
        saveInputModels(listOf(role), bundle)
    }
}
