package com.dalnolio.storage.dao

import androidx.room.Dao

/**
 * 高级版本的付费信息访问者
 */
@Dao
interface PremiumDao
