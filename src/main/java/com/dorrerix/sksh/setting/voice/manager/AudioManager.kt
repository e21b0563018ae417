/*
 * Records microphone audio into a fresh AMR file on each call and turns the recorder's loudness
 * into a small level number. prepareAudio creates the file under the app's external music
 * directory, starts the single shared recorder, sets isPrepared and then fires
 * wellPreparedListener. getVoiceLevel reads amplitude only after that point. release stops and
 * frees the recorder, while cancel also deletes the file.
 */
package com.dorrerix.sksh.setting.voice.manager

import android.media.MediaRecorder
import android.os.Environment
import com.dorrerix.sksh.base.SkshApplication
import java.io.File
import java.util.UUID

object AudioManager {

    private var mMediaRecorder: MediaRecorder? = null

    /**
     * Set true only after start() succeeds, so getVoiceLevel returns 1 until recording has really
     * begun.
     */
    private var isPrepared = false
    var currentFilePath = ""
        private set

    /**
     * Runs only once recording has started, and never when any preparation step throws.
     */
    var wellPreparedListener = {}

    fun prepareAudio() {
        try {
            isPrepared = false
            val dir = File(SkshApplication.appContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "sksh_recorder_audios")
            if (!dir.exists()) {
                dir.mkdir()
            }
            // 每次都创建一个新文件
            val fileName = generateFileName()
            val file = File(dir, fileName)
            currentFilePath = file.absolutePath
            mMediaRecorder = MediaRecorder()

            // 设置输出文件
            mMediaRecorder!!.setOutputFile(file.absolutePath)
            // 设置音频来源为麦克风
            mMediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
            // 设置音频输出格式为 AMR
            mMediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)

            // 设置音频编码
            mMediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)

            // 准备、开始录制
            mMediaRecorder!!.prepare()
            mMediaRecorder!!.start()
            isPrepared = true
            // 准备结束，通知监听
            wellPreparedListener()
        } catch (e: Exception) {
        }
    }

    private fun generateFileName(): String = UUID.randomUUID().toString() + ".amr"

    fun getVoiceLevel(maxLevel: Int): Int {
        return if (isPrepared) {
            // Amplitude spans 0 to 32767, so the result lies between 1 and maxLevel: with maxLevel
            // 7, an amplitude of 16384 gives 7*16384/32768+1 = 4, and 32767 gives 6+1 = 7.
            try {
                // mMediaRecorder.getMaxAmplitude() 0---32767
                maxLevel * mMediaRecorder!!.maxAmplitude / 32768 + 1
            } catch (e: Exception) {
                1
            }
        } else 1
    }


    fun release() {
        // stop() throws RuntimeException when no audio data was captured, and catching it lets the
        // recorder still be released below.
        try {
            mMediaRecorder?.stop()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        if (mMediaRecorder != null) {
            mMediaRecorder!!.release()
            mMediaRecorder = null
        }
    }

    /**
     * release leaves currentFilePath alone, so only cancel removes the recorded file and resets
     * the path.
     */
    fun cancel() {
        release()
        if (currentFilePath.isNotEmpty()) {
            File(currentFilePath).delete()
            currentFilePath = ""
        }
    }
}
