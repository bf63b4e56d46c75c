/*
 * Collects a free-text reason why a job to-do item can't be done and saves it through the view
 * model. The view model factory is injected in onAttach, before super, so it is set before the
 * viewModels delegate first reads it. On save, the reason goes to markAsCanNotDo in the view
 * lifecycle's coroutine. Only if that call returns without throwing does the screen close: it
 * either finishes the activity with RESULT_OK or pops the details fragment, depending on
 * AppGlobal's GC.TM().
 */
package com.bradetia.servicebridge.jobtodoitem

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.hideKeyboard
import kotlinx.coroutines.launch
import javax.inject.Inject

class JobTodoItemCanNotDoReasonFragment : Fragment() {
    @Inject
    lateinit var _viewModelFactory: JobTodoItemDetailsViewModelFactory
    private val model: JobTodoItemCanNotDoReasonFragmentViewModel by viewModels { _viewModelFactory }

    override fun onAttach(context: Context) {
        (context.applicationContext as ServiceBridgeApplication).appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_job_todo_item_can_not_do_reason,
            container,
            false
        )
        val reasonEdit =
            view.findViewById<EditText>(R.id.job_todo_item_can_not_do_reason_fragment_reason_edit).apply {
                requestFocus()
            }
        val saveButton =
            view.findViewById<View>(R.id.job_todo_item_can_not_do_reason_fragment_save_button)
        saveButton.setOnClickListener {
            reasonEdit.hideKeyboard()
            // Clearing the listener makes further taps do nothing while the save runs, so
            // markAsCanNotDo is not started twice for one reason.
            saveButton.setOnClickListener(null)
            viewLifecycleOwner.lifecycleScope.launch {
                val reason = reasonEdit.text.toString()
                try {
                    model.markAsCanNotDo(reason)
                } catch (e: Exception) {
                    // Any exception ends the coroutine here, so the screen stays open and neither
                    // the result nor the fragment pop happens.
                    return@launch
                }

                // Waits until the fragment is resumed before closing, so finish or the pop never
                // runs while it is stopped.
                lifecycleScope.launchWhenResumed {
                    if (!AppGlobal.getInstance().GC.TM()) {
                        requireActivity().apply {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    } else {
                        AppGlobal.getInstance().popDetailsFragment()
                    }
                }
            }
        }
        return view
    }
}
