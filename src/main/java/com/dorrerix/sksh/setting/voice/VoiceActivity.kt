/*
 * Shows a screen of recorded voice messages where the user can play one item at a time, record and
 * upload new items, rename the list, change an item's avatar and delete items with a long press.
 * The list comes in through setVoiceList and grows through VoiceAddEvent messages from EventBus,
 * while recordings and avatar changes are uploaded first and then passed to the presenter. The
 * fields mId, mediaPlayer and mBackgroud together track the single item that is playing, and
 * clickVoiceItem and onDestroy read and reset them. EventBus registration in onCreate is paired
 * with unregistration in onDestroy.
 */
package com.dorrerix.sksh.setting.voice

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.util.AndroidRuntimeException
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.lglocation.util.Permission
import com.dorrerix.photopicker.PhotoPicker
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityVoiceBinding
import com.dorrerix.sksh.event.VoiceAddEvent
import com.dorrerix.sksh.extension.toast
import com.dorrerix.sksh.model.VoiceItemEntity
import com.dorrerix.sksh.model.VoiceListResponse
import com.dorrerix.sksh.setting.voice.adapter.VoiceAdapter
import com.dorrerix.sksh.setting.voice.manager.AudioManager
import com.dorrerix.sksh.setting.voice.presenter.VoicePresenter
import com.dorrerix.sksh.util.isUserVip
import com.dorrerix.sksh.util.lazyDefault
import com.dorrerix.sksh.util.pickedImagePath
import com.dorrerix.sksh.util.uploadAvatar
import com.dorrerix.sksh.util.uploadVoice
import java.io.File
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Function: 语音伪装页面。
 */
class VoiceActivity : BaseActivity() {
    private val binding by ActivityViewBindingDelegate(ActivityVoiceBinding::class.java, this)
    private val presenter by lazyDefault { VoicePresenter(this) }
    /**
     * Adapter callbacks send item taps to clickVoiceItem, avatar taps to clickAvatarItem and long
     * presses to longClickItem.
     */
    private val mAdapter by lazyDefault {
        VoiceAdapter(this).apply {
            onClickListener = { entity, background ->
                clickVoiceItem(entity, background)
            }
            onClickAvatarListener = {
                clickAvatarItem(it)
            }
            onLongClickListener = {
                longClickItem(it)
            }
        }
    }
    /**
     * Id of the item now playing, or -1 when nothing plays; clickVoiceItem uses it to tell a
     * second tap on the same item apart from a switch to another item.
     */
    private var mId = -1
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Animation of the playing item, kept so that a tap on a different item can stop it and reset
     * it to its first frame.
     */
    private var mBackgroud: AnimationDrawable? = null
    /**
     * Item whose avatar is being changed, held across the suspending pick and upload.
     */
    private var mEntity: VoiceItemEntity? = null
    private val inputMethodManager by lazyDefault {
        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    }
    /**
     * Holds only the message and the cancel button; longClickItem sets the positive button on each
     * long press so that it deletes the pressed entity.
     */
    private val deleteDialog by lazyDefault {
        AlertDialog.Builder(this).apply {
            setMessage(getString(R.string.delete_voice))
            setNegativeButton(getString(R.string.cancel), null)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (isUserVip()) {
            setMobclickAgentPageName("Camouflage-voice")
        }
        // Registration lets onEvent receive VoiceAddEvent.
        EventBus.getDefault().register(this)

        setStatusBarColor(Color.parseColor("#FFF2F2F2"))
        presenter.getVoiceList()

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter

        // A closing keyboard ends editing: the field loses its edit background and focus, and its
        // text is sent to the presenter as the new name, so a rename is saved on every keyboard
        // hide.
        KeyboardVisibilityEvent.setEventListener(this) { isOpen: Boolean ->
            if (isOpen) {
                binding.etName.setBackgroundResource(R.drawable.voice_name_bg)
            } else {
                binding.etName.background = null
                binding.etName.clearFocus()
                presenter.changeName(binding.etName.text.toString())
            }
        }

        // Done or Enter only hides the keyboard, which fires the listener above and saves the
        // name; returning false keeps the default editor handling.
        binding.etName.setOnEditorActionListener { _: TextView?, i: Int, keyEvent: KeyEvent? ->
            if (EditorInfo.IME_ACTION_DONE == i || keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER) {
                inputMethodManager.hideSoftInputFromWindow(
                    binding.etName.windowToken,
                    0
                )
            }
            false
        }

        initClick()

        // Audio is prepared only if permission is granted and the button still reports recording,
        // so a press that ends during the permission prompt does not start a recording.
        binding.recorderBtn.setOnLongClick {
            Permission.Record.requestPermission(this) {
                if (it && binding.recorderBtn.isRecording) {
                    binding.recorderBtn.setMReady(true)
                    AudioManager.prepareAudio()
                }
            }
        }

        binding.recorderBtn.setAudioFinishedRecorderListener { time, filePath ->
            finishedRecorder(time, filePath)
        }
    }

    /**
     * 结束录音回调
     */
    private fun finishedRecorder(seconds: Float, filePath: String) {
        // A remaining count of zero, which is also the default when the key is missing, stops the
        // upload and shows the limit message.
        if (BaseValue.get("kv_voice_remind_count", 0) == 0) {
            getString(R.string.voice_limit_reached).toast()
            return
        }

        lifecycleScope.launchSafe {
            // The length is truncated, so a 3.7-second recording is sent as 3.
            val uploadVoiceResult = uploadVoice(File(filePath), seconds.toInt())
            presenter.addVoice(filePath, uploadVoiceResult.url, seconds.toInt())
        }
    }

    private fun initClick() {
        binding.back.setOnClickListener { finish() }

        // If the first start throws AndroidRuntimeException, it is retried with
        // FLAG_ACTIVITY_NEW_TASK added.
        binding.addBtn.setOnClickListener {
            val intent = Intent(this, VoiceAddActivity::class.java)
            try {
                startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }

        // The keyboard, emoji and more buttons only show a tip.
        binding.keyboardBtn.setOnClickListener {
            getString(R.string.voice_camouflage_tip).toast()
        }
        binding.emojiBtn.setOnClickListener {
            getString(R.string.voice_camouflage_tip).toast()
        }
        binding.ivMore.setOnClickListener {
            getString(R.string.voice_camouflage_tip).toast()
        }
    }

    fun setVoiceList(response: VoiceListResponse) {
        binding.etName.setText(response.name)
        mAdapter.setData(response.msgList)
        // Scrolls toward the end so the newest messages are in view.
        binding.recyclerView.scrollToPosition(response.msgList.size)
    }

    private fun clickVoiceItem(entity: VoiceItemEntity, background: AnimationDrawable) {
        // A tap on the item that is playing stops and releases its player, puts the animation back
        // on frame 0 and clears mId.
        if (mId >= 0 && mId == entity.id) {
            mediaPlayer?.run {
                stop()
                release()
            }
            mediaPlayer = null
            background.stop()
            background.selectDrawable(0)
            mId = -1
            return
        }
        // If another item is playing, its player and animation are stopped first, so only one
        // plays at a time.
        if (mId >= 0) {
            mediaPlayer?.run {
                stop()
                release()
            }
            mBackgroud?.run {
                stop()
                selectDrawable(0)
            }
        }
        mId = entity.id
        // prepareAsync does not block the UI; the animation and the sound start together once the
        // player is prepared.
        mediaPlayer = MediaPlayer().apply {
            setDataSource(entity.fileUrl)
            prepareAsync()
            setOnPreparedListener {
                background.start()
                it.start()
            }
            // The field is cleared only if it still points to this player, because a later tap may
            // already have replaced it.
            setOnCompletionListener {
                background.stop()
                background.selectDrawable(0)
                mId = -1
                it.release()
                if (mediaPlayer === it) mediaPlayer = null
            }
        }
        mBackgroud = background
    }

    private fun clickAvatarItem(entity: VoiceItemEntity) {
        mEntity = entity
        // A cancelled pick returns null, and nothing is uploaded or changed.
        lifecycleScope.launchSafe {
            val url = PhotoPicker.pick(this@VoiceActivity, true).pickedImagePath()
                ?: return@launchSafe
            val uploadAvatarResult = uploadAvatar(File(url))

            // The local entity is updated and the list redrawn before the presenter is told.
            mEntity?.avatarUrl = uploadAvatarResult.url
            mAdapter.notifyDataSetChanged()
            presenter.changeAvatar(mEntity!!.id, uploadAvatarResult.url)
        }
    }

    private fun longClickItem(entity: VoiceItemEntity) {
        // The builder's positive button is replaced on each long press, so it captures the entity
        // that was just pressed and removes it from the presenter and the adapter.
        deleteDialog.setPositiveButton(getString(R.string.delete)) { _, _ ->
            presenter.deleteVoice(entity)
            mAdapter.remove(entity)
        }
        deleteDialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.onDestroy()
        EventBus.getDefault().unregister(this)
        // Releasing the player here stops any playback that would outlive the screen.
        mediaPlayer?.apply {
            stop()
            release()
            mediaPlayer = null
        }
        mBackgroud?.run {
            mBackgroud = null
        }
    }

    /**
     * MAIN thread mode keeps adapter and RecyclerView changes on the UI thread; each added voice
     * lowers the presenter's remainCount by one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VoiceAddEvent) {
        mAdapter.add(event.entity)
        binding.recyclerView.scrollToPosition(mAdapter.itemCount)
        presenter.remainCount--
    }
}
