package com.bradetia.sb.helpers

import android.widget.Spinner

object WidgetHelper {
    /**
     * Selects the first position whose adapter item id is id; the selection stays as it was when
     * none matches.
     */
    @JvmStatic
    fun selectSpinnerItemById(spinner: Spinner, id: Long) {
        val adapter = spinner.adapter ?: return
        for (position in 0 until adapter.count) {
            if (adapter.getItemId(position) == id) {
                spinner.setSelection(position)
                return
            }
        }
    }
}
