/*
 * Full-screen dialog that widens its window to match the parent in both directions before
 * inflating the add-friend layout, and keeps the given avatar, mobile and name as properties.
 */
package com.dorrerix.sksh.home

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.dorrerix.sksh.R

class NewFriendDialog(
  context: Context,
  val avatar: String,
  val mobile: String,
  val name: String,
) : Dialog(context, R.style.dialog_diary){

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window?.attributes?.height= WindowManager.LayoutParams.MATCH_PARENT
    window?.attributes?.width= WindowManager.LayoutParams.MATCH_PARENT
    setContentView(R.layout.add_friend_layout)
    initView()
  }

  private fun initView(){

  }

}
