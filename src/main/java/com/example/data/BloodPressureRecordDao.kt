/*
 * Accesses bp_records: getAllRecords emits the whole table newest-first and emits again after
 * writes, while the suspend insert, update and delete each change one row.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface BloodPressureRecordDao {
    @Query("SELECT * FROM bp_records ORDER BY timestamp DESC")
    fun getAllRecords(): Flow<List<BloodPressureRecord>>

    @Insert
    suspend fun insert(record: BloodPressureRecord)

    @Update
    suspend fun update(record: BloodPressureRecord)

    @Delete
    suspend fun delete(record: BloodPressureRecord)
}
