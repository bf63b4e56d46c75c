package com.bradetia.servicebridge.payment

import com.bradetia.servicebridge.client.AppGlobal
import java.math.BigDecimal

/**
 * A card payment's features: the reference text the card processor keeps with it. The state tax taken out of
 * the charged amount travels in it.
 */
object JobPaymentController {
    class Features(val featuresWithoutStateTax: String)

    @JvmStatic
    fun extendFeatures(features: String?): Features {
        val stateTax = "StateTax=" + AppGlobal.getInstance().GC.currentStateTax
        return Features(if (features.isNullOrEmpty()) stateTax else "$features;$stateTax")
    }
}

/** The sum of two amounts, a missing one counting as zero. */
internal fun combineAmounts(amount: BigDecimal?, fee: BigDecimal?): BigDecimal =
        (amount ?: BigDecimal.ZERO) + (fee ?: BigDecimal.ZERO)
