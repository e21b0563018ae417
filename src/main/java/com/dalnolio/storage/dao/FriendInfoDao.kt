package com.dalnolio.storage.dao

import androidx.room.Dao

/**
 * 访问好友信息
 */
@Dao
interface FriendInfoDao
