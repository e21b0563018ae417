/*
 * A vertical list view that inflates its layout, finds the RecyclerView in it and creates a
 * SegmentListAdapter in init. Every public method then hands its data, selection or styling call
 * to that adapter. setData keeps its own copy of the list and submits the list to the adapter.
 * setMode and setTextColor change adapter fields, then force a full rebind so rows already on
 * screen take the new look.
 */
package com.dorrerix.lglocation.view.segment

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.lglocation.R
import com.dorrerix.lglocation.view.model.SegmentInfo
import com.dorrerix.lglocation.view.model.SportInfo
import com.dorrerix.lglocation.view.model.TrackMode
import com.dorrerix.lglocation.view.segment.adapter.SegmentListAdapter

class SegmentListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    /**
     * Holds a copy of the last list given to setData; the adapter is given the caller's list, not
     * this copy.
     */
    var infos: MutableList<SegmentInfo> = mutableListOf()

    private val recycleView: RecyclerView

    var adapter: SegmentListAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.segment_location_time_line, this, true)
        // findViewById returns null if the inflated layout lacks this id, so the !! makes
        // construction throw in that case.
        recycleView = findViewById<RecyclerView>(R.id.recycler_view)!!
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        recycleView.layoutManager = manager

        adapter = SegmentListAdapter(context)
        recycleView.adapter = adapter
    }

    fun setAdapterListener(listener: SegmentListAdapter.ListenerBuilder.() -> Unit) {
        adapter?.setListener(listener)
    }

    fun setData(list: List<SegmentInfo>) {
        // Clearing first makes infos replace the earlier data rather than append to it.
        infos.clear()
        infos.addAll(list)
        adapter?.submitList(list)
    }

    fun clearSelect() {
        adapter?.clearSelect()
    }

    fun changeItemInfo(info: SportInfo) {
        adapter?.changeItemInfo(info)
    }

    fun select(id: String): Int {
        // Gives -1 when there is no adapter; otherwise it passes on whatever the adapter's select
        // returns.
        return adapter?.select(id) ?: -1
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTextColor(color: String) {
        adapter?.colorStr = color
        // A full rebind is used because the colour change touches every row and no item diff
        // exists for it.
        adapter?.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMode(mode: TrackMode = TrackMode.Light) {
        // Any mode other than Light gets white text and the dark icon.
        if (mode == TrackMode.Light) {
            adapter?.colorStr = "#FF333333"
            adapter?.moreIcon = R.drawable.ic_move_table_more_option
        } else {
            adapter?.colorStr = "#FFFFFFFF"
            adapter?.moreIcon = R.drawable.ic_move_table_more_option_dark
        }
        adapter?.notifyDataSetChanged()
    }
}
