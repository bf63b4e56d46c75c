/*
 * Collects a manual card payment on one screen and passes it on to the payment navigation model.
 * For each of name, card number, expiration date and card code, the fragment keeps three subjects:
 * whether the value is valid, whether the field has focus, and whether it has text. The validity
 * subjects of all four fields and the amount field's validity stream are combined to enable the
 * process button. Each field's three subjects are also combined to show or hide that field's
 * error. A card scan returns through onActivityResult and fills the card number field.
 * Subscriptions are cleared when the view is destroyed and disposed when the fragment is
 * destroyed.
 */
package com.bradetia.servicebridge.payment.manualcard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.mirivo.consumersdk.domain.CCConsumerCardInfo
import com.mirivo.consumersdk.views.CCConsumerCreditCardNumberEditText
import com.bradetia.sb.helpers.StringHelper
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.databinding.FragmentManualCardPaymentBinding
import com.bradetia.servicebridge.payment.CardIOHelper
import com.bradetia.servicebridge.payment.ManualCardPaymentData
import com.bradetia.servicebridge.payment.PaymentNavigationViewModel
import com.bradetia.servicebridge.payment.SharedPaymentViewModel
import com.bradetia.servicebridge.widget.applySbHintColor
import com.bradetia.servicebridge.widget.getRawText
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class ManualCardPaymentFragment : Fragment() {
    /**
     * viewModels() gives this fragment its own model; the two activityViewModels() delegates share
     * their models with the host activity, so captureAmount and the billing values are seen by the
     * other payment screens.
     */
    private val _modelDelegate: Lazy<ManualCardPaymentFragmentViewModel> = viewModels()
    private val _navigationModelDelegate: Lazy<PaymentNavigationViewModel> = activityViewModels()
    private val _sharedViewModelDelegate: Lazy<SharedPaymentViewModel> = activityViewModels()

    private val _subscriptions = CompositeDisposable()

    /**
     * The validity subjects start with no value, while focus and has-input start at false.
     * combineLatest emits nothing until every source has a value, so onCreateView must push a
     * first validity value for each field, or the process button and error states would stay unset
     * until the user typed.
     */
    private val _nameOnCardValidity = BehaviorSubject.create<Boolean>()
    private val _nameOnCardFocus = BehaviorSubject.createDefault(false)
    private val _nameOnCardHasInput = BehaviorSubject.createDefault(false)

    private val _cardNumberValidity = BehaviorSubject.create<Boolean>()
    private val _cardNumberFocus = BehaviorSubject.createDefault(false)
    private val _cardNumberHasInput = BehaviorSubject.createDefault(false)

    private val _expirationDateValidity = BehaviorSubject.create<Boolean>()
    private val _expirationDateFocus = BehaviorSubject.createDefault(false)
    private val _expirationDateHasInput = BehaviorSubject.createDefault(false)

    private val _cardCodeValidity = BehaviorSubject.create<Boolean>()
    private val _cardCodeFocus = BehaviorSubject.createDefault(false)
    private val _cardCodeHasInput = BehaviorSubject.createDefault(false)

    /**
     * Kept so onActivityResult can reach the card number field; it is nulled in onDestroyView, so
     * a result that arrives with no view changes nothing.
     */
    private var _cardNumberInput: CCConsumerCreditCardNumberEditText? = null

    private val _model: ManualCardPaymentFragmentViewModel
        get() = _modelDelegate.value

    private val _navigationModel: PaymentNavigationViewModel
        get() = _navigationModelDelegate.value

    private val _sharedViewModel: SharedPaymentViewModel
        get() = _sharedViewModelDelegate.value

    /**
     * Only a scan request whose result is RESULT_CONFIRMATION_SUPPRESSED and that carries data is
     * handled; every other result is passed to super and otherwise ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 11 /* CARDIO */
            && resultCode == CardIOActivity.RESULT_CONFIRMATION_SUPPRESSED
            && data != null
        )
            try {
                val scannedCreditCard: CreditCard? =
                    data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT)
                if (scannedCreditCard != null && StringHelper.isNotEmpty(scannedCreditCard.cardNumber)) {
                    // Clearing first makes a scan replace any number already entered instead of
                    // adding to it.
                    _cardNumberInput?.setText("")
                    for (char in scannedCreditCard.cardNumber) {
                        _cardNumberInput?.append("$char")
                    }
                }
            } catch (ex: Exception) {
                //ignore
            }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding = FragmentManualCardPaymentBinding.inflate(inflater, container, false)

        binding.model = _model
        binding.lifecycleOwner = viewLifecycleOwner

        requireContext().let { context ->
            binding.manualCardPaymentFragmentNameEditLayout.applySbHintColor(context)
            binding.manualCardPaymentFragmentPostalCodeEditLayout.applySbHintColor(context)
        }

        _cardNumberInput = binding.manualCardPaymentFragmentCardNumberEdit

        _model.nameOnCard.observe(viewLifecycleOwner) {
            _nameOnCardValidity.onNext(StringHelper.isNotEmpty(it))
            _nameOnCardHasInput.onNext(it.isNotEmpty())
        }
        // Seeds the name validity right away so the combined streams below have a value before the
        // observer's first change.
        _nameOnCardValidity.onNext(StringHelper.isNotEmpty(_model.nameOnCard.value))
        binding.manualCardPaymentFragmentNameEdit.setOnFocusChangeListener { _, hasFocus ->
            _nameOnCardFocus.onNext(hasFocus)
        }

        val globalContext = AppGlobal.getInstance().GC

        // Billing name and postal code are copied from the shared model only on first creation, so
        // values restored after a configuration change are not overwritten.
        if (savedInstanceState == null) {
            val billingContactName = _sharedViewModel.billingContactName
            if (billingContactName != null) {
                _model.nameOnCard.value = billingContactName
            }

            val billingPostalCode = _sharedViewModel.billingPostalCode
            if (billingPostalCode != null) {
                _model.postalCode.value = billingPostalCode
            }
        }

        // The amount field starts from the shared captureAmount and writes every change back to
        // it; the process click reads that shared value, not the field.
        binding.manualCardPaymentFragmentAmountEdit.setBalanceDue(_sharedViewModel.jobBalanceDue)
        binding.manualCardPaymentFragmentAmountEdit.amount = _sharedViewModel.captureAmount
        binding.manualCardPaymentFragmentAmountEdit.addOnChangeListener {
            _sharedViewModel.captureAmount = it
        }

        binding.manualCardPaymentFragmentCardNumberEdit.setOnFocusChangeListener { _, hasFocus ->
            _cardNumberFocus.onNext(hasFocus)
        }
        // The end icon of the card number layout starts the scanner; the request code 11 must
        // match the check in onActivityResult.
        binding.manualCardPaymentFragmentCardNumberEditLayout.setEndIconOnClickListener {
            startActivityForResult(
                CardIOHelper.getCardIOCardScanIntent(requireActivity()),
                11 /* CARDIO */
            )
        }
        // Hint colors are read once here. Each text listener below switches the hint to
        // notEmptyHintColor while its field has text and back to the layout's original color when
        // it is emptied.
        val defaultHintColor =
            binding.manualCardPaymentFragmentCardNumberEditLayout.defaultHintTextColor
        val notEmptyHintColor =
            AppCompatResources.getColorStateList(
                requireContext(),
                R.color.text_input_layout_hint_not_empty
            )

        binding.manualCardPaymentFragmentCardNumberEdit.setCreditCardTextChangeListener {
            _cardNumberValidity.onNext(binding.manualCardPaymentFragmentCardNumberEdit.isCardNumberValid)
            _cardNumberHasInput.onNext(binding.manualCardPaymentFragmentCardNumberEdit.text?.toString()?.isNotEmpty() == true)
            binding.manualCardPaymentFragmentCardNumberEditLayout.defaultHintTextColor = if (
                binding.manualCardPaymentFragmentCardNumberEdit.length() > 0) {
                notEmptyHintColor
            } else {
                defaultHintColor
            }
        }
        // Seeds card number validity, because the text listener only fires on edits.
        _cardNumberValidity.onNext(binding.manualCardPaymentFragmentCardNumberEdit.isCardNumberValid)

        binding.manualCardPaymentFragmentExpirationEdit.setOnFocusChangeListener { _, hasFocus ->
            _expirationDateFocus.onNext(hasFocus)

            // Shows the label hint while the field is focused, holds text, or shows an error; only
            // an empty, unfocused field without an error shows the format hint.
            binding.manualCardPaymentFragmentExpirationEditLayout.hint =
                when {
                    hasFocus -> getString(R.string.payment_hint_card_expiration)
                    binding.manualCardPaymentFragmentExpirationEdit.length() > 0 || binding.manualCardPaymentFragmentExpirationEditLayout.error?.isNotEmpty() == true ->
                        getString(R.string.payment_hint_card_expiration)
                    else -> getString(R.string.payment_hint_card_expiration_format)
                }
        }
        binding.manualCardPaymentFragmentExpirationEdit.setExpirationDateTextChangeListener {
            val isExpirationDateValid =
                binding.manualCardPaymentFragmentExpirationEdit.isExpirationDateValid
            _expirationDateValidity.onNext(isExpirationDateValid)
            _expirationDateHasInput.onNext(binding.manualCardPaymentFragmentExpirationEdit.text?.toString()?.isNotEmpty() == true)

            // An invalid date and a non-empty field both get the label hint; only a valid, empty
            // field falls back to the format hint.
            when {
                !isExpirationDateValid ->
                    binding.manualCardPaymentFragmentExpirationEditLayout.hint =
                        getString(R.string.payment_hint_card_expiration)
                binding.manualCardPaymentFragmentExpirationEdit.text?.isNotEmpty() == true ->
                    binding.manualCardPaymentFragmentExpirationEditLayout.hint =
                        getString(R.string.payment_hint_card_expiration)
                else -> binding.manualCardPaymentFragmentExpirationEditLayout.hint =
                    getString(R.string.payment_hint_card_expiration_format)
            }

            binding.manualCardPaymentFragmentExpirationEditLayout.defaultHintTextColor = if (
                binding.manualCardPaymentFragmentExpirationEdit.length() > 0) {
                notEmptyHintColor
            } else {
                defaultHintColor
            }
        }
        _expirationDateValidity.onNext(binding.manualCardPaymentFragmentExpirationEdit.isExpirationDateValid)

        binding.manualCardPaymentFragmentCardCodeEdit.setOnFocusChangeListener { _, hasFocus ->
            _cardCodeFocus.onNext(hasFocus)
        }
        binding.manualCardPaymentFragmentCardCodeEdit.setCvvTextChangeListener {
            // An empty card code counts as valid, so the code is optional. A partly typed code
            // counts as valid only if isCvvCodeValid says so.
            val isCvvCodeLengthValid =
                binding.manualCardPaymentFragmentCardCodeEdit.length() == 0 || binding.manualCardPaymentFragmentCardCodeEdit.isCvvCodeValid
            _cardCodeValidity.onNext(isCvvCodeLengthValid)
            _cardCodeHasInput.onNext(binding.manualCardPaymentFragmentCardCodeEdit.text?.toString()?.isNotEmpty() == true)
            binding.manualCardPaymentFragmentCardCodeEditLayout.defaultHintTextColor =
                if (binding.manualCardPaymentFragmentCardCodeEdit.length() > 0) {
                    notEmptyHintColor
                } else {
                    defaultHintColor
                }
        }
        _cardCodeValidity.onNext(binding.manualCardPaymentFragmentCardCodeEdit.length() == 0 || binding.manualCardPaymentFragmentCardCodeEdit.isCvvCodeValid)

        // The card reader button depends only on the amount being valid, not on any card field.
        _subscriptions.add(
            binding.manualCardPaymentFragmentAmountEdit.amountValidityObservable.subscribe {
                binding.manualCardPaymentFragmentUseCardReaderButton.isEnabled = it
            }
        )
        binding.manualCardPaymentFragmentUseCardReaderButton.setOnClickListener {
            _navigationModel.onPaymentFromSwipe()
        }

        // The process button is enabled only while the amount, name, card number, expiration date
        // and card code are all valid at once.
        _subscriptions.add(
            Observable.combineLatest(
                binding.manualCardPaymentFragmentAmountEdit.amountValidityObservable,
                _nameOnCardValidity,
                _cardNumberValidity,
                _expirationDateValidity,
                _cardCodeValidity,
                { isAmountValid, nameOnCashValid, cardNumberValid, expirationDateValid, cashCodeValid ->
                    isAmountValid && nameOnCashValid && cardNumberValid && expirationDateValid && cashCodeValid
                }).subscribe {
                binding.manualCardPaymentFragmentProcessButton.isEnabled = it
            }
        )
        binding.manualCardPaymentFragmentProcessButton.setOnClickListener {
            // For processor type 6 the number travels in cardInfo for the CardConnect tokenizer,
            // the same way NewSavedCardFragment saves a card.
            val cardInfo = if (globalContext.paymentProcessorType == 6) {
                CCConsumerCardInfo().also {
                    binding.manualCardPaymentFragmentCardNumberEdit.setCardNumberOnCardInfo(it)
                    binding.manualCardPaymentFragmentExpirationEdit.setExpirationDateOnCardInfo(it)
                    binding.manualCardPaymentFragmentCardCodeEdit.setCvvCodeOnCardInfo(it)
                }
            } else {
                null
            }
            // The raw expiration text is cut by position, with the month at indexes 0–1 and the
            // two-digit year at 3–4. For example "04/27" gives month "04" and year "2027". This
            // relies on the button being enabled only after the date reported valid.
            val expiration = binding.manualCardPaymentFragmentExpirationEdit.getRawText()

            // A null name or postal code is sent as an empty string.
            _navigationModel.onProcessManualCardPayment(
                ManualCardPaymentData(
                    nameOnCard = _model.nameOnCard.value ?: "",
                    cardNumber = if (cardInfo == null) binding.manualCardPaymentFragmentCardNumberEdit.getRawText() else "",
                    cardCode = binding.manualCardPaymentFragmentCardCodeEdit.getRawText(),
                    expirationYear = "20${expiration.substring(3, 5)}",
                    expirationMonth = expiration.substring(0, 2),
                    postalCode = _model.postalCode.value ?: "",
                    amount = _sharedViewModel.captureAmount,
                    cardConnectCardInfo = cardInfo
                )
            )
        }

        // the CardConnect logo is shown only for payment processor type 6
        if (globalContext.paymentProcessorType != 6) {
            binding.manualCardPaymentFragmentCardConnectLogo.visibility = View.GONE
        }

        // Each field's error follows the same rule: it shows only when the value is invalid and
        // the field is focused or holds text. An untouched empty field stays free of errors even
        // though it is not yet valid.
        _subscriptions.add(
            Observable.combineLatest(
                _nameOnCardValidity,
                _nameOnCardFocus,
                _nameOnCardHasInput,
                { isValid, hasFocus, hasInput ->
                    !isValid && (hasFocus || hasInput)
                }
            ).subscribe {
                // Turning error display on or off together with the error text means a valid field
                // does not keep empty space reserved for an error.
                binding.manualCardPaymentFragmentNameEditLayout.error = if (it) "Not Valid" else null
                binding.manualCardPaymentFragmentNameEditLayout.isErrorEnabled = it
            }
        )

        _subscriptions.add(
            Observable.combineLatest(
                _cardNumberValidity,
                _cardNumberFocus,
                _cardNumberHasInput,
                { isValid, hasFocus, hasInput ->
                    !isValid && (hasFocus || hasInput)
                }
            ).subscribe {
                binding.manualCardPaymentFragmentCardNumberEditLayout.error =
                    if (it) "Not Valid" else null
                binding.manualCardPaymentFragmentCardNumberEditLayout.isErrorEnabled = it
            }
        )

        _subscriptions.add(
            Observable.combineLatest(
                _expirationDateValidity,
                _expirationDateFocus,
                _expirationDateHasInput,
                { isValid, hasFocus, hasInput ->
                    !isValid && (hasFocus || hasInput)
                }
            ).subscribe {
                binding.manualCardPaymentFragmentExpirationEditLayout.error =
                    if (it) "Not Valid" else null
                binding.manualCardPaymentFragmentExpirationEditLayout.isErrorEnabled = it
            }
        )

        _subscriptions.add(
            Observable.combineLatest(
                _cardCodeValidity,
                _cardCodeFocus,
                _cardCodeHasInput,
                { isValid, hasFocus, hasInput ->
                    !isValid && (hasFocus || hasInput)
                }
            ).subscribe {
                binding.manualCardPaymentFragmentCardCodeEditLayout.error =
                    if (it) "Not Valid" else null
                binding.manualCardPaymentFragmentCardCodeEditLayout.isErrorEnabled = it
            }
        )

        return binding.root
    }

    override fun onDestroy() {
        // dispose() stops the composite for good; this runs only when the fragment itself is
        // destroyed, after which no new view will add to it.
        _subscriptions.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // clear() drops this view's subscriptions but keeps the composite usable, so a view
        // recreated later for the same fragment can add new ones.
        _subscriptions.clear()
        _cardNumberInput = null
        super.onDestroyView()
    }

}
