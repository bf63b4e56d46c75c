package com.bradetia.servicebridge.jobtodoitem

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.ServiceBridgeApplication

class JobTodoItemDetailsViewModelFactory(
    private val jobTodoItemDetailsRepository: JobTodoItemDetailsRepository
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The match uses class equality, so subclasses fall through to super.create. Each branch
        // builds exactly modelClass, which makes the unchecked cast hold.
        return when (modelClass) {
            JobTodoItemDetailsFragmentViewModel::class.java -> JobTodoItemDetailsFragmentViewModel(
                jobTodoItemDetailsRepository, getJobId()
            )
            JobTodoItemCanNotDoReasonFragmentViewModel::class.java -> JobTodoItemCanNotDoReasonFragmentViewModel(
                jobTodoItemDetailsRepository
            )
            else -> super.create(modelClass)
        } as T
    }

    private fun getJobId(): Long = (CoreApplication.get() as? ServiceBridgeApplication)?.jobTodoItemsJobId ?: 0L
}
