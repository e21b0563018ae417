/*
 * Shows a list of Platfrom entries, one row per entry with its name, and reports a tapped row's
 * Platfrom to the listener set through setOnItemClickListener. setData appends to the items
 * already held and redraws the whole list, so calling it twice shows both lists one after the
 * other.
 */
package com.dorrerix.webview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.webview.databinding.ShareItemBinding

class ShareAdapter : RecyclerView.Adapter<ShareAdapter.ViewHolder>() {
    private val mDataList: MutableList<Platfrom> = ArrayList()
    private var listener: IListItemClickListener? = null

    fun setOnItemClickListener(listener: IListItemClickListener?) {
        this.listener = listener
    }

    fun setData(dataList: List<Platfrom>) {
        mDataList.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ShareItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(mDataList[position])
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(private val binding: ShareItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        fun setData(platfrom: Platfrom) {
            binding.tvPlatform.text = platfrom.name
            // The listener is read when the row is tapped, not when it is bound, so a listener set
            // after binding still gets clicks; with none set a tap does nothing.
            binding.root.setOnClickListener {
                listener?.itemClick(platfrom)
            }
        }
    }

    interface IListItemClickListener {
        fun itemClick(platfrom: Platfrom?)
    }
}
