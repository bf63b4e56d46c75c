/*
 * Shows a confirmation after a saved card is deleted; its OK button sends a back press to the
 * hosting activity, leaving navigation to whatever the back stack holds.
 */
package com.bradetia.servicebridge.payment.savedcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bradetia.servicebridge.R

class SavedCardDeleteSuccessFragment : Fragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_saved_card_delete_success, container, false)

    view.findViewById<View>(R.id.saved_card_delete_success_fragment_ok_button).setOnClickListener {
      requireActivity().onBackPressed()
    }

    return view
  }
}
