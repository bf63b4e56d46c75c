package com.bradetia.servicebridge.payment.savedcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.payment.PaymentNavigationViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SavedCardActionsBottomSheet : BottomSheetDialogFragment() {
  private val _paymentNavigationModel: PaymentNavigationViewModel by activityViewModels()

  private var _savedCardId: String? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val layout = inflater.inflate(
      R.layout.bottom_sheet_saved_card_actions,
      container, false
    )

    val editAction = layout.findViewById<View>(R.id.saved_card_bottom_sheet_edit_action)

    savedInstanceState?.getString("saved_card_id")?.let { _savedCardId = it }

    // The id must be set through setSavedCardId before a tap, because a null id throws here. It is
    // kept in the saved instance state, so it survives if the sheet is recreated.
    editAction.setOnClickListener { _ ->
      _paymentNavigationModel.onSavedCardEdit(_savedCardId!!)

      dismiss()
    }

    return layout
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putString("saved_card_id", _savedCardId)
  }

  /**
   * Returns this so the call can be chained onto the constructor.
   */
  fun setSavedCardId(savedCardId: String?): SavedCardActionsBottomSheet {
    _savedCardId = savedCardId
    return this
  }
}
