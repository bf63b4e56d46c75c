/*
 * Marks an injection point that should receive the IO coroutine dispatcher.
 */
package com.bradetia.servicebridge.di.qualifiers

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

@Qualifier
@Retention(RUNTIME)
annotation class IODispatcher
