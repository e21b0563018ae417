/*
 * Lets the user search for an address with the Baidu suggestion search, returning the chosen
 * point's coordinates to the caller. Each edit to the text field sends a suggestion request. The
 * request is scoped to the city of a location passed in by the caller, or, if there is none,
 * centred on LocationManager's last known position. Results arrive in onGetSuggestionResult, are
 * filtered and given to the adapter. A tap on a row sets the result with code 103 and finishes.
 * The search object is registered at construction and destroyed in onDestroy.
 */
package com.dorrerix.sksh.address

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.location.BDLocation
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.dorrerix.location.LocationManager
import com.dorrerix.sksh.address.adapter.AddressSearchAdapter
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.AddressSearchActivityBinding
import com.dorrerix.sksh.util.lazyDefault
import timber.log.Timber

/**
 * Function: 地址检索
 */
class AddressSearchActivity : BaseActivity(), OnGetSuggestionResultListener {

    private val binding: AddressSearchActivityBinding by ActivityViewBindingDelegate(
        AddressSearchActivityBinding::class.java,
        this
    )

    /**
     * May be null when the caller passes no extra, which forces the coordinate-based fallback in
     * onTextChanged.
     */
    private val mLocation: BDLocation? by lazyDefault {
        intent.getParcelableExtra("extra_address_location")
    }

    /**
     * The tap callback puts the item's latitude and longitude as doubles into a result Intent, so
     * the caller must match result code 103 to read them.
     */
    private val mAdapter: AddressSearchAdapter by lazyDefault {
        AddressSearchAdapter(this, mLocation) { info ->
            Intent().also {
                it.putExtra("extra_address_latitude", info.pt.latitude)
                it.putExtra("extra_address_longitude", info.pt.longitude)
                setResult(103, it)
                finish()
            }
        }
    }

    /**
     * Built with the activity as its listener, so every answer comes back through
     * onGetSuggestionResult.
     */
    private val mSuggestionSearch: SuggestionSearch = SuggestionSearch.newInstance().apply {
        setOnGetSuggestionResultListener(this@AddressSearchActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.parseColor("#FFF9F9F9"))
        initClick()
        initView()
    }

    private fun initClick() {
        binding.tvCancel.setOnClickListener {
            finish()
        }
    }

    private fun initView() {
        Timber.tag("地址检索").d("城市为:${mLocation?.city} ${mLocation?.latitude}")
        binding.et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The text is trimmed, so whitespace-only input clears the list instead of
                // searching.
                binding.et.text.toString().trim().let {
                    if (it.isEmpty()) {
                        mAdapter.clear()
                        return
                    }
                    // If neither a city nor a last location is available, no request is sent and
                    // the list keeps its previous items.
                    mLocation?.city?.let { city ->
                        mSuggestionSearch.requestSuggestion(
                            SuggestionSearchOption()
                                .city(city)
                                .keyword(it)
                        )
                    } ?: LocationManager.getLastLocation()?.let { location ->
                        mSuggestionSearch.requestSuggestion(
                            SuggestionSearchOption()
                                .city("")
                                .keyword(it)
                                .location(LatLng(location.latitude, location.longitude))
                        )
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
    }

    override fun onGetSuggestionResult(result: SuggestionResult?) {
        Timber.tag("收到位置").d("${result?.allSuggestions == null} ${result?.error} ${result?.status}")
        result?.allSuggestions?.let { suggestions ->
            if (binding.et.text.toString().trim().isEmpty()) return
            // The tap callback reads info.pt.latitude, so entries without a point must be removed
            // here.
            mAdapter.setData(suggestions.filter {
                //移除没有经纬度的数据
                it.pt != null
            })
        }
    }

    override fun onDestroy() {
        mSuggestionSearch.destroy()
        super.onDestroy()
    }
}
