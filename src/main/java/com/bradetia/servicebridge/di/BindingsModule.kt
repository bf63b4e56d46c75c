/*
 * Aliases interfaces to their implementations in the application-wide Hilt component, so a request
 * for an interface receives the implementation class. Each method is abstract and never called;
 * Dagger reads its parameter and return types at compile time.
 */
package com.bradetia.servicebridge.di

import com.bradetia.core.network2.AndroidConnectivityObserver
import com.bradetia.core.network2.ConnectivityObserver
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService
import com.bradetia.servicebridge.deviceinfo.DeviceInfoServiceImpl
import com.bradetia.servicebridge.deviceinfo.DeviceInfoServiceStorage
import com.bradetia.servicebridge.deviceinfo.DeviceInfoServiceStorageImpl
import com.bradetia.servicebridge.file.AndroidFileService
import com.bradetia.servicebridge.file.FileService
import com.bradetia.servicebridge.logs.activity.ActivityLifecycleLogger
import com.bradetia.servicebridge.logs.activity.SysLogActivityLifecycleLogger
import com.bradetia.servicebridge.logs.fragment.FragmentLifecycleLogger
import com.bradetia.servicebridge.logs.fragment.SysLogFragmentLifecycleLogger
import com.bradetia.servicebridge.payment.paymentmethod.data.PaymentMethodRepository
import com.bradetia.servicebridge.payment.paymentmethod.data.PaymentMethodRepositoryImpl
import com.bradetia.servicebridge.payment.savedcard.data.SavedCardRepository
import com.bradetia.servicebridge.payment.savedcard.data.SavedCardRepositoryImpl
import com.bradetia.servicebridge.user.UserServiceStorage
import com.bradetia.servicebridge.user.UserServiceStorageImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface BindingsModule {

    @Binds
    fun bindFragmentLifecycleLogger(implementation: SysLogFragmentLifecycleLogger): FragmentLifecycleLogger

    @Binds
    fun bindActivityLifecycleLogger(implementation: SysLogActivityLifecycleLogger): ActivityLifecycleLogger

    /**
     * DeviceInfoServiceImpl's storage dependency is satisfied by the binding below, so both
     * aliases must stay in the graph together.
     */
    @Binds
    fun bindDeviceInfoService(implementation: DeviceInfoServiceImpl): DeviceInfoService

    @Binds
    fun bindDeviceInfoServiceStorage(implementation: DeviceInfoServiceStorageImpl): DeviceInfoServiceStorage

    @Binds
    fun bindUserServiceStorage(implementation: UserServiceStorageImpl): UserServiceStorage

    @Binds
    fun bindAndroidFileService(implementation: AndroidFileService): FileService

    @Binds
    fun bindAndroidConnectivityObserver(implementation: AndroidConnectivityObserver): ConnectivityObserver

    @Binds
    fun providePaymentMethodRepository(implementation: PaymentMethodRepositoryImpl): PaymentMethodRepository

    @Binds
    fun provideSavedCardRepository(implementation: SavedCardRepositoryImpl): SavedCardRepository
}
