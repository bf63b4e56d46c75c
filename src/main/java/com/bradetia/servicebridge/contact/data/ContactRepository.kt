/*
 * Serves contact reads and writes through ContactDao and keeps the table in step with the server.
 * getById first resolves a temporary negative id to its assigned id. sync pulls delta pages on the
 * IO dispatcher and writes each page to the table before reporting it. The other methods call the
 * DAO directly on the caller's thread.
 */
package com.bradetia.servicebridge.contact.data

import com.bradetia.IServiceBridge.data.entity.CLCTemp
import com.bradetia.core.network2.NetworkService
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.contact.netwrok.RetrieveContactsDeltaRequest
import com.bradetia.servicebridge.contact.netwrok.RetrieveContactsDeltaResponse
import com.bradetia.servicebridge.deltasync.DeltaSyncSettings
import com.bradetia.servicebridge.deltasync.DeltaSyncer
import com.bradetia.servicebridge.di.SettingsModule
import com.bradetia.servicebridge.di.qualifiers.IODispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ContactRepository(
  @param:IODispatcher private val _ioDispatcher: CoroutineDispatcher,
  private val _networkService: NetworkService,
  @param:SettingsModule.ContactsDeltaSyncSettings private val _deltaSyncSettings: DeltaSyncSettings,
  private val contactDao: ContactDao
) {

  fun getByCustomerId(customerId: Long): List<Contact> =
    contactDao.getByCustomerId(customerId)

  fun getById(id: Long): Contact? {
    // Negative ids are temporary; use the stored true id once one has been assigned.
    var finalId: Long? = if (id < 0) {
      AppGlobal.getInstance().GC.dbHelper.dbService()
        .getEntity(CLCTemp::class.java, CLCTemp.getByTypeAndId(3, id))
        ?.takeIf { it.getTrueID() > 0 }
        ?.trueID
    } else null

    // Falls back to the given id when it is not negative or no true id above zero is stored: -5
    // mapped to 42 reads row 42, and an unmapped -5 reads row -5.
    finalId = finalId ?: id

    return contactDao.getById(finalId)
  }

  fun getByIds(ids: List<Long>): List<Contact> = contactDao.getByIds(ids)

  fun save(contact: Contact) = contactDao.save(contact)

  suspend fun sync(onPageCompleted: () -> Unit): Unit = withContext(_ioDispatcher) {
    val syncer = DeltaSyncer(
      _networkService,
      _deltaSyncSettings,
      ::RetrieveContactsDeltaRequest,
      ::RetrieveContactsDeltaResponse
    )

    syncer.sync { delta ->
      contactDao.delete(delta.idsToRemove)
      contactDao.save(delta.updatedEntities)
      onPageCompleted()
    }
  }

  fun updateCustomerId(id: Long, customerId: Long) {
    contactDao.updateCustomerId(id, customerId)
  }

  fun updateEmail(id: Long, email: String) {
    contactDao.updateEmail(id, email)
  }

  fun updateId(id: Long, newId: Long) {
    contactDao.updateId(id, newId)
  }
}
