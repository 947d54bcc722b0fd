/*
 * Gives the UI live lists of food logs, calorie records and blood pressure records, and passes add
 * and delete requests to the database. Each list is a DAO flow held as a StateFlow in
 * viewModelScope. Writes run as coroutines that return nothing, so the lists change only when the
 * DAO flows emit again.
 */
package com.example.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.AppDatabase
import com.example.data.BloodPressureRecord
import com.example.data.CalorieRecord
import com.example.data.FoodLog
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class HealthViewModel(application: Application) : AndroidViewModel(application) {
    private val db = AppDatabase.getDatabase(application)
    private val foodLogDao = db.foodLogDao()
    private val calorieRecordDao = db.calorieRecordDao()
    private val bpRecordDao = db.bloodPressureRecordDao()

    /**
     * Holds an empty list until the DAO emits. WhileSubscribed(5000) keeps the query running for
     * five seconds after the last collector leaves, so a quick screen rotation does not restart
     * it.
     */
    val foodLogs: StateFlow<List<FoodLog>> = foodLogDao.getAllLogs()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val calorieRecords: StateFlow<List<CalorieRecord>> = calorieRecordDao.getAllRecords()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val bpRecords: StateFlow<List<BloodPressureRecord>> = bpRecordDao.getAllRecords()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Stores the values as given, with no range check. Any other FoodLog fields take their
     * constructor defaults.
     */
    fun addFoodLog(name: String, calories: Int, protein: Int, carbs: Int, fat: Int) {
        viewModelScope.launch {
            val log = FoodLog(
                foodName = name,
                calories = calories,
                protein = protein,
                carbs = carbs,
                fat = fat
            )
            foodLogDao.insertLog(log)
        }
    }

    fun deleteFoodLog(id: Int) {
        viewModelScope.launch {
            foodLogDao.deleteLogById(id)
        }
    }

    /**
     * Returns at once, and the caller gets no result or error. Clearing the ViewModel cancels any
     * pending write.
     */
    fun saveCalorieRecord(record: CalorieRecord) {
        viewModelScope.launch {
            calorieRecordDao.insert(record)
        }
    }

    fun deleteCalorieRecord(record: CalorieRecord) {
        viewModelScope.launch {
            calorieRecordDao.delete(record)
        }
    }

    fun saveBloodPressureRecord(record: BloodPressureRecord) {
        viewModelScope.launch {
            bpRecordDao.insert(record)
        }
    }

    fun deleteBloodPressureRecord(record: BloodPressureRecord) {
        viewModelScope.launch {
            bpRecordDao.delete(record)
        }
    }
}
