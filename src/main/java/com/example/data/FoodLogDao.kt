/*
 * Declares Room operations on food_logs: a newest-first flow of every log, a suspending insert,
 * and a suspending delete of the row with a given id.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FoodLogDao {
    /**
     * Newest first. The list re-emits whenever food_logs changes.
     */
    @Query("SELECT * FROM food_logs ORDER BY timestamp DESC")
    fun getAllLogs(): Flow<List<FoodLog>>

    @Insert
    suspend fun insertLog(log: FoodLog)

    @Query("DELETE FROM food_logs WHERE id = :id")
    suspend fun deleteLogById(id: Int)
}
