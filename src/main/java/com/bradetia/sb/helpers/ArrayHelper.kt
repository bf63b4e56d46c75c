package com.bradetia.sb.helpers

object ArrayHelper {
    /**
     * Compares with equals; -1 when absent.
     */
    @JvmStatic
    fun <T> indexOf(array: Array<T>, item: T): Int = array.indexOf(item)
}
