/*
 * Hands out thread-safe, decreasing negative ids starting from the negated creation time.
 */
package com.bradetia.servicebridge

import java.util.concurrent.atomic.AtomicLong

object NewTempId {
    private val nextId = AtomicLong(-System.currentTimeMillis())
    val next: Long get() = nextId.getAndDecrement()
}
