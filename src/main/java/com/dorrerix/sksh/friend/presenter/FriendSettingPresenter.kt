/*
 * Presenter for FriendSettingActivity; it adds no members to BasePresenter.
 */
package com.dorrerix.sksh.friend.presenter

import com.dorrerix.sksh.base.mvp.impl.BasePresenter
import com.dorrerix.sksh.friend.FriendSettingActivity

class FriendSettingPresenter : BasePresenter<FriendSettingActivity>()
