/*
 * Marks which long action is running; a null state means none.
 */
package com.bradetia.servicebridge.about

sealed class ProgressState {
	object Purging : ProgressState()
	object RemovingDevice : ProgressState()
}
