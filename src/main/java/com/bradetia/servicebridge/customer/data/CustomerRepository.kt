/*
 * Gives one place to read, write, search and sync customers; each call is passed to the customer
 * DAO. getById first maps a temporary (negative) id to its true id when one is stored. The search
 * methods run user text through decorateFilter before it reaches the DAO. sync pulls server
 * changes page by page on the IO dispatcher and writes each page to the DAO before telling the
 * caller.
 */
package com.bradetia.servicebridge.customer.data

import com.bradetia.IServiceBridge.data.entity.CLCTemp
import com.bradetia.core.network2.NetworkService
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.customer.network.RetrieveCustomersDeltaRequest
import com.bradetia.servicebridge.customer.network.RetrieveCustomersDeltaResponse
import com.bradetia.servicebridge.deltasync.DeltaSyncSettings
import com.bradetia.servicebridge.deltasync.DeltaSyncer
import com.bradetia.servicebridge.di.SettingsModule
import com.bradetia.servicebridge.di.qualifiers.IODispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CustomerRepository(
    @IODispatcher private val _ioDispatcher: CoroutineDispatcher,
    private val _networkService: NetworkService,
    @SettingsModule.CustomerDeltaSyncSettings private val _deltaSyncSettings: DeltaSyncSettings,
    val _customerDao: CustomerDao
) {

    // Negative ids are temporary; resolve them to the true id when one is known
    fun getById(id: Long): Customer? {
        // The lookup row counts only if it holds a positive trueID; a missing row, a null or a
        // zero trueID keeps the temporary id. For example, -5 with trueID 42 queries 42, but -5
        // with trueID 0 queries -5.
        val trueId = if (id >= 0L) {
            id
        }
        else {
            AppGlobal.getInstance().GC.dbHelper.dbService()
                .getEntity(CLCTemp::class.java, CLCTemp.getByTypeAndId(1, id))
                .takeIf { (it?.trueID ?: 0L) > 0L }
                ?.trueID
                ?: id
        }

        return _customerDao.getById(trueId)
    }

    fun getByIds(ids: List<Long>) =
        _customerDao.getByIds(ids)

    fun save(customer: Customer) =
        _customerDao.save(customer)

    fun search(filter: String) =
        _customerDao.search(decorateFilter(filter))

    /**
     * A blank filter (empty or only whitespace) uses the NoFilter queries instead of matching
     * every row through "%%". timeLogging picks the time-logging variants, and offset and limit
     * pass through unchanged for paging.
     */
    suspend fun searchCustomers(filter: String, timeLogging: Boolean, offset: Int, limit: Int) =
        if (filter.isNotBlank()) {
            val decoratedFilter = decorateFilter(filter)
            if (timeLogging) {
                _customerDao.searchTimeLoggingCustomers(decoratedFilter, offset, limit)
            }
            else {
                _customerDao.searchCustomers(decoratedFilter, offset, limit)
            }
        }
        else {
            if (timeLogging) {
                _customerDao.searchTimeLoggingCustomersNoFilter(offset, limit)
            }
            else {
                _customerDao.searchCustomersNoFilter(offset, limit)
            }
        }

    suspend fun sync(
        onPageCompleted: () -> Unit
    ) = withContext(_ioDispatcher) {
        // DeltaSyncer gets constructor references so it can build a request and a response for
        // each page itself.
        DeltaSyncer(
            _networkService,
            _deltaSyncSettings,
            ::RetrieveCustomersDeltaRequest,
            ::RetrieveCustomersDeltaResponse
        ).sync { change ->
            _customerDao.delete(change.idsToRemove)
            // Deletes run before saves, so an id that is both removed and updated in one page ends
            // up saved.
            _customerDao.save(change.updatedEntities)

            // Called only after both writes, so the caller sees the page already stored.
            onPageCompleted()
        }
    }

    fun updateBillingLocationId(customerId: Long, billingLocationId: Long) {
        _customerDao.updateBillingLocationId(customerId, billingLocationId)
    }

    fun updateDefaultServiceLocationId(customerId: Long, defaultServiceLocationId: Long) {
        _customerDao.updateDefaultServiceLocationId(customerId, defaultServiceLocationId)
    }

    fun updateId(oldId: Long, newId: Long) {
        _customerDao.updateId(oldId, newId)
    }

    companion object {

        // Escapes LIKE wildcards and wraps the filter for a "contains" match
        fun decorateFilter(filter: String): String {
            // The positions are sorted highest first so that inserting a backslash does not shift
            // positions not yet handled. For example, "a_b%" gives positions 3 and 1, which
            // produces "a\_b\%" and then "%a\_b\%%".
            val index =
                filter.indices.filter {
                    filter[it] == '%' ||
                    filter[it] == '_' ||
                    filter[it] == '\\'
                }
                .sortedByDescending { it }

            val escaped = StringBuilder(filter)
            index.forEach { escaped.insert(it, '\\') }

            return "%$escaped%"
        }
    }
}
