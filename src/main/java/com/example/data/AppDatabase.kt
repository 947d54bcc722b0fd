/*
 * Holds the Room database of three tables and hands out one shared instance through getDatabase;
 * the rest of the app reaches the tables through that instance's DAOs.
 */
package com.example.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [FoodLog::class, CalorieRecord::class, BloodPressureRecord::class],
    version = 2,
    exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun foodLogDao(): FoodLogDao
    abstract fun calorieRecordDao(): CalorieRecordDao
    abstract fun bloodPressureRecordDao(): BloodPressureRecordDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // applicationContext keeps the database from holding on to an Activity. With no
                // migrations added to this builder, an older on-disk version is dropped and
                // recreated, and its rows are lost.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "sukhimall_db"
                )
                .fallbackToDestructiveMigration()
                .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
