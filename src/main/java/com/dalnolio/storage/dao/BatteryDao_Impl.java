/*
 * Room DAO for battery_table that inserts or replaces one reading, deletes all readings, and
 * returns every reading oldest first. Each method is a suspending call that hands a Callable to
 * CoroutinesRoom.execute and completes through the given continuation. Both writes run inside a
 * transaction that is marked successful only after their statement finishes, so an exception rolls
 * the change back. The read maps each cursor row to a BatteryEntity by column name.
 */
package com.dalnolio.storage.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalnolio.storage.entity.BatteryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BatteryDao_Impl implements BatteryDao {
  private final RoomDatabase db;

  // Compiles the INSERT once and binds one entity per call.
  private final EntityInsertionAdapter<BatteryEntity> insertionAdapterOfBatteryEntity;

  // Reusable compiled DELETE, acquired and released around each clear call.
  private final SharedSQLiteStatement preparedStmtOfClear;

  public BatteryDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfBatteryEntity = new EntityInsertionAdapter<BatteryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL, so the database supplies the key value; a
        // nonzero id such as 7 is written as 7, and OR REPLACE then overwrites any row that
        // conflicts with it instead of failing.
        return "INSERT OR REPLACE INTO `battery_table` (`id`,`power`,`powerStatus`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BatteryEntity value) {
        // Bind positions are 1-based and follow the column order of the INSERT: id, power,
        // powerStatus, time.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPower());
        stmt.bindLong(3, value.getPowerStatus());
        stmt.bindLong(4, value.getTime());
      }
    };
    this.preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM battery_table";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final BatteryEntity battery, final Continuation<? super Unit> continuation) {
    // The true flag tells Room the callable runs a transaction, so it is dispatched to Room's
    // transaction executor.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfBatteryEntity.insert(battery);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object clear(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so the same compiled DELETE is returned for later calls even when the
        // delete throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfClear.acquire();
        db.beginTransaction();
        try {
          // Removes every row; an already empty table just deletes nothing.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          preparedStmtOfClear.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getHistoryBattery(final Continuation<? super List<BatteryEntity>> continuation) {
    final String _sql = "SELECT * FROM battery_table ORDER BY time ASC";
    // The 0 is the count of bind arguments; this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<BatteryEntity>>() {
      @Override
      public List<BatteryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indices are looked up by name, so the mapping does not depend on the column order
          // SELECT * returns; a missing column throws at once.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
          final int _cursorIndexOfPowerStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "powerStatus");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<BatteryEntity> _result = new ArrayList<BatteryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpPower;
            _tmpPower = _cursor.getInt(_cursorIndexOfPower);
            final int _tmpPowerStatus;
            _tmpPowerStatus = _cursor.getInt(_cursorIndexOfPowerStatus);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _result.add(new BatteryEntity(_tmpId,_tmpPower,_tmpPowerStatus,_tmpTime));
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released on every path; _statement must not
          // be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // This DAO stores only primitive columns, so Room needs no type converters for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
