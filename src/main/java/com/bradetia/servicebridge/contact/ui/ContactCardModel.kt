/*
 * Holds one contact plus its display fields for a card, and exposes click listeners that open a
 * dialer or email app. Each listener reads its field of contact when clicked and does nothing if
 * that field is null; otherwise it builds an intent and starts it on the object returned by
 * CoreApplication.get(). FLAG_ACTIVITY_NEW_TASK is added because startActivity is not being called
 * from an Activity.
 */
package com.bradetia.servicebridge.contact.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.sb.helpers.PhoneNumberHelper
import com.bradetia.servicebridge.contact.data.Contact

data class ContactCardModel(
    val contact: Contact,
    val fullName: String,
    val role: String,
    val isPrimary: Boolean,
    val editVisible: Boolean = true
) {
    /**
     * Only null is checked here, so a blank number would still reach getDialIntent; the visibility
     * functions hide the row in that case.
     */
    val onPhoneClick = View.OnClickListener {
        contact.phone?.let { phone ->
            with(CoreApplication.get()) {
                val intent = PhoneNumberHelper.getDialIntent(phone)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    val onMobileClick = View.OnClickListener {
        contact.mobile?.let { mobile ->
            with(CoreApplication.get()) {
                val intent = PhoneNumberHelper.getDialIntent(mobile)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    val onFaxClick = View.OnClickListener {
        contact.fax?.let { fax ->
            with(CoreApplication.get()) {
                val intent = PhoneNumberHelper.getDialIntent(fax)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    val onEmailClick = View.OnClickListener {
        contact.email?.let { email ->
            with(CoreApplication.get()) {
                val intent = Intent(Intent.ACTION_SENDTO)
                // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps, while
                // the recipients travel in EXTRA_EMAIL.
                intent.data = Uri.parse("mailto:")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(Intent.EXTRA_EMAIL, email.split(",").toTypedArray())
                startActivity(intent)
            }
        }
    }
}
