/*
 * Edits an existing contact or fills in a new one, optionally tied to a location. Contact and
 * location ids come from the arguments and are then overridden by saved state, and the view
 * model's form state is saved and restored with them. Repository data loads only on a fresh start,
 * through the runnable handed to the base class, and each field update is posted to the UI thread.
 * While the fragment lives, two background streams swap an old id for a new one. Callers run
 * validate and then getContactEditResult.
 */
package com.bradetia.servicebridge.contact.ui.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bradetia.IServiceBridge.BGUpdater
import com.bradetia.sb.ui.fragment.StateFragment
import com.bradetia.sb.ui.state.FormValidationResult
import com.bradetia.servicebridge.NewTempId
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.contact.data.Contact
import com.bradetia.servicebridge.contact.data.ContactRepository
import com.bradetia.servicebridge.databinding.FragmentContactEditBinding
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class ContactEditFragment : StateFragment() {
  companion object {
    private const val KEY_MODEL_STATE = "KEY_MODEL_STATE"
    private const val KEY_CONTACT_ID = "KEY_CONTACT_ID"
    private const val KEY_LOCATION_ID = "KEY_LOCATION_ID"
    const val ARG_KEY_CONTACT_ID = "ARG_KEY_CONTACT_ID"
    const val ARG_KEY_LOCATION_ID = "ARG_KEY_LOCATION_ID"
  }

  @Inject
  lateinit var contactRepository: ContactRepository

  @Inject
  lateinit var locationContactRepository: LocationContactRepository

  private var _binding: FragmentContactEditBinding? = null

  /**
   * Kept only so that retrieveDataRunnable can tell a fresh start from a recreation.
   */
  private var _savedState: Bundle? = null

  private var _contactId: Long? = null

  private var _locationId: Long? = null

  val model = ContactEditFragmentViewModel()

  private val _subscriptions = CompositeDisposable()

  override fun onAttach(context: Context) {
    super.onAttach(context)

    (context.applicationContext as ServiceBridgeApplication).appComponent.inject(this)
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Save saved state to use for fragment later
    _savedState = savedInstanceState

    arguments?.let {
      if (it.containsKey(ARG_KEY_CONTACT_ID))
        _contactId = it.getLong(ARG_KEY_CONTACT_ID)
      if (it.containsKey(ARG_KEY_LOCATION_ID))
        _locationId = it.getLong(ARG_KEY_LOCATION_ID)
    }

    savedInstanceState?.getBundle(KEY_MODEL_STATE)?.let {
      model.restore(it)
    }
    // Saved ids win over the arguments because the streams may have changed them since the
    // fragment was first created.
    savedInstanceState?.let {
      if (it.containsKey(KEY_CONTACT_ID))
        _contactId = it.getLong(KEY_CONTACT_ID)
      if (it.containsKey(KEY_LOCATION_ID))
        _locationId = it.getLong(KEY_LOCATION_ID)
    }

    // Only a held id equal to oldId is replaced. A null id stays null, so a new contact never
    // picks up another contact's id.
    _subscriptions.add(
      BGUpdater.LocationIdChangeStream.subscribe {
        _locationId?.let { locId ->
          if (it.oldId == locId)
            _locationId = it.newId
        }
      }
    )

    _subscriptions.add(
      BGUpdater.ContactIdChangeStream.subscribe {
        _contactId?.let { contactId ->
          if (it.oldId == contactId)
            _contactId = it.newId
        }
      }
    )
  }

  override fun onCreateContentView(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): View {

    _binding = FragmentContactEditBinding.inflate(inflater, container, false).apply {
      model = this@ContactEditFragment.model
      lifecycleOwner = this@ContactEditFragment
      // A null value counts as false, so the first tap sets makePrimary to true.
      contactEditFragmentMakePrimaryLayout.setOnClickListener {
        this@ContactEditFragment.model.makePrimary.value =
          !(this@ContactEditFragment.model.makePrimary.value ?: false)
      }
      // Role and primary only apply to a location. getContactEditResult also drops them when
      // _locationId is null.
      if (_locationId == null) {
        contactEditFragmentRoleLayout.visibility = View.GONE
        contactEditFragmentMakePrimaryLayout.visibility = View.GONE
      }
    }

    return _binding!!.root
  }

  /**
   * The streams are disposed here rather than with the view, so id remapping keeps running while
   * the view is gone.
   */
  override fun onDestroy() {
    model.clear()
    _subscriptions.dispose()
    super.onDestroy()
  }


  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    val bundle = Bundle()
    model.save(bundle)
    outState.putBundle(KEY_MODEL_STATE, bundle)
    // Null ids are not written. A missing key then leaves the argument value in place on restore.
    _contactId?.let {
      outState.putLong(KEY_CONTACT_ID, it)
    }
    _locationId?.let {
      outState.putLong(KEY_LOCATION_ID, it)
    }
  }

  override fun retrieveDataRunnable(): Runnable? =
    if (_contactId != null && _savedState == null) {
      Runnable {
        _contactId?.let { contactId ->
          contactRepository.getById(contactId)?.let { contact ->
            activity?.runOnUiThread {
              // First name is always set, with an empty string for null. The other fields are set
              // only when non-null, so a null leaves the field as it is.
              model.firstName.text(contact.firstName ?: "")
              contact.lastName?.let {
                model.lastName.text(it)
              }
              contact.mobile?.let {
                model.mobile.text(it)
              }
              contact.phone?.let {
                model.phone.text(it)
              }
              contact.fax?.let {
                model.fax.text(it)
              }
              contact.email?.let {
                model.email.text(it)
              }
            }
          }
        }
        // The role is read from the location-contact link and needs both ids. It is posted
        // separately from the contact fields.
        _locationId?.let { locationId ->
          _contactId?.let { contactId ->
            locationContactRepository.getByLocationIdAndContactId(locationId, contactId)
              ?.let { locationContact ->
                locationContact.role?.let {
                  activity?.runOnUiThread {
                    model.role.text(it)
                  }
                }
              }
          }

        }
      }
    } else null

  data class ContactEditResult(
    val contact: Contact,
    val saveRole: Boolean,
    val role: String?,
    val makePrimary: Boolean,
    val isNewContact: Boolean
  )

  /**
   * Without a contact id, a fresh NewTempId.next is used and isNewContact is true. makePrimary is
   * true only with a location and an explicit true value.
   */
  fun getContactEditResult(): ContactEditResult =
    ContactEditResult(
      model.contact.copy(_contactId ?: NewTempId.next),
      _locationId != null,
      if (_locationId != null) model.role.text.value else null,
      _locationId != null && (model.makePrimary.value == true),
      _contactId == null
    )

  /**
   * Only the one error field returned by model.validate is mapped to its layout. This needs
   * _binding, so it must run after onCreateContentView.
   */
  fun validate(): FormValidationResult {
    val result = FormValidationResult()
    model.validate()?.let {
      result.isValid = false
      result.notValidView = when (it) {
        ContactEditFragmentViewModel.ContactEditValidationErrorField.FirstName -> _binding!!.contactEditFragmentFirstNameLayout
        ContactEditFragmentViewModel.ContactEditValidationErrorField.Email -> _binding!!.contactEditFragmentEmailLayout
      }
    } ?: run {
      result.isValid = true
    }
    return result
  }
}
