/*
 * Maps one bp_records row; an id of 0 lets Room assign the key on insert, and timestamp defaults
 * to the creation time.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bp_records")
data class BloodPressureRecord(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val systolic: Int,
    val diastolic: Int,
    val pulse: Int?,
    val status: String,
    val notes: String?,
    val timestamp: Long = System.currentTimeMillis()
)
