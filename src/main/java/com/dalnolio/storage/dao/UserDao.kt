package com.dalnolio.storage.dao

import androidx.room.Dao

/**
 * 用户信息的访问者
 */
@Dao
interface UserDao
