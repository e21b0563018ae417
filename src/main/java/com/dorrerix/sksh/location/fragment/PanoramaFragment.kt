/*
 * Shows a bottom sheet that starts a three-step countdown when its view is created. When the
 * countdown ends, it finds the point of interest nearest the user's coordinates by Baidu reverse
 * geocoding and opens that place's panorama in Baidu Map. Tapping the jump button instead cancels
 * the countdown and opens Baidu Map's geocoder page at those coordinates. The countdown is a Job
 * launched from a Runnable posted on the main handler; cleanTask cancels both the job and any
 * pending post, and it runs on tap and in onDestroy. Each path that needs the activity goes
 * through attachedActivity. It stops without action when the fragment is detached, Baidu Map is
 * not installed or the user has no latitude.
 */
package com.dorrerix.sksh.location.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.utils.poi.BaiduMapPoiSearch
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorrerix.base.utils.getScreenH
import com.dorrerix.base.utils.isInstalled
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.FragmentPanoramaBinding
import com.dorrerix.sksh.extension.countDown
import com.dorrerix.sksh.extension.topToast
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.util.setSafeOnClickListener
import kotlinx.coroutines.Job

class PanoramaFragment(val user: ProtectedUserListItem?) : BottomSheetDialogFragment() {
    lateinit var binding: FragmentPanoramaBinding
    /**
     * Holds the countdown started in task so cleanTask can cancel it; null when none has started
     * or after cleanup.
     */
    var job: Job? = null
    /**
     * Caches dialog?.window on the first read, so that read must come after onCreateDialog, as it
     * does in onViewCreated; an earlier read would keep null for good.
     */
    private val window: Window? by lazy {
        dialog?.window
    }
    val handler = Handler(Looper.getMainLooper())

    private val task = Runnable {
        // Counts down from 3 and writes each tick value in parentheses before the jump label. The
        // last callback acts only when its argument is null, and the returned Job is stored in job
        // so it can be cancelled.
        viewLifecycleOwner.lifecycleScope.countDown(
            3, { startTime ->
                binding.jumpText.text = buildSpannedString {
                    color(Color.parseColor("#FFFFFFFF")) {
                        append("($startTime)")
                    }
                    append(getString(R.string.jump_to_view))
                }
            },
            {},
            {
                // Restores the plain label first, then returns quietly if the fragment is
                // detached, Baidu Map is missing or the user has no latitude.
                if (it == null) {
                    val activity = attachedActivity() ?: return@countDown
                    binding.jumpText.text = getString(R.string.jump_to_view)
                    if (!activity.isInstalled("com.baidu.BaiduMap")) {
                        return@countDown
                    }
                    val mLatitude = user?.latitude ?: return@countDown
                    val mLongitude = user.longitude
                    //设置反地理编码位置坐标
                    //Latitude 纬度 Longitude 经度
                    val option = ReverseGeoCodeOption().apply {
                        location(LatLng(mLatitude, mLongitude))
                        radius(10)
                    }
                    val mSearch = GeoCoder.newInstance()
                    val reverseGeoListener = object : OnGetGeoCoderResultListener {
                        override fun onGetReverseGeoCodeResult(p0: ReverseGeoCodeResult?) {
                            // Destroys the GeoCoder through the main handler, so this runs after
                            // the callback returns rather than inside it, and it happens whatever
                            // the result.
                            handler.post { mSearch.destroy() }
                            p0?.let {
                                val nearestPoi = it.poiList
                                // Takes the first POI's uid only when the search had no error and
                                // returned POIs; otherwise the empty string makes the check below
                                // skip the panorama.
                                val uid =
                                    if (it.error == SearchResult.ERRORNO.NO_ERROR && !nearestPoi.isNullOrEmpty()) {
                                        nearestPoi[0].uid
                                    } else ""
                                //跳转到百度全景页面
                                if (uid.isNotEmpty()) {
                                    // The result arrives asynchronously, so the activity is
                                    // checked again, and a sheet that was dismissed in the
                                    // meantime opens nothing.
                                    val activity = attachedActivity() ?: return
                                    BaiduMapPoiSearch.openBaiduMapPanoShow(uid, activity)
                                }

                            }
                        }

                        override fun onGetGeoCodeResult(p0: GeoCodeResult?) {}
                    }
                    //获取反地理编码结果
                    mSearch.setOnGetGeoCodeResultListener(reverseGeoListener)
                    mSearch.reverseGeoCode(option)
                }
            }).let {
            job = it
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        val behavior = bottomSheetDialog.behavior
        // Setting the peek height to the screen height stops the sheet from opening part-way
        // collapsed.
        behavior.peekHeight = getScreenH(requireContext())
        return bottomSheetDialog
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        inflater.inflate(R.layout.fragment_panorama, container)
        binding = FragmentPanoramaBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the sheet window full width with the height of its content, dims the background
        // lightly and slides it in from the bottom. The changed attributes take effect only when
        // they are written back at the end.
        val params = window?.attributes as WindowManager.LayoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.setWindowAnimations(R.style.dialog_animation_from_bottom)
        window?.setDimAmount(0.2f)
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes = params
        initView()
    }

    private fun initView() {
        // Posts the countdown once each time the view is created.
        handler.post(task)
        binding.jumpPano.setSafeOnClickListener{
            // Cancels the countdown first, so the automatic panorama jump cannot also fire after
            // this tap.
            cleanTask()
            val activity = attachedActivity() ?: return@setSafeOnClickListener
            binding.jumpText.text = getString(R.string.jump_to_view)
            if (!activity.isInstalled("com.baidu.BaiduMap")) {
                topToast(getString(R.string.install_baidu_map_first))
                return@setSafeOnClickListener
            }
            val mLatitude = user?.latitude ?: return@setSafeOnClickListener
            val mLongitude = user.longitude
            val intent = Intent()
            // Opens Baidu Map's geocoder page for the user's point and marks the coordinates as
            // gcj02; for example, latitude 39.9 and longitude 116.4 give location=39.9,116.4.
            intent.data =
                Uri.parse("baidumap://map/geocoder?location=$mLatitude,$mLongitude&coord_type=gcj02&src=com.dorrerix.sksh")
            activity.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a countdown or a pending post that is still waiting when the fragment is
        // destroyed.
        cleanTask()
    }

    private fun attachedActivity(): FragmentActivity? {
        val activity = activity
        // Returns null whenever there is no activity or the fragment is no longer added, so late
        // callbacks end quietly.
        return if (activity == null || !isAdded) {
            null
        } else {
            activity
        }
    }

    private fun cleanTask() {
        job?.cancel()
        job = null
        handler.removeCallbacks(task)
    }
}
