/*
 * Room DAO for three cache tables, tb_geo_info, tb_statics_info and tb_original_points, that share
 * one six-column text layout. Each table has its own insert-or-replace adapter; all three bind
 * their values through bindRow and write through the generic insert. Lookups go through queryOne,
 * which builds a keyed SELECT for the given table, while lookups and list reads both end in query,
 * which maps rows with the table's RowReader. The one delete-all statement empties tb_geo_info.
 * Every operation is a suspending call run through CoroutinesRoom.execute.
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

import com.dalnolio.storage.entity.GeoInfoEntity;
import com.dalnolio.storage.entity.OriginalPointsEntity;
import com.dalnolio.storage.entity.StatisticsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The three cache tables share one layout: user_id, time, time_zone_id, friend_time_zone_id,
 * trajectory_version, file_name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GeoInfoDao_Impl implements GeoInfoDao {
  // Shared by every adapter, statement and CoroutinesRoom call in this class.
  private final RoomDatabase db;

  // Each adapter compiles its INSERT once and is reused for every call through insert.
  private final EntityInsertionAdapter<GeoInfoEntity> insertionAdapterOfGeoInfoEntity;

  private final EntityInsertionAdapter<StatisticsEntity> insertionAdapterOfStatisticsEntity;

  private final EntityInsertionAdapter<OriginalPointsEntity> insertionAdapterOfOriginalPointsEntity;

  // Reusable compiled DELETE for tb_geo_info only.
  private final SharedSQLiteStatement preparedStmtOfClearGeoInfo;

  // Builds one entity from the current cursor row; indices holds the six column positions in the
  // order query builds them: user_id, time, time_zone_id, friend_time_zone_id, trajectory_version,
  // file_name.
  private interface RowReader<T> {
    T read(Cursor cursor, int[] indices);
  }

  // Arguments i[0] to i[5] are passed by position, so the entity constructor must take the six
  // fields in that same order or fields would be swapped.
  private static final RowReader<GeoInfoEntity> GEO_INFO_READER = (c, i) ->
      new GeoInfoEntity(c.getString(i[0]), c.getString(i[1]), c.getString(i[2]), c.getString(i[3]), c.getString(i[4]), c.getString(i[5]));

  private static final RowReader<StatisticsEntity> STATISTICS_READER = (c, i) ->
      new StatisticsEntity(c.getString(i[0]), c.getString(i[1]), c.getString(i[2]), c.getString(i[3]), c.getString(i[4]), c.getString(i[5]));

  private static final RowReader<OriginalPointsEntity> ORIGINAL_POINTS_READER = (c, i) ->
      new OriginalPointsEntity(c.getString(i[0]), c.getString(i[1]), c.getString(i[2]), c.getString(i[3]), c.getString(i[4]), c.getString(i[5]));

  public GeoInfoDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // One anonymous adapter per table, differing only in table name and entity type.
    this.insertionAdapterOfGeoInfoEntity = new EntityInsertionAdapter<GeoInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a conflict on the table's key into an overwrite, which makes
        // insertOrUpdateCache an upsert.
        return "INSERT OR REPLACE INTO `tb_geo_info` (`user_id`,`time`,`time_zone_id`,`friend_time_zone_id`,`trajectory_version`,`file_name`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeoInfoEntity value) {
        // bindRow binds by position, so the getters must stay in the column order of the INSERT
        // above.
        bindRow(stmt, value.getUserId(), value.getTime(), value.getTimeZoneId(), value.getFriendTimeZoneId(), value.getTrajectoryVersion(), value.getFileName());
      }
    };
    this.insertionAdapterOfStatisticsEntity = new EntityInsertionAdapter<StatisticsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_statics_info` (`user_id`,`time`,`time_zone_id`,`friend_time_zone_id`,`trajectory_version`,`file_name`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatisticsEntity value) {
        bindRow(stmt, value.getUserId(), value.getTime(), value.getTimeZoneId(), value.getFriendTimeZoneId(), value.getTrajectoryVersion(), value.getFileName());
      }
    };
    this.insertionAdapterOfOriginalPointsEntity = new EntityInsertionAdapter<OriginalPointsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_original_points` (`user_id`,`time`,`time_zone_id`,`friend_time_zone_id`,`trajectory_version`,`file_name`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OriginalPointsEntity value) {
        bindRow(stmt, value.getUserId(), value.getTime(), value.getTimeZoneId(), value.getFriendTimeZoneId(), value.getTrajectoryVersion(), value.getFileName());
      }
    };
    this.preparedStmtOfClearGeoInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_geo_info";
        return _query;
      }
    };
  }

  // Binds values[k] to parameter k + 1 because SQLite parameters are 1-based; six values fill ?1
  // to ?6.
  private static void bindRow(SupportSQLiteStatement stmt, String... values) {
    for (int _i = 0; _i < values.length; _i++) {
      stmt.bindString(_i + 1, values[_i]);
    }
  }

  @Override
  public Object insertOrUpdateCache(final GeoInfoEntity geoInfo, final Continuation<? super Unit> continuation) {
    // The three overloads are chosen by the argument's static type and differ only in the adapter
    // passed on.
    return insert(insertionAdapterOfGeoInfoEntity, geoInfo, continuation);
  }

  @Override
  public Object insertOrUpdateCache(final StatisticsEntity cache, final Continuation<? super Unit> continuation) {
    return insert(insertionAdapterOfStatisticsEntity, cache, continuation);
  }

  @Override
  public Object insertOrUpdateCache(final OriginalPointsEntity cache, final Continuation<? super Unit> continuation) {
    return insert(insertionAdapterOfOriginalPointsEntity, cache, continuation);
  }

  // Runs one adapter insert in its own transaction; if the insert throws, setTransactionSuccessful
  // is skipped and endTransaction rolls back.
  private <T> Object insert(final EntityInsertionAdapter<T> adapter, final T entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          adapter.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object clearGeoInfo(final Continuation<? super Unit> continuation) {
    // Empties tb_geo_info only; the other two cache tables keep their rows.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released after endTransaction in finally, so the
        // compiled DELETE is returned even when it fails.
        final SupportSQLiteStatement _stmt = preparedStmtOfClearGeoInfo.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          preparedStmtOfClearGeoInfo.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getGeoInfo(final String userId, final String time, final String timeZoneId,
      final String friendTimeZoneId, final String trajectoryVersion,
      final Continuation<? super GeoInfoEntity> continuation) {
    // The three lookups share queryOne and differ only in table name and reader.
    return queryOne("tb_geo_info", GEO_INFO_READER, userId, time, timeZoneId, friendTimeZoneId, trajectoryVersion, continuation);
  }

  @Override
  public Object getStatisticsCache(final String userId, final String time, final String timeZoneId,
      final String friendTimeZoneId, final String trajectoryVersion,
      final Continuation<? super StatisticsEntity> continuation) {
    return queryOne("tb_statics_info", STATISTICS_READER, userId, time, timeZoneId, friendTimeZoneId, trajectoryVersion, continuation);
  }

  @Override
  public Object getOriginalPointsCache(final String userId, final String time,
      final String timeZoneId, final String friendTimeZoneId, final String trajectoryVersion,
      final Continuation<? super OriginalPointsEntity> continuation) {
    return queryOne("tb_original_points", ORIGINAL_POINTS_READER, userId, time, timeZoneId, friendTimeZoneId, trajectoryVersion, continuation);
  }

  @Override
  public Object getGeoInfoList(final Continuation<? super List<GeoInfoEntity>> continuation) {
    // single is false, so the whole table comes back as a list; an empty table gives an empty
    // list.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM tb_geo_info", 0), GEO_INFO_READER, false, continuation);
  }

  @Override
  public Object getStatisticsList(final Continuation<? super List<StatisticsEntity>> continuation) {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM tb_statics_info", 0), STATISTICS_READER, false, continuation);
  }

  // The row for either time zone id; the one that sorts higher when both exist; null when none.
  private <T> Object queryOne(final String table, final RowReader<T> reader, final String userId,
      final String time, final String timeZoneId, final String friendTimeZoneId,
      final String trajectoryVersion, final Continuation<? super T> continuation) {
    // The table name is concatenated because SQLite placeholders cannot name a table; each caller
    // passes one of the three literal names. ORDER BY time_zone_id DESC with limit 1 picks the
    // higher id when both match, for example a "UTC" row over a "GMT" row.
    final String _sql = "SELECT * FROM " + table + " WHERE user_id=? AND time=? AND (time_zone_id=? OR time_zone_id=?) AND trajectory_version=? ORDER BY time_zone_id DESC limit 1";
    // 5 is the placeholder count; positions 1 to 5 follow the WHERE clause from user_id to
    // trajectory_version.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    _statement.bindString(1, userId);
    _statement.bindString(2, time);
    _statement.bindString(3, timeZoneId);
    _statement.bindString(4, friendTimeZoneId);
    _statement.bindString(5, trajectoryVersion);
    // single is true, so the caller gets one entity or null instead of a list.
    return query(_statement, reader, true, continuation);
  }

  // single: the first row or null instead of the list.
  private <T> Object query(final RoomSQLiteQuery _statement, final RowReader<T> reader,
      final boolean single, final Continuation<?> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Typed as Callable<Object> because it returns either a List<T> or a single T, and the
    // continuation is cast to match.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // This array order fixes what i[0] to i[5] mean in the readers; getColumnIndexOrThrow
          // fails if any column is missing.
          final int[] _indices = new int[] {
              CursorUtil.getColumnIndexOrThrow(_cursor, "user_id"),
              CursorUtil.getColumnIndexOrThrow(_cursor, "time"),
              CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_id"),
              CursorUtil.getColumnIndexOrThrow(_cursor, "friend_time_zone_id"),
              CursorUtil.getColumnIndexOrThrow(_cursor, "trajectory_version"),
              CursorUtil.getColumnIndexOrThrow(_cursor, "file_name")};
          final List<T> _result = new ArrayList<T>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(reader.read(_cursor, _indices));
          }
          // For single mode the first row or null when none matched; queryOne's limit 1 leaves at
          // most one row anyway.
          return single ? (_result.isEmpty() ? null : _result.get(0)) : _result;
        } finally {
          // Closing and releasing in finally returns the pooled query on every path, so _statement
          // must not be reused.
          _cursor.close();
          _statement.release();
        }
      }
    }, (Continuation<Object>) continuation);
  }

  // Every column is text, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
