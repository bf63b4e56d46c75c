/*
 * Serves payment methods from a local data source and refreshes them from the network, reporting
 * progress through a LiveData status. A refresh marks the status InProgress, then makes the
 * request on the IO dispatcher through the runner. On the main thread it either stores the
 * returned list and posts Success, or posts Fail. Reads come only from the local source, so
 * observers of getAllLive see refreshed data after it is stored.
 */
package com.bradetia.servicebridge.payment.paymentmethod.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bradetia.core.network.NetworkService
import com.bradetia.servicebridge.di.qualifiers.IODispatcher
import com.bradetia.servicebridge.payment.paymentmethod.data.PaymentMethodRepository.RefreshStatus
import com.bradetia.servicebridge.payment.paymentmethod.data.local.PaymentMethodLocalDataSource
import com.bradetia.servicebridge.payment.paymentmethod.network.RetrievePaymentMethodsRequest
import com.bradetia.servicebridge.payment.paymentmethod.network.RetrievePaymentMethodsResponse

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PaymentMethodRepositoryImpl(
    private val _localDataSource: PaymentMethodLocalDataSource,
    private val _networkService: NetworkService,
    @IODispatcher private val _ioDispatcher: CoroutineDispatcher
) : PaymentMethodRepository {

    // Concurrent refresh calls join the one already running instead of starting another
    private var controlledRunner = ControlledRunner<Unit>()
    /**
     * Assigned only through value, which LiveData allows solely on the main thread, so refresh
     * must be called from the main thread.
     */
    private val _refreshStatus = MutableLiveData<RefreshStatus>()

    override suspend fun getById(id: Long) = _localDataSource.getById(id)

    override suspend fun getDefaultCardMethod(): PaymentMethod? {
        // Loads the full list and returns the first entry flagged as default, or null when none is
        // flagged or the list is empty.
        return _localDataSource.getAll().find {
            it.isDefaultCardMethod
        }
    }

    override fun getRefreshStatus(): LiveData<RefreshStatus> = _refreshStatus

    override suspend fun refresh() {
        _refreshStatus.value = RefreshStatus.InProgress
        refreshInternal()
    }

    override suspend fun set(list: List<PaymentMethod>) {
        _localDataSource.set(list)
    }

    override fun getAllLive() = _localDataSource.getAllLive()

    private suspend fun refreshInternal() {
        withContext(_ioDispatcher) {
            controlledRunner.joinPreviousOrRun {
                val response = _networkService.makeRequest(RetrievePaymentMethodsRequest(), RetrievePaymentMethodsResponse::class.java)
                if (response.isApiSuccess()) {
                    // Storing and the status update both run back on the main thread, so the new
                    // list is saved before observers see Success.
                    withContext(Dispatchers.Main) {
                        set(response.paymentMethods)
                        _refreshStatus.value = RefreshStatus.Success
                    }
                } else {
                    // A failed response leaves the stored list unchanged.
                    withContext(Dispatchers.Main) {
                        _refreshStatus.value = RefreshStatus.Fail
                    }
                }
            }
        }
    }
}
