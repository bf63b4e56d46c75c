package com.bradetia.servicebridge.phonenumber

import java.util.Locale
import kotlin.text.Regex

/**
 * Detects whether an input is an unformatted US or Canada phone number: ten digits, optionally preceded by
 * 1 or +1. Only reports a match when the default locale is en_US or en_CA.
 */
object UsCanadaUnformattedPhoneNumberDetector {

    private const val INPUT_TO_ALTER_REGEX_PATTERN = "^(1|\\+1)?\\d{10}$"

    private val regex = INPUT_TO_ALTER_REGEX_PATTERN.toRegex()

    fun detect(phoneNumber: String?): Boolean {
        if (phoneNumber.isNullOrBlank()) return false

        // Locale.toString() gives forms like "en_US". The contains check also accepts longer tags
        // that embed it, such as "en_US_POSIX".
        val localeString = Locale.getDefault().toString()
        if (!localeString.contains("en_us", ignoreCase = true) &&
            !localeString.contains("en_ca", ignoreCase = true)
        ) return false

        // The pattern is anchored at both ends, so find matches only the whole input, at most
        // twelve characters ("+1" plus ten digits).
        return regex.find(phoneNumber) != null
    }
}
