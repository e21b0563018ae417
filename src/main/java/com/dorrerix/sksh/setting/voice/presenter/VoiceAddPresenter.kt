/*
 * Loads the default voice catalogue and submits a chosen voice. getVoiceList sends the stored time
 * zone as the qz-tz header. It groups the returned items by type name and gives the view one flat
 * list in which each type header is followed by its items. addVoice announces the created item on
 * the default EventBus instead of calling the view.
 */
package com.dorrerix.sksh.setting.voice.presenter

import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.base.mvp.impl.BasePresenter
import com.dorrerix.sksh.event.VoiceAddEvent
import com.dorrerix.sksh.model.VoiceEntity
import com.dorrerix.sksh.model.VoiceItemEntity
import com.dorrerix.sksh.model.VoiceTypeEntity
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.setting.voice.VoiceAddActivity
import org.greenrobot.eventbus.EventBus

class VoiceAddPresenter : BasePresenter<VoiceAddActivity>() {

    fun getVoiceList() {
        HttpBuilder("/rest/vip/voice/get/default")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .ObgetList(VoiceItemEntity::class.java)
            .subscribe(object : BaseObserver<List<VoiceItemEntity>>(this) {
                override fun onSuccess(response: List<VoiceItemEntity>) {
                    // Keyed by typeName, and mutableMapOf keeps the order in which types first
                    // appear, so items A(x), B(y), C(x) become [header x, A, C, header y, B].
                    val map = mutableMapOf<String, MutableList<VoiceItemEntity>>()
                    response.forEach {
                        var list = map[it.typeName]
                        if (list == null) {
                            list = mutableListOf()
                            map[it.typeName] = list
                        }
                        list.add(it)
                    }
                    val list = mutableListOf<VoiceEntity>()
                    map.forEach {
                        list.add(VoiceTypeEntity(it.key))
                        list.addAll(it.value)
                    }
                    view.setVoiceList(list)
                }
            })
    }

    /**
     * Only voiceId and voiceLength are sent, and VoiceAddEvent listeners receive the item the
     * server returns.
     */
    fun addVoice(entity: VoiceItemEntity) {
        HttpBuilder("/rest/vip/voice/add")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Params("voiceId", entity.voiceId)
            .Params("voiceLength", entity.voiceLength)
            .Obpost<VoiceItemEntity>(VoiceItemEntity::class.java)
            .subscribe(object : BaseObserver<VoiceItemEntity>() {
                override fun onSuccess(response: VoiceItemEntity) {
                    EventBus.getDefault().post(VoiceAddEvent(response))
                }
            })
    }
}
