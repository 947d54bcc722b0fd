/*
 * Runs the food_logs table for Room: an insert adapter binds a FoodLog, getAllLogs maps rows back
 * inside createFlow, and deleteLogById runs a prepared DELETE by key. Writes go through
 * performSuspending as writable transactions, and the flow reruns whenever food_logs changes. The
 * foodName property lives in the column named name, both when binding and when reading.
 */
package com.example.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class FoodLogDao_Impl(
  __db: RoomDatabase,
) : FoodLogDao {
  private val __db: RoomDatabase = __db

  /**
   * An id of 0 is bound through nullif, so SQLite assigns the key.
   */
  private val __insertAdapterOfFoodLog: EntityInsertAdapter<FoodLog> = object :
      EntityInsertAdapter<FoodLog>() {
    // OR ABORT: an id already in the table makes the insert throw rather than replace the row.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `food_logs` (`id`,`name`,`calories`,`protein`,`carbs`,`fat`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: FoodLog) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.foodName)
      statement.bindLong(3, entity.calories.toLong())
      statement.bindLong(4, entity.protein.toLong())
      statement.bindLong(5, entity.carbs.toLong())
      statement.bindLong(6, entity.fat.toLong())
      statement.bindLong(7, entity.timestamp)
    }
  }

  public override suspend fun insertLog(log: FoodLog): Unit = performSuspending(__db, false, true) {
      _connection ->
    __insertAdapterOfFoodLog.insert(_connection, log)
  }

  public override fun getAllLogs(): Flow<List<FoodLog>> {
    val _sql: String = "SELECT * FROM food_logs ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("food_logs")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFoodName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _columnIndexOfProtein: Int = getColumnIndexOrThrow(_stmt, "protein")
        val _columnIndexOfCarbs: Int = getColumnIndexOrThrow(_stmt, "carbs")
        val _columnIndexOfFat: Int = getColumnIndexOrThrow(_stmt, "fat")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        // An empty table gives an empty list.
        val _result: MutableList<FoodLog> = mutableListOf()
        while (_stmt.step()) {
          // Arguments follow the constructor order id, foodName, calories, protein, carbs, fat,
          // timestamp; each integer column is read as Long and narrowed with toInt.
          val _item: FoodLog = FoodLog(
              _stmt.getLong(_columnIndexOfId).toInt(),
              _stmt.getText(_columnIndexOfFoodName),
              _stmt.getLong(_columnIndexOfCalories).toInt(),
              _stmt.getLong(_columnIndexOfProtein).toInt(),
              _stmt.getLong(_columnIndexOfCarbs).toInt(),
              _stmt.getLong(_columnIndexOfFat).toInt(),
              _stmt.getLong(_columnIndexOfTimestamp))
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes at most one row, since id is the primary key; an id not in the table changes nothing.
   */
  public override suspend fun deleteLogById(id: Int) {
    val _sql: String = "DELETE FROM food_logs WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id.toLong())
        // One step runs the DELETE; its result is not checked.
        _stmt.step()
      } finally {
        // Closed in finally so a failing step still releases the statement.
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
