/*
 * Shows a job's to-do items as a RecyclerView list, with optional label rows placed above the
 * items. Each time the view model's editable flag or item list emits, the two are combined and the
 * row list is rebuilt: label sentinel objects go first, then the items, and the result goes to a
 * ListAdapter. Text edits go from the text row holder through the adapter to a fragment listener,
 * which cleans up partial numbers before passing them to the model. The shared diff callback holds
 * the id of the item being typed into, so that row is not rebound with every keystroke. The scroll
 * position is saved in onDestroyView and restored after the next list submit.
 */
package com.bradetia.servicebridge.jobtodoitem

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bradetia.IServiceBridge.GlobalController
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.hideKeyboard
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItem
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

/**
 * Injection in onAttach must happen before _model is first read, because the viewModels factory
 * lambda reads _viewModelFactory when the model is first accessed.
 */
class JobTodoItemListFragment : Fragment() {

    companion object {
        /**
         * getItemViewType falls back to 0, the check box type, for any row it does not recognise.
         */
        private const val VIEW_TYPE_JOB_TODO_ITEM_CHECK_BOX = 0
        private const val VIEW_TYPE_JOB_TODO_ITEM_TEXT = 1
        private const val VIEW_TYPE_JOB_TODO_ITEM_OPTION = 2
        private const val VIEW_TYPE_LABEL_REQUIRED = 3
        private const val VIEW_TYPE_LABEL_NOT_EDITABLE = 4

        /**
         * Plain objects used as sentinel rows; the adapter and the diff callback recognise them
         * only by identity.
         */
        private val LabelItemRequired = Any()
        private val LabelItemNotEditable = Any()
    }

    private val _model by viewModels<JobTodoItemListFragmentViewModel> {
        _viewModelFactory
    }

    @Inject
    lateinit var _viewModelFactory: JobTodoItemViewModelFactory

    /**
     * Injects before super.onAttach so the factory is set before any fragment lifecycle code can
     * touch the view model.
     */
    override fun onAttach(context: Context) {
        (context.applicationContext as ServiceBridgeApplication)
                .appComponent
                .inject(this@JobTodoItemListFragment)

        super.onAttach(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
                R.layout.fragment_job_todo_item_list,
                container,
                false
        ) as RecyclerView

        val linearLayoutManager = LinearLayoutManager(requireActivity())
        // Kept in a field so onDestroyView can read the scroll position after this method returns.
        _linearLayoutManager = linearLayoutManager

        // One instance is shared by the adapter and both listeners, so focus changes update the
        // same jobTodoItemInEditId that the diffing reads.
        val diffCallback = JobTodoItemDiffCallback()
        val adapter = JobTodoItemListAdapter(
                inflater,
                object : JobTodoItemViewHolder.JobTodoItemListItemListener {
                    override fun onLeftSideClicked(jobTodoItemId: String) {
                        _model.toggleValue(jobTodoItemId)
                    }

                    override fun onNavigateToDetails(jobTodoItemId: String) {
                        // Clearing the edit id lets the next diff compare this item fully, and
                        // focusing the RecyclerView takes focus away from any EditText in a row.
                        diffCallback.jobTodoItemInEditId = ""
                        view.requestFocus()
                        (CoreApplication.get() as ServiceBridgeApplication)
                                .jobTodoItemDetailsJobTodoItemId = jobTodoItemId

                        // The details screen reads the item id from an application field instead
                        // of an intent extra; when GC.TM() is true the global controller switches
                        // state, otherwise a separate details activity is started.
                        val GC = AppGlobal.getInstance().GC
                        if (GC.TM()) {
                            GC.showState(GlobalController.STATE_JOB_TODO_DETAILS)
                        } else {
                            startActivity(Intent(activity, JobTodoItemDetailsActivity::class.java))
                        }
                    }
                },
                object : JobTodoItemTextEditListener {
                    override fun onFocusGained(jobTodoItemId: String) {
                        diffCallback.jobTodoItemInEditId = jobTodoItemId
                    }

                    // For number input, a lone "-", "." or "-." is stored as "", so the model
                    // never holds a partial number; for example typing "-" stores "", and then
                    // "-5" stores "-5".
                    override fun onTextChanged(jobTodoItemId: String, inputType: JobTodoItem.InputType, value: String) {
                        _model.setItemTextValue(
                                jobTodoItemId,
                                when (inputType) {
                                    is JobTodoItem.InputType.Text.Number -> when (value) {
                                        "" -> value
                                        "-" -> ""
                                        "." -> ""
                                        "-." -> ""
                                        else -> value
                                    }
                                    else -> value
                                }
                        )
                    }

                    override fun onTextValidationFail(message: String) {
                        // The pattern gives no delay, then 50 ms on, 50 ms off and 50 ms on; -1
                        // means it does not repeat.
                        ContextCompat.getSystemService(requireContext(), Vibrator::class.java)
                                ?.vibrate(longArrayOf(0L, 50L, 50L, 50L), -1)

                        // A new one-second snackbar is made only if the last one is no longer
                        // shown or the message differs, so repeated identical failures do not
                        // stack snackbars.
                        if (_lastSnackbar?.isShown != true || _lastSnackbarText != message) {
                            _lastSnackbar = Snackbar.make(view, message, 1000)
                            _lastSnackbarText = message

                            _lastSnackbar?.show()
                        }
                    }
                },
                diffCallback
        )
        view.adapter = adapter
        view.layoutManager = linearLayoutManager
        val dividerItemDecoration = JobTodoItemListDividerItemDecoration(view.context)
        view.addItemDecoration(dividerItemDecoration)

        // Runs in the view lifecycle scope, so collection stops when the view is destroyed and
        // starts again with the next onCreateView.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // combine emits once both flows have emitted at least once, and again after every
            // later emission from either flow.
            combine(
                    _model.isEditable,
                    _model.items,
                    ::Pair
            ).collect {
                val isEditable = it.first
                val items = it.second

                // Set before submitList so rows rebound by this submit use the new flag.
                adapter.setEditable(isEditable)

                val hasItemRequired = items.any { item -> item.isRequired }

                val listData = mutableListOf<Any>()

                // Row order when editable is [required label?] + items; when read-only it is
                // not-editable label, [required label?] + items.
                if (isEditable) {
                    if (hasItemRequired) {
                        listData.add(LabelItemRequired)
                    }

                    listData.addAll(items)
                } else {
                    listData.add(LabelItemNotEditable)

                    if (hasItemRequired) {
                        listData.add(LabelItemRequired)
                    }

                    listData.addAll(items)
                }

                // In read-only mode the first row is the not-editable label, and the divider
                // decoration is told to skip it.
                dividerItemDecoration.skipFirst = !isEditable

                // A one-time jump: the view model flag is cleared once the jump runs, or once no
                // incomplete required item exists.
                if (hasItemRequired && _model.shouldJumpToFirstRequiredNotCompletedJobTodoItem) {
                    val firstNotCompletedTodoItemId = _model.getFirstNotCompletedRequiredId()

                    if (firstNotCompletedTodoItemId != null) {
                        // This branch only runs when a required label is present, so the offset
                        // counts one label row when editable and two when read-only; for example
                        // item index 3 in read-only mode becomes row 5.
                        val position = items
                                .indexOfFirst { item ->
                                    item.id == firstNotCompletedTodoItemId
                                }
                        // Skip the labels displayed on top
                        val adjustPosition = if (isEditable) 1 else 2

                        // The scroll happens in the commit callback so the new rows are already in
                        // the adapter when the position is looked up.
                        adapter.submitList(
                                listData,
                                {
                                    linearLayoutManager.scrollToPositionWithOffset(
                                            position + adjustPosition,
                                            0
                                    )

                                    _model.shouldJumpToFirstRequiredNotCompletedJobTodoItem = false
                                }
                        )
                    } else {
                        adapter.submitList(listData)
                        _model.shouldJumpToFirstRequiredNotCompletedJobTodoItem = false
                    }
                } else {
                    // Without a pending jump, the commit callback restores the saved scroll
                    // position or keeps the list at the top.
                    adapter.submitList(
                            listData,
                            {
                                // isReturningToList is true when onDestroyView saved a position;
                                // that position and its pixel offset are applied once and then
                                // cleared.
                                val isReturningToList = (_jumpToPosition != null).let { result ->
                                    _jumpToPosition?.let { position ->
                                        _jumpToPosition = null

                                        linearLayoutManager.scrollToPositionWithOffset(
                                                position,
                                                _jumpToOffset ?: 0
                                        )
                                    }

                                    result
                                }

                                // Keep the list pinned to the top when it was already there
                                val isAtTopPosition = linearLayoutManager.findFirstVisibleItemPosition() == 0
                                // Runs only when no saved position was just restored, in read-only
                                // mode, with row 0 first and its top exactly at the list's top
                                // edge.
                                if (!isReturningToList &&
                                        !isEditable &&
                                        isAtTopPosition &&
                                        linearLayoutManager.findViewByPosition(0)?.top == 0) {
                                    linearLayoutManager.scrollToPositionWithOffset(0, 0)
                                }
                            }
                    )
                }
            }
        }

        return view
    }

    private var _lastSnackbar: Snackbar? = null
    private var _lastSnackbarText: String = ""
    private var _linearLayoutManager: LinearLayoutManager? = null
    private var _jumpToPosition: Int? = null
    private var _jumpToOffset: Int? = null

    /**
     * The fragment outlives its view, so the first visible row and its top offset in pixels
     * (negative when partly scrolled off) are kept for the next view's first submit.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        _linearLayoutManager?.let { linearLayoutManager ->
            val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
            _jumpToPosition = firstVisibleItemPosition
            _jumpToOffset = linearLayoutManager.findViewByPosition(firstVisibleItemPosition)?.top ?: 0
        }
    }

    /**
     * Callbacks raised by text rows, which the adapter passes on from JobTextTodoItemViewHolder.
     */
    interface JobTodoItemTextEditListener {

        fun onFocusGained(jobTodoItemId: String)

        fun onTextChanged(jobTodoItemId: String, inputType: JobTodoItem.InputType, value: String)

        fun onTextValidationFail(message: String)
    }

    /**
     * Serves a mixed list of label sentinels and JobTodoItem rows, choosing a holder by view type.
     */
    class JobTodoItemListAdapter(
            private val _inflater: LayoutInflater,
            private val _listener: JobTodoItemViewHolder.JobTodoItemListItemListener,
            private val _editTextListener: JobTodoItemTextEditListener,
            private val diffCallback: JobTodoItemDiffCallback
    ) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

        private var _isEditable: Boolean = true

        /**
         * The EditText that last gained focus, tracked so that detaching its row can end the edit.
         */
        private var _lastFocusView: EditText? = null

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            super.onViewDetachedFromWindow(holder)

            // When the focused text row leaves the window, the edit id, focus and keyboard are
            // cleared so the diff callback compares that item fully again.
            if (holder is JobTextTodoItemViewHolder && holder.valueEdit == _lastFocusView) {
                diffCallback.jobTodoItemInEditId = ""
                _lastFocusView?.clearFocus()
                _lastFocusView?.hideKeyboard()
                _lastFocusView = null
            }
        }

        override fun getItemViewType(position: Int): Int {
            return when (val item = getItem(position)) {
                LabelItemRequired -> VIEW_TYPE_LABEL_REQUIRED
                LabelItemNotEditable -> VIEW_TYPE_LABEL_NOT_EDITABLE
                is JobTodoItem -> when (item.inputType) {
                    is JobTodoItem.InputType.CheckBox -> VIEW_TYPE_JOB_TODO_ITEM_CHECK_BOX
                    is JobTodoItem.InputType.Text -> VIEW_TYPE_JOB_TODO_ITEM_TEXT
                    is JobTodoItem.InputType.Option -> VIEW_TYPE_JOB_TODO_ITEM_OPTION
                }
                else -> 0
            }
        }

        /**
         * Rebinds every row, but only when the flag actually changes.
         */
        fun setEditable(isEditable: Boolean) {
            if (_isEditable != isEditable) {
                _isEditable = isEditable

                notifyItemRangeChanged(0, itemCount)
            }
        }

        /**
         * Each item holder gets the item and listener; the option holder gets no editable flag,
         * and label holders bind nothing.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is JobTodoItemViewHolder) {
                holder.bind(getItem(position) as JobTodoItem, _listener, _isEditable)
            }

            if (holder is JobTextTodoItemViewHolder) {
                holder.bind(getItem(position) as JobTodoItem, _listener, _isEditable)
            }

            if (holder is JobOptionTodoItemViewHolder) {
                holder.bind(getItem(position) as JobTodoItem, _listener)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                VIEW_TYPE_JOB_TODO_ITEM_CHECK_BOX -> {
                    JobTodoItemViewHolder(
                            _inflater.inflate(R.layout.list_item_job_todo_item, parent, false)
                    )
                }
                VIEW_TYPE_JOB_TODO_ITEM_TEXT -> {
                    // The focus lambda records the focused EditText for onViewDetachedFromWindow
                    // before it reports the item id.
                    JobTextTodoItemViewHolder(
                            _inflater.inflate(R.layout.list_item_job_todo_item_text, parent, false),
                            { view, jobTodoItemId ->
                                _lastFocusView = view

                                _editTextListener.onFocusGained(jobTodoItemId)
                            },
                            { jobTodoItemId, inputType, value ->
                                _editTextListener.onTextChanged(jobTodoItemId, inputType, value)
                            },
                            { message ->
                                _editTextListener.onTextValidationFail(message)
                            }
                    )
                }
                VIEW_TYPE_JOB_TODO_ITEM_OPTION -> {
                    JobOptionTodoItemViewHolder(
                            _inflater.inflate(R.layout.list_item_job_todo_item_option, parent, false)
                    )
                }
                VIEW_TYPE_LABEL_REQUIRED -> {
                    // The label text is a red asterisk, a space, then the localized required label
                    // string.
                    object : RecyclerView.ViewHolder(_inflater.inflate(R.layout.list_item_job_todo_item_label_required, parent, false) as TextView) {
                        init {
                            (itemView as TextView).text = SpannableStringBuilder()
                                    .append(
                                            "*",
                                            ForegroundColorSpan(
                                                    ResourcesCompat.getColor(
                                                            itemView.context.resources,
                                                            R.color.red1,
                                                            null
                                                    )
                                            ),
                                            0
                                    )
                                    .append(" ")
                                    .append(
                                            parent.context.getString(R.string.job_todo_item_list_item_label_required)
                                    )
                        }
                    }
                }
                VIEW_TYPE_LABEL_NOT_EDITABLE -> {
                    object : RecyclerView.ViewHolder(_inflater.inflate(R.layout.list_item_job_todo_item_label_not_editable, parent, false)) {}
                }
                else -> {
                    // Only reached if a view type is returned that this method has no case for.
                    throw IllegalArgumentException()
                }
            }
        }
    }

    /**
     * Diffs the mixed row list; its result also depends on which item is currently being edited.
     */
    class JobTodoItemDiffCallback : DiffUtil.ItemCallback<Any>() {

        /**
         * Set when a text row gains focus and reset to an empty string when editing ends, on
         * navigation or when the row detaches.
         */
        var jobTodoItemInEditId: String = ""

        /**
         * Sentinels match only themselves; items match by id.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                oldItem === LabelItemRequired && newItem === LabelItemRequired -> true
                oldItem === LabelItemNotEditable && newItem === LabelItemNotEditable -> true
                oldItem is JobTodoItem && newItem is JobTodoItem -> oldItem.id == newItem.id
                else -> false
            }
        }

        /**
         * The lint suppression covers the equality check on rows typed as Any.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                oldItem === LabelItemRequired && newItem === LabelItemRequired -> true
                oldItem === LabelItemNotEditable && newItem === LabelItemNotEditable -> true
                oldItem is JobTodoItem && newItem is JobTodoItem -> {
                    when {
                        // Items other than the edited one always report changed when both values
                        // are blank, which forces a rebind. Otherwise they differ when they are
                        // unequal. The edited item differs only when canNotBeDone changed and the
                        // items are unequal, so for example a value change from "4" to "42" while
                        // typing returns true and the row is not rebound.
                        newItem.id != jobTodoItemInEditId && (oldItem.value.isNullOrBlank() && newItem.value.isNullOrBlank()) ->
                            return false
                        else -> {}
                    }

                    when {
                        (newItem.id != jobTodoItemInEditId || oldItem.canNotBeDone != newItem.canNotBeDone) && oldItem != newItem ->
                            return false
                        else -> {}
                    }

                    return true
                }
                else -> false
            }
        }
    }
}
