package com.bradetia.servicebridge.di.qualifiers

import kotlin.annotation.AnnotationRetention.RUNTIME

/**
 * Kept at runtime so reflection-based injection can read this qualifier.
 */
@Retention(RUNTIME)
annotation class IODispatcher
