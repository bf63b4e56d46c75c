/*
 * Holds a contact edit form as one InputViewModel per field plus a make-primary flag, and builds a
 * Contact from the current texts. The field models are set up once at construction, the number
 * fields with a phone-formatting transformation. save and restore pass modelList to the shared
 * helpers and store the flag under its own key, so a field left out of modelList does not survive
 * recreation.
 */
package com.bradetia.servicebridge.contact.ui.edit

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.bradetia.servicebridge.contact.data.Contact
import com.bradetia.sb.helpers.PhoneNumberHelper

class ContactEditFragmentViewModel : SimpleViewModel {
    sealed class ContactEditValidationErrorField {
        object FirstName : ContactEditValidationErrorField()
        object Email : ContactEditValidationErrorField()
    }

    private companion object {
        @Deprecated("")
        private const val KEY_MAKE_PRIMARY = "KEY_MAKE_PRIMARY"
    }

    val firstName = InputViewModel("id_first_name")
        .title("First Name")
        .required()
        .inputType(InputViewModel.InputType.Name)

    val lastName = InputViewModel("id_last_name")
        .title("Last Name")
        .inputType(InputViewModel.InputType.Name)

    val role = InputViewModel("id_role")
        .title("Role")

    val mobile = InputViewModel("id_mobile")
        .title("Mobile number")
        .inputType(InputViewModel.InputType.PhoneNumber)
        .unfocusedTextTransformation { PhoneNumberHelper.formatPhoneNumberIfPossible(it) }

    val phone = InputViewModel("id_phone")
        .title("Phone number")
        .inputType(InputViewModel.InputType.PhoneNumber)
        .unfocusedTextTransformation { PhoneNumberHelper.formatPhoneNumberIfPossible(it) }

    val fax = InputViewModel("id_fax")
        .title("Fax number")
        .inputType(InputViewModel.InputType.PhoneNumber)
        .unfocusedTextTransformation { PhoneNumberHelper.formatPhoneNumberIfPossible(it) }

    val email = InputViewModel("id_email")
        .title("Email")
        .inputType(InputViewModel.InputType.Email)

    val makePrimary: MutableLiveData<Boolean> = MutableLiveData()

    private val modelList = listOf(firstName, lastName, role, mobile, phone, fax, email)

    /**
     * Built fresh on every read; a field with no text yet becomes an empty string rather than
     * null.
     */
    val contact: Contact
        get() = Contact(
            0,
            0,
            firstName.text.value ?: "",
            lastName.text.value ?: "",
            mobile.text.value ?: "",
            phone.text.value ?: "",
            fax.text.value ?: "",
            email.text.value ?: "",
        )

    override fun clear() {
        // No-op
    }

    override fun restore(bundle: Bundle) {
        restoreInputModels(modelList, bundle)
        // getBoolean yields false when the key is absent, so a bundle without the flag restores it
        // as unchecked.
        makePrimary.value = bundle.getBoolean(KEY_MAKE_PRIMARY)
    }

    override fun save(bundle: Bundle) {
        saveInputModels(modelList, bundle)
        bundle.putBoolean(KEY_MAKE_PRIMARY, makePrimary.value ?: false)
    }

    /**
     * Setting validationEnabled reruns each field's checks through its setter, so the errors read
     * below are current. First name wins when both fail: a blank first name plus a bad email
     * returns FirstName, and null means the form passed.
     */
    fun validate(): ContactEditValidationErrorField? {
        firstName.validationEnabled = true
        email.validationEnabled = true

        return when {
            firstName.error.value.isNullOrBlank().not() -> ContactEditValidationErrorField.FirstName
            email.error.value.isNullOrBlank().not() -> ContactEditValidationErrorField.Email
            else -> null
        }
    }
}
