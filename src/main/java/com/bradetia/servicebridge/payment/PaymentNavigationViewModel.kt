/*
 * Relays payment-screen events through RxJava PublishSubjects: a caller pushes an event with one
 * of the on... methods, and observers subscribe to the matching read-only Observable that sits
 * beside each private subject. The subjects keep no value, so a subscriber sees only events
 * emitted after it subscribes, and nothing is replayed. Four streams pass through throttleFirst,
 * so at most one event per two-second window reaches subscribers: saved-card payment, manual card
 * payment, non-card payment record and card-reader payment confirmation. When the ViewModel is
 * cleared, every subject is completed, which ends all subscriptions.
 */
package com.bradetia.servicebridge.payment

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class PaymentNavigationViewModel : ViewModel() {
    companion object {
        /**
         * Length of the throttle window in seconds; for example, clicks at 0 s, 1.5 s and 2.1 s
         * let the first and third through, because the window opened at 0 s closes at 2.0 s.
         */
        private const val SECONDS_THROTTLE_MULTI_CLICK: Long = 2

        // Only the first emission in each throttle window passes, so repeated clicks are ignored
        private fun <T> createThrottledObservable(observable: Observable<T>): Observable<T> {
            // Timing runs on the computation scheduler, and throttleFirst keeps its state per
            // subscription, so each subscriber measures its own two-second window.
            return observable.throttleFirst(SECONDS_THROTTLE_MULTI_CLICK, TimeUnit.SECONDS, Schedulers.computation())
        }
    }

    /**
     * Subjects typed Any carry only the fact that something happened; their emitters push a fresh
     * Any() with no payload.
     */
    private val _paymentStartNewCardClick = PublishSubject.create<Any>()
    /**
     * Typed as Observable so outside code can subscribe but cannot emit; only this class's methods
     * push events into the subject.
     */
    val paymentStartNewCardClick: Observable<Any> = _paymentStartNewCardClick

    private val _paymentStartSavedActionsClick = PublishSubject.create<String>()
    val paymentStartSavedCardActionsClick: Observable<String> = _paymentStartSavedActionsClick

    private val _paymentCardDataCaptured = PublishSubject.create<CaptureCardReaderData>()
    val paymentCardDataCaptured: Observable<CaptureCardReaderData> = _paymentCardDataCaptured

    private val _cardDataCaptureError = PublishSubject.create<String>()
    /**
     * The getter returns the same subject on every call, so it behaves like the direct assignment
     * used for most other streams.
     */
    val cardDataCaptureError: Observable<String>
        get()  = _cardDataCaptureError

    /**
     * Forwards a capture error message to cardDataCaptureError subscribers; if none is subscribed
     * at that moment, the message is lost.
     */
    fun onCardDataCaptureError(error: String) {
        _cardDataCaptureError.onNext(error)
    }

    private val _onCreateManualSavedCard = PublishSubject.create<ManualSaveCardData>()
    val onCreateManualSavedCard: Observable<ManualSaveCardData> = _onCreateManualSavedCard

    private val _paymentSavedCardEdit = PublishSubject.create<String>()
    val paymentSavedCardEdit: Observable<String> = _paymentSavedCardEdit

    private val _nonCardPaymentMethodSelected = PublishSubject.create<Long>()
    val nonCardPaymentMethodSelected: Observable<Long> = _nonCardPaymentMethodSelected

    private val _cardPaymentMethodSelected = PublishSubject.create<Long>()
    val cardPaymentMethodSelected: Observable<Long> = _cardPaymentMethodSelected

    private val _savedCardPaymentSelected = PublishSubject.create<String>()
    val savedCardPaymentSelected: Observable<String> = _savedCardPaymentSelected

    private val _onEditSavedCard = PublishSubject.create<SavedCardEditData>()
    val onEditSavedCard: Observable<SavedCardEditData> = _onEditSavedCard

    private val _onCreateSavedCardPayment = PublishSubject.create<SavedCardPaymentData>()
    /**
     * A second saved-card payment request that arrives within two seconds of one that was let
     * through never reaches subscribers.
     */
    val onCreateSavedCardPayment: Observable<SavedCardPaymentData> = createThrottledObservable(_onCreateSavedCardPayment)

    private val _onProcessManualCardPayment = PublishSubject.create<ManualCardPaymentData>()
    /**
     * The same two-second throttle applies to manual card payment requests, so a quick repeat is
     * dropped, not queued.
     */
    val onProcessManualCardPayment: Observable<ManualCardPaymentData> = createThrottledObservable(_onProcessManualCardPayment)

    private val _onPaymentFromSwipe = PublishSubject.create<Any>()
    val onPaymentFromSwipe: Observable<Any> = _onPaymentFromSwipe

    private val _onSaveCardFromSwipe = PublishSubject.create<Any>()
    val onSaveCardFromSwipe: Observable<Any> = _onSaveCardFromSwipe

    private val _onRecordNonCardPayment = PublishSubject.create<NonCardPaymentData>()
    /**
     * Non-card payment records are throttled as well; a record that is dropped here is not
     * delivered later.
     */
    val onRecordNonCardPayment: Observable<NonCardPaymentData> = createThrottledObservable(_onRecordNonCardPayment)

    private val _onPaymentStartRefresh = PublishSubject.create<Any>()
    /**
     * Refresh requests are not throttled, so every call reaches current subscribers.
     */
    val onPaymentStartRefresh: Observable<Any>
        get() = _onPaymentStartRefresh

    private val _onSavedCardSaveSuccessContinue = PublishSubject.create<Any>()
    val onSavedCardSaveSuccessContinue: Observable<Any>
        get() = _onSavedCardSaveSuccessContinue

    private val _onDeleteSavedCard = PublishSubject.create<String>()
    val onDeleteSavedCard: Observable<String>
        get() = _onDeleteSavedCard

    private val _onConfirmCardReaderPayment = PublishSubject.create<Any>()
    /**
     * Confirmation events are throttled, so a repeat within two seconds of an accepted one is
     * discarded.
     */
    val onConfirmCardReaderPayment: Observable<Any> = createThrottledObservable(_onConfirmCardReaderPayment)

    fun onCardDataCaptured(data: CaptureCardReaderData) {
        _paymentCardDataCaptured.onNext(data)
    }

    fun onCardPaymentMethodSelected(paymentMethodId: Long) {
        _cardPaymentMethodSelected.onNext(paymentMethodId)
    }

    /**
     * Completing each subject sends onComplete to current subscribers, and any later onNext on
     * that subject does nothing, so events pushed after clearing are ignored.
     */
    override fun onCleared() {
        super.onCleared()

        _paymentStartNewCardClick.onComplete()
        _paymentStartSavedActionsClick.onComplete()
        _paymentCardDataCaptured.onComplete()
        _onCreateManualSavedCard.onComplete()
        _paymentSavedCardEdit.onComplete()
        _onEditSavedCard.onComplete()
        _onRecordNonCardPayment.onComplete()
        _cardPaymentMethodSelected.onComplete()
        _savedCardPaymentSelected.onComplete()
        _nonCardPaymentMethodSelected.onComplete()
        _onCreateSavedCardPayment.onComplete()
        _onProcessManualCardPayment.onComplete()
        _onPaymentFromSwipe.onComplete()
        _onSaveCardFromSwipe.onComplete()
        _onPaymentStartRefresh.onComplete()
        _onSavedCardSaveSuccessContinue.onComplete()
        _onDeleteSavedCard.onComplete()
        _onConfirmCardReaderPayment.onComplete()
        _cardDataCaptureError.onComplete()
    }

    fun onConfirmCardReaderPayment() {
        // Emits a bare marker that reaches subscribers only if no confirmation got through in the
        // preceding two seconds.
        _onConfirmCardReaderPayment.onNext(Any())
    }

    fun onCreateManualSavedCard(data: ManualSaveCardData) {
        _onCreateManualSavedCard.onNext(data)
    }

    fun onCreateSavedCardPayment(data: SavedCardPaymentData) {
        // Goes through the throttled stream, so rapid repeats collapse into the first one.
        _onCreateSavedCardPayment.onNext(data)
    }

    fun onDeleteSavedCard(savedCardId: String) {
        _onDeleteSavedCard.onNext(savedCardId)
    }

    fun onEditSavedCard(data: SavedCardEditData) {
        _onEditSavedCard.onNext(data)
    }

    fun onNonCardPaymentMethodSelected(paymentMethodId: Long) {
        _nonCardPaymentMethodSelected.onNext(paymentMethodId)
    }

    fun onPaymentFromSwipe() {
        _onPaymentFromSwipe.onNext(Any())
    }

    fun onPaymentStartNewCardClick() {
        _paymentStartNewCardClick.onNext(Any())
    }

    fun onPaymentStartRefresh() {
        _onPaymentStartRefresh.onNext(Any())
    }

    fun onPaymentStartSavedCardActionsClick(savedCardId: String) {
        // Passes the saved card id so subscribers know which card's actions were requested.
        _paymentStartSavedActionsClick.onNext(savedCardId)
    }

    fun onProcessManualCardPayment(data: ManualCardPaymentData) {
        _onProcessManualCardPayment.onNext(data)
    }

    fun onRecordNonCardPayment(request: NonCardPaymentData) {
        _onRecordNonCardPayment.onNext(request)
    }

    fun onSaveCardFromSwipe() {
        _onSaveCardFromSwipe.onNext(Any())
    }

    fun onSavedCardEdit(savedCardId: String) {
        _paymentSavedCardEdit.onNext(savedCardId)
    }

    fun onSavedCardPaymentSelected(savedCardId: String) {
        // Unthrottled, so each selection is delivered even when taps come in quick succession.
        _savedCardPaymentSelected.onNext(savedCardId)
    }

    fun onSavedCardSaveSuccessContinue() {
        _onSavedCardSaveSuccessContinue.onNext(Any())
    }
}
