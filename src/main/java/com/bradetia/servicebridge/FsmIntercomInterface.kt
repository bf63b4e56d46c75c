/*
 * Hilt entry point that lets the non-injected FsmIntercom singleton get the Application instance.
 */
package com.bradetia.servicebridge

import android.app.Application
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface FsmIntercomInterface {

    val application: Application
}
