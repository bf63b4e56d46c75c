package com.bradetia.sb.helpers

import com.bradetia.IServiceBridge.utils.DateUtils
import java.util.Calendar

object CalanderHelper {
    /**
     * Same calendar day, where two nulls count as the same and one null does not.
     */
    @JvmStatic
    fun isSameDay2(cal1: Calendar?, cal2: Calendar?): Boolean = DateUtils.CalDateEquals(cal1, cal2)
}
