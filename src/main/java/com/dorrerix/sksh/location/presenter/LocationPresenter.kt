/*
 * Loads a user's location tracks and daily statistics for the location screen, with one entry per
 * day. getDates fills dateList with day timestamps. Every position argument elsewhere indexes into
 * that list, so the other calls depend on getDates having succeeded. Tracks and statistics are
 * cached in LongSparseArrays keyed by the day timestamp. A non-empty cached list is handed back at
 * once; otherwise the data is fetched and stored. The suspend functions wrap the callback getters.
 * changeActivityType evicts one day and asks the view to reload it, and clear resets everything.
 */
package com.dorrerix.sksh.location.presenter

import androidx.collection.LongSparseArray
import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.location.activity.LocationActivity
import com.dorrerix.sksh.model.BarAdEntity
import com.dorrerix.sksh.model.GeoLocusInfoResponse
import com.dorrerix.sksh.model.StatisticResponse
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.exception.ApiException
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.util.DateUtils
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.isToday
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LocationPresenter(private val view: LocationActivity) {
    /**
     * Keyed by the timestamps from dateList. An empty cached list counts as a miss and is fetched
     * again.
     */
    private val geoListArray = LongSparseArray<List<GeoLocusInfoResponse>>()
    private val statisticListArray = LongSparseArray<List<StatisticResponse>>()
    private val dateList = mutableListOf<Long>()

    /**
     * Returns the live backing list, so callers see later additions and clears.
     */
    fun getDateList(): List<Long> = dateList

    fun getDates() {
        HttpBuilder("/rest/geo/list/datesV2")
            .Params("userId", view.getMUserId())
            .ObgetList(Long::class.java)
            .subscribe(object : BaseObserver<List<Long>>(this) {
                override fun onSuccess(response: List<Long>) {
                    // The dates are appended rather than replaced, so clear must run before dates
                    // are loaded again, or dates repeat.
                    dateList.addAll(response)
                    view.setDates(response)
                }
            })
    }

    fun getStatisticList(geoTime: Long, fail: () -> Unit = {}, block: (List<StatisticResponse>) -> Unit) {
        val list = statisticListArray[geoTime]
        // A missing or empty entry triggers a request. A cached empty response is therefore
        // refetched on every call.
        if (list.isNullOrEmpty()) {
            HttpBuilder("/rest/geo/statistic/info")
                .Params("userId", view.getMUserId())
                .Params("geoTime", geoTime)
                .ObgetList(StatisticResponse::class.java)
                .subscribe(object : BaseObserver<List<StatisticResponse>>() {
                    override fun onSuccess(response: List<StatisticResponse>) {
                        statisticListArray.put(geoTime, response)
                        block(response)
                    }

                    override fun onFailure(e: ApiException) {
                        super.onFailure(e)
                        // The fail callback runs after the base observer has handled the error.
                        fail()
                    }
                })
        } else {
            statisticListArray[geoTime]?.let(block)
        }
    }

    fun getGeoData(position: Int, setLineData: Boolean, block: (List<GeoLocusInfoResponse>) -> Unit, fail: () -> Unit = {}) {
        // With no dates the method returns without calling block or fail. getPagerGeoList checks
        // this case itself and calls fail.
        if (dateList.isEmpty()) {
            return
        }
        // position must lie inside dateList; otherwise the lookup throws before any request is
        // made.
        val geoTime = dateList[position]
        HttpBuilder("/rest/geo/list/v3")
            .Params("userId", view.getMUserId())
            .Params("geoTime", geoTime)
            .ObgetList(GeoLocusInfoResponse::class.java)
            .subscribe(object : BaseObserver<List<GeoLocusInfoResponse>>() {
                override fun onSuccess(response: List<GeoLocusInfoResponse>) {
                    // Each id joins the day timestamp and the index as text. For example, geoTime
                    // 1000 and index 2 give "10002".
                    response.forEachIndexed { index, geoLocusInfoResponse ->
                        geoLocusInfoResponse.id = geoTime.toString() + index
                    }
                    // Navigation is offered only on today's track of another user, and only on its
                    // first entry. A still entry is always flagged. An activity entry and its
                    // first point are flagged only if the entry has points.
                    if (isToday(geoTime)
                        && !isMine(view.getMUserId())
                        && response.isNotEmpty()
                    ) {
                        val geoLocusInfoResponse = response.first()
                        if (geoLocusInfoResponse.isStill) {
                            geoLocusInfoResponse.showNavigation = true
                        } else if (geoLocusInfoResponse.isActivity) {
                            if (geoLocusInfoResponse.points.isNotEmpty()) {
                                geoLocusInfoResponse.showNavigation = true
                                geoLocusInfoResponse.points.first().showNavigation = true
                            }
                        }
                    }
                    // The insertions go into a copy, so the response list is not changed.
                    val tempList = ArrayList(response)
                    val helpList = tempList.filter { it.isHelp }
                    helpList.forEach {
                        // Each help entry gets a STILL copy inserted at its own index, which
                        // pushes the original one place right. For example, [A, H, B] becomes [A,
                        // H', H, B].
                        val index = tempList.indexOf(it)
                        tempList.add(
                            index,
                            it.copy(true, type = GeoLocusInfoResponse.TYPE.STILL.ordinal, isHelp = !it.points.last().isHelp)
                        )
                    }
                    // The callback receives the expanded list before it is cached. The cache
                    // stores the expanded list, so cache hits return the same shape.
                    block(tempList)
                    geoListArray.put(geoTime, tempList)
                    // The line chart is fed only for the first date, and only when the caller asks
                    // for it.
                    if (setLineData && position == 0) {
                        view.setLineData(tempList, isToday(dateList.first()))
                    }
                }

                override fun onFailure(e: ApiException) {
                    super.onFailure(e)
                    fail()
                }
            })
    }

    fun getPagerGeoList(position: Int, fail: () -> Unit = {}, block: (List<GeoLocusInfoResponse>) -> Unit) {
        if (dateList.isEmpty()) return fail()
        val geoTime = dateList[position]
        val list = geoListArray[geoTime]
        if (list.isNullOrEmpty()) {
            // Passes true so that a cache miss at position 0 also updates the line chart.
            getGeoData(position, true, block, fail)
        } else {
            geoListArray[geoTime]?.let(block)
        }
    }


    /**
     * get线图数数据
     */
    fun getLineGeoList(position: Int, fail: () -> Unit = {}, block: (List<GeoLocusInfoResponse>) -> Unit) {
        getPagerGeoList(position, fail, block)
    }

    fun clear() {
        geoListArray.clear()
        statisticListArray.clear()
        dateList.clear()
    }


    fun getAd() {
        HttpBuilder(Constants.BASE_HOST + "/base/bar/sksh_detail_bar")
            .Obget(BarAdEntity::class.java)
            .subscribe(object : BaseObserver<BarAdEntity>() {
                override fun onSuccess(response: BarAdEntity) {
                    view.showAd(response)
                }
            })
    }

    suspend fun fetchLineData(position: Int): List<GeoLocusInfoResponse> {
        // An empty date list or a failed request resumes with an empty list, as a day without
        // track does.
        return suspendCoroutine {
            getLineGeoList(position, { it.resume(ArrayList()) }) { response ->
                it.resume(response)
            }
        }
    }

    suspend fun fetchStatisticData(position: Int): List<StatisticResponse> {
        return suspendCoroutine {
            // dateList[position] is read right away, so an invalid position throws instead of
            // resuming with an empty list.
            getStatisticList(dateList[position], { it.resume(ArrayList()) }) { response ->
                it.resume(response)
            }
        }
    }

    fun changeActivityType(geoTime: Long) {
        // Matches by calendar day, so any timestamp within a cached day finds its key. If no day
        // matches, nothing is evicted or reloaded.
        dateList.find { DateUtils.isSameDay(it, geoTime) }?.let {
            geoListArray.remove(it)
            statisticListArray.remove(it)
            // The view gets the position of the evicted day, so the next fetch for it misses the
            // cache.
            view.updateData(dateList.indexOf(it))
        }
    }
}
