/*
 * Runs the bp_records table for Room: three statement adapters write a BloodPressureRecord for
 * insert, update and delete, and getAllRecords turns rows back into records. Insert and update
 * share bindValues, so positions 2 to 7 in both SQL strings must list the same columns in the same
 * order. Writes run through performSuspending as a writable transaction, while the query runs
 * inside createFlow, which reruns it whenever bp_records changes.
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
public class BloodPressureRecordDao_Impl(
  __db: RoomDatabase,
) : BloodPressureRecordDao {
  private val __db: RoomDatabase = __db

  /**
   * An id of 0 is bound through nullif, so SQLite assigns the key.
   */
  private val __insertAdapterOfBloodPressureRecord: EntityInsertAdapter<BloodPressureRecord> =
      object : EntityInsertAdapter<BloodPressureRecord>() {
    // OR ABORT: a clash such as an id already in the table fails the statement with an exception
    // instead of replacing the row.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `bp_records` (`id`,`systolic`,`diastolic`,`pulse`,`status`,`notes`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: BloodPressureRecord) {
      // Position 1 feeds nullif, e.g. id 0 becomes NULL while id 5 stays 5.
      statement.bindLong(1, entity.id.toLong())
      bindValues(statement, entity)
    }
  }

  private val __deleteAdapterOfBloodPressureRecord: EntityDeleteOrUpdateAdapter<BloodPressureRecord>
      = object : EntityDeleteOrUpdateAdapter<BloodPressureRecord>() {
    // Matches on id alone; a record whose id is not in the table deletes nothing.
    protected override fun createQuery(): String = "DELETE FROM `bp_records` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: BloodPressureRecord) {
      statement.bindLong(1, entity.id.toLong())
    }
  }

  private val __updateAdapterOfBloodPressureRecord: EntityDeleteOrUpdateAdapter<BloodPressureRecord>
      = object : EntityDeleteOrUpdateAdapter<BloodPressureRecord>() {
    // Writes id as well, with the same value bound at position 8, so the key itself does not
    // change here.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `bp_records` SET `id` = ?,`systolic` = ?,`diastolic` = ?,`pulse` = ?,`status` = ?,`notes` = ?,`timestamp` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: BloodPressureRecord) {
      statement.bindLong(1, entity.id.toLong())
      bindValues(statement, entity)
      // Position 8 is the WHERE id, bound after the shared values.
      statement.bindLong(8, entity.id.toLong())
    }
  }

  /**
   * Binds every column after id, at positions 2 to 7; null pulse and notes are bound as NULL.
   */
  private fun bindValues(statement: SQLiteStatement, entity: BloodPressureRecord) {
    statement.bindLong(2, entity.systolic.toLong())
    statement.bindLong(3, entity.diastolic.toLong())
    val _tmpPulse: Int? = entity.pulse
    if (_tmpPulse == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmpPulse.toLong())
    }
    statement.bindText(5, entity.status)
    val _tmpNotes: String? = entity.notes
    if (_tmpNotes == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpNotes)
    }
    statement.bindLong(7, entity.timestamp)
  }

  /**
   * Each write goes through its adapter on one connection; the method returns nothing, so callers
   * don't learn the new id here.
   */
  public override suspend fun insert(record: BloodPressureRecord): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfBloodPressureRecord.insert(_connection, record)
  }

  public override suspend fun update(record: BloodPressureRecord): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfBloodPressureRecord.handle(_connection, record)
  }

  public override suspend fun delete(record: BloodPressureRecord): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfBloodPressureRecord.handle(_connection, record)
  }

  /**
   * Newest timestamp first; each emission is a new list.
   */
  public override fun getAllRecords(): Flow<List<BloodPressureRecord>> {
    val _sql: String = "SELECT * FROM bp_records ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("bp_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by column name once per run and throw if a column is missing, so
        // the column order of SELECT * doesn't matter.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSystolic: Int = getColumnIndexOrThrow(_stmt, "systolic")
        val _columnIndexOfDiastolic: Int = getColumnIndexOrThrow(_stmt, "diastolic")
        val _columnIndexOfPulse: Int = getColumnIndexOrThrow(_stmt, "pulse")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<BloodPressureRecord> = mutableListOf()
        while (_stmt.step()) {
          // Arguments follow the constructor order id, systolic, diastolic, pulse, status, notes,
          // timestamp; integer columns are read as Long and narrowed with toInt, which keeps only
          // the low 32 bits.
          val _item: BloodPressureRecord = BloodPressureRecord(
              _stmt.getLong(_columnIndexOfId).toInt(),
              _stmt.getLong(_columnIndexOfSystolic).toInt(),
              _stmt.getLong(_columnIndexOfDiastolic).toInt(),
              if (_stmt.isNull(_columnIndexOfPulse)) null else _stmt.getLong(_columnIndexOfPulse).toInt(),
              _stmt.getText(_columnIndexOfStatus),
              if (_stmt.isNull(_columnIndexOfNotes)) null else _stmt.getText(_columnIndexOfNotes),
              _stmt.getLong(_columnIndexOfTimestamp))
          _result.add(_item)
        }
        _result
      } finally {
        // Closed in finally so a failed read still releases the statement.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty: every column maps to a plain SQLite type without converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
