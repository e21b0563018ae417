/*
 * Screen that plays a looping alarm sound at full music-stream volume and puts the user's volume
 * back afterwards. onCreate records the current and maximum volume before anything changes, then
 * the toggle button calls startAlarm or stopAlarm depending on isAlarming, whose setter also
 * updates the button. onDestroy restores the saved volume and releases the player, so leaving
 * mid-alarm does not keep the volume raised.
 */
package com.dorrerix.sksh.home

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityAlarmBinding
import com.dorrerix.base.utils.delegateOf
import com.dorrerix.sksh.util.umEvent
import java.io.IOException

class AlarmActivity : BaseActivity() {

    private val binding by ActivityViewBindingDelegate(ActivityAlarmBinding::class.java, this)

    /**
     * 系统原音量
     */
    private var currentVolume: Int = 0

    /**
     * 系统最大音量
     */
    private var maxVolume: Int = 0

    /**
     * Each assignment runs this block, so the button's selected state and label always follow the
     * alarm state.
     */
    private var isAlarming by delegateOf(false) {
        binding.tvAlarm.isSelected = it
        binding.tvAlarm.setText(if (it) R.string.close else R.string.enable_alarm)
    }

    private lateinit var mAudioManager: AudioManager
    private var mMediaPlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.back.setOnClickListener {
            finish()
        }
        mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // Read once here, before startAlarm raises it, so both stopAlarm and onDestroy restore
        // this value.
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        try {
            // If creation fails the player stays null and the ?. calls below simply skip playback.
            mMediaPlayer = MediaPlayer.create(this, R.raw.alarm).apply {
                isLooping = true
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        binding.tvAlarm.setOnClickListener {
            if (isAlarming) {
                stopAlarm()
            } else {
                this@AlarmActivity.startAlarm()
            }
        }
    }

    private fun startAlarm() {
        this.umEvent("open-the-alarm")
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_PLAY_SOUND)
        isAlarming = true
        mMediaPlayer?.apply {
            start()
        }
    }

    private fun stopAlarm() {
        isAlarming = false
        // pause rather than stop keeps the player prepared, so a later startAlarm can call start
        // again.
        if (mMediaPlayer?.isPlaying == true) {
            mMediaPlayer?.pause()
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND)
    }

    override fun onDestroy() {
        super.onDestroy()
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND)
        mMediaPlayer?.apply {
            stop()
            release()
            mMediaPlayer = null
        }
    }

}
