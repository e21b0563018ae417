/*
 * Room DAO for emoji_tb that updates one emoji row matched by its number and reads emojis newest
 * usedTime first, either all of them or only those with a nonzero usedTime. Both reads pass their
 * fixed SQL to one private helper that runs it through CoroutinesRoom.execute and maps each cursor
 * row to an EmojiEntity. The update runs inside a transaction that rolls back if the adapter
 * throws.
 */
package com.dalnolio.storage.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalnolio.storage.entity.EmojiEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EmojiDao_Impl implements EmojiDao {
  private final RoomDatabase db;

  // Compiles the UPDATE once; each call binds the values of one entity.
  private final EntityDeletionOrUpdateAdapter<EmojiEntity> updateAdapterOfEmojiEntity;

  public EmojiDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.updateAdapterOfEmojiEntity = new EntityDeletionOrUpdateAdapter<EmojiEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET and the WHERE both take the entity's own number, so the key is rewritten with
        // the same value and a number with no row updates nothing.
        return "UPDATE OR ABORT `emoji_tb` SET `number` = ?,`path` = ?,`description` = ?,`unicode` = ?,`usedTime` = ? WHERE `number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmojiEntity value) {
        stmt.bindLong(1, value.getNumber());
        stmt.bindString(2, value.getPath());
        stmt.bindString(3, value.getDescription());
        stmt.bindString(4, value.getUnicode());
        stmt.bindLong(5, value.getUsedTime());
        // Position 6 is the WHERE key.
        stmt.bindLong(6, value.getNumber());
      }
    };
  }

  @Override
  public Object updateRecentUsedEmoji(final EmojiEntity emojiEntity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle returns the count of updated rows, which is dropped here, so an entity with no
          // matching row completes without error.
          updateAdapterOfEmojiEntity.handle(emojiEntity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object queryAllEmojis(final Continuation<? super List<EmojiEntity>> continuation) {
    // Includes never-used rows; for example usedTime values 300, 0 and 120 come back as 300, 120,
    // 0.
    return query("SELECT * FROM emoji_tb order by usedTime desc", continuation);
  }

  @Override
  public Object queryRecentUsedEmojis(final Continuation<? super List<EmojiEntity>> continuation) {
    // Rows whose usedTime is 0 are left out, so an emoji shows up here only once a nonzero
    // usedTime has been stored for it.
    return query("SELECT * FROM emoji_tb WHERE usedTime!=0 order by usedTime desc", continuation);
  }

  // The SQL is acquired with 0 arguments, so callers may pass only text without placeholders.
  private Object query(final String _sql, final Continuation<? super List<EmojiEntity>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<EmojiEntity>>() {
      @Override
      public List<EmojiEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indices are found by name, so column order in the table does not matter.
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUnicode = CursorUtil.getColumnIndexOrThrow(_cursor, "unicode");
          final int _cursorIndexOfUsedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "usedTime");
          final List<EmojiEntity> _result = new ArrayList<EmojiEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new EmojiEntity(_cursor.getInt(_cursorIndexOfNumber), _cursor.getString(_cursorIndexOfPath),
                _cursor.getString(_cursorIndexOfDescription), _cursor.getString(_cursorIndexOfUnicode),
                _cursor.getLong(_cursorIndexOfUsedTime)));
          }
          return _result;
        } finally {
          // Closing and releasing in finally returns the pooled query even when mapping a row
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Every column is a String, int or long, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
