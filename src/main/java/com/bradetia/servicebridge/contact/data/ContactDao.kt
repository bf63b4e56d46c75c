/*
 * Declares the Room queries on the contacts table: lookups by id, by id list or by customer,
 * upserts keyed on the primary key, single-column updates and a batch delete by id.
 */
package com.bradetia.servicebridge.contact.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

@Dao
interface ContactDao {
  @Query("SELECT * FROM contacts WHERE id = :id;")
  fun getById(id: Long): Contact?

  @Query("SELECT * FROM contacts WHERE id IN (:ids);")
  fun getByIds(ids: List<Long>): List<Contact>

  @Query("SELECT * FROM contacts WHERE customer_id = :customerId;")
  fun getByCustomerId(customerId: Long): List<Contact>

  @Upsert
  fun save(contact: Contact)

  @Upsert
  suspend fun save(contacts: List<Contact>)

  @Query("UPDATE contacts SET customer_id = :customerId WHERE id = :id;")
  fun updateCustomerId(id: Long, customerId: Long)

  @Query("UPDATE contacts SET email = :email WHERE id = :id;")
  fun updateEmail(id: Long, email: String)

  /**
   * Rewrites the primary key itself; if newId already belongs to another row, SQLite rejects the
   * update.
   */
  @Query("UPDATE contacts SET id = :newId WHERE id = :id;")
  fun updateId(id: Long, newId: Long)

  @Query("DELETE FROM contacts WHERE id IN (:id);")
  suspend fun delete(id: List<Long>)
}
