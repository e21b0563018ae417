/*
 * Sends requests to the VIP voice endpoints for its VoiceActivity: fetching the user's voice list,
 * renaming, changing the avatar, removing voices and adding recorded voices. Every request carries
 * the stored time zone as the qz-tz header. Each observer is built with this presenter, and
 * onDestroy passes the same presenter to RxActionManager.cancel. A successful list fetch also
 * stores remainCount, and a successful add is announced through the default EventBus.
 */
package com.dorrerix.sksh.setting.voice.presenter

import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.event.VoiceAddEvent
import com.dorrerix.sksh.model.VoiceItemEntity
import com.dorrerix.sksh.model.VoiceListResponse
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.network.rxjava.RxActionManager
import com.dorrerix.sksh.setting.voice.VoiceActivity
import com.dorrerix.sksh.util.KVDelegate
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.isUserVip
import org.greenrobot.eventbus.EventBus
import java.io.File

class VoicePresenter(val view: VoiceActivity) {

    /**
     * Read and written through KVDelegate under the kv_voice_remind_count key with a default of 0,
     * and overwritten on each successful list fetch.
     */
    var remainCount by KVDelegate("kv_voice_remind_count", 0)

    fun getVoiceList() {
        // For a non-VIP user no request is made, so the view is not updated and remainCount keeps
        // its stored value.
        if (isUserVip().not()) return
        HttpBuilder("/rest/vip/voice/get/list")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Obget(VoiceListResponse::class.java)
            .subscribe(object : BaseObserver<VoiceListResponse>(this) {
                override fun onSuccess(response: VoiceListResponse) {
                    remainCount = response.remainCount
                    view.setVoiceList(response)
                }
            })
    }

    fun changeName(name: String) {
        HttpBuilder("/rest/vip/voice/update/listInfo")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Params("name", name)
            .ObpostString()
            .subscribe(object : BaseObserver<String>(this) {
                override fun onSuccess(response: String) {
                }
            })
    }

    /**
     * Uses the same update endpoint as changeName, but sends id and avatarUrl instead of name.
     */
    fun changeAvatar(id: Int, avatarUrl: String) {
        HttpBuilder("/rest/vip/voice/update/listInfo")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Params("id", id)
            .Params("avatarUrl", avatarUrl)
            .ObpostString()
            .subscribe(object : BaseObserver<String>(this) {
                override fun onSuccess(response: String) {
                }
            })
    }

    fun deleteVoice(entity: VoiceItemEntity) {
        HttpBuilder("/rest/vip/voice/remove")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Params("id", entity.id)
            .ObpostString()
            .subscribe(object : BaseObserver<String>(this) {
                override fun onSuccess(response: String) {
                }
            })
    }

    /**
     * filePath is used only for its file name and for deletion, because the audio itself is
     * referenced by fileUrl. The local file is deleted only after the server accepts the add, so a
     * failed request leaves it on disk.
     */
    fun addVoice(filePath: String, fileUrl: String, voiceLength: Int) {
        HttpBuilder("/rest/vip/voice/add")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Params("avatarUrl", UserUtils.userAvatar)
            .Params("fileName", File(filePath).name)
            .Params("fileUrl", fileUrl)
            .Params("voiceId", 0)
            .Params("voiceLength", voiceLength)
            .Obpost<VoiceItemEntity>(VoiceItemEntity::class.java)
            .subscribe(object : BaseObserver<VoiceItemEntity>(this) {
                override fun onSuccess(response: VoiceItemEntity) {
                    EventBus.getDefault().post(VoiceAddEvent(response))
                    File(filePath).delete()
                }
            })
    }

    fun onDestroy() {
        RxActionManager.getInstance().cancel(this)
    }
}
