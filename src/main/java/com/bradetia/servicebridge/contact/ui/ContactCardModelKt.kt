/*
 * Maps the card's optional fields to View visibility constants, so a layout can drop rows that
 * have no value. Null, empty and whitespace-only values give GONE rather than INVISIBLE, so the
 * hidden row takes no space. JvmName fixes the generated class name for callers on the Java side.
 */
@file:JvmName("ContactCardModelKt")

package com.bradetia.servicebridge.contact.ui

import android.view.View

fun ContactCardModel.getPhoneVisibility(): Int {
    return if (contact.phone.isNullOrBlank()) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

fun ContactCardModel.getMobileVisibility(): Int {
    return if (contact.mobile.isNullOrBlank()) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

fun ContactCardModel.getEmailVisibility(): Int {
    return if (contact.email.isNullOrBlank()) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

fun ContactCardModel.getFaxVisibility(): Int {
    return if (contact.fax.isNullOrBlank()) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

fun ContactCardModel.getRoleVisibility(): Int {
    // role is non-null, so only blankness is tested; both "" and " " hide the role.
    return if (role.isBlank()) {
        View.GONE
    } else {
        View.VISIBLE
    }
}
