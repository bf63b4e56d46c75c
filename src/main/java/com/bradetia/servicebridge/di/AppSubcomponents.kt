package com.bradetia.servicebridge.di

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.bradetia.IServiceBridge.GlobalController
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.core.network.NetworkService
import com.bradetia.core.network2.BaseUrlProvider
import com.bradetia.servicebridge.AppInfoService
import com.bradetia.servicebridge.CustomerSyncOrchestrator
import com.bradetia.servicebridge.LocationPermissionTracker
import com.bradetia.servicebridge.OperationQueue
import com.bradetia.servicebridge.SyncOrchestrator
import com.bradetia.servicebridge.client.AppController
import com.bradetia.servicebridge.client.service.AndroidWebService
import com.bradetia.servicebridge.client.service.CEODatabase
import com.bradetia.servicebridge.client.service.WebService
import com.bradetia.servicebridge.contact.data.ContactRepository
import com.bradetia.servicebridge.customer.data.CustomerRepository
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService
import com.bradetia.servicebridge.di.qualifiers.IODispatcher
import com.bradetia.servicebridge.location.data.LocationRepository
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository
import com.bradetia.servicebridge.login.FusionAuthSettings
import com.bradetia.servicebridge.logs.LogService
import com.bradetia.servicebridge.logs.SysLog
import com.bradetia.servicebridge.sync.SyncStateService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AppSubcomponents {
    @Provides
    @Singleton
    fun provideGlobalController(
        deviceInfoService: DeviceInfoService
    ): GlobalController {
        // Only deviceInfoService comes from the graph. AppController, WebService and CEODatabase
        // are created here, and @Singleton keeps this to one set per app.
        return GlobalController(
            deviceInfoService,
            AppController(),
            WebService(),
            CEODatabase())
    }

    @Provides
    @Singleton
    fun providesSyncStateService(): SyncStateService {
        // The cast throws if requestService returns null or an object of another type. The same
        // holds for the NetworkService lookup below.
        return CoreApplication.get().requestService(SyncStateService::class.java) as SyncStateService
    }

    @Provides
    @Singleton
    fun providesPermissionTracker(): LocationPermissionTracker {
        return object : LocationPermissionTracker {
            /**
             * Starts false and can only ever become true, so it stays true for the rest of the
             * process once notified.
             */
            private val _locationPermissionEnabled = MutableLiveData(false)

            /**
             * Exposes the same instance as the private backing field, not a separate copy.
             */
            override val locationPermissionEnabled: MutableLiveData<Boolean> = _locationPermissionEnabled

            /**
             * Assigning LiveData.value must happen on the main thread.
             */
            override fun notifyLocationPermissionEnabled() {
                _locationPermissionEnabled.value = true
            }
        }
    }

    @Provides
    @Singleton
    fun provideOperationQueue(gc: GlobalController): OperationQueue {
        return object : OperationQueue {
            /**
             * Each post writes straight through to the GlobalController's dbHelper on the calling
             * thread, with timeMs passed on unchanged.
             */
            override fun postJobTodoItemCanDo(id: String, timeMs: Long) {
                gc.dbHelper.addJobTodoItemCanDo(id, timeMs)
            }

            override fun postJobTodoItemCanNotDo(id: String, reason: String, timeMs: Long) {
                gc.dbHelper.addJobTodoItemCanNotDo(id, reason, timeMs)
            }

            override fun postJobTodoValueUpdate(id: String, value: String, timeMs: Long) {
                gc.dbHelper.addJobTodoValueUpdate(id, value, timeMs)
            }
        }
    }

    @Provides
    @Singleton
    @IODispatcher
    fun provideIoDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    @Provides
    @Singleton
    fun provideSyncOrchestrator(): SyncOrchestrator {
        return object : SyncOrchestrator {
            /**
             * Jobs are only ever added, never removed. A job registered twice runs twice on every
             * sync.
             */
            val syncJobs = mutableListOf<(suspend (options: SyncOrchestrator.Options) -> Unit)>()

            override fun onTimeToSync(work: suspend (options: SyncOrchestrator.Options) -> Unit) {
                syncJobs += work
            }

            /**
             * One Options object wraps both arguments and is shared by every registered job.
             */
            override fun makeSyncHappen(currentJobIdsText: String, updateQueuedJobTodoItemIds: List<String>) {
                val options = object : SyncOrchestrator.Options {
                    override val currentJobIdsText: String = currentJobIdsText
                    override val updateQueuedJobTodoItemIds: List<String> = updateQueuedJobTodoItemIds
                }

                // Blocks the calling thread and runs the jobs one after another, in registration
                // order. If a job throws, the jobs after it are skipped and the exception reaches
                // the caller.
                runBlocking {
                    syncJobs.forEach { work -> work(options) }
                }
            }
        }
    }

    @Provides
    @Singleton
    fun provideFusionAuthSettings(): FusionAuthSettings {
        return object : FusionAuthSettings {
            override val clientId: String = "CLIENT_ID_PLACEHOLDER"
            override val loginRedirectUri: Uri = Uri.Builder()
                .scheme("gpsifsm")
                .authority("openid")
                .appendPath("login")
                .build()

            /**
             * Read once, when this singleton is created. A later change to the provider's host is
             * not picked up.
             */
            override val hostUri: Uri = Uri.parse(BaseUrlProvider.fusionAuthHost())

            override val loginPageUri: Uri = hostUri.buildUpon()
                .appendPath("oauth2")
                .appendPath("authorize")
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("scope", "offline_access")
                .appendQueryParameter("redirect_uri", loginRedirectUri.toString())
                .build()

            override val deviceIdentifierLoginUri: Uri = Uri.Builder()
                .scheme("gpsifsm")
                .authority("loginwithpin")
                .build()
        }
    }

    @Provides
    @Singleton
    fun provideLegacyNetworkService(): NetworkService {
        return CoreApplication.get().requestService(NetworkService::class.java) as NetworkService
    }

    @Provides
    @Singleton
    fun provideCustomerSyncOrchestrator(
        customerRepository: CustomerRepository,
        locationRepository: LocationRepository,
        contactRepository: ContactRepository,
        locationContactRepository: LocationContactRepository,
        syncStateService: SyncStateService
    ): CustomerSyncOrchestrator {
        return object : CustomerSyncOrchestrator {
            override fun makeSyncHappen(onlyContacts: Boolean) {
                // A fresh counter is made for each call and shared by all repositories. For
                // example, two customer pages and one contact page show "Customers (3)", whichever
                // repository finished the page. incrementAndGet keeps the count correct when
                // callbacks run concurrently.
                val syncedOrders = AtomicInteger()
                val onPageCompleted: () -> Unit = { syncStateService.setSyncStep("Customers (${syncedOrders.incrementAndGet()})") }
                runBlocking {
                    // With onlyContacts set, only the contact sync runs. Otherwise all four
                    // repositories sync concurrently inside the runBlocking scope.
                    val jobs =
                        if (onlyContacts) listOf(async { contactRepository.sync(onPageCompleted) })
                        else listOf(
                            async { customerRepository.sync(onPageCompleted) },
                            async { locationRepository.sync(onPageCompleted) },
                            async { contactRepository.sync(onPageCompleted) },
                            async { locationContactRepository.sync(onPageCompleted) }
                        )
                    // Waits for every sync to finish. If one fails, the others in the scope are
                    // cancelled and the failure is rethrown to the caller.
                    jobs.awaitAll()
                }
            }
        }
    }

    @Provides
    @Singleton
    fun provideLogService(): LogService {
        return object : LogService {
            override fun log(message: String, vararg who: Any) {
                // The spread operator passes the vararg array on as separate arguments, not as one
                // array object.
                SysLog.print(message, *who)
            }

            override fun log(who: Any, message: String) {
                SysLog.print(who, message)
            }
        }
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        // Hands out the existing static client, so injected consumers share its connection pool
        // and configuration with AndroidWebService.
        return AndroidWebService.HttpClient
    }

    @Provides
    @Singleton
    fun provideAppInfoService(): AppInfoService {
        return object : AppInfoService {
            /**
             * Fixed string, not read from the installed package's metadata.
             */
            override val versionName: String = "4.18.3"
        }
    }
}
