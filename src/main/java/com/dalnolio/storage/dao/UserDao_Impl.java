/*
 * Holds the RoomDatabase from its constructor and defines no query methods; getRequiredConverters
 * returns an empty list, so no converters are needed.
 */
package com.dalnolio.storage.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase db;

  public UserDao_Impl(RoomDatabase __db) {
    this.db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
