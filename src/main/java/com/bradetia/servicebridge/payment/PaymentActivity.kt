package com.bradetia.servicebridge.payment

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.lifecycleScope
import com.mirivo.consumersdk.CCConsumer
import com.bradetia.IServiceBridge.data.entity.Job
import com.bradetia.core.network.NetworkService
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.payment.capturecard.CaptureBluetoothCardFragment
import com.bradetia.servicebridge.payment.capturecard.CaptureCardFragment
import com.bradetia.servicebridge.payment.history.PaymentHistoryViewModel
import com.bradetia.servicebridge.payment.manualcard.ManualCardPaymentFragment
import com.bradetia.servicebridge.payment.noncardpayment.NonCardPaymentFragment
import com.bradetia.servicebridge.payment.paymentmethod.data.PaymentMethod
import com.bradetia.servicebridge.payment.paymentmethod.data.PaymentMethodRepository
import com.bradetia.servicebridge.payment.savedcard.ConfirmCardReaderPaymentFragment
import com.bradetia.servicebridge.payment.savedcard.NewSavedCardFragment
import com.bradetia.servicebridge.payment.savedcard.SavedCardActionsBottomSheet
import com.bradetia.servicebridge.payment.savedcard.SavedCardDeleteSuccessFragment
import com.bradetia.servicebridge.payment.savedcard.SavedCardEditFragment
import com.bradetia.servicebridge.payment.savedcard.SavedCardListViewModel
import com.bradetia.servicebridge.payment.savedcard.SavedCardPaymentFragment
import com.bradetia.servicebridge.payment.savedcard.SavedCardSaveSuccessFragment
import com.bradetia.servicebridge.payment.savedcard.data.SavedCardRepository
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class PaymentActivity : AppCompatActivity() {
	// region Navigation
	private val _navigationModel by viewModels<PaymentNavigationViewModel>()

	private fun goBack(unused: Any?) = onBackPressed()

	private val _subscriptions = CompositeDisposable()

	private fun showSaveCardConfirmation(unused: Any?) {
		hideKeyboard()
		// The neutral button only dismisses the dialog. Only OK opens the new card form, under the
		// named back stack entry.
		MaterialAlertDialogBuilder(this)
				.setMessage(R.string.payment_save_card_confirmation_message)
				.setNeutralButton(R.string.payment_save_card_confirmation_button_positive, null)
				.setPositiveButton(R.string.dlg_ok) { _, _ ->
					val transaction = supportFragmentManager.beginTransaction()

					transaction.addToBackStack(TRANSACTION_NAME_FIRST_STACK)
					transaction.setCustomAnimations(
							R.anim.slide_in_right,
							R.anim.slide_out_left,
							R.anim.slide_in_left,
							R.anim.slide_out_right)

					transaction.replace(
							R.id.payment_activity_fragment_spot,
							NewSavedCardFragment())
					transaction.commit()
				}
				.show()
	}

	private fun reloadData(unused: Any?) {
		// Reloads saved cards, history and payment methods. The payment-method refresh is a
		// suspend call, so it runs in lifecycleScope.
		_savedCardListModel.reload()
		_historyModel.reload()

		lifecycleScope.launch {
			_paymentMethodRepository.refresh()
		}
	}

	private fun startCardCapture(unused: Any?) {
		if (!_networkService.isOnline()) {
			showOfflineProcessCardMessage()
		} else {
			val currentFragment = supportFragmentManager.findFragmentById(R.id.payment_activity_fragment_spot)

			// The capture type depends on where the capture started: the start screen means the
			// default card method, and anywhere else means the selected method. Titles, back
			// handling and the success event all branch on this value.
			_sharedViewModel.swipeCaptureType = if (currentFragment is PaymentStartFragment) {
				CAPTURING_TYPE_PAYMENT_PAYMENT_METHOD_DEFAULT
			} else {
				CAPTURING_TYPE_PAYMENT_PAYMENT_METHOD_SELECTED
			}

			hideKeyboard()

			val transaction = supportFragmentManager.beginTransaction()

			val newFragment = if (_sharedViewModel.paymentProcessorType == 6) CaptureBluetoothCardFragment() else CaptureCardFragment()

			// Only a capture started from the start screen gets the named entry, so a later
			// inclusive pop returns to that screen. A capture from a selected method adds an
			// unnamed entry and leaves the named one from the method selection as the pop target.
			transaction.addToBackStack(if (_sharedViewModel.swipeCaptureType == CAPTURING_TYPE_PAYMENT_PAYMENT_METHOD_DEFAULT) TRANSACTION_NAME_FIRST_STACK else null)

			transaction.setCustomAnimations(
					R.anim.slide_in_right,
					R.anim.slide_out_left,
					R.anim.slide_in_left,
					R.anim.slide_out_right)

			transaction.replace(
					R.id.payment_activity_fragment_spot,
					newFragment)

			transaction.commit()
		}
	}

	private fun startSaveCardCapture(unused: Any?) {
		if (!_networkService.isOnline()) {
			showOfflineSaveCardMessage()
		} else {
			_sharedViewModel.swipeCaptureType = CAPTURING_TYPE_CARD

			hideKeyboard()

			val transaction = supportFragmentManager.beginTransaction()
			val newFragment = if (_sharedViewModel.paymentProcessorType == 6) CaptureBluetoothCardFragment() else CaptureCardFragment()

			transaction.addToBackStack(null)

			transaction.setCustomAnimations(
					R.anim.slide_in_right,
					R.anim.slide_out_left,
					R.anim.slide_in_left,
					R.anim.slide_out_right)

			transaction.replace(
					R.id.payment_activity_fragment_spot,
					newFragment)

			transaction.commit()
		}
	}

	private fun updateCaptureTitle() {
		val currentFragment = supportFragmentManager.findFragmentById(R.id.payment_activity_fragment_spot)

		// The title changes only while a capture screen is on top. Other screens get their title
		// from getTitleForFragment.
		if (currentFragment is CaptureCardFragment || currentFragment is CaptureBluetoothCardFragment) {
			when (_sharedViewModel.swipeCaptureType) {
				CAPTURING_TYPE_PAYMENT_PAYMENT_METHOD_DEFAULT -> {
					supportActionBar?.title = "Pay with ${runBlocking { _paymentMethodRepository.getDefaultCardMethod()?.name }}"
				}

				CAPTURING_TYPE_PAYMENT_PAYMENT_METHOD_SELECTED -> {
					supportActionBar?.title = "Pay with ${runBlocking { _paymentMethodRepository.getById(_sharedViewModel.selectedPaymentMethodId)?.name }}"
				}

				else -> {
					supportActionBar?.title = "Add New Card"
				}
			}
		}
	}

	private fun handleCardReaderData(data: CaptureCardReaderData) {
		hideKeyboard()

		// CAPTURING_TYPE_CARD means the swipe is saving a card. Every other type keeps the reader
		// data in the shared model for the confirmation screen to charge.
		if (_sharedViewModel.swipeCaptureType == CAPTURING_TYPE_CARD) {
			val transaction = supportFragmentManager.beginTransaction()

			transaction.addToBackStack(null)

			transaction.setCustomAnimations(
					R.anim.fade_in_quick,
					R.anim.fade_out_quick,
					R.anim.fade_in_quick,
					R.anim.fade_out_quick)

			transaction.replace(
					R.id.payment_activity_fragment_spot,
					PaymentProgressFragment())
			transaction.commit()

			// The progress screen is committed first, and then the SDK work runs off the main
			// thread.
			GlobalScope.launch {
				CaptureCardSaveAction(this@PaymentActivity, data)()
			}
		} else {
			_sharedViewModel.cardReaderPaymentNameOnCard = data.nameOnCard
			_sharedViewModel.cardReaderPaymentExpiration = data.expirationDate
			_sharedViewModel.cardReaderPaymentCardNumber = data.cardNumber
			_sharedViewModel.cardReaderPaymentCardType = data.type
			_sharedViewModel.cardReaderPaymentRawData = data.rawData

			val transaction = supportFragmentManager.beginTransaction()

			transaction.addToBackStack(null)

			transaction.setCustomAnimations(
					R.anim.fade_in_quick,
					R.anim.fade_out_quick,
					R.anim.fade_in_quick,
					R.anim.fade_out_quick)

			transaction.replace(
					R.id.payment_activity_fragment_spot,
					ConfirmCardReaderPaymentFragment())
			transaction.commit()
		}
	}

	private fun startProgress(unused: Any?) {
		hideKeyboard()

		val transaction = supportFragmentManager.beginTransaction()

		transaction.addToBackStack(null)

		transaction.setCustomAnimations(
				R.anim.fade_in_quick,
				R.anim.fade_out_quick,
				R.anim.fade_in_quick,
				R.anim.fade_out_quick)

		transaction.replace(
				R.id.payment_activity_fragment_spot,
				PaymentProgressFragment())
		transaction.commit()

		GlobalScope.launch {
			processCardPayment()
		}
	}

	private fun processManualSaveCard(data: ManualSaveCardData) {
		if (!_networkService.isOnline()) {
			showOfflineSaveCardMessage()
		} else {
			hideKeyboard()

			val transaction = supportFragmentManager.beginTransaction()

			transaction.addToBackStack(null)

			transaction.setCustomAnimations(
					R.anim.fade_in_quick,
					R.anim.fade_out_quick,
					R.anim.fade_in_quick,
					R.anim.fade_out_quick)

			transaction.replace(
					R.id.payment_activity_fragment_spot,
					PaymentProgressFragment())
			transaction.commit()

			// The customer id and consumer are read on the main thread before launching, so the
			// background work uses the values from the moment of the tap.
			val customerId = _sharedViewModel.customerId
			val ccConsumer = getCCConsumer()

			GlobalScope.launch {
				SaveCardCoroutine(data, this@PaymentActivity, ccConsumer, customerId).run()
			}
		}
	}

	private fun processSavedCardPayment(data: SavedCardPaymentData) {
		if (!_networkService.isOnline()) {
			showOfflineProcessCardMessage()
		} else {
			hideKeyboard()

			val transaction = supportFragmentManager.beginTransaction()

			transaction.addToBackStack(null)

			transaction.setCustomAnimations(
					R.anim.fade_in_quick,
					R.anim.fade_out_quick,
					R.anim.fade_in_quick,
					R.anim.fade_out_quick)

			transaction.replace(
					R.id.payment_activity_fragment_spot,
					PaymentProgressFragment())
			transaction.commit()

			GlobalScope.launch {
				submitSavedCardPaymentInBackground(data)
			}
		}
	}

	private fun processManualCardPayment(data: ManualCardPaymentData) {
		if (!_networkService.isOnline()) {
			showOfflineProcessCardMessage()
		} else {
			hideKeyboard()

			val transaction = supportFragmentManager.beginTransaction()

			transaction.addToBackStack(null)

			transaction.setCustomAnimations(
					R.anim.fade_in_quick,
					R.anim.fade_out_quick,
					R.anim.fade_in_quick,
					R.anim.fade_out_quick)

			transaction.replace(
					R.id.payment_activity_fragment_spot,
					PaymentProgressFragment())
			transaction.commit()

			val ccConsumer = getCCConsumer()

			GlobalScope.launch {
				submitManualCardPayment(data, this@PaymentActivity, ccConsumer)
			}
		}
	}

	private fun selectNonCardPayment(paymentMethodId: Long) {
		_sharedViewModel.selectedPaymentMethodId = paymentMethodId

		// Blocks until the method is loaded. A missing method means no reference number is
		// required.
		val paymentMethod = runBlocking { _paymentMethodRepository.getById(paymentMethodId) }
		val transaction = supportFragmentManager.beginTransaction()
		val newFragment = NonCardPaymentFragment()

		val bundle = Bundle()
		// The argument key must match the one NonCardPaymentFragment reads.
		bundle.putBoolean("com.bradetia.servicebridge.payment.noncardpayment.NonCardPaymentFragment.ARG_REFERENCE_NUMBER_REQUIRED", paymentMethod?.isReferenceNumberRequired ?: false)
		newFragment.arguments = bundle

		hideKeyboard()

		transaction.addToBackStack(TRANSACTION_NAME_FIRST_STACK)

		transaction.setCustomAnimations(
				R.anim.slide_in_right,
				R.anim.slide_out_left,
				R.anim.slide_in_left,
				R.anim.slide_out_right)

		transaction.replace(
				R.id.payment_activity_fragment_spot,
				newFragment)

		transaction.commit()
	}

	private fun selectManualCardPayment(paymentMethodId: Long) {
		_sharedViewModel.selectedPaymentMethodId = paymentMethodId

		hideKeyboard()

		val transaction = supportFragmentManager.beginTransaction()

		transaction.addToBackStack(TRANSACTION_NAME_FIRST_STACK)
		transaction.setCustomAnimations(
				R.anim.slide_in_right,
				R.anim.slide_out_left,
				R.anim.slide_in_left,
				R.anim.slide_out_right)

		transaction.replace(
				R.id.payment_activity_fragment_spot,
				ManualCardPaymentFragment())
		transaction.commit()
	}

	private fun recordNonCardPayment(data: NonCardPaymentData) {
		if (!_networkService.isOnline()) {
			showOfflineRecordPaymentMessage()
		} else {
			hideKeyboard()

			val transaction = supportFragmentManager.beginTransaction()

			transaction.addToBackStack(null)

			transaction.setCustomAnimations(
					R.anim.fade_in_quick,
					R.anim.fade_out_quick,
					R.anim.fade_in_quick,
					R.anim.fade_out_quick)

			transaction.replace(
					R.id.payment_activity_fragment_spot,
					PaymentProgressFragment())
			transaction.commit()

			GlobalScope.launch {
				submitNonCardPaymentInBackground(data)
			}
		}
	}

	private fun showSavedCardActions(savedCardId: String) {
		SavedCardActionsBottomSheet()
				.setSavedCardId(savedCardId)
				.show(supportFragmentManager, null)
	}

	private fun openSavedCardEdit(savedCardId: String) {
		val transaction = supportFragmentManager.beginTransaction()
		val newFragment = SavedCardEditFragment()

		val bundle = Bundle()
		bundle.putString("com.bradetia.servicebridge.payment.savedcard.SavedCardEditFragment.ARG_SAVED_CARD_ID", savedCardId)
		newFragment.arguments = bundle

		hideKeyboard()

		transaction.addToBackStack(null)
		transaction.addToBackStack(TRANSACTION_NAME_FIRST_STACK)

		transaction.setCustomAnimations(
				R.anim.slide_in_right,
				R.anim.slide_out_left,
				R.anim.slide_in_left,
				R.anim.slide_out_right)

		transaction.replace(
				R.id.payment_activity_fragment_spot,
				newFragment)

		transaction.commit()
	}

	private fun openSavedCardPayment(savedCardId: String) {
		val transaction = supportFragmentManager.beginTransaction()
		val newFragment = SavedCardPaymentFragment()

		val bundle = Bundle()
		bundle.putString("com.bradetia.servicebridge.payment.savedcard.SavedCardPaymentFragment.ARG_SAVED_CARD_ID", savedCardId)
		newFragment.arguments = bundle

		hideKeyboard()

		transaction.addToBackStack(TRANSACTION_NAME_FIRST_STACK)

		transaction.setCustomAnimations(
				R.anim.slide_in_right,
				R.anim.slide_out_left,
				R.anim.slide_in_left,
				R.anim.slide_out_right)

		transaction.replace(
				R.id.payment_activity_fragment_spot,
				newFragment)

		transaction.commit()
	}

	private fun saveSavedCardEdit(data: SavedCardEditData) {
		if (!_networkService.isOnline()) {
			showOfflineSaveCardMessage()
		} else {
			hideKeyboard()

			val transaction = supportFragmentManager.beginTransaction()

			transaction.addToBackStack(null)

			transaction.setCustomAnimations(
					R.anim.fade_in_quick,
					R.anim.fade_out_quick,
					R.anim.fade_in_quick,
					R.anim.fade_out_quick)

			transaction.replace(
					R.id.payment_activity_fragment_spot,
					PaymentProgressFragment())
			transaction.commit()

			GlobalScope.launch {
				processSavedCardEditInternal(data)
			}
		}
	}

	private fun deleteSavedCard(savedCardId: String) {
		if (!_networkService.isOnline()) {
			showOfflineDeleteCardMessage()
		} else {
			// Check if the saved card is in use for Recurring Invoice
			val savedCard = _savedCardRepository.getSavedCard(savedCardId)

			// An unknown saved card id shows nothing.
			if (savedCard != null) {
				// Show confirmation form different messages depending on whether the saved card
				// is used for Recurring Invoice
				val onSavedCardDelete = DeleteSavedCardAction(this, savedCardId)

				// The confirmation text depends on whether the card backs recurring invoices.
				// Either way, deletion happens only from the dialog's positive button.
				if (savedCard.isUsedInRecurringInvoices) {
					showDeleteCardUsedInReoccuringInvoiseConfirmation(onSavedCardDelete)
				} else {
					showDeleteCardNotUsedInReoccuringInvoiseConfirmation(onSavedCardDelete)
				}
			}
		}
	}

	private fun showPaymentFailure(message: String) {
		val transaction = supportFragmentManager.beginTransaction()

		transaction.addToBackStack(null)

		transaction.setCustomAnimations(
				R.anim.fade_in_quick,
				R.anim.fade_out_quick,
				R.anim.fade_in_quick,
				R.anim.fade_out_quick)

		val failureFragment = PaymentFailureFragment()
		val bundle = Bundle()
		bundle.putString("com.bradetia.servicebridge.payment.PaymentFailureFragment.ARG_ERROR_MESSAGE", message)
		failureFragment.arguments = bundle

		transaction.replace(
				R.id.payment_activity_fragment_spot,
				failureFragment)

		transaction.commit()
	}
	// endregion

	// region Shared View Model

	@Inject
	lateinit var viewModelFactory: PaymentViewModelFactory

	internal val _savedCardListModel by viewModels<SavedCardListViewModel> { viewModelFactory }

	private val _historyModel by viewModels<PaymentHistoryViewModel>()

	/**
	 * The shared model is built with a SavedStateHandle-aware factory. Its isInitialized flag
	 * guards the job setup in onCreate.
	 */
	internal val _sharedViewModel by viewModels<SharedPaymentViewModel> { SavedStateViewModelFactory(application, this, null) }

	// endregion

	// region Payment

	@Inject
	lateinit var _paymentMethodRepository: PaymentMethodRepository

	@Inject
	lateinit var _savedCardRepository: SavedCardRepository

	@Inject
	lateinit var _networkService: NetworkService

	@Inject
	lateinit var _networkService2: com.bradetia.core.network2.NetworkService

	private suspend fun processSavedCardEditInternal(data: SavedCardEditData) = withContext(Dispatchers.Main) {
		val savedCard = _savedCardRepository.getSavedCard(data.savedCardId)?.copy(
				address = data.address,
				city = data.city,
				state = data.state,
				postalCode = data.postalCode,
				note = data.note)

		savedCard?.let { _savedCardRepository.saveCardForCustomer(_sharedViewModel.customerId, it) }

		showSaveCardResult(
				Ref.BooleanRef().also { it.element = savedCard != null },
				Ref.ObjectRef<String>().also { it.element = data.savedCardId },
				null)
	}

	/**
	 * Updates both the database row and the cached job, so the due amount computed later in
	 * onCreate stays consistent. The amount is converted to double for both.
	 */
	internal fun increaseJobPaymentTotal(jobId: Long, amount: BigDecimal) {
		val sql = Job.getAddToPaymentsTotalSQL(jobId, amount.toDouble())

		val globalController = AppGlobal.getInstance().GC
		globalController.dbHelper.dbService().executePlainSQL(sql)

		globalController.findJob(jobId)?.also {
			it.paymentsTotal += amount.toDouble()
		}
	}

	/**
	 * Every call returns the same shared SDK instance.
	 */
	private fun getCCConsumer(): CCConsumer {
		return CCConsumer.getInstance()
	}
	// endregion

	// region Navigation

	private fun updateTitle() {
		val currentFragment = supportFragmentManager.findFragmentById(R.id.payment_activity_fragment_spot)

		supportActionBar?.title = getTitleForFragment(currentFragment)
	}

	/**
	 * A null or unlisted fragment, or an unknown capture type, gives an empty title.
	 */
	private fun getTitleForFragment(fragment: Fragment?): String {
		return when (fragment) {
			is PaymentProgressFragment -> "Processing"
			is PaymentSuccessFragment, is SavedCardSaveSuccessFragment, is SavedCardDeleteSuccessFragment -> "Success"
			is PaymentFailureFragment -> "Error"
			is PaymentStartFragment -> getString(R.string.payment_start_fragment_title)
			is SavedCardEditFragment -> "Edit Saved Card"
			is NewSavedCardFragment -> "Add New Card"
			is NonCardPaymentFragment, is ManualCardPaymentFragment -> "Pay with ${runBlocking { _paymentMethodRepository.getById(_sharedViewModel.selectedPaymentMethodId) }?.name}"
			is SavedCardPaymentFragment -> "Pay with ${runBlocking { _paymentMethodRepository.getDefaultCardMethod() }?.name}"

			is ConfirmCardReaderPaymentFragment, is CaptureCardFragment, is CaptureBluetoothCardFragment -> {
				// The capture and confirmation screens take their title from the capture type
				// rather than from the fragment.
				when (_sharedViewModel.swipeCaptureType) {
					CAPTURING_TYPE_PAYMENT_PAYMENT_METHOD_DEFAULT -> {
						"Pay with ${runBlocking { _paymentMethodRepository.getDefaultCardMethod()?.name }}"
					}

					CAPTURING_TYPE_PAYMENT_PAYMENT_METHOD_SELECTED -> {
						"Pay with ${runBlocking { _paymentMethodRepository.getById(_sharedViewModel.selectedPaymentMethodId)?.name }}"
					}

					CAPTURING_TYPE_CARD -> {
						"Add New Card"
					}

					else -> null
				}
			}

			else -> null
		} ?: ""
	}
	// endregion

	internal fun hideKeyboard() {
		val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

		inputMethodManager.hideSoftInputFromWindow(findViewById<View>(android.R.id.content).windowToken, 0)
	}

	private fun showDeleteCardNotUsedInReoccuringInvoiseConfirmation(onDelete: () -> Unit) {
		showDeleteCardConfirmation(
				R.string.payment_card_delete_message_not_used_in_recurring_invoice,
				NotUsedCardDeleteAction(onDelete))
	}

	private fun showDeleteCardUsedInReoccuringInvoiseConfirmation(onDelete: () -> Unit) {
		showDeleteCardConfirmation(
				R.string.payment_card_delete_message_used_in_recurring_invoice,
				UsedCardDeleteAction(onDelete))
	}

	private fun showDeleteCardConfirmation(messageId: Int, onDelete: () -> Unit) {
		MaterialAlertDialogBuilder(this)
				.setMessage(messageId)
				.setNegativeButton(R.string.dlg_cancel, null)
				.setPositiveButton(R.string.dlg_delete) { _, _ ->
					onDelete()
				}.show()
	}

	private fun showOfflineProcessCardMessage() = showOfflineMessage(R.string.payment_offline_message_payment_card_text)

	private fun showOfflineSaveCardMessage() = showOfflineMessage(R.string.payment_offline_message_save_card_text)

	private fun showOfflineDeleteCardMessage() = showOfflineMessage(R.string.payment_offline_message_delete_card_text)

	private fun showOfflineRecordPaymentMessage() = showOfflineMessage(R.string.payment_offline_message_payment_non_card_text)

	private fun showOfflineMessage(messageId: Int) {
		MaterialAlertDialogBuilder(this)
				.setTitle(R.string.payment_offline_message_title)
				.setMessage(messageId)
				.setPositiveButton(R.string.dlg_ok, null).show()
	}

	override fun onBackPressed() {
		hideKeyboard()

		// Special handling for back navigation on success and error fragments.
		val currentFragment = supportFragmentManager.findFragmentById(R.id.payment_activity_fragment_spot)
		val captureType = _sharedViewModel.swipeCaptureType

		// Progress ignores back, so a request in flight cannot be left. Payment success closes the
		// activity. Saved-card results and the reader confirmation pop everything back to the
		// start screen.
		when (currentFragment) {
			is PaymentSuccessFragment -> {
				// Success fragment treat back as close
				finish()
			}

			is PaymentFailureFragment -> {
				// After a failure, only a capture started from the default method pops
				// inclusively, which also removes the entry named TRANSACTION_NAME_FIRST_STACK.
				// Other flows pop back to that named entry and keep it.
				supportFragmentManager.popBackStack(TRANSACTION_NAME_FIRST_STACK, if (captureType != CAPTURING_TYPE_NONE && captureType == CAPTURING_TYPE_PAYMENT_PAYMENT_METHOD_DEFAULT) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0)
			}

			is SavedCardSaveSuccessFragment, is SavedCardDeleteSuccessFragment, is ConfirmCardReaderPaymentFragment -> {
				// For success saved card creation we need to close subforms
				supportFragmentManager.popBackStack(TRANSACTION_NAME_FIRST_STACK, FragmentManager.POP_BACK_STACK_INCLUSIVE)
			}

			is PaymentProgressFragment -> {
				// Do nothing
			}

			else -> {
				super.onBackPressed()
			}
		}
	}

	companion object {
		/**
		 * Marks the first entry of a payment flow, so one named pop can unwind the whole flow.
		 */
		private const val TRANSACTION_NAME_FIRST_STACK = "TRANSACTION_NAME_FIRST_STACK"

		/**
		 * Private because only the empty-back-stack reset sets it. The other capture types are
		 * public for fragments to compare against.
		 */
		private const val CAPTURING_TYPE_NONE = 0

		const val CAPTURING_TYPE_PAYMENT_PAYMENT_METHOD_DEFAULT = 1

		const val CAPTURING_TYPE_PAYMENT_PAYMENT_METHOD_SELECTED = 2

		const val CAPTURING_TYPE_CARD = 3
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		(application as ServiceBridgeApplication).appComponent.inject(this)

		super.onCreate(savedInstanceState)

		// Initialize form model
		val GC = AppGlobal.getInstance().GC
		val job = GC.findJob(GC.getSelectedJobId())

		// Runs only on the first creation for this view model. Later recreations keep the job,
		// customer, processor type and any edited capture amount instead of resetting them from
		// the job.
		if (job != null && !_sharedViewModel.isInitialized()) {
			_sharedViewModel.jobId = job.jobID
			_sharedViewModel.customerId = job.customerID
			_sharedViewModel.paymentProcessorType = GC.getPaymentProcessorType()

			// Due amount is grandTotal minus paymentsTotal, worked out in double and then rounded
			// half-up to two places. For example, 120.5 - 20.25 gives 100.25. There is no lower
			// bound, so an overpaid job gives a negative amount.
			val jobDueAmount = BigDecimal.valueOf(job.grandTotal - job.paymentsTotal).setScale(2, RoundingMode.HALF_UP)

			_sharedViewModel.jobBalanceDue = jobDueAmount
			_sharedViewModel.captureAmount = jobDueAmount
			_sharedViewModel.setInitialized()
		}

		// The CCConsumer instance is a shared singleton, so this endpoint applies to every later
		// SDK call from this screen.
		if (_sharedViewModel.paymentProcessorType == 6) {
			CCConsumer.getInstance()
					.api
					.endPoint = "https://" + AppGlobal.getInstance().GC.getCardConnectSubdomain() + ".cardconnect.com"
		}

		setContentView(R.layout.activity_payment)

		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		supportFragmentManager.addOnBackStackChangedListener {
			updateCaptureTitle()
		}

		supportFragmentManager.addOnBackStackChangedListener {
			val currentFragment = supportFragmentManager.findFragmentById(R.id.payment_activity_fragment_spot)

			// The close icon is shown only on the payment success screen. Passing 0 restores the
			// default up indicator.
			if (currentFragment is PaymentSuccessFragment) {
				// Only the close button on success fragment
				supportActionBar?.setHomeAsUpIndicator(R.drawable.icon_camera_close)
			} else {
				// No custom close button otherwise
				supportActionBar?.setHomeAsUpIndicator(0)
			}
		}

		/* Hide the up button while a payment is in progress */
		supportFragmentManager.addOnBackStackChangedListener {
			val currentFragment = supportFragmentManager.findFragmentById(R.id.payment_activity_fragment_spot)

			if (currentFragment is PaymentProgressFragment) {
				// The up button is hidden while processing, to match onBackPressed, which ignores
				// back on the progress fragment.
				supportActionBar?.setDisplayHomeAsUpEnabled(false)
			} else {
				supportActionBar?.setDisplayHomeAsUpEnabled(true)
			}
		}

		// An empty back stack means the user is back at the start screen, so the capture type is
		// reset to CAPTURING_TYPE_NONE.
		supportFragmentManager.addOnBackStackChangedListener {
			if (supportFragmentManager.backStackEntryCount == 0) {
				_sharedViewModel.swipeCaptureType = CAPTURING_TYPE_NONE
			}
		}

		/**
		 * Initial view setup;
		 * Load payment methods,
		 * Set payment start fragment.
		 */
		if (savedInstanceState == null) {
			val paymentStartFragment = PaymentStartFragment()
			val transaction = supportFragmentManager.beginTransaction()

			transaction.add(R.id.payment_activity_fragment_spot, paymentStartFragment)
			transaction.commit()

			// The commit runs asynchronously and an add without a back stack entry fires no back
			// stack listener, so the title is set here from the new fragment itself.
			supportActionBar?.title = getTitleForFragment(paymentStartFragment)

			lifecycleScope.launch {
				// The cached methods are emptied before refresh, so nothing from an earlier
				// session is shown while the refresh runs.
				_paymentMethodRepository.set(emptyList())
				_paymentMethodRepository.refresh()
			}
		} else {
			val currentFragment = supportFragmentManager.findFragmentById(R.id.payment_activity_fragment_spot)

			supportActionBar?.title = getTitleForFragment(currentFragment)
		}

		supportFragmentManager.addOnBackStackChangedListener {
			val fragment = supportFragmentManager.findFragmentById(R.id.payment_activity_fragment_spot)

			supportActionBar?.title = getTitleForFragment(fragment)
		}

		with(_subscriptions) {
			add(_navigationModel.onSavedCardSaveSuccessContinue.subscribe { goBack(null) })
			add(_navigationModel.onPaymentStartRefresh.subscribe { reloadData(null) })
			add(_navigationModel.paymentStartNewCardClick.subscribe { showSaveCardConfirmation(null) })
			add(_navigationModel.paymentStartSavedCardActionsClick.subscribe { showSavedCardActions(it) })
			add(_navigationModel.onPaymentFromSwipe.subscribe { startCardCapture(null) })
			add(_navigationModel.onSaveCardFromSwipe.subscribe { startSaveCardCapture(null) })

			add(_navigationModel.paymentCardDataCaptured.subscribe { handleCardReaderData(it) })
			add(_navigationModel.onConfirmCardReaderPayment.subscribe { startProgress(null) })

			// These two streams are delivered on the main thread because their handlers commit
			// fragment transactions and show dialogs.
			add(_navigationModel.onCreateManualSavedCard
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe { processManualSaveCard(it) })

			add(_navigationModel.paymentSavedCardEdit.subscribe { openSavedCardEdit(it) })
			add(_navigationModel.onEditSavedCard.subscribe { saveSavedCardEdit(it) })

			add(_navigationModel.nonCardPaymentMethodSelected.subscribe { selectNonCardPayment(it) })
			add(_navigationModel.cardPaymentMethodSelected.subscribe { selectManualCardPayment(it) })

			add(_navigationModel.savedCardPaymentSelected.subscribe { openSavedCardPayment(it) })

			add(_navigationModel.onRecordNonCardPayment.subscribe { recordNonCardPayment(it) })
			add(_navigationModel.onCreateSavedCardPayment.subscribe { processSavedCardPayment(it) })
			add(_navigationModel.onProcessManualCardPayment
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe { processManualCardPayment(it) })

			add(_navigationModel.onDeleteSavedCard.subscribe { deleteSavedCard(it) })

			add(_navigationModel.cardDataCaptureError.subscribe { showPaymentFailure(it) })
		}
	}

	override fun onDestroy() {
		// Subscriptions are disposed first, so no navigation event reaches the activity while it
		// is being destroyed.
		_subscriptions.dispose()
		super.onDestroy()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The toolbar home button goes through onBackPressed, so it gets the same success, failure
		// and progress handling as the back key.
		return if (item.itemId == android.R.id.home) {
			onBackPressed()
			true
		} else {
			super.onOptionsItemSelected(item)
		}
	}
}
