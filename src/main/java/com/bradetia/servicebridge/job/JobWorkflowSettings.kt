package com.bradetia.servicebridge.job

/**
 * Mutable workflow switches read by job view models.
 */
interface JobWorkflowSettings {
    var shouldJumpToFirstRequiredNotCompletedJobTodoItem: Boolean
    var isJobToDoItemCompletionRequired: Boolean
}
