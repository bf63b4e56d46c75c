/*
 * Formats US/Canada phone numbers for display and turns a TextView into a tappable number that
 * opens the dialer. The tap is enabled only when an activity is given and some installed app can
 * handle the dial intent; otherwise the number is shown as plain text.
 */
package com.bradetia.sb.helpers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.widget.TextView
import com.bradetia.servicebridge.phonenumber.UsCanadaPhoneNumberFormatter
import com.bradetia.servicebridge.phonenumber.UsCanadaUnformattedPhoneNumberDetector

object PhoneNumberHelper {
    private fun checkDialIntentHandling(activity: Activity, intent: Intent): Boolean {
        // A non-empty result means at least one app can take the dial intent, so starting it will
        // not fail for lack of a handler.
        val activities = activity.packageManager.queryIntentActivities(intent, 0)

        return activities.size > 0
    }

    fun formatPhoneNumberIfPossible(phoneNumber: String?): String {
        // Only numbers the detector recognises as unformatted are reformatted; others are returned
        // unchanged, and null becomes an empty string.
        return if (UsCanadaUnformattedPhoneNumberDetector.detect(phoneNumber)) UsCanadaPhoneNumberFormatter.format(phoneNumber)
        else phoneNumber ?: ""
    }

    fun getDialIntent(phoneNumber: String): Intent {
        val phone = "tel:$phoneNumber"
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        val i = Intent(Intent.ACTION_DIAL)
        i.data = Uri.parse(phone)

        return i
    }

    fun setPhoneNumber(activity: Activity?, textView: TextView, phoneNumber: String) {
        val i = getDialIntent(phoneNumber)
        var text = phoneNumber
        if (UsCanadaUnformattedPhoneNumberDetector.detect(phoneNumber)) {
            text = UsCanadaPhoneNumberFormatter.format(phoneNumber)
        }

        if (activity != null && checkDialIntentHandling(activity, i)) {
            // The empty href only gives link styling, while the click listener does the dialing;
            // escaping keeps characters such as < shown literally.
            val expected = "<a href=\"\">${Html.escapeHtml(text)}</a>"
            textView.text = Html.fromHtml(expected)
            textView.setOnClickListener { activity.startActivity(i) }
        } else {
            textView.text = text
        }
    }
}
