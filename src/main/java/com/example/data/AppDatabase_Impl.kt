/*
 * Implements AppDatabase for Room. It builds one DAO implementation per accessor lazily and
 * supplies the open delegate Room uses to create, drop, open and validate the tables. On a fresh
 * file, createAllTables builds food_logs, calorie_records and bp_records, plus room_master_table
 * holding the identity hash. On later opens, onValidateSchema reads each table back and compares
 * it with the expected columns. The invalidation tracker, clearAllTables and dropAllTables repeat
 * the same three table names, so a table added to the entity list must be added to every one of
 * these places together.
 */
package com.example.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built on first access and then reused for this database instance; the default lazy
   * mode synchronizes that first creation across threads.
   */
  private val _foodLogDao: Lazy<FoodLogDao> = lazy {
    FoodLogDao_Impl(this)
  }

  private val _calorieRecordDao: Lazy<CalorieRecordDao> = lazy {
    CalorieRecordDao_Impl(this)
  }

  private val _bloodPressureRecordDao: Lazy<BloodPressureRecordDao> = lazy {
    BloodPressureRecordDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 2 here must equal the @Database version. The first hash string is the same value
    // createAllTables stores in room_master_table, and Room compares the two on later opens to
    // detect a changed schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "8c4f4a001240abcb1fd42564370060c4", "b2b0a0eac8a9b62678e62f89f1bd515f") {
      // IF NOT EXISTS keeps the statements from failing when a table is already present. Column
      // types and NOT NULL flags here must match onValidateSchema; for example, pulse and notes
      // are the only columns in bp_records without NOT NULL.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `food_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `calories` INTEGER NOT NULL, `protein` INTEGER NOT NULL, `carbs` INTEGER NOT NULL, `fat` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `calorie_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `age` INTEGER NOT NULL, `gender` TEXT NOT NULL, `height` REAL NOT NULL, `weight` REAL NOT NULL, `activityLevel` TEXT NOT NULL, `bmi` REAL NOT NULL, `bmr` REAL NOT NULL, `dailyCalories` REAL NOT NULL, `timestamp` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bp_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `systolic` INTEGER NOT NULL, `diastolic` INTEGER NOT NULL, `pulse` INTEGER, `status` TEXT NOT NULL, `notes` TEXT, `timestamp` INTEGER NOT NULL)")
        // INSERT OR REPLACE under a fixed id keeps room_master_table at a single row instead of
        // adding a row on each call.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c4f4a001240abcb1fd42564370060c4')")
      }

      // Drops only the three entity tables and leaves room_master_table in place; this runs when
      // the schema is recreated, as under the destructive fallback set in AppDatabase.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `food_logs`")
        connection.execSQL("DROP TABLE IF EXISTS `calorie_records`")
        connection.execSQL("DROP TABLE IF EXISTS `bp_records`")
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts the invalidation tracker on this connection, so Flow queries such as
        // getAllRecords are re-run after writes to their tables.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        // Removes full-text-search sync triggers before any migration steps run.
        dropFtsSyncTriggers(connection)
      }

      // Builds the expected TableInfo for each table and compares it with what read() finds in the
      // file. The first table that differs returns a failed result whose message shows both
      // versions, and any tables after it are not checked.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsFoodLogs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, SQL type, not-null flag, primary-key position and default
        // value. id is the only column with position 1; every other column has 0.
        _columnsFoodLogs.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsFoodLogs.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsFoodLogs.put("calories", TableInfo.Column("calories", "INTEGER", true, 0, null, 1))
        _columnsFoodLogs.put("protein", TableInfo.Column("protein", "INTEGER", true, 0, null, 1))
        _columnsFoodLogs.put("carbs", TableInfo.Column("carbs", "INTEGER", true, 0, null, 1))
        _columnsFoodLogs.put("fat", TableInfo.Column("fat", "INTEGER", true, 0, null, 1))
        _columnsFoodLogs.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        val _foreignKeysFoodLogs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFoodLogs: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFoodLogs: TableInfo = TableInfo("food_logs", _columnsFoodLogs, _foreignKeysFoodLogs,
            _indicesFoodLogs)
        val _existingFoodLogs: TableInfo = read(connection, "food_logs")
        if (!_infoFoodLogs.equals(_existingFoodLogs)) {
          return ValidationResult(false, "food_logs(com.example.data.FoodLog).\n Expected:\n" +
              _infoFoodLogs + "\n Found:\n" + _existingFoodLogs)
        }
        val _columnsCalorieRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCalorieRecords.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsCalorieRecords.put("age", TableInfo.Column("age", "INTEGER", true, 0, null, 1))
        _columnsCalorieRecords.put("gender", TableInfo.Column("gender", "TEXT", true, 0, null, 1))
        _columnsCalorieRecords.put("height", TableInfo.Column("height", "REAL", true, 0, null, 1))
        _columnsCalorieRecords.put("weight", TableInfo.Column("weight", "REAL", true, 0, null, 1))
        _columnsCalorieRecords.put("activityLevel",
            TableInfo.Column("activityLevel", "TEXT", true, 0, null, 1))
        _columnsCalorieRecords.put("bmi", TableInfo.Column("bmi", "REAL", true, 0, null, 1))
        _columnsCalorieRecords.put("bmr", TableInfo.Column("bmr", "REAL", true, 0, null, 1))
        _columnsCalorieRecords.put("dailyCalories",
            TableInfo.Column("dailyCalories", "REAL", true, 0, null, 1))
        _columnsCalorieRecords.put("timestamp",
            TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        val _foreignKeysCalorieRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCalorieRecords: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCalorieRecords: TableInfo = TableInfo("calorie_records", _columnsCalorieRecords,
            _foreignKeysCalorieRecords, _indicesCalorieRecords)
        val _existingCalorieRecords: TableInfo = read(connection, "calorie_records")
        if (!_infoCalorieRecords.equals(_existingCalorieRecords)) {
          return ValidationResult(false, "calorie_records(com.example.data.CalorieRecord).\n Expected:\n" +
              _infoCalorieRecords + "\n Found:\n" + _existingCalorieRecords)
        }
        val _columnsBpRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBpRecords.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsBpRecords.put("systolic", TableInfo.Column("systolic", "INTEGER", true, 0, null, 1))
        _columnsBpRecords.put("diastolic", TableInfo.Column("diastolic", "INTEGER", true, 0, null,
            1))
        // pulse is built with not-null false, matching the nullable pulse field and its column
        // created without NOT NULL.
        _columnsBpRecords.put("pulse", TableInfo.Column("pulse", "INTEGER", false, 0, null, 1))
        _columnsBpRecords.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsBpRecords.put("notes", TableInfo.Column("notes", "TEXT", false, 0, null, 1))
        _columnsBpRecords.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            1))
        val _foreignKeysBpRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBpRecords: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBpRecords: TableInfo = TableInfo("bp_records", _columnsBpRecords,
            _foreignKeysBpRecords, _indicesBpRecords)
        val _existingBpRecords: TableInfo = read(connection, "bp_records")
        if (!_infoBpRecords.equals(_existingBpRecords)) {
          return ValidationResult(false, "bp_records(com.example.data.BloodPressureRecord).\n Expected:\n" +
              _infoBpRecords + "\n Found:\n" + _existingBpRecords)
        }
        // All three tables matched, so opening continues.
        return ValidationResult(true, null)
      }

      // Nothing runs after the tables are first created, and onPostMigrate below likewise does
      // nothing after a migration.
      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // There are no shadow tables or views, so both maps stay empty and the tracker watches just
    // the three named tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "food_logs", "calorie_records",
        "bp_records")
  }

  public override fun clearAllTables() {
    // Deletes the rows of all three tables; false tells performClear that no table has foreign
    // keys, which matches the empty foreign-key sets in onValidateSchema.
    super.performClear(false, "food_logs", "calorie_records", "bp_records")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports as needed, so Room
   * can check at build time that they are supplied.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(FoodLogDao::class, FoodLogDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CalorieRecordDao::class, CalorieRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BloodPressureRecordDao::class,
        BloodPressureRecordDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // No auto-migrations exist, so a version change has no migration path of its own and falls to
    // the destructive fallback configured in AppDatabase.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the lazily created instance, so repeated calls on the same database
   * share one DAO.
   */
  public override fun foodLogDao(): FoodLogDao = _foodLogDao.value

  public override fun calorieRecordDao(): CalorieRecordDao = _calorieRecordDao.value

  public override fun bloodPressureRecordDao(): BloodPressureRecordDao = _bloodPressureRecordDao.value
}
