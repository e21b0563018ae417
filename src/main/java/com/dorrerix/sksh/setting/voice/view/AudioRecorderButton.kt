package com.dorrerix.sksh.setting.voice.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import com.dorrerix.sksh.setting.voice.manager.AudioManager
import com.dorrerix.sksh.setting.voice.manager.RecorderDialogManager

/**
 * Hold to record a voice: a long press shows the recording HUD and asks [setOnLongClick]'s block to start
 * (it calls [setMReady] and [AudioManager.prepareAudio] once the microphone is allowed); sliding up cancels;
 * lifting the finger ends the recording and hands its length (s) and file to the finished listener.
 */
class AudioRecorderButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    /** True from the long press until the finger lifts. */
    var isRecording = false
        private set
    /**
     * Set only through setMReady and cleared after every release of the finger, so each press must
     * be marked ready again.
     */
    private var mReady = false
    private var wantToCancel = false
    /**
     * Set by the prepared callback rather than the long press, so the recorded length counts from
     * when AudioManager is ready.
     */
    private var startTime = 0L
    private val dialogManager = RecorderDialogManager(context)
    private var finishedListener: ((Float, String) -> Unit)? = null

    private val levelUpdater = object : Runnable {
        override fun run() {
            if (!isRecording) return
            // While the cancel view is shown, the HUD gets no level updates, but the loop keeps
            // running.
            if (!wantToCancel) dialogManager.updateVoiceLevel(AudioManager.getVoiceLevel(7))
            // Reposts itself every 100 ms; the isRecording check ends the loop even if a queued
            // run escapes removeCallbacks.
            postDelayed(this, 100)
        }
    }

    fun setOnLongClick(block: () -> Unit) {
        setOnLongClickListener {
            isRecording = true
            wantToCancel = false
            dialogManager.showRecordingDialog()
            dialogManager.recording()
            // Replaced on each long press, so the callback belongs to the newest press.
            AudioManager.wellPreparedListener = {
                startTime = SystemClock.elapsedRealtime()
                post(levelUpdater)
            }
            // Runs after the HUD and listener are set, so a prepare that finishes at once still
            // finds the listener.
            block()
            // Returning true consumes the long click, so no ordinary click follows when the finger
            // lifts.
            true
        }
    }

    fun setMReady(ready: Boolean) {
        mReady = ready
    }

    fun setAudioFinishedRecorderListener(listener: (time: Float, filePath: String) -> Unit) {
        finishedListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // event.y is measured from the view's top, so y below -50 means the finger is more
            // than 50 px above the button. The != test acts only when the side changes: moving
            // from y -40 to -60 flips wantToCancel once.
            MotionEvent.ACTION_MOVE -> if (isRecording && (event.y < -CANCEL_DISTANCE) != wantToCancel) {
                wantToCancel = !wantToCancel
                if (wantToCancel) dialogManager.wantToCancel() else dialogManager.recording()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (isRecording) {
                // For example, a hold of 450 ms gives 0.45 s, which is under MIN_SECONDS, so the
                // recording is dropped.
                val seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f
                isRecording = false
                removeCallbacks(levelUpdater)
                // A recording is dropped if it was never ready, the cancel side was chosen, or it
                // lasted under 0.6 s. The too-short view appears only in the last case.
                if (!mReady || wantToCancel || seconds < MIN_SECONDS) {
                    if (mReady && !wantToCancel) dialogManager.tooShort()
                    AudioManager.cancel()
                } else {
                    AudioManager.release()
                    finishedListener?.invoke(seconds, AudioManager.currentFilePath)
                }
                dialogManager.dissmissDialog()
                mReady = false
            }
        }
        // Passing the event to the superclass keeps the button's long-press detection working.
        return super.onTouchEvent(event)
    }

    private companion object {
        const val CANCEL_DISTANCE = 50
        const val MIN_SECONDS = 0.6f
    }
}
