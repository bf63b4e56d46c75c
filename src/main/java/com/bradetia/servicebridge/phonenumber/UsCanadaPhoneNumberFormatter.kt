package com.bradetia.servicebridge.phonenumber

object UsCanadaPhoneNumberFormatter {

    private const val LENGTH_MINIMUM_SUPPORTED = 10

    /**
     * Formats the last ten characters of [phoneNumber] as `(XXX) XXX XXXX`. A null or blank input gives an empty
     * string; an input shorter than ten characters is returned unchanged.
     */
    fun format(phoneNumber: String?): String {
        if (phoneNumber.isNullOrBlank()) return ""
        // take the last 10 characters, so a leading country code is dropped.
        val lastTenNumericCharacters = phoneNumber.takeLast(LENGTH_MINIMUM_SUPPORTED)
        // takeLast returns the whole string when it is shorter than ten, so this catches short
        // input. Example: "+11234567890" keeps "1234567890" and formats as "(123) 456 7890".
        if (lastTenNumericCharacters.length < LENGTH_MINIMUM_SUPPORTED) return phoneNumber

        val parenthesizedAreaCode = lastTenNumericCharacters.take(3)
        val nextThreeDigits = lastTenNumericCharacters.substring(3, 6)
        val fourCharSuffix = lastTenNumericCharacters.takeLast(4)
        return "($parenthesizedAreaCode) $nextThreeDigits $fourCharSuffix"
    }
}
