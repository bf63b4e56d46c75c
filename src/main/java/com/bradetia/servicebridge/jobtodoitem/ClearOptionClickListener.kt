/*
 * Clears the chosen option. The model's option value is reset to null on a background coroutine.
 * Meanwhile, on the click thread, each TextView row in the options layout loses its end drawable,
 * and the tapped clear row gets the checkmark.
 */
package com.bradetia.servicebridge.jobtodoitem

import android.view.View
import android.widget.TextView
import androidx.core.view.forEach
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.databinding.FragmentJobTodoItemDetailsBinding
import com.bradetia.servicebridge.databinding.FragmentJobTodoItemDetailsOptionItemBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ClearOptionClickListener(
    val binding: FragmentJobTodoItemDetailsBinding,
    val optionBinding: FragmentJobTodoItemDetailsOptionItemBinding,
    val fragment: JobTodoItemDetailsFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {

        // The launch is not awaited, so the drawable changes below run without waiting for the
        // model update.
        GlobalScope.launch {
            fragment._model.setOptionValue(null)
        }

        // Children that are not TextViews are skipped by the safe cast.
        binding.jobTodoItemDetailsFragmentOptionsLayout.forEach { option ->
            (option as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        optionBinding.root.apply {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkmark, 0)
        }
    }
}
