/*
 * Maps a contact row of the contacts table, indexed on customer_id, and adds extensions that
 * accept a null contact and build display text from it; fullName returns the same text as
 * getFullName.
 */
package com.bradetia.servicebridge.contact.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.bradetia.sb.helpers.PhoneNumberHelper.formatPhoneNumberIfPossible

@Entity(
  tableName = "contacts",
  indices = [
    Index("customer_id"),
  ]
)
data class Contact(
  @PrimaryKey
  val id: Long,
  @ColumnInfo(name = "customer_id")
  val customerId: Long,
  @ColumnInfo(name = "first_name")
  val firstName: String?,
  @ColumnInfo(name = "last_name")
  val lastName: String?,
  @ColumnInfo(index = false)
  val mobile: String?,
  @ColumnInfo(index = false)
  val phone: String?,
  @ColumnInfo(index = false)
  val fax: String?,
  @ColumnInfo(index = false)
  val email: String?,
)

/**
 * Adds one space only when both parts are non-blank: Ann and Lee give "Ann Lee", null and Lee give
 * "Lee", and Ann with a blank last name gives "Ann"; a null contact gives an empty string.
 */
fun Contact?.getFullName(): String {
  if (this == null) return ""

  var firstName = firstName
  if (!lastName.isNullOrBlank()) {
    if (!this.firstName.isNullOrBlank()) firstName += " "
    firstName = firstName.orEmpty() + lastName
  }

  return firstName ?: ""
}

fun Contact?.infoMultiline(role: String?): String {
  if (this == null) return ""

  var result = ""

  if (!role.isNullOrBlank()) result += "Role: $role"

  if (!mobile.isNullOrBlank()) {
    // A newline goes in only after earlier text, so the output never starts with one; lines come
    // in the order role, mobile, phone, fax, then email.
    if (result.isNotBlank()) result += "\n"
    result += "Mobile: ${formatPhoneNumberIfPossible(mobile)}"
  }

  if (!phone.isNullOrBlank()) {
    if (result.isNotBlank()) result += "\n"
    result += "Phone: ${formatPhoneNumberIfPossible(phone)}"
  }

  if (!fax.isNullOrBlank()) {
    if (result.isNotBlank()) result += "\n"
    result += "Fax: ${formatPhoneNumberIfPossible(fax)}"
  }

  if (!email.isNullOrBlank()) {
    if (result.isNotBlank()) result += "\n"
    result += "Email: ${formatPhoneNumberIfPossible(email)}"
  }

  return result
}

fun Contact.withCustomerId(customerId: Long): Contact {
  return this.copy(customerId = customerId)
}

val Contact?.fullName: String
  @JvmName("fullName") get() = getFullName()
