/*
 * Robolectric tests of HealthViewModel against the real Room database for food logs, calorie
 * records and blood pressure records. The main dispatcher is swapped for an unconfined test
 * dispatcher before each test and restored after, and the database is closed between tests.
 * Results are read by waiting on the view model's state flows with a five-second limit.
 */
package com.example

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.example.data.AppDatabase
import com.example.data.BloodPressureRecord
import com.example.data.CalorieRecord
import com.example.viewmodel.HealthViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs before any HealthViewModel is built, so work it starts on Main uses this dispatcher.
     */
    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() {
        closeDatabase()
        Dispatchers.resetMain()
    }

    private fun <T> StateFlow<List<T>>.await(size: Int) = await { it.size == size }

    /**
     * Returns the first list that passes check, starting with the flow's current value; after 5000
     * ms withTimeout throws and fails the test.
     */
    private fun <T> StateFlow<List<T>>.await(check: (List<T>) -> Boolean) = runBlocking { withTimeout(5000) { first(check) } }

    @Test
    fun foodLogsAreListedNewestFirstAndDeletedById() {
        val viewModel = HealthViewModel(app)
        viewModel.addFoodLog("Oats", 150, 5, 27, 3)
        viewModel.foodLogs.await(1)
        // Gives Rice a later creation time than Oats, so newest-first order is fixed.
        Thread.sleep(5)
        viewModel.addFoodLog("Rice", 200, 4, 45, 1)
        val logs = viewModel.foodLogs.await(2)
        assertEquals(listOf("Rice", "Oats"), logs.map { it.foodName })
        assertEquals(listOf(200, 4, 45, 1), logs[0].run { listOf(calories, protein, carbs, fat) })
        viewModel.deleteFoodLog(logs[1].id)
        assertEquals(listOf("Rice"), viewModel.foodLogs.await(1).map { it.foodName })
    }

    @Test
    fun calorieRecordsAreListedNewestFirstAndDeleted() {
        val viewModel = HealthViewModel(app)
        // Explicit timestamps 1000 and 2000 fix the order without waiting.
        val older = CalorieRecord(age = 30, gender = "Female", height = 165.5, weight = 60.2, activityLevel = "Moderate",
            bmi = 21.98, bmr = 1372.4, dailyCalories = 2127.2, timestamp = 1_000)
        viewModel.saveCalorieRecord(older)
        viewModel.saveCalorieRecord(older.copy(age = 31, timestamp = 2_000))
        val records = viewModel.calorieRecords.await(2)
        assertEquals(listOf(31, 30), records.map { it.age })
        // Zeroing the generated id leaves only the stored fields, so the doubles must read back
        // exactly.
        assertEquals(older, records[1].copy(id = 0))
        viewModel.deleteCalorieRecord(records[0])
        assertEquals(listOf(30), viewModel.calorieRecords.await(1).map { it.age })
    }

    @Test
    fun bloodPressureRecordsAreUpdatedDeletedAndSurviveReopening() {
        val viewModel = HealthViewModel(app)
        // Null pulse and notes check that NULL is written and read back as null.
        val reading = BloodPressureRecord(systolic = 118, diastolic = 76, pulse = null, status = "Normal", notes = null, timestamp = 1_000)
        viewModel.saveBloodPressureRecord(reading)
        viewModel.saveBloodPressureRecord(reading.copy(systolic = 150, pulse = 72, notes = "after walk", timestamp = 2_000))
        val saved = viewModel.bpRecords.await(2)
        assertEquals(reading, saved[1].copy(id = 0))

        val changed = saved[1].copy(systolic = 121, pulse = 64, status = "Elevated")
        // Updates through the DAO, matched by the id the database gave the older reading.
        runBlocking { AppDatabase.getDatabase(app).bloodPressureRecordDao().update(changed) }
        viewModel.bpRecords.await { changed in it }

        // The data is kept, so the new view model must read both rows back.
        closeDatabase(delete = false)
        val reopened = HealthViewModel(app)
        // Timestamp 2000 comes before 1000, so the changed older reading is second.
        assertEquals(listOf(saved[0], changed), reopened.bpRecords.await(2))
        reopened.deleteBloodPressureRecord(changed)
        assertEquals(listOf(saved[0]), reopened.bpRecords.await(1))
    }
}
