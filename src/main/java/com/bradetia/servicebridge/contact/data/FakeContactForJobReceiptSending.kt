/*
 * Holds a contact's fixed id, name and starting email beside an editable email and three mutable
 * flags. fromContacts builds one per Contact, and emailXmlSafe escapes the current email, not
 * initialEmail, for XML.
 */
package com.bradetia.servicebridge.contact.data

data class FakeContactForJobReceiptSending(val contactId: Long, val name: String, val initialEmail: String, var email: String, var selected: Boolean, var update: Boolean, var parsedAlready: Boolean) {
    /**
     * Ampersand is escaped first; otherwise the "&" of entities added later would be escaped
     * again, turning "<" into "&amp;lt;".
     */
    val emailXmlSafe get() = email.replace("&","&amp;").replace(">","&gt;").replace("<","&lt;").replace("\"","&quot;").replace("'","&apos;")
    companion object {
        fun fromContacts(contact: List<Contact>): List<FakeContactForJobReceiptSending> {
            // A null Contact email becomes an empty string in both email fields, and every flag
            // starts false.
            return contact.map {
                FakeContactForJobReceiptSending(
                        it.id,
                        it.getFullName(),
                        it.email ?: "",
                        it.email ?: "",
                        false,
                        false,
                        false)
            }
        }
    }
}
