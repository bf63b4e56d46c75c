/*
 * Shows a job's to-do item list inside a tab, taking its view model from an injected factory. The
 * layout is bound to the view model, and a switcher shows the list as child 0 or a no-items
 * overlay as child 1, driven by the model's hasAnyItems flow. The toolbar back arrow passes a back
 * press to the hosting activity.
 */
package com.bradetia.servicebridge.jobtodoitem

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.databinding.FragmentJobTabJobTodoItemListBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collect

open class JobTabJobTodoItemListFragment : Fragment() {

    @Inject
    lateinit var _viewModelFactory: JobTodoItemViewModelFactory
    private val _model: JobTabJobTodoItemListFragmentViewModel by viewModels { _viewModelFactory }
    lateinit var _binding: FragmentJobTabJobTodoItemListBinding

    override fun onAttach(context: Context) {
        (context.applicationContext as ServiceBridgeApplication).appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentJobTabJobTodoItemListBinding.inflate(inflater)
        _binding.lifecycleOwner = viewLifecycleOwner
        _binding.model = _model

        // Scoped to the view lifecycle, so collection stops when the view is destroyed, even if
        // the fragment lives on.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            _model.hasAnyItems.collect { hasAnyItems ->
                val shouldDisplayNoItemsOverlay: Boolean = !hasAnyItems
                // For example, hasAnyItems false gives index 1, the overlay; the switcher is
                // written only when that index differs from the current child.
                if (_binding.jobTabJobTodoItemListFragmentSwitcher.displayedChild != if (shouldDisplayNoItemsOverlay) 1 else 0) {
                    _binding.jobTabJobTodoItemListFragmentSwitcher.displayedChild = if (shouldDisplayNoItemsOverlay) 1 else 0
                }
            }
        }

        _binding.jobTabJobTodoItemListFragmentToolbar.toolbarLayoutBackArrow.setOnClickListener {
            // The back press waits until the fragment is resumed before reaching the activity.
            lifecycleScope.launchWhenResumed { requireActivity().onBackPressed() }
        }

        return _binding.root
    }
}
