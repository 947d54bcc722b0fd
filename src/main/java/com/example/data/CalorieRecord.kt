/*
 * Defines one Room table row holding a person's age, gender, height, weight and activity level
 * alongside BMI, BMR and daily calories.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room assigns the key when id is 0; timestamp defaults to when the object is built, not when it
 * is inserted.
 */
@Entity(tableName = "calorie_records")
data class CalorieRecord(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val age: Int,
    val gender: String,
    val height: Double,
    val weight: Double,
    val activityLevel: String,
    val bmi: Double,
    val bmr: Double,
    val dailyCalories: Double,
    val timestamp: Long = System.currentTimeMillis()
)
