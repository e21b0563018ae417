package com.dorrerix.sksh.address

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.Network
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.adapter.AddressAdapter
import com.dorrerix.sksh.address.event.AddressAddEvent
import com.dorrerix.sksh.address.event.AddressDeleteEvent
import com.dorrerix.sksh.address.event.AddressUpdateEvent
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.address.presenter.AddressPresenter
import com.dorrerix.sksh.base.mvp.impl.MvpBaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.AddressActivityBinding
import com.dorrerix.sksh.model.AddressAnalysisResponse
import com.dorrerix.sksh.util.lazyDefault
import com.dorrerix.sksh.util.umEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class AddressActivity : MvpBaseActivity<AddressPresenter>() {
    private val binding by ActivityViewBindingDelegate(AddressActivityBinding::class.java, this)
    private val mAdapter: AddressAdapter by lazyDefault { AddressAdapter(this, ::analysis) }
    private var mAddressCount = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy; both must stay paired, or the bus keeps a
        // reference to this activity after it is destroyed.
        EventBus.getDefault().register(this)
        setStatusBarColor(Color.WHITE)
        initClick()
        initRecyclerView()
        presenter.getAddress()
        umEvent("usual-address-page")
        // Falls back to the default tip when the intent has no "describe" extra.
        binding.tvDescribe.text = intent.getStringExtra("describe") ?: getString(R.string.smart_analysis_tip)
    }


    fun analysis() {
        Timber.d("clickAnalysis")
        umEvent("address_analysis")
        lifecycleScope.launchSafe {
            // The dialog is shown before the request starts, so it stays visible while the request
            // runs and then displays the response message.
            val view = AddressAnalysisDialog(this@AddressActivity).apply { show() }
            val response = Network.get<AddressAnalysisResponse>(
                "/rest/geo/insight",
                emptyMap(),
                true,
                false
            )
            view.setMessage(response.message)
            this@AddressActivity.umEvent("address_analysis-result", mapOf("result" to response.getResult()))
            //分析成功，更新数据
            if (response.succeed) {
                // The list is replaced only on success; on failure the current addresses stay as
                // they are.
                setAddressData(response.locusStatisticPoint)
            }
        }

    }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@AddressActivity)
            addItemDecoration(AddressListItemDecorator())
            adapter = mAdapter
        }
    }

    private fun initClick() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvAnalysis.setOnClickListener {
            analysis()
        }
    }

    /**
     * 设置常驻地址数据
     */
    fun setAddressData(list: List<AddressEntity>) {
        // mAddressCount follows the list size: it is reset here and then changed by the add and
        // delete events.
        mAddressCount = list.size
        mAdapter.setData(list)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery keeps the adapter changes on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressAddEvent) {
        mAddressCount++
        mAdapter.add(event.entity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressDeleteEvent) {
        mAddressCount--
        mAdapter.delete(event.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressUpdateEvent) {
        // An update replaces an entry in place, so the count does not change.
        mAdapter.update(event.entity)
    }
}
