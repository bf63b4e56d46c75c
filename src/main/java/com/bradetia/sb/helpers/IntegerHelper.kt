/*
 * Orders two ints: the sign of the result shows whether lhs is below, equal to or above rhs.
 */
package com.bradetia.sb.helpers

object IntegerHelper {
    @JvmStatic
    fun compare(lhs: Int, rhs: Int): Int = lhs.compareTo(rhs)
}
