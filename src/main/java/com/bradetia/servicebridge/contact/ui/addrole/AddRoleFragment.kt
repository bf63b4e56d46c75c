/*
 * Lets the user give an existing contact a role: it loads the contact named by its arguments,
 * shows it on a contact card and binds a role input model to the layout. The contact is fetched in
 * the runnable from retrieveDataRunnable, so the card is filled only if that load ran before the
 * content view was built. The input model lives with the fragment and survives recreation only
 * through the nested bundle written in onSaveInstanceState and read in onCreate.
 */
package com.bradetia.servicebridge.contact.ui.addrole

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bradetia.sb.ui.fragment.StateFragment
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.contact.data.Contact
import com.bradetia.servicebridge.contact.data.ContactRepository
import com.bradetia.servicebridge.contact.data.fullName
import com.bradetia.servicebridge.contact.ui.ContactCardModel
import com.bradetia.servicebridge.databinding.FragmentAddRoleBinding

class AddRoleFragment : StateFragment() {
    companion object {
        const val ARG_CONTACT_ID = "ARG_CONTACT_ID"
        private const val KEY_MODEL_STATE = "KEY_MODEL_STATE"
    }

    private var _contact: Contact? = null

    /**
     * Set through the inject call in onAttach; as a lateinit, any read before that throws.
     */
    lateinit var _contactRepository: ContactRepository

    private val model = AddRoleFragmentViewModel()

    override fun onAttach(context: Context) {
        (context.applicationContext as ServiceBridgeApplication)
            .appComponent
            .inject(this)

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.getBundle(KEY_MODEL_STATE)?.let { viewModelState ->
            model.restore(viewModelState)
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding: FragmentAddRoleBinding = FragmentAddRoleBinding.inflate(inflater, container, false)

        // Null when no contact was loaded before this call, and the card then keeps its inflated
        // state.
        _contact?.let { selectedContact ->
            val photoUrl = ""

            binding.addRoleFragmentContactCard.setContactItem(
                ContactCardModel(
                    selectedContact,
                    selectedContact.fullName,
                    if (photoUrl.isBlank()) "" else photoUrl,
                    false,
                    false
                )
            )
        }

        binding.model = model
        // Lets the binding observe LiveData in the model, so the layout follows changes to the
        // role text.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)

        val bundle = Bundle()

        model.save(bundle)

        savedInstanceState.putBundle(KEY_MODEL_STATE, bundle)
    }

    val contactId: Long?
        get() = _contact?.id

    /**
     * Never yields null: an unset input text becomes an empty string.
     */
    val role: String?
        get() = model.role.text.value ?: ""

    override fun retrieveDataRunnable(): Runnable? {
        return Runnable {
            arguments?.let { arguments ->
                val contactId: Long = arguments.getLong(ARG_CONTACT_ID)
                // Bundle.getLong returns 0 for a missing key, so a missing argument is skipped
                // here just like an id of 0 or below, leaving _contact null.
                if(contactId > 0) {
                    _contact = _contactRepository.getById(contactId)
                }
            }
        }
    }
}
