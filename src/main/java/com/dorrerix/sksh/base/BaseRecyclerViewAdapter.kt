/*
 * Holds items of type T for a RecyclerView adapter; each mutator edits datas, then calls
 * notifyDataSetChanged so every row rebinds.
 */
package com.dorrerix.sksh.base

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<T, V : RecyclerView.ViewHolder> : RecyclerView.Adapter<V>() {

    protected val datas = mutableListOf<T>()

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach datas.
     */
    open fun setData(list: List<T>) {
        datas.clear()
        datas.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<T>) {
        datas.addAll(list)
        notifyDataSetChanged()
    }

    fun add(t: T) {
        datas.add(t)
        notifyDataSetChanged()
    }

    fun remove(t: T) {
        // Removes only the first equal element, and still notifies when nothing matched.
        datas.remove(t)
        notifyDataSetChanged()
    }

    fun clear() {
        datas.clear()
        notifyDataSetChanged()
    }
}
