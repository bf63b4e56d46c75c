/*
 * Gives Room access to Customer rows: paged name searches, lookups by id, updates to the id and
 * location links, replace-on-conflict inserts, and bulk deletes. All four paged searches use the
 * same sort key, which is companyName when it is non-empty and displayName otherwise, so
 * LIMIT/OFFSET pages follow the same order as the labels built by getFullName.
 */
package com.bradetia.servicebridge.customer.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CustomerDao {

    /**
     * The query is used as a LIKE pattern exactly as passed, so callers must add any % wildcards
     * themselves. A NULL companyName never matches, so such rows are found only through
     * displayName.
     */
    @Query(
        """
        SELECT *
        FROM Customer
        WHERE (displayName LIKE :query OR companyName LIKE :query)
        ORDER BY COALESCE(NULLIF(companyName, ''), displayName)
        LIMIT :limit OFFSET :offset
        """
    )
    suspend fun searchCustomers(query: String, limit: Int, offset: Int): List<Customer>

    @Query(
        """
        SELECT *
        FROM Customer
        ORDER BY COALESCE(NULLIF(companyName, ''), displayName)
        LIMIT :limit OFFSET :offset
        """
    )
    suspend fun searchCustomersNoFilter(limit: Int, offset: Int): List<Customer>

    /**
     * Timesheet-enabled customers are those whose Boolean column is stored as the integer 1.
     */
    @Query(
        """
        SELECT *
        FROM Customer
        WHERE isTimesheetsEnabled = 1
        AND (displayName LIKE :query OR companyName LIKE :query)
        ORDER BY COALESCE(NULLIF(companyName, ''), displayName)
        LIMIT :limit OFFSET :offset
        """
    )
    suspend fun searchTimeLoggingCustomers(query: String, limit: Int, offset: Int): List<Customer>

    @Query(
        """
        SELECT *
        FROM Customer
        WHERE isTimesheetsEnabled = 1
        ORDER BY COALESCE(NULLIF(companyName, ''), displayName)
        LIMIT :limit OFFSET :offset
        """
    )
    suspend fun searchTimeLoggingCustomersNoFilter(limit: Int, offset: Int): List<Customer>

    @Query(
        """
        SELECT *
        FROM Customer
        WHERE id IN (:ids)
        """
    )
    fun getByIds(ids: List<Long>): List<Customer>

    @Query(
        """
        SELECT *
        FROM Customer
        WHERE id = :id
        """
    )
    fun getById(id: Long): Customer

    @Query(
        """
        SELECT *
        FROM Customer
        WHERE displayName LIKE :query OR companyName LIKE :query
        """
    )
    /**
     * Unlike the paged searches, this returns every match in no set order.
     */
    fun search(query: String): List<Customer>

    @Query(
        """
        UPDATE Customer
        SET id = :newId
        WHERE id = :oldId
        """
    )
    /**
     * This changes only the primary key of the matching row, for example id -1 becoming 42, and
     * leaves all other columns as they were.
     */
    fun updateId(oldId: Long, newId: Long)

    @Query(
        """
        UPDATE Customer
        SET defaultServiceLocationId = :defaultServiceLocationId
        WHERE id = :id
        """
    )
    fun updateDefaultServiceLocationId(id: Long, defaultServiceLocationId: Long)

    @Query(
        """
        UPDATE Customer
        SET billingLocationId = :billingLocationId
        WHERE id = :id
        """
    )
    fun updateBillingLocationId(id: Long, billingLocationId: Long)

    /**
     * With REPLACE, a row that has the same id is replaced in full, so any column value not
     * carried in the given object is lost.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(customer: Customer)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(customers: List<Customer>)

    /**
     * Ids with no matching row are skipped without error.
     */
    @Query("DELETE FROM Customer WHERE id IN (:ids)")
    suspend fun delete(ids: List<Long>)

}
