/*
 * Defines a save, restore and clear contract, with default helpers that store each
 * InputViewModel's state as a nested Bundle keyed by its id and read it back the same way.
 */
package com.bradetia.servicebridge.contact.ui.edit

import android.os.Bundle

interface SimpleViewModel {
    fun save(output: Bundle)
    fun restore(saved: Bundle)
    fun clear()

    fun saveInputModels(inputModels: List<InputViewModel>, output: Bundle) {
        for (inputModel in inputModels) {
            val inputModelBundle = Bundle()
            inputModel.save(inputModelBundle)
            // Models that share an id overwrite each other's entry.
            output.putBundle(inputModel.id, inputModelBundle)
        }
    }

    fun restoreInputModels(inputModels: List<InputViewModel>, saved: Bundle) {
        for (inputModel in inputModels) {
            // Models with no saved entry are left untouched.
            saved.getBundle(inputModel.id)?.also { inputModel.restore(it) }
        }
    }
}
