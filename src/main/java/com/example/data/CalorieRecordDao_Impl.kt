/*
 * Runs the calorie_records table for Room: an insert adapter and a delete adapter bind
 * CalorieRecord fields to SQL, and getAllRecords maps rows back into records. Both writes run
 * through performSuspending as writable transactions; the query runs in createFlow, which reruns
 * it whenever calorie_records changes. Every column is non-null, so no value is bound or read as
 * NULL.
 */
package com.example.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class CalorieRecordDao_Impl(
  __db: RoomDatabase,
) : CalorieRecordDao {
  private val __db: RoomDatabase = __db

  /**
   * An id of 0 is bound through nullif, so SQLite assigns the key.
   */
  private val __insertAdapterOfCalorieRecord: EntityInsertAdapter<CalorieRecord> = object :
      EntityInsertAdapter<CalorieRecord>() {
    // OR ABORT: inserting an id already present fails with an exception rather than replacing the
    // row.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `calorie_records` (`id`,`age`,`gender`,`height`,`weight`,`activityLevel`,`bmi`,`bmr`,`dailyCalories`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: CalorieRecord) {
      // Positions 1 to 10 follow the column list in the SQL; moving a column there means moving
      // its bind call too.
      statement.bindLong(1, entity.id.toLong())
      statement.bindLong(2, entity.age.toLong())
      statement.bindText(3, entity.gender)
      // Height, weight, bmi, bmr and dailyCalories go in as REAL doubles, so they read back
      // exactly.
      statement.bindDouble(4, entity.height)
      statement.bindDouble(5, entity.weight)
      statement.bindText(6, entity.activityLevel)
      statement.bindDouble(7, entity.bmi)
      statement.bindDouble(8, entity.bmr)
      statement.bindDouble(9, entity.dailyCalories)
      statement.bindLong(10, entity.timestamp)
    }
  }

  private val __deleteAdapterOfCalorieRecord: EntityDeleteOrUpdateAdapter<CalorieRecord> = object :
      EntityDeleteOrUpdateAdapter<CalorieRecord>() {
    // Deletes by id alone; the other fields of the record are not checked.
    protected override fun createQuery(): String = "DELETE FROM `calorie_records` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: CalorieRecord) {
      statement.bindLong(1, entity.id.toLong())
    }
  }

  /**
   * The new id is not returned; a caller sees it only when the flow re-emits.
   */
  public override suspend fun insert(record: CalorieRecord): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfCalorieRecord.insert(_connection, record)
  }

  public override suspend fun delete(record: CalorieRecord): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteAdapterOfCalorieRecord.handle(_connection, record)
  }

  public override fun getAllRecords(): Flow<List<CalorieRecord>> {
    val _sql: String = "SELECT * FROM calorie_records ORDER BY timestamp DESC"
    // Newest first; the table name here sets which writes trigger a rerun.
    return createFlow(__db, false, arrayOf("calorie_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
        val _columnIndexOfActivityLevel: Int = getColumnIndexOrThrow(_stmt, "activityLevel")
        val _columnIndexOfBmi: Int = getColumnIndexOrThrow(_stmt, "bmi")
        val _columnIndexOfBmr: Int = getColumnIndexOrThrow(_stmt, "bmr")
        val _columnIndexOfDailyCalories: Int = getColumnIndexOrThrow(_stmt, "dailyCalories")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<CalorieRecord> = mutableListOf()
        while (_stmt.step()) {
          // Arguments follow the constructor order id, age, gender, height, weight, activityLevel,
          // bmi, bmr, dailyCalories, timestamp.
          val _item: CalorieRecord = CalorieRecord(
              _stmt.getLong(_columnIndexOfId).toInt(),
              _stmt.getLong(_columnIndexOfAge).toInt(),
              _stmt.getText(_columnIndexOfGender),
              _stmt.getDouble(_columnIndexOfHeight),
              _stmt.getDouble(_columnIndexOfWeight),
              _stmt.getText(_columnIndexOfActivityLevel),
              _stmt.getDouble(_columnIndexOfBmi),
              _stmt.getDouble(_columnIndexOfBmr),
              _stmt.getDouble(_columnIndexOfDailyCalories),
              _stmt.getLong(_columnIndexOfTimestamp))
          _result.add(_item)
        }
        _result
      } finally {
        // Closed in finally, even when reading a row throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty: no column needs a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
