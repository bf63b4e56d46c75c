/*
 * Stores and reads to-do items as rows keyed by id and job id, with each value held as text. Reads
 * come back as Flows; writes are suspend calls. The toggle methods first read a value with
 * getValueById and then write the new one back with setValueById, inside the transaction. A value
 * is either a "true" flag or a ';'-joined option list, as the toggle methods show.
 */
package com.bradetia.servicebridge.jobtodoitem.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for JobTodoItem. The two toggle methods run their read and write in one
 * transaction, so concurrent toggles cannot interleave.
 */
@Dao
interface JobTodoItemDao {
    /**
     * An incoming row that conflicts with a stored one replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(items: List<JobTodoItem>)
    @Query("SELECT * FROM JobTodoItem WHERE id = :id AND jobId = :jobId")
    fun geById(id: String, jobId: Long): Flow<JobTodoItem>
    /**
     * The column name is quoted in backticks because ORDER is an SQL keyword.
     */
    @Query("SELECT * FROM JobTodoItem WHERE jobId = :jobId ORDER BY `order`")
    fun geByJobId(jobId: Long): Flow<List<JobTodoItem>>
    @Query("SELECT value FROM JobTodoItem WHERE id = :id AND jobId = :jobId")
    suspend fun getValueById(id: String, jobId: Long): String?
    @Query("UPDATE JobTodoItem SET value = :value WHERE id = :id AND jobId = :jobId")
    suspend fun setValueById(id: String, jobId: Long, value: String?)

    @Transaction
    suspend fun toggleAndReturnValue(id: String, jobId: Long): Boolean {
        val value = getValueById(id, jobId)
        // The check ignores case and treats null as not true. So "TRUE" clears the value and
        // returns false, while null or "false" stores "true" and returns true.
        if (value.equals("true", true)) {
            setValueById(id, jobId, null)
            return false
        }
        setValueById(id, jobId, "true")
        return true
    }

    @Transaction
    suspend fun toggleOptionValueAndReturnValue(id: String, jobId: Long, option: String): String {
        val value = getValueById(id, jobId)
        // If the converter gives null, the value becomes the option alone. Otherwise the option is
        // removed when present and appended when absent, and the list is passed to splitList with
        // ';'. For example, with [a, b], option b leaves [a] and option c gives [a, b, c].
        val list = RoomTypeConverters.optionsStringToList(value)
        var result = option
        list?.let {
            val hasOption = it.contains(option)
            val newList = if (hasOption) it.minus(option) else it.plus(option)
            result = RoomTypeConverters.splitList(newList, ";")
        }
        setValueById(id, jobId, result)
        return result
    }

    /**
     * GROUP BY returns each job id once.
     */
    @Query("SELECT jobId FROM JobTodoItem GROUP BY jobId")
    suspend fun getDistinctJobItemJobIds(): List<Long>

    /**
     * Emits null when the job has no rows, which hasAnyTodoItems relies on.
     */
    @Query("SELECT id FROM JobTodoItem WHERE jobId = :jobId LIMIT 1")
    fun getAny(jobId: Long): Flow<String?>

    @Query("DELETE FROM JobTodoItem WHERE jobId in (:jobIds)")
    suspend fun deleteByJobIds(jobIds: List<Long>)

    @Query("DELETE FROM JobTodoItem WHERE id in (:ids)")
    suspend fun delete(ids: List<String>)

    /**
     * Both methods clear value. Can-do also clears the reason.
     */
    @Query("UPDATE JobTodoItem SET value = null, canNotBeDone = 1, canNotBeDoneReason = :reason WHERE id = :id AND jobId = :jobId")
    suspend fun markAsCanNotDo(id: String, jobId: Long, reason: String)
    @Query("UPDATE JobTodoItem SET value = null, canNotBeDone = 0, canNotBeDoneReason = '' WHERE id = :id AND jobId = :jobId")
    suspend fun markAsCanDo(id: String, jobId: Long)
}
