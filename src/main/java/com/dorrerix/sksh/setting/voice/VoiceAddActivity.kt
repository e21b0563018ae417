/*
 * Lists voice clips that can be previewed and added, and plays at most one clip at a time.
 * onCreate wires the list to VoiceAddAdapter and asks the presenter to load voices, and
 * setVoiceList pushes a list into the adapter. Item taps reach clickVoiceItem, which keeps the
 * playing clip's id, player and animation in mId, mediaPlayer and mBackgroud so a later tap can
 * stop it.
 */
package com.dorrerix.sksh.setting.voice

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrerix.sksh.base.mvp.impl.MvpBaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityVoiceAddBinding
import com.dorrerix.sksh.model.VoiceEntity
import com.dorrerix.sksh.model.VoiceItemEntity
import com.dorrerix.sksh.setting.voice.adapter.VoiceAddAdapter
import com.dorrerix.sksh.setting.voice.presenter.VoiceAddPresenter
import com.dorrerix.sksh.util.lazyDefault

class VoiceAddActivity: MvpBaseActivity<VoiceAddPresenter>() {

    private var mBackgroud: AnimationDrawable ?= null
    private var mediaPlayer: MediaPlayer ?= null
    /**
     * Built on first use in onCreate, so the bound presenter::addVoice reference captures the
     * presenter at that moment.
     */
    private val mAdapter: VoiceAddAdapter by lazyDefault {
        VoiceAddAdapter().apply {
            onClickListener = this@VoiceAddActivity::clickVoiceItem
            onClickAddListener = presenter::addVoice
        }
    }
    /**
     * Id of the clip now playing, or -1 when nothing plays.
     */
    private var mId = -1

    private val binding by ActivityViewBindingDelegate(ActivityVoiceAddBinding::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.back.setOnClickListener {
            finish()
        }
        setStatusBarColor(Color.parseColor("#FFF9F9F9"))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
        presenter.getVoiceList()
    }

    fun setVoiceList(list: List<VoiceEntity>) {
        mAdapter.setData(list)
    }

    private fun clickVoiceItem(voiceItemEntity: VoiceItemEntity, animationDrawable: AnimationDrawable) {
        // A second tap on the playing clip stops it and shows the first animation frame again, so
        // taps toggle playback.
        if (mId >= 0 && mId == voiceItemEntity.voiceId) {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            animationDrawable.stop()
            animationDrawable.selectDrawable(0)
            mId = -1
            return
        }
        // Tapping clip 7 while clip 5 plays stops 5 and resets 5's animation, held in mBackgroud,
        // before 7 starts.
        if (mId >= 0) {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mBackgroud?.stop()
            mBackgroud?.selectDrawable(0)
        }
        mId = voiceItemEntity.voiceId
        val player = MediaPlayer()
        player.setDataSource(voiceItemEntity.fileUrl)
        // Preparation runs in the background, and the animation and sound start together once the
        // source is ready.
        player.prepareAsync()
        player.setOnPreparedListener {
            animationDrawable.start()
            it.start()
        }
        player.setOnCompletionListener {
            animationDrawable.stop()
            animationDrawable.selectDrawable(0)
            mId = -1
            it.release()
            mediaPlayer = null
        }
        mediaPlayer = player
        mBackgroud = animationDrawable
    }

    override fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

}
