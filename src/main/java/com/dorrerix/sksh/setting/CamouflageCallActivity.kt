/*
 * Shows a fake incoming-call screen over a blurred lock-screen picture. For VIP users it loops the
 * default ringtone and vibrates until the user answers or refuses. Answering swaps the ring views
 * for the in-call views, starts a per-second elapsed-time display, stops the ring and vibration,
 * and loops a bundled recording with the speaker off in communication mode. Every exit goes
 * through onDestroy, which disposes the timer, releases both players, restores the speakerphone
 * state saved in onCreate and cancels vibration.
 */
package com.dorrerix.sksh.setting

import android.content.Context
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Bundle
import android.os.Vibrator
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityCamouflageCallBinding
import com.dorrerix.sksh.util.DateUtils
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.isUserVip
import com.dorrerix.sksh.util.visible
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import jp.wasabeef.blurry.Blurry

/**
 * 伪装电话页面
 */
class CamouflageCallActivity : BaseActivity() {

    private val binding by ActivityViewBindingDelegate(ActivityCamouflageCallBinding::class.java, this)

    private var dispTimer: Disposable? = null

    private var mRingMediaPlayer: MediaPlayer? = null
    private var mCallMediaPlayer: MediaPlayer? = null

    private lateinit var mAudioManager: AudioManager
    private lateinit var mVibrator: Vibrator

    /**
     * Speakerphone state read in onCreate before startCall turns it off, so onDestroy can put it
     * back.
     */
    private var mWasSpeakerphoneOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isUserVip()) {
            setMobclickAgentPageName("Camouflage-calls")
        }

        // Downsamples the drawable by a factor of 4 before blurring, which cuts the blur work.
        Blurry.with(this)
            .sampling(4)
            .from(BitmapFactory.decodeResource(resources, R.drawable.lock_screen))
            .into(binding.ivBg)

        initClick()
        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mWasSpeakerphoneOn = mAudioManager.isSpeakerphoneOn
        mVibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Must come after the mVibrator assignment, because startRing starts vibrating right away.
        startRing()
    }

    /**
     * 播放来电铃声
     */
    private fun startRing() {
        if (!isUserVip()) {
            //非VIP用户不播放来电铃声
            return
        }
        val ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE)
        try {
            // create returns null when the ringtone cannot be opened; the !! then throws and is
            // caught here, so the vibration below still starts.
            mRingMediaPlayer = MediaPlayer.create(this, ringtoneUri)
            mRingMediaPlayer!!.isLooping = true
            mRingMediaPlayer!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //开启震动
        val pattern = longArrayOf(1000, 1000, 1000, 1000)
        // Waits 1s, then alternates 1s on and 1s off; repeat index 0 loops the whole pattern until
        // cancel().
        mVibrator.vibrate(pattern, 0)
    }

    private fun startCall() {
        mAudioManager.isSpeakerphoneOn = false
        // Turning the speaker off and setting communication mode makes the looping recording play
        // as call audio; onDestroy resets both.
        mAudioManager.mode = AudioManager.MODE_IN_COMMUNICATION

        try {
            mCallMediaPlayer = MediaPlayer.create(this, R.raw.camouflage_call)
            mCallMediaPlayer!!.isLooping = true
            mCallMediaPlayer!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initClick() {
        binding.llRefuse.setOnClickListener {
            finish()
        }

        binding.llAnswer.setOnClickListener {
            binding.ringGroup.gone()
            binding.answerGroup.visible()
            // interval emits 0 immediately, so the elapsed time shows its start value at once and
            // then advances each second (0, 1, 2 …).
            dispTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    binding.tvTime.text = DateUtils.secToTime(it.toInt())
                }

            stopRing()
            startCall()
            mVibrator.cancel()
        }

        binding.ivRefuse.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //清除计时器
        dispTimer?.apply {
            if (!isDisposed)
                dispose()
        }
        // stopRing and the null-checked blocks do nothing for anything never started, for example
        // when a non-VIP user refuses.
        stopRing()
        mCallMediaPlayer?.apply {
            stop()
            release()
            mCallMediaPlayer = null
        }
        mAudioManager.run {
            // This runs even if the call was never answered. It puts the speaker back as it was
            // and the mode back at MODE_NORMAL.
            isSpeakerphoneOn = mWasSpeakerphoneOn
            mode = AudioManager.MODE_NORMAL
        }
        mVibrator.cancel()
    }

    private fun stopRing() {
        mRingMediaPlayer?.apply {
            stop()
            release()
            mRingMediaPlayer = null
        }
    }
}
