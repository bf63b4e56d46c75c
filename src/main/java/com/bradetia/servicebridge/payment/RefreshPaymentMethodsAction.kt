/*
 * Suspends while the activity's payment method repository refreshes.
 */
package com.bradetia.servicebridge.payment

class RefreshPaymentMethodsAction(
    private val activity: PaymentActivity
) {
    suspend operator fun invoke() {
        with(activity) {
            _paymentMethodRepository.refresh()
        }
    }
}
