/*
 * Declares the calorie_records operations Room builds code for: a newest-first flow of all rows,
 * and suspending insert and delete of a single record.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CalorieRecordDao {
    /**
     * Newest first. The list re-emits whenever calorie_records changes.
     */
    @Query("SELECT * FROM calorie_records ORDER BY timestamp DESC")
    fun getAllRecords(): Flow<List<CalorieRecord>>

    @Insert
    suspend fun insert(record: CalorieRecord)

    @Delete
    suspend fun delete(record: CalorieRecord)
}
