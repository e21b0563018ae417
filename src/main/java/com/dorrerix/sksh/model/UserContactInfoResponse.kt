/*
 * Holds one user's contact details, location visibility and remaining power; every field has a
 * default, so any argument may be omitted.
 */
package com.dorrerix.sksh.model

import com.dorrerix.sksh.Poko

@Poko
data class UserContactInfoResponse(
	val lastGeoTime: Long = 0L,						// 最后一次上传位置的时间
	val showLocation: Boolean = false,						// 是否显示位置信息
	val myContact: Boolean = false,					// 是否为我的联系人
	val userMobile: String = "",			// 手机号
	val userAvatarUrl: String = "",								// 头像
	val userName: String = "",								// 昵称
	val remainPower: Int = 0,									// 剩余电量
)
