/*
 * Stores location fixes waiting for upload as rows of lpf_table in a Room database and hands them
 * back, with three operations: insert or replace one fix, delete every fix at or before a geo_time
 * cutoff, and read all fixes. Each operation is a suspending call that runs its Callable through
 * CoroutinesRoom.execute, and the two writes pass true so they run as transactions. The
 * constructor builds the insert adapter and the reusable delete statement once, and every call
 * shares them together with the database handle.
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

import com.dalnolio.storage.entity.WaitingUploadLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OwnLocationDao_Impl implements OwnLocationDao {
  private final RoomDatabase db;

  // Turns one WaitingUploadLocation into an execution of the INSERT OR REPLACE statement, filling
  // its 17 parameters through bind below.
  private final EntityInsertionAdapter<WaitingUploadLocation> insertionAdapterOfWaitingUploadLocation;

  // One compiled delete statement that is reused: each call acquires it, binds the cutoff and
  // releases it when done.
  private final SharedSQLiteStatement preparedStmtOfCleanWaitingUploadLocations;

  // Only defines how the two statements are built and bound. No SQL runs until one of the DAO
  // methods is called.
  public OwnLocationDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfWaitingUploadLocation = new EntityInsertionAdapter<WaitingUploadLocation>(__db) {
      @Override
      public String createQuery() {
        // The column order must match the bind indexes 1 to 17 below. An id of 0 is bound as NULL
        // so the database assigns the key. Any other id is inserted as given, and a clash replaces
        // the existing row.
        return "INSERT OR REPLACE INTO `lpf_table` (`id`,`latitude`,`longitude`,`geo_time`,`activity`,`altitude`,`horizontal_accuracy`,`vertical_accuracy`,`course`,`speed`,`floor`,`network`,`app_status`,`heartbeat_point`,`network_name`,`gps_type`,`elegant`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WaitingUploadLocation value) {
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
        stmt.bindLong(4, value.getGeoTime());
        stmt.bindLong(5, value.getActivity());
        stmt.bindDouble(6, value.getAltitude());
        stmt.bindDouble(7, value.getHorizontalAccuracy());
        stmt.bindDouble(8, value.getVerticalAccuracy());
        stmt.bindDouble(9, value.getCourse());
        stmt.bindDouble(10, value.getSpeed());
        stmt.bindLong(11, value.getFloor());
        stmt.bindLong(12, value.getNetwork());
        stmt.bindLong(13, value.getAppStatus());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0. The read path turns any
        // nonzero value back into true.
        _tmp = value.getHeartbeatPoint() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        // A null network name is stored as SQL NULL, and the read path turns NULL back into null
        // rather than an empty string.
        if (value.getNetworkName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getNetworkName());
        }
        stmt.bindLong(16, value.getGpsType());
        stmt.bindLong(17, value.getElegant());
      }
    };
    this.preparedStmtOfCleanWaitingUploadLocations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from lpf_table where geo_time <= ?";
        return _query;
      }
    };
  }

  // Inserts one fix and completes with Unit. Because the statement is INSERT OR REPLACE, a fix
  // whose nonzero id already exists overwrites the stored row instead of failing.
  @Override
  public Object insertWaitingUploadLocation(final WaitingUploadLocation entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if the insert returns normally. If insert
        // throws, endTransaction closes the transaction without it and the write is rolled back.
        db.beginTransaction();
        try {
          insertionAdapterOfWaitingUploadLocation.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes every fix whose geo_time is less than or equal to the cutoff. For example, with
  // geoTime 1000, rows at 999 and 1000 are removed and a row at 1001 is kept.
  @Override
  public Object cleanWaitingUploadLocations(final long geoTime,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired outside the transaction and released in the finally block
        // after endTransaction. This returns it to the shared pool even when the delete throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfCleanWaitingUploadLocations.acquire();
        int _argIndex = 1;
        // The query has a single placeholder, so the cutoff always goes to index 1.
        _stmt.bindLong(_argIndex, geoTime);
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          preparedStmtOfCleanWaitingUploadLocations.release(_stmt);
        }
      }
    }, continuation);
  }

  // Reads every stored fix with no ORDER BY, so the list order is whatever SQLite returns. An
  // empty table gives an empty list. The read passes false, so it is not wrapped in a transaction,
  // and it uses a cancellation signal so cancelling the coroutine can abort the query.
  @Override
  public Object getWaitingUploadLocations(
      final Continuation<? super List<WaitingUploadLocation>> continuation) {
    final String _sql = "select * from lpf_table";
    // The query has no placeholders, so it is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<WaitingUploadLocation>>() {
      @Override
      public List<WaitingUploadLocation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Each column index is looked up by name once, before the loop. If a column is missing
          // from the result, getColumnIndexOrThrow throws instead of reading a wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfGeoTime = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_time");
          final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
          final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
          final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontal_accuracy");
          final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_accuracy");
          final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
          final int _cursorIndexOfAppStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "app_status");
          final int _cursorIndexOfHeartbeatPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "heartbeat_point");
          final int _cursorIndexOfNetworkName = CursorUtil.getColumnIndexOrThrow(_cursor, "network_name");
          final int _cursorIndexOfGpsType = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_type");
          final int _cursorIndexOfElegant = CursorUtil.getColumnIndexOrThrow(_cursor, "elegant");
          // The row count only sets the list's starting capacity. The loop adds one entity per
          // row.
          final List<WaitingUploadLocation> _result = new ArrayList<WaitingUploadLocation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _tmpId;
            // The id is bound as a long on insert but read back as an int here.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final long _tmpGeoTime;
            _tmpGeoTime = _cursor.getLong(_cursorIndexOfGeoTime);
            final int _tmpActivity;
            _tmpActivity = _cursor.getInt(_cursorIndexOfActivity);
            final double _tmpAltitude;
            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
            final double _tmpHorizontalAccuracy;
            _tmpHorizontalAccuracy = _cursor.getDouble(_cursorIndexOfHorizontalAccuracy);
            final double _tmpVerticalAccuracy;
            _tmpVerticalAccuracy = _cursor.getDouble(_cursorIndexOfVerticalAccuracy);
            final double _tmpCourse;
            _tmpCourse = _cursor.getDouble(_cursorIndexOfCourse);
            final double _tmpSpeed;
            _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
            final int _tmpFloor;
            _tmpFloor = _cursor.getInt(_cursorIndexOfFloor);
            final int _tmpNetwork;
            _tmpNetwork = _cursor.getInt(_cursorIndexOfNetwork);
            final int _tmpAppStatus;
            _tmpAppStatus = _cursor.getInt(_cursorIndexOfAppStatus);
            final boolean _tmpHeartbeatPoint;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHeartbeatPoint);
            _tmpHeartbeatPoint = _tmp != 0;
            final String _tmpNetworkName;
            if (_cursor.isNull(_cursorIndexOfNetworkName)) {
              _tmpNetworkName = null;
            } else {
              _tmpNetworkName = _cursor.getString(_cursorIndexOfNetworkName);
            }
            final int _tmpGpsType;
            _tmpGpsType = _cursor.getInt(_cursorIndexOfGpsType);
            final int _tmpElegant;
            _tmpElegant = _cursor.getInt(_cursorIndexOfElegant);
            _result.add(new WaitingUploadLocation(_tmpId,_tmpLatitude,_tmpLongitude,_tmpGeoTime,_tmpActivity,_tmpAltitude,_tmpHorizontalAccuracy,_tmpVerticalAccuracy,_tmpCourse,_tmpSpeed,_tmpFloor,_tmpNetwork,_tmpAppStatus,_tmpHeartbeatPoint,_tmpNetworkName,_tmpGpsType,_tmpElegant));
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released in finally, so both are freed even
          // if mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list because every column maps straight to a primitive or a String without a
  // type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
