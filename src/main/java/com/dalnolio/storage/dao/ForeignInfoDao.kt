package com.dalnolio.storage.dao

import androidx.room.Dao

/**
 * 外国人信息访问者
 */
@Dao
interface ForeignInfoDao
