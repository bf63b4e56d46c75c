/*
 * Shows one job to-do item and sends the user's edits back to its view model. A text watcher
 * forwards each typed value to the model, with the writes serialised through a mutex. A collector
 * built in onCreateView redraws the form from the combined editable flag and item flows. Injection
 * happens in onAttach, so the view model cannot be created before then.
 */
package com.bradetia.servicebridge.jobtodoitem

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.databinding.FragmentJobTodoItemDetailsBinding
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItem
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import javax.inject.Inject

class JobTodoItemDetailsFragment : Fragment() {
    @Inject
    lateinit var _viewModelFactory: JobTodoItemDetailsViewModelFactory
    /**
     * viewModels creates the model lazily with the injected factory, so the first read must come
     * after onAttach has run.
     */
    val _model: JobTodoItemDetailsFragmentViewModel by viewModels { _viewModelFactory }

    var _lastSnackbar: Snackbar? = null
    var _lastSnackbarText: String? = null
    var _inputType: JobTodoItem.InputType? = null
    var _editText: EditText? = null
    private val _setValueMutex = Mutex()

    val _textChangeWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val text = s?.toString() ?: return
            // Half-typed numbers are stored as empty, as in the list.
            val value = if (_inputType == JobTodoItem.InputType.Text.Number && text in arrayOf("-", ".", "-.")) "" else text
            // UNDISPATCHED starts the coroutine on the calling thread, so it asks for the lock
            // before the next keystroke does. The mutex therefore passes writes to setValue in
            // typing order. GlobalScope keeps a write running after the fragment is gone.
            GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
                _setValueMutex.withLock {
                    _model.setValue(value)
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    override fun onAttach(context: Context) {
        (context.applicationContext as ServiceBridgeApplication).appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentJobTodoItemDetailsBinding.inflate(inflater, container, false)
        val collector = JobTodoItemDetailsCollector(
            this,
            binding.jobTodoItemDetailsFragmentCanNotDoText,
            binding.jobTodoItemDetailsFragmentNameText,
            binding.jobTodoItemDetailsFragmentDescriptionText,
            binding.jobTodoItemDetailsFragmentCanNotDoReasonLabel,
            binding.jobTodoItemDetailsFragmentCanNotDoReasonText,
            binding,
            inflater,
            binding.jobTodoItemDetailsFragmentButtonMarkCanDo,
            binding.jobTodoItemDetailsFragmentButtonMarkCanNotDo
        )
        // Values typed or toggled here are shown by the views themselves; the item is drawn again
        // only when it is marked as can or cannot do.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // combine emits nothing until both flows have produced a value. After that, it pairs
            // each new value with the latest value of the other flow.
            combine(
                _model.isEditable,
                _model.jobTodoItem.distinctUntilChangedBy { it?.canNotBeDone },
                ::Pair
            ).collect(collector)
        }
        return binding.root
    }

    fun finish() {
        // If AppGlobal's GC.TM() returns true, the details screen is popped through AppGlobal;
        // otherwise the whole hosting activity is finished.
        if (AppGlobal.getInstance().GC.TM()) {
            AppGlobal.getInstance().popDetailsFragment()
        } else {
            requireActivity().finish()
        }
    }
}
