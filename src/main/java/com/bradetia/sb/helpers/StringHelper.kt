/*
 * Text checks and formatting helpers: null-tolerant emptiness tests, e-mail validation chosen by
 * backend, and plain-string formatting of numbers and map coordinates.
 */
package com.bradetia.sb.helpers

import android.util.Patterns
import com.bradetia.sb.ui.fragment.StateFragment
import com.google.android.gms.maps.model.LatLng
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

object StringHelper {
    private val SB360_EMAIL = Regex("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun isEmptyOrWhiteSpace(text: CharSequence?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun isSB360EmailAddress(text: String?): Boolean = text != null && SB360_EMAIL.matches(text.trim())

    /**
     * SB360 uses the regex above and every other backend uses Android's EMAIL_ADDRESS pattern;
     * both trim the text, and null gives false.
     */
    @JvmStatic
    fun isEmailAddress(text: String?, backend: StateFragment.Backend): Boolean =
        if (backend == StateFragment.Backend.SB360) isSB360EmailAddress(text)
        else text != null && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()

    /**
     * Without trailing zeros or exponent: 8.25 gives "8.25" and 8.0 gives "8".
     */
    @JvmStatic
    fun formatReal(value: Double): String = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString()

    /**
     * Null gives an empty string, and trailing zeros drop, so 2.500 gives "2.5".
     */
    @JvmStatic
    fun formatQuantityEdit(value: BigDecimal?): String = value?.stripTrailingZeros()?.toPlainString() ?: ""

    /**
     * Rounds half up to two places, so 3.145 gives "3.15" and 7 gives "7.00".
     */
    @JvmStatic
    fun formatCurrencyEdit(value: BigDecimal?): String = value?.setScale(2, RoundingMode.HALF_UP)?.toPlainString() ?: ""

    /**
     * Locale.US keeps a decimal point whatever the device locale, so 45.1234567 gives "45.123457".
     */
    @JvmStatic
    fun formatCoordinates(location: LatLng): String =
        String.format(Locale.US, "%.6f, %.6f", location.latitude, location.longitude)

    /**
     * Comma-separated without spaces, for SQL "in(...)": [3, 7] gives "3,7".
     */
    @JvmStatic
    fun idArrayToString(ids: Array<Long>): String = ids.joinToString(",")
}
