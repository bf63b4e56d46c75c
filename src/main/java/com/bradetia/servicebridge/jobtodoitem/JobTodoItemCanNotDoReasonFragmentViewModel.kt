/*
 * Passes the can't-do reason from the fragment straight to the details repository, adding no logic
 * of its own.
 */
package com.bradetia.servicebridge.jobtodoitem

import androidx.lifecycle.ViewModel

class JobTodoItemCanNotDoReasonFragmentViewModel(
    private val jobTodoItemDetailsRepository: JobTodoItemDetailsRepository
) : ViewModel() {
    suspend fun markAsCanNotDo(reason: String) {
        jobTodoItemDetailsRepository.markAsCanNotDo(reason)
    }
}
