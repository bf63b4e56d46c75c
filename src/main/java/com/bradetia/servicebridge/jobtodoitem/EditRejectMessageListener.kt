/*
 * Reports an edit rejection by vibrating, then showing the message in a snackbar unless that same
 * text is already on screen.
 */
package com.bradetia.servicebridge.jobtodoitem

import android.os.Vibrator
import androidx.core.content.ContextCompat
import com.bradetia.servicebridge.databinding.FragmentJobTodoItemDetailsBinding
import com.google.android.material.snackbar.Snackbar

class EditRejectMessageListener(
    val fragment: JobTodoItemDetailsFragment,
    val binding: FragmentJobTodoItemDetailsBinding,
) : (String) -> Unit {

    override fun invoke(message: String) {
        val vibrator = ContextCompat.getSystemService(fragment.requireContext(), Vibrator::class.java)
        // The pattern means wait 0 ms, buzz 50, pause 50, buzz 50. A repeat index of -1 plays it
        // once.
        vibrator?.vibrate(longArrayOf(0, 50, 50, 50), -1)
        // Repeating an identical message while its snackbar is visible shows nothing new, so
        // rejections don't stack.
        if (fragment._lastSnackbar == null || fragment._lastSnackbar?.isShown == false || fragment._lastSnackbarText != message) {
            fragment._lastSnackbar = Snackbar.make(binding.root, message, 1000)
            fragment._lastSnackbarText = message
            fragment._lastSnackbar!!.show()
        }
    }
}
