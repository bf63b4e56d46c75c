/*
 * Hosts the payment screens for the job selected at launch, swapping them in one fragment
 * container as a navigation view model emits events. Event handlers check connectivity where
 * needed, show a progress fragment and start background work that charges a card, records a
 * non-card payment, or saves, edits or deletes a stored card through the CCConsumer SDK. SDK
 * callbacks end in shared handlers that update the job's paid total, refresh lists and show a
 * success or failure fragment. SharedPaymentViewModel carries state between the steps: job and
 * customer ids, amounts, capture type, selected method and card-reader data. The first transaction
 * of each flow is tagged TRANSACTION_NAME_FIRST_STACK, so success, failure and back handling can
 * pop a whole flow at once.
 */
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
import com.mirivo.consumersdk.Card
import com.mirivo.consumersdk.network.ClientResultMessage
import com.mirivo.consumersdk.network.DeleteCardJob
import com.mirivo.consumersdk.network.RetrofitError
import com.mirivo.consumersdk.network.ServiceCallClientError
import com.mirivo.consumersdk.network.ServiceCallResult
import com.mirivo.consumersdk.network.ServiceCallSuccess
import com.mirivo.consumersdk.network.getBodyAs
import com.mirivo.sharedsdk.data.model.ResponseMessage
import com.mirivo.sharedsdk.data.model.getResponseMessage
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

/**
 * Every screen lives in R.id.payment_activity_fragment_spot, and most handlers below follow one
 * pattern: hide the keyboard, replace the container inside a back-stack transaction with
 * animations, then start any background work.
 */
class PaymentActivity : AppCompatActivity() {
	// region Navigation
	private val _navigationModel by viewModels<PaymentNavigationViewModel>()

	/**
	 * Routes through onBackPressed so the custom back rules below apply here as well.
	 */
	private fun goBack(unused: Any?) = onBackPressed()

	/**
	 * Holds every subscription made in onCreate; it is disposed in onDestroy so no handler runs
	 * against a destroyed activity.
	 */
	private val _subscriptions = CompositeDisposable()

	/**
	 * The neutral button has no listener and only dismisses the dialog; only the positive button
	 * moves on to card entry.
	 */
	private fun showSaveCardConfirmation(unused: Any?) {
		hideKeyboard()
		MaterialAlertDialogBuilder(this)
				.setMessage(R.string.payment_save_card_confirmation_message)
				.setNeutralButton(R.string.payment_save_card_confirmation_button_positive, null)
				.setPositiveButton(R.string.dlg_ok) { _, _ ->
					val transaction = supportFragmentManager.beginTransaction()

					// Tagging this entry as the flow start lets a later success or failure pop
					// back to the screen shown before the card form.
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

	/**
	 * Called after a successful payment and on a refresh request from the start screen, so the
	 * saved cards, history and payment methods all show the new state.
	 */
	private fun reloadData(unused: Any?) {
		_savedCardListModel.reload()
		_historyModel.reload()

		// lifecycleScope ties the refresh to this activity, so it is cancelled if the activity is
		// destroyed first.
		lifecycleScope.launch {
			_paymentMethodRepository.refresh()
		}
	}

	/**
	 * Records in the shared model where the capture was launched from, because the title, the
	 * back-stack tag and the later payment result all depend on it.
	 */
	private fun startCardCapture(unused: Any?) {
		if (!_networkService.isOnline()) {
			showOfflineProcessCardMessage()
		} else {
			val currentFragment = supportFragmentManager.findFragmentById(R.id.payment_activity_fragment_spot)

			// Starting from PaymentStartFragment means paying with the default card method; from
			// anywhere else it is a method the user already picked.
			_sharedViewModel.swipeCaptureType = if (currentFragment is PaymentStartFragment) {
				CAPTURING_TYPE_PAYMENT_PAYMENT_METHOD_DEFAULT
			} else {
				CAPTURING_TYPE_PAYMENT_PAYMENT_METHOD_SELECTED
			}

			hideKeyboard()

			val transaction = supportFragmentManager.beginTransaction()

			// Processor type 6 uses the Bluetooth capture screen; any other type uses the regular
			// capture screen.
			val newFragment = if (_sharedViewModel.paymentProcessorType == 6) CaptureBluetoothCardFragment() else CaptureCardFragment()

			// Only a capture launched from the start screen opens a new flow; for a selected
			// method, the method screen already holds the tagged entry, so tagging again would
			// move the flow start.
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

	/**
	 * Unlike startCardCapture, the capture type is always CAPTURING_TYPE_CARD here, which later
	 * routes the captured data to saving instead of paying.
	 */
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

	/**
	 * Runs on every back-stack change but only acts while a capture screen is on top; the title
	 * then names the method being paid with, or reads "Add New Card" when a card is being saved.
	 */
	private fun updateCaptureTitle() {
		val currentFragment = supportFragmentManager.findFragmentById(R.id.payment_activity_fragment_spot)

		if (currentFragment is CaptureCardFragment || currentFragment is CaptureBluetoothCardFragment) {
			when (_sharedViewModel.swipeCaptureType) {
				CAPTURING_TYPE_PAYMENT_PAYMENT_METHOD_DEFAULT -> {
					// runBlocking waits on the suspending repository lookup so the title can be
					// set in place; a missing method makes the name text "null".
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

	/**
	 * The capture type chosen earlier decides the route: saving goes straight to progress and the
	 * save action, while a payment stores the card data and asks for confirmation first.
	 */
	private fun handleCardReaderData(data: CaptureCardReaderData) {
		hideKeyboard()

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

			GlobalScope.launch {
				// CaptureCardSaveAction is built with this activity and the captured data and is
				// invoked at once on a background coroutine.
				CaptureCardSaveAction(this@PaymentActivity, data)()
			}
		} else {
			// These values stay in the shared model until the user confirms;
			// onConfirmCardReaderPayment then calls startProgress, which starts the charge.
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

	/**
	 * Handles the confirmation of a card-reader payment, so it skips the online check and goes
	 * straight to the progress screen.
	 */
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

		// GlobalScope runs the payment off the main thread and is not cancelled when the activity
		// goes away.
		GlobalScope.launch {
			processCardPayment()
		}
	}

	/**
	 * Reached through an observeOn(mainThread) subscription, so the fragment transaction runs on
	 * the main thread.
	 */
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

			// Customer id and SDK instance are read here, before the coroutine starts, and handed
			// to SaveCardCoroutine instead of being read later on a background thread.
			val customerId = _sharedViewModel.customerId
			val ccConsumer = getCCConsumer()

			GlobalScope.launch {
				SaveCardCoroutine(data, this@PaymentActivity, ccConsumer, customerId).run()
			}
		}
	}

	/**
	 * Same progress-then-background pattern as the other submit handlers; the saved-card charge
	 * itself is built in processSavedCardPaymentInternal.
	 */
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

	/**
	 * Subscribed with observeOn(mainThread) like processManualSaveCard; the SDK instance is
	 * fetched on the main thread before the background call.
	 */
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

	/**
	 * The selected id is stored first because the title lookup and the result handler read it back
	 * from the shared model.
	 */
	private fun selectNonCardPayment(paymentMethodId: Long) {
		_sharedViewModel.selectedPaymentMethodId = paymentMethodId

		val paymentMethod = runBlocking { _paymentMethodRepository.getById(paymentMethodId) }
		val transaction = supportFragmentManager.beginTransaction()
		val newFragment = NonCardPaymentFragment()

		val bundle = Bundle()
		// Tells the non-card form whether a reference number must be entered; it is false when no
		// method with that id is found.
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

	/**
	 * Stores the selected method id for the title and result handler, then opens the manual card
	 * form as the start of a new flow.
	 */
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

	/**
	 * Shows its own offline message for recording, since no card is involved in this path.
	 */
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

	/**
	 * Opens the actions sheet for one card; its choices (edit, delete, pay) come back as
	 * navigation model events handled above.
	 */
	private fun showSavedCardActions(savedCardId: String) {
		SavedCardActionsBottomSheet()
				.setSavedCardId(savedCardId)
				.show(supportFragmentManager, null)
	}

	/**
	 * The card id reaches SavedCardEditFragment through a fully qualified argument key that the
	 * fragment must read with the same string.
	 */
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

	/**
	 * Opens the payment form for one saved card as the start of a flow, passing the card id as an
	 * argument.
	 */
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

	/**
	 * The edit request is sent by processSavedCardEditInternal; the result lands in
	 * handleCardSaveResponse with no card, which skips authorization.
	 */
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

	/**
	 * A card id not found in the repository ends here with no dialog and no message.
	 */
	private fun deleteSavedCard(savedCardId: String) {
		if (!_networkService.isOnline()) {
			showOfflineDeleteCardMessage()
		} else {
			// Check if the saved card is in use for Recurring Invoice
			val savedCard = _savedCardRepository.getSavedCard(savedCardId)

			if (savedCard != null) {
				// Show confirmation form different messages depending on whether the saved card
				// is used for Recurring Invoice
				val onSavedCardDelete = DeleteSavedCardAction(this, savedCardId)

				// Cards used in recurring invoices get a different warning text; both dialogs run
				// the same DeleteSavedCardAction on confirm.
				if (savedCard.isUsedInRecurringInvoices) {
					showDeleteCardUsedInReoccuringInvoiseConfirmation(onSavedCardDelete)
				} else {
					showDeleteCardNotUsedInReoccuringInvoiseConfirmation(onSavedCardDelete)
				}
			}
		}
	}

	/**
	 * Shared by payment and card-save failures; the failure fragment reads the message from its
	 * argument key and shows it.
	 */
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

	/**
	 * viewModels is lazy, so the injected factory only has to be present at first use, which comes
	 * after the inject call in onCreate.
	 */
	internal val _savedCardListModel by viewModels<SavedCardListViewModel> { viewModelFactory }

	private val _historyModel by viewModels<PaymentHistoryViewModel>()

	/**
	 * SavedStateViewModelFactory gives the shared model a saved-state handle, so its values can be
	 * restored when the activity is recreated.
	 */
	internal val _sharedViewModel by viewModels<SharedPaymentViewModel> { SavedStateViewModelFactory(application, this, null) }

	// endregion

	// region Payment

	@Inject
	lateinit var _paymentMethodRepository: PaymentMethodRepository

	/**
	 * Local store of saved cards, used to look up a card before paying with it, editing it or
	 * deleting it.
	 */
	@Inject
	lateinit var _savedCardRepository: SavedCardRepository

	/**
	 * Used here only to check connectivity before a network action.
	 */
	@Inject
	lateinit var _networkService: NetworkService

	/**
	 * Supplies the client id and realm code that SDK transactions and customer calls are sent
	 * with.
	 */
	@Inject
	lateinit var _networkService2: com.bradetia.core.network2.NetworkService

	/**
	 * A saved card the repository cannot find shows the generic payment error and no request is
	 * sent.
	 */
	private fun processSavedCardPaymentInternal(data: SavedCardPaymentData) {
		val savedCard = _savedCardRepository.getSavedCard(data.savedCardId)

		if (savedCard == null) {
			showPaymentErrorInternal()
		} else {
			// The account, customer and merchant ids come from the stored card, while amount, fee
			// and features come from the form data.
			val bolt = getCCConsumer()
			val payment = bolt.newPayment()

			payment.orderInfo = savedCard.accountId
			payment.customerId = savedCard.customerId
			payment.merchantId = savedCard.merchantId
			payment.amount = data.amount
			payment.externalMerchantReferenceId = data.features
			payment.feeAmount = data.creditCardFee

			val create = bolt.newTransactionCreate()

			// Client id, realm and job id tie the transaction to this job;
			// handlePaymentResponseInternal then updates the job and shows the result.
			create.clientId = _networkService2.getClientId()
			create.realmCode = _networkService2.getRealm()
			create.jobId = data.jobId

			create.requestPayment(payment) { result: ServiceCallResult<ClientResultMessage, Error> ->
				handlePaymentResponseInternal(result)
			}
		}
	}

	/**
	 * Every payment field here comes from the form data, including the full card, so no local card
	 * record is read.
	 */
	private fun processManualCardPaymentInternal(data: ManualCardPaymentData, ccConsumer: CCConsumer) {
		with(ccConsumer.newPayment()) {
			externalMerchantReferenceId = data.features
			customerId = data.customerId
			merchantId = data.merchantId
			paymentMethod = PaymentMethod.CREDIT
			orderInfo = data.orderInfo
			feeAmount = data.creditCardFee
			amount = data.amount
			card = Card().apply {
				cardExp = data.cardExp
				cardNumber = data.cardNumber
				cVV = data.cVV
				cardHolderName = data.cardHolderName
				addressStreet = data.addressStreet
				addressZip = data.addressZip
			}

			ccConsumer.newTransactionCreate().requestPayment(this) { result ->
				handlePaymentResponseInternal(result)
			}
		}
	}

	/**
	 * A non-card payment sends only the method, amount, fee and reference number with the realm
	 * and job id; no card or customer is attached.
	 */
	private fun recordNonCardPaymentInternal(data: NonCardPaymentData) {
		val ccConsumer = getCCConsumer()
		val create = ccConsumer.newTransactionCreate().also {
			it.realmCode = _networkService2.getRealm()
			it.jobId = data.jobId
		}

		create.recordPayment(data.paymentMethod, data.amount, data.feeAmount, data.referenceNumber) { result -> handlePaymentResponseInternal(result) }
	}

	/**
	 * Builds and submits a card-reader payment from the data stored in the shared model by
	 * handleCardReaderData.
	 */
	private fun processCardDataForPayment() {
		val paymentMethod = runBlocking { _paymentMethodRepository.getById(_sharedViewModel.selectedPaymentMethodId) }

		// Negative fees are raised to zero; the fee is null when the method is not found or has no
		// fee, which also decides whether a billing address is sent below.
		val selectedCreditCardFee = paymentMethod?.creditCardFee?.coerceAtLeast(BigDecimal.ZERO)
		val selectedAmount = _sharedViewModel.captureAmount ?: BigDecimal.ZERO
		val stateTax = BigDecimal.valueOf(AppGlobal.getInstance().GC.currentStateTax.toDouble())

		// The captured amount is treated as including state tax and the charged amount excludes
		// it: 107.00 with a tax rate of 0.07 gives 107.00 / 1.07 = 100.00, rounded half up to two
		// decimals.
		val amountWithoutStateTax = selectedAmount.divide(BigDecimal.ONE + stateTax, 2, RoundingMode.HALF_UP)

		with(getCCConsumer().newPayment()) {
			val payment = this

			// The card number from the reader is sent as the order info.
			orderInfo = _sharedViewModel.cardReaderPaymentCardNumber
			customerId = _sharedViewModel.customerId
			merchantId = paymentMethod?.customerMerchantReference
			this.paymentMethod = PaymentMethod.CREDIT
			feeAmount = selectedCreditCardFee ?: BigDecimal.ZERO
			amount = amountWithoutStateTax
			externalMerchantReferenceId = JobPaymentController.extendFeatures(null).featuresWithoutStateTax

			with(Card()) {
				cardExp = _sharedViewModel.cardReaderPaymentExpiration

				// For processor type 6 the raw reader data is sent as track 2 in place of the
				// number and name.
				if (_sharedViewModel.paymentProcessorType == 6) {
					track2 = _sharedViewModel.cardReaderPaymentRawData
				} else {
					cardNumber = _sharedViewModel.cardReaderPaymentCardNumber
					cardHolderName = _sharedViewModel.cardReaderPaymentNameOnCard
				}

				// The billing address from the method is attached only when a fee value was found.
				if (selectedCreditCardFee != null) {
					addressStreet = paymentMethod?.billingAddressStreet
					addressZip = paymentMethod?.billingAddressZip
				}

				payment.card = this
			}

			with(getCCConsumer().newTransactionCreate()) {
				jobId = _sharedViewModel.jobId
				requestPayment(payment) { result: ServiceCallResult<ClientResultMessage, Error> -> handlePaymentResponseInternal(result) }
			}
		}
	}

	/**
	 * Saving a card takes two calls: the customer is added with the card first, and the card is
	 * saved under the account id returned for it.
	 */
	private fun processCardDataForSave(data: CaptureCardReaderData) {
		val ccConsumer = getCCConsumer()

		val card = ccConsumer.newCard().also {
			it.cardNumber = data.cardNumber
			it.cardExp = data.expirationDate
			it.cardHolderName = data.nameOnCard
			it.addressZip = data.addressZip

			// Processor type 6 also carries the raw reader data as track 2.
			if (_sharedViewModel.paymentProcessorType == 6) {
				it.track2 = data.rawData
			}
		}

		val customer = ccConsumer.newCustomer(_sharedViewModel.customerId).also {
			it.addCard(card)
		}

		val realm = _networkService2.getRealm()

		customer.addCustomer(realm) {
			// The customer GUID is stored before checking the result, so later calls such as
			// syncCustomer and authorization use it.
			_sharedViewModel.customerId = customer.customerGuid

			if (it is ServiceCallSuccess) {
				// The account id is read from the response message; without it the card cannot be
				// saved, so the server-side card is removed and an error is shown.
				val accountId = getResponseMessage(it.value)?.AccountId

				if (accountId != null) {
					card.accountId = accountId

					with(getCCConsumer().newTransactionCreate()) {
						jobId = _sharedViewModel.jobId
						saveCreditCard(card) { result: ServiceCallResult<ClientResultMessage, Error> ->
							handleCardSaveResponse(result, card)
						}
					}
				} else {
					getCCConsumer().newTransactionCreate().removeCustomerCardOnServer(card)
					showSaveCardErrorInternal()
				}
			} else {
				// A failed add-customer call is cleaned up the same way, by removing the card on
				// the server and showing the save error.
				getCCConsumer().newTransactionCreate().removeCustomerCardOnServer(card)
				showSaveCardErrorInternal()
			}
		}
	}

	/**
	 * Follows the same add-customer-then-save steps as processCardDataForSave, but with keyed-in
	 * card data and a customer id passed in by the caller.
	 */
	private fun processManualSaveCardInternal(data: ManualSaveCardData, ccConsumer: CCConsumer, customerId: Long) {
		val card = ccConsumer.newCard().also {
			it.cardExp = data.cardExp
			it.cardNumber = data.cardNumber
			it.cvv = data.cvv
			it.cardHolderName = data.cardHolderName
			it.addressStreet = data.addressStreet
			it.addressZip = data.addressZip
		}

		val customer = ccConsumer.newCustomer(customerId).also {
			it.addCard(card)
		}

		if (customer == null) {
			throw RuntimeException("Cannot add customer")
		} else {
			val realm = _networkService2.getRealm()

			// The callback stores the returned GUID, saves the card under the new account id, or
			// removes the card on the server and reports an error.
			customer.addCustomer(realm) {
				_sharedViewModel.customerId = customer.customerGuid

				if (it is ServiceCallSuccess) {
					val accountId = getResponseMessage(it.value)?.AccountId

					if (accountId != null) {
						card.accountId = accountId

						with(getCCConsumer().newTransactionCreate()) {
							jobId = _sharedViewModel.jobId
							saveCreditCard(card) { result ->
								handleCardSaveResponse(result, card)
							}
						}
					} else {
						getCCConsumer().newTransactionCreate().removeCustomerCardOnServer(card)
						showSaveCardErrorInternal()
					}
				} else {
					getCCConsumer().newTransactionCreate().removeCustomerCardOnServer(card)
					showSaveCardErrorInternal()
				}
			}
		}
	}

	/**
	 * Sends the edited fields for an existing card, keeping the customer and merchant ids of the
	 * stored card.
	 */
	private fun processSavedCardEditInternal(data: SavedCardEditData) {
		GlobalScope.launch {
			val savedCard = _savedCardRepository.getSavedCard(data.savedCardId)

			if (savedCard == null) {
				showSaveCardErrorInternal()
			} else {
				val cCConsumer = getCCConsumer()

				try {
					cCConsumer.newTransactionCreate().updateCreditCard(
							blockId = data.savedCardId,
							cardholderName = data.cardHolderName,
							accountId = data.accountId,
							mmYY = data.cardExp,
							postalCode = data.addressZip,
							customerId = savedCard.customerId,
							merchantId = savedCard.merchantId,
							address = data.address,
							city = data.city,
							region = data.state,
							note = data.note) {
						// Passing null as the card tells handleCardSaveResponse that this is an
						// edit, so it shows success after syncing without authorizing again.
						handleCardSaveResponse(it, null)
					}
				} catch (ex: Exception) {
					// Only exceptions thrown while making the call land here; a failed response
					// reaches handleCardSaveResponse.
					showSaveCardErrorInternal()
				}
			}
		}
	}

	/**
	 * Removes the local replications at once, queues the server delete as a DeleteCardJob and then
	 * refreshes the card list.
	 */
	private fun deleteSavedCardInternal(savedCardId: String) {
		val savedCard = _savedCardRepository.getSavedCard(savedCardId)

		if (savedCard != null) {
			_savedCardRepository.removeReplications(savedCardId)

			com.mirivo.consumersdk.network.ClientRequest.jobManager.addJob(
					DeleteCardJob(
							getCCConsumer().getApi(),
							savedCard.customerId,
							savedCard.merchantId,
							savedCard.accountId))

			GlobalScope.launch {
				// The refresh subscription joins _subscriptions, so it is disposed along with the
				// others in onDestroy.
				_subscriptions.add(_savedCardListModel.refresh().subscribe())
			}
		}
	}

	/**
	 * A failed save shows an error; on success the customer is synced before anything else
	 * happens.
	 */
	private fun handleCardSaveResponse(result: ServiceCallResult<ClientResultMessage, Error>, card: Card?) {
		if (result is ServiceCallSuccess) {
			val realm = _networkService2.getRealm()

			getCCConsumer().newCustomer(_sharedViewModel.customerId).syncCustomer(
					realmCode = realm,
					callback = { innerResult ->
						if (card != null && innerResult is ServiceCallSuccess) {
							// A newly saved card still has to be authorized before success is
							// shown.
							authorizeSavedCard(card)
						} else if (innerResult is ServiceCallSuccess) {
							// An edited card was authorized when it was saved.
							showSaveCardSuccessInternal()
						} else {
							// A failed sync shows the save error for both new and edited cards.
							showSaveCardErrorInternal()
						}
					})
		} else {
			showSaveCardErrorInternal()
		}
	}

	/**
	 * A configuration flag picks how a new card is checked: a remote authorization call, or a
	 * payment request with an amount of zero for the card and customer.
	 */
	private fun authorizeSavedCard(savedCard: Card) {
		if (AppGlobal.getInstance().GC.useRemoteAuthorizationToValidateSavedCard) {
			with(getCCConsumer().newTransactionCreate()) {
				authorizeCreditCard(savedCard)
				{ result ->
					GlobalScope.launch {
						handleCardAuthorizeResponse(result, savedCard)
					}
				}
			}
		} else {
			with(getCCConsumer().newPayment()) {
				customer = getCCConsumer().newCustomer(_sharedViewModel.customerId)
				card = savedCard
				amount = BigDecimal.ZERO

				getCCConsumer().requestPayment(this)
				{ result ->
					handleCardAuthorizeResponse(result, savedCard)
				}
			}
		}
	}

	/**
	 * Both authorization paths end here; work is moved onto a background coroutine before the
	 * repository call.
	 */
	private fun handleCardAuthorizeResponse(result: ServiceCallResult<ResponseMessage, Error>, card: Card) {
		GlobalScope.launch {
			if (result is ServiceCallSuccess) {
				// Marks the card under the customer in the repository before the success screen
				// appears.
				_savedCardRepository.setSavedCardAsCustomer(
					getCCConsumer(),
					card.customerGuid,
					card.accountId)

				showSaveCardSuccessInternal()
			} else {
				// The extracted server message is shown when there is one; a null falls back to
				// the default save-error text.
				showSaveCardErrorInternal(getErrorMessage(result))
			}
		}
	}

	// Extract error message from the ServiceCallResult
	private fun getErrorMessage(result: ServiceCallResult<ResponseMessage, Error>): String? = when (result) {
		is ServiceCallSuccess -> null
		is ServiceCallClientError -> {
			// A Retrofit error body is parsed as ResponseMessage for its Message; other throwables
			// give their localized message, and results that are not client errors give their own
			// message.
			when (result.throwable) {
				is RetrofitError -> (result.throwable as RetrofitError).getBodyAs(ResponseMessage::class.java)?.Message
				else -> {
					result.throwable.localizedMessage
				}
			}
		}

		else -> result.message
	}

	/**
	 * Used when a saved card cannot be loaded; the text states that the card will not be charged.
	 */
	private fun showPaymentErrorInternal() {
		showPaymentFailure("Cannot load saved card.\nPayment processing failed.\nCard will not be charged.")
	}

	/**
	 * Every payment path ends here: card-reader, manual card, saved card and non-card recording.
	 */
	private fun handlePaymentResponseInternal(result: ServiceCallResult<ClientResultMessage, Error>?) {
		if (result is ServiceCallSuccess) {
			// combineAmounts takes the captured amount and the additional fee from the shared
			// model; the result is added to the job and reported in the change event.
			val amount = combineAmounts(_sharedViewModel.captureAmount, _sharedViewModel.captureAdditionalFee)

			increaseJobPaymentTotal(_sharedViewModel.jobId, amount)

			// The UI work is moved to the main dispatcher because the SDK callback may come on
			// another thread.
			GlobalScope.launch(Dispatchers.Main) {
				reloadData(null)

				val paymentMethod = _paymentMethodRepository.getById(_sharedViewModel.selectedPaymentMethodId)
				val isRefaultCardPayment = paymentMethod?.isCardPayment() ?: false

				// A change event goes to the bus only for payments started from the start screen
				// with the default card method.
				if (_sharedViewModel.swipeCaptureType == CAPTURING_TYPE_PAYMENT_PAYMENT_METHOD_DEFAULT) {
					val paymentChangeEvent = PaymentChangedEvent(_sharedViewModel.jobId)

					paymentChangeEvent.amountChanged = amount
					paymentChangeEvent.paymentMethodName = paymentMethod?.name

					com.bradetia.servicebridge.bus.BusProvider.getInstance().post(paymentChangeEvent)
				}

				val transaction = supportFragmentManager.beginTransaction()
				val successFragment = PaymentSuccessFragment()

				// Popping the tagged entry inclusively removes the whole flow, so back from the
				// success screen no longer leads into the payment forms.
				supportFragmentManager.popBackStack(TRANSACTION_NAME_FIRST_STACK, FragmentManager.POP_BACK_STACK_INCLUSIVE)

				val bundle = Bundle()
				// The success screen's auto-close is disabled for card payments, and left enabled
				// when the method is missing or not a card payment.
				bundle.putBoolean(PaymentSuccessFragment.ARG_DISABLE_AUTO_CLOSE, isRefaultCardPayment)
				successFragment.arguments = bundle

				transaction.setCustomAnimations(
						R.anim.slide_in_top,
						R.anim.slide_out_bottom,
						R.anim.slide_in_bottom,
						R.anim.slide_out_top)

				transaction.replace(
						R.id.payment_activity_fragment_spot,
						successFragment,
						null)
				transaction.commit()
			}
		} else {
			// For a Retrofit error with a body, the body text or its ResponseMessage Message is
			// added on a new line; with no body, the throwable's message replaces the text.
			var errorMessage = result?.message

			if (result?.throwable is RetrofitError) {
				val error = result?.throwable as RetrofitError

				if (error.body != null) {
					if (error.getBodyAs(Object::class.java) is String) {
						errorMessage += "\n${(error.getBodyAs(Object::class.java) as String)}"
					} else {
						errorMessage += "\n${(error.getBodyAs(com.mirivo.sharedsdk.data.model.ResponseMessage::class.java))?.Message}"
					}
				} else {
					errorMessage = result?.throwable!!.localizedMessage
				}
			}

			// "Unknown Error" is shown only when no text could be found at all.
			showPaymentFailure(errorMessage ?: "Unknown Error")
		}
	}

	/**
	 * runOnUiThread lets callers on background coroutines and SDK callbacks show the failure
	 * screen safely.
	 */
	private fun showSaveCardErrorInternal(errorMessage: String? = null) {
		runOnUiThread { showPaymentFailure(errorMessage ?: "Unable to save account.\nCard was not saved.") }
	}

	/**
	 * The success screen is added to the back stack, which the existing comment relies on for
	 * leaving the flow.
	 */
	private fun showSaveCardSuccessInternal() {
		runOnUiThread {
			val transaction = supportFragmentManager.beginTransaction()
			val successFragment = SavedCardSaveSuccessFragment()

			supportFragmentManager.clearBackStack(TRANSACTION_NAME_FIRST_STACK)
			// On the back stack, so leaving it pops the whole flow and this screen with it.
			transaction.addToBackStack(null)

			transaction.setCustomAnimations(
					R.anim.slide_in_top,
					R.anim.slide_out_bottom,
					R.anim.slide_in_bottom,
					R.anim.slide_out_top)

			transaction.replace(
					R.id.payment_activity_fragment_spot,
					successFragment,
					null)

			transaction.commit()
			// Reloading the list makes the new or edited card show up when the user returns.
			_savedCardListModel.reload()
			updateTitle()
		}
	}

	/**
	 * Keeps the stored job and its in-memory copy in step: the SQL adds the amount to the stored
	 * payments total, and the loaded job gets the same amount, e.g. 25.50 adds 25.5.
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
	 * The payment, customer and transaction objects used in this class come from this accessor.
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
	 * A null or unknown fragment gives an empty title; the "Pay with" titles look up the method
	 * name with runBlocking.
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
				// Reader-related screens take their title from the capture type;
				// CAPTURING_TYPE_NONE or an unknown value gives an empty title.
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
		// Hides the soft keyboard for the window behind the content view; it is called before each
		// screen change so it does not stay over the next screen.
		val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

		inputMethodManager.hideSoftInputFromWindow(findViewById<View>(android.R.id.content).windowToken, 0)
	}

	/**
	 * Chooses the warning text for a card not used in recurring invoices and wraps the delete
	 * action for the dialog.
	 */
	private fun showDeleteCardNotUsedInReoccuringInvoiseConfirmation(onDelete: () -> Unit) {
		showDeleteCardConfirmation(
				R.string.payment_card_delete_message_not_used_in_recurring_invoice,
				NotUsedCardDeleteAction(onDelete))
	}

	/**
	 * Chooses the warning text for a card used in recurring invoices and wraps the delete action
	 * the same way.
	 */
	private fun showDeleteCardUsedInReoccuringInvoiseConfirmation(onDelete: () -> Unit) {
		showDeleteCardConfirmation(
				R.string.payment_card_delete_message_used_in_recurring_invoice,
				UsedCardDeleteAction(onDelete))
	}

	/**
	 * The delete action runs only from the positive button; cancel just closes the dialog.
	 */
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

	/**
	 * Shared by the four offline helpers above, which differ only in message text.
	 */
	private fun showOfflineMessage(messageId: Int) {
		MaterialAlertDialogBuilder(this)
				.setTitle(R.string.payment_offline_message_title)
				.setMessage(messageId)
				.setPositiveButton(R.string.dlg_ok, null).show()
	}

	/**
	 * Success, failure and progress screens do not use plain back; each type decides how far the
	 * back stack unwinds.
	 */
	override fun onBackPressed() {
		hideKeyboard()

		// Special handling for back navigation on success and error fragments.
		val currentFragment = supportFragmentManager.findFragmentById(R.id.payment_activity_fragment_spot)
		// Read before branching because the failure case unwinds differently depending on where
		// the capture started.
		val captureType = _sharedViewModel.swipeCaptureType

		when (currentFragment) {
			is PaymentSuccessFragment -> {
				// Success fragment treat back as close
				finish()
			}

			is PaymentFailureFragment -> {
				// For a capture started from the start screen, the tagged entry is popped too,
				// returning to the start screen; otherwise flag 0 keeps the tagged entry, e.g. the
				// selected method's form.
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
				// Any other screen uses plain back, popping one entry or finishing the activity
				// when the stack is empty.
				super.onBackPressed()
			}
		}
	}

	companion object {
		/**
		 * Back-stack name for the first entry of each flow, used by popBackStack to unwind a whole
		 * flow.
		 */
		private const val TRANSACTION_NAME_FIRST_STACK = "TRANSACTION_NAME_FIRST_STACK"

		/**
		 * The capture type reset to when the back stack empties, meaning no capture is in
		 * progress.
		 */
		private const val CAPTURING_TYPE_NONE = 0

		/**
		 * A capture started from the start screen, paying with the default card method.
		 */
		const val CAPTURING_TYPE_PAYMENT_PAYMENT_METHOD_DEFAULT = 1

		/**
		 * A capture started after the user picked a specific payment method.
		 */
		const val CAPTURING_TYPE_PAYMENT_PAYMENT_METHOD_SELECTED = 2

		/**
		 * A capture whose card data is saved instead of charged.
		 */
		const val CAPTURING_TYPE_CARD = 3
	}

	/**
	 * Injection runs before super.onCreate so the injected fields are set before any fragments
	 * restored by super.onCreate can reach them.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		(application as ServiceBridgeApplication).appComponent.inject(this)

		super.onCreate(savedInstanceState)

		// Initialize form model
		val GC = AppGlobal.getInstance().GC
		// The job is looked up by the selected job id; if none is found, the shared model keeps
		// its current values.
		val job = GC.findJob(GC.getSelectedJobId())

		// The initialized flag stops a recreated activity from overwriting the amounts and ids the
		// user was working with.
		if (job != null && !_sharedViewModel.isInitialized()) {
			_sharedViewModel.jobId = job.jobID
			_sharedViewModel.customerId = job.customerID
			_sharedViewModel.paymentProcessorType = GC.getPaymentProcessorType()

			// Balance due is grand total minus payments so far, rounded half up to cents: 120.456
			// - 20.0 gives 100.46, which also becomes the default amount to capture.
			val jobDueAmount = BigDecimal.valueOf(job.grandTotal - job.paymentsTotal).setScale(2, RoundingMode.HALF_UP)

			_sharedViewModel.jobBalanceDue = jobDueAmount
			_sharedViewModel.captureAmount = jobDueAmount
			_sharedViewModel.setInitialized()
		}

		// Processor type 6 points the SDK API endpoint at a host built from the configured
		// subdomain.
		if (_sharedViewModel.paymentProcessorType == 6) {
			CCConsumer.getInstance()
					.api
					.endPoint = "https://" + AppGlobal.getInstance().GC.getCardConnectSubdomain() + ".cardconnect.com"
		}

		setContentView(R.layout.activity_payment)

		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		// Back-stack listeners run in the order they are added, so the title set by the last
		// listener replaces the one set here.
		supportFragmentManager.addOnBackStackChangedListener {
			updateCaptureTitle()
		}

		// Swaps the up arrow for a close icon only while the payment success screen is showing.
		supportFragmentManager.addOnBackStackChangedListener {
			val currentFragment = supportFragmentManager.findFragmentById(R.id.payment_activity_fragment_spot)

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
			// Hiding the up button while processing matches onBackPressed, which ignores back on
			// the progress screen.
			val currentFragment = supportFragmentManager.findFragmentById(R.id.payment_activity_fragment_spot)

			if (currentFragment is PaymentProgressFragment) {
				supportActionBar?.setDisplayHomeAsUpEnabled(false)
			} else {
				supportActionBar?.setDisplayHomeAsUpEnabled(true)
			}
		}

		supportFragmentManager.addOnBackStackChangedListener {
			// An empty back stack means the user is back at the start screen, so the capture type
			// is cleared.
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
			// On first launch the start screen is added outside the back stack, so it stays as the
			// root that flows pop back to.
			val paymentStartFragment = PaymentStartFragment()
			val transaction = supportFragmentManager.beginTransaction()

			transaction.add(R.id.payment_activity_fragment_spot, paymentStartFragment)
			transaction.commit()

			supportActionBar?.title = getTitleForFragment(paymentStartFragment)

			lifecycleScope.launch {
				// The method list is cleared before the refresh so no earlier list stays visible
				// until the new one loads.
				_paymentMethodRepository.set(emptyList())
				_paymentMethodRepository.refresh()
			}
		} else {
			// After recreation the fragment manager restores the current screen, so only the title
			// has to be set again.
			val currentFragment = supportFragmentManager.findFragmentById(R.id.payment_activity_fragment_spot)

			supportActionBar?.title = getTitleForFragment(currentFragment)
		}

		// Resets the title after every back-stack change to match the screen now shown.
		supportFragmentManager.addOnBackStackChangedListener {
			val fragment = supportFragmentManager.findFragmentById(R.id.payment_activity_fragment_spot)

			supportActionBar?.title = getTitleForFragment(fragment)
		}

		// Each navigation event is bound to one handler above; only the manual save and manual
		// payment streams are switched to the main thread here.
		with(_subscriptions) {
			add(_navigationModel.onSavedCardSaveSuccessContinue.subscribe { goBack(null) })
			add(_navigationModel.onPaymentStartRefresh.subscribe { reloadData(null) })
			add(_navigationModel.paymentStartNewCardClick.subscribe { showSaveCardConfirmation(null) })
			add(_navigationModel.paymentStartSavedCardActionsClick.subscribe { showSavedCardActions(it) })
			add(_navigationModel.onPaymentFromSwipe.subscribe { startCardCapture(null) })
			add(_navigationModel.onSaveCardFromSwipe.subscribe { startSaveCardCapture(null) })

			add(_navigationModel.paymentCardDataCaptured.subscribe { handleCardReaderData(it) })
			add(_navigationModel.onConfirmCardReaderPayment.subscribe { startProgress(null) })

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

	/**
	 * Disposing first stops navigation events from reaching handlers while the activity is being
	 * torn down.
	 */
	override fun onDestroy() {
		_subscriptions.dispose()
		super.onDestroy()
	}

	/**
	 * The up button is routed through onBackPressed so it follows the same per-screen back rules.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return if (item.itemId == android.R.id.home) {
			onBackPressed()
			true
		} else {
			super.onOptionsItemSelected(item)
		}
	}
}
