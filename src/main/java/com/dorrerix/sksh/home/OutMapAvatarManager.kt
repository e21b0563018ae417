/*
 * Pins avatars of protected users to the screen edge when their map positions scroll out of view.
 * After init supplies the map, avatar layout and view model, setDataSource adds one avatar per
 * user with a compass angle. updateAvatar then projects each overlay's location to screen
 * coordinates and either hides the avatar or moves it, via Calculator, to where the line from the
 * screen centre meets the border. getAngle supplies bearings in degrees, made relative to the
 * map's rotation.
 */
package com.dorrerix.sksh.home

import android.content.Context
import android.graphics.PointF
import androidx.lifecycle.LifecycleCoroutineScope
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.base.utils.getScreenH
import com.dorrerix.base.utils.getScreenW
import com.dorrerix.map.overlay.MMap
import com.dorrerix.sksh.R
import com.dorrerix.sksh.extension.getDp
import com.dorrerix.sksh.extension.safeForEach
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.map.viewmodel.MapViewModel
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.view.OutMapAvatarLayout
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import timber.log.Timber

class OutMapAvatarManager(private val context: Context) {

  /**
   * Screen size is read once here, and Calculator's quadrant split and edge clamps all use these
   * cached values.
   */
  private val sw = getScreenW(context)
  private val sh = getScreenH(context)
  private var map: MMap? = null
  private var userLayout: OutMapAvatarLayout? = null
  private var mapViewModel: MapViewModel? = null
  private val calculator = Calculator()
  private val userList: MutableList<ProtectedUserListItem> = mutableListOf()
  private var loaded = false
  private val size = context.resources.getDimension(R.dimen.dp54) //直径
  private val s = context.resources.getDimension(R.dimen.dp5)
  private var layoutAngle = .0

  fun init(aMap: MMap, layoutAngle: Double, userLayout: OutMapAvatarLayout, mapViewModel: MapViewModel) {
    this.map = aMap
    this.layoutAngle = layoutAngle
    this.userLayout = userLayout
    this.mapViewModel = mapViewModel
  }

  fun hasData(): Boolean {
    return userList.isNotEmpty()
  }

  /**
   * Only whether the given list is empty matters: a non-empty call replaces userList with the
   * repository's current protected-user list and adds each entry, while an empty call keeps the
   * previous users.
   */
  fun setDataSource(list: List<ProtectedUserListItem>, scope: LifecycleCoroutineScope) {
    if (list.isNotEmpty()) {
      userList.clear()
      userList.addAll(FriendRepository.dataSource.value.protectedUserList)
      userList.forEachIndexed { index, user ->
        addUser(user, index)
      }
    }
  }

  /**
   * 计算目标marker在地图屏幕中的新位置点坐标，然后移动至头像layout中
   */
  fun updateAvatar() {
    try {
      map?.let { map ->
        userLayout?.let { layout ->
          mapViewModel?.userOverlays?.safeForEach { key, value ->
            if (layout.equalsUser(key)) {
              val targetPosition = value.getLocation()
              if (targetPosition.legal()) {
                val current = map.locationTOScreenPosition(targetPosition.latitude, targetPosition.longitude)!!
                // Subtracting the map's bearing turns the compass angle into a screen angle, and a
                // negative result is wrapped, e.g. 30 − 90 = −60 becomes 300.
                var newAngle = getAngle(map.center, targetPosition) - map.bearing //顺时针为正
                if (newAngle < .0) {
                  newAngle += 360
                }
                // The marker point is shifted up by 80dp for this test, so a y below 80dp counts
                // as off screen, while a y up to 80dp past the bottom still counts as on screen.
                val t = current.y - context.resources.getDimension(R.dimen.dp80)
                if (current.x < 0 || t < 0 || current.x > getScreenW(context) || t > getScreenH(context)) {
                  val target = calculator.getFinalPoint(sw / 2f, sh / 2f, current.x, current.y) //在View的中心点（中心点是触发点，左上角是定位）
                  if (target.y <= getDp(100)) { // 闪动的避免单独适配
                    target.y = getDp(100)
                  }
                  outMap(key, newAngle, target)
                } else {
                  inMap(key)
                }
              }
            }
          }
        }
      }
    } catch (e: Exception) {
      Timber.e(e)
    }
  }

  private fun inMap(userId: String) {
    userLayout?.getUserView(userId)?.alpha = 0f
  }

  private fun outMap(key: String, angle: Double, target: PointF) {
    userLayout?.getUserView(key)?.apply {
      x = target.x
      y = target.y
      changeDic(angle)
      alpha = 1f
    }
  }

  private fun addUser(user: ProtectedUserListItem, index: Int) {
    if (userLayout?.equalsUser(user.userId) == true) {
      return
    }
    // Users with a non-positive latitude or longitude are skipped and get no avatar.
    if (user.longitude <= 0 || user.latitude <= 0) {
      return
    }
    val position = MLatLng(user.latitude, user.longitude)
    val angle = getAngle(map!!.center, position) - map!!.bearing

    var newAngle = angle
    if (newAngle < .0) {
      newAngle += 360
    }
    userLayout?.addUser(user, newAngle)
    if (index == userList.lastIndex) {
      loaded = true
    }
  }

  fun removeUser(userId: String) {
    userLayout?.removeUser(userId)
  }

  private fun getAngle(centerPoint: MLatLng, position: MLatLng): Double {
    //Math.PI = 3.141592653589793
    val (lat1, lat2) = MLatLng(centerPoint.latitude, position.latitude)
    val (lng1, lng2) = MLatLng(centerPoint.longitude, position.longitude)

    val radLat1 = lat1 * Math.PI / 180.0
    val radLat2 = lat2 * Math.PI / 180.0
    //顶角
    val a = sin(radLat1) * sin(radLat2) + cos(radLat1) * cos(radLat2) * cos(lng2 * Math.PI / 180.0 - lng1 * Math.PI / 180.0)
    // a is the cosine of the central angle between the two points, c is its sine, and c1 is the
    // sine of the bearing from the centre.
    val c = Math.sqrt(1 - a * a)
    val c1 = cos(radLat2) * sin(lng2 * Math.PI / 180.0 - lng1 * Math.PI / 180.0) / c
    val angle = Math.asin(c1) * 180 / Math.PI
    // asin only returns −90..90, so the latitude comparison picks the half: at 45 the result is 45
    // north of the centre and 135 south of it, and at −45 it is 315 north and 225 south.
    if (angle > .0) {
      return if (position.latitude > centerPoint.latitude) {
        angle
      } else  {
        180.0 - angle
      }
    } else {
      return if (position.latitude > centerPoint.latitude) {
        360 + angle
      } else {
        180 - angle
      }
    }
  }

  /**
   * After this, updateAvatar does nothing because its null checks fail, and addUser would fail on
   * map!!, so setDataSource must not follow.
   */
  fun destory() {
    userLayout = null
    map = null
  }

  /**
   * Finds where the line from the screen centre (x1, y1) to an off-screen point (x2, y2) crosses
   * the screen border; the result is used as the avatar's top-left position.
   */
  inner class Calculator {

    fun getFinalPoint(x1: Float, y1: Float, x2: Float, y2: Float): PointF {
      // Quadrants are named from the centre: first is upper-left, second upper-right, third
      // lower-left and fourth lower-right, with y growing downward.
      if (x2 <= (sw / 2) && y2 <= (sh / 2)) {
        return firstQuadrant(x1, y1, x2, y2)
      } else if (x2 > (sw / 2) && y2 <= (sh / 2)) {
        return secondQuadrant(x1, y1, x2, y2)
      } else if (x2 <= (sw / 2) && y2 >= (sh / 2)) {
        return thirdQuadrant(x1, y1, x2, y2)
      } else {
        return fourthQuadrant(x1, y1, x2, y2)
      }
    }

    private fun firstQuadrant(x1: Float, y1: Float, x2: Float, y2: Float): PointF {
      var x = 0f
      var y: Float
      val offY = y1 - y2
      val offX = x1 - x2
      // The line's slope is compared with the centre's diagonal slope y1/x1 to pick the edge. On a
      // 1080×1920 screen, point (−540, 0) has slope 0.89 ≤ 1.78 and hits x = 0 at y = 480, while
      // (0, −960) has slope 3.56 and hits y = 0 at x = 270.
      if ((offY) / (offX) <= y1 / x1) {
        // x1=0 处
        x = 0f
        y = y1 - (x1 / offX) * offY
        y = max(y, x)
      } else {
        // y1 = 0
        y = 0f
        x = x1 - (y1 / offY) * offX
        x = max(x, y)
      }
      return PointF(x, y)
    }

    private fun secondQuadrant(x1: Float, y1: Float, x2: Float, y2: Float): PointF {
      var x :Float
      var y :Float
      val offY = y1 - y2
      val offX = x2 - x1
      if ((offY) / (offX) <= y1 / x1) {
        // Right-edge points subtract the avatar diameter so the whole avatar stays on screen.
        x = sw - size
        y = y1 - (x1 / offX) * offY
        y = max(y, 0f)
      } else {
        // y1 = 0
        y = 0f
        x = y1 / offY * offX + x1
        x = min(x, sw - size)
      }

      return PointF(x, y)
    }

    private fun thirdQuadrant(x1: Float, y1: Float, x2: Float, y2: Float): PointF {
      var x = 0f
      var y: Float
      val offY = y2 - y1
      val offX = x1 - x2
      if ((offY) / (offX) <= y1 / x1) {
        y = y1 + (x1 / offX) * offY
      } else {
        y = sh - s
        x = x1 - y1 / offY * offX
        x = max(x, 0f)
      }
      Timber.tag("计算点").d("第三象限 $x  $y")
      return PointF(x, y)
    }

    private fun fourthQuadrant(x1: Float, y1: Float, x2: Float, y2: Float): PointF {
      var x: Float
      var y: Float
      val offY = y2 - y1
      val offX = x2 - x1
      if ((offY) / (offX) <= y1 / x1) {
        x = sw - size
        y = y1 + (x1 / offX) * offY
      } else {
        x = min(sw - size, x1 + y1 / offY * offX)
        y = sh - s
      }
      return PointF(x, y)
    }

  }
}
