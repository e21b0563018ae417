/*
 * Loads the address list for the address screen with a GET that carries the qz-tz time zone
 * header, decodes it as a list of AddressEntity and hands it to the view.
 */
package com.dorrerix.sksh.address.presenter

import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.address.AddressActivity
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.base.mvp.impl.BasePresenter
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver

class AddressPresenter : BasePresenter<AddressActivity>() {

    fun getAddress() {
        HttpBuilder("/rest/geo/statistic/get")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .ObgetList(AddressEntity::class.java)
            .subscribe(object : BaseObserver<List<AddressEntity>>(this) {
                override fun onSuccess(entity: List<AddressEntity>) {
                    view.setAddressData(entity)
                }
            })
    }
}
