/*
 * Shows the saved addresses from the base adapter's datas list, followed by one extra trailing row
 * that opens the add-address screen. getItemViewType marks that trailing position as type 1, and
 * onCreateViewHolder builds either an entry holder or the add-row holder to match. Entry rows show
 * either the stored location text or an address reverse-geocoded in a coroutine. Each TextView's
 * tag records the entity it currently shows, so a late result is only applied while the recycled
 * view still holds that entity. delete and update find entries by id and change datas in place.
 */
package com.dorrerix.sksh.address.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AndroidRuntimeException
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.setSafeOnClickListener
import com.dorrerix.base.utils.toast
import com.dorrerix.lglocation.util.GeocoderManager
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.AddressAddActivity
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.base.BaseRecyclerViewAdapter
import com.dorrerix.sksh.databinding.AddressItemAnalysisBinding
import com.dorrerix.sksh.databinding.AddressItemLayoutBinding
import com.dorrerix.sksh.util.launchCoroutine
import com.dorrerix.sksh.util.setVisible

class AddressAdapter(
    val context: Context,
    val analysis: () -> Unit
) : BaseRecyclerViewAdapter<AddressEntity, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType: 0 for stored entries and any other value for the
        // trailing add row.
        if (viewType == 0) {
            val binding = AddressItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ViewHolder(binding)
        } else {
            val binding = AddressItemAnalysisBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // The lambda reads datas when it is clicked, not when it is created: with datas.size 5
            // the add screen opens, while with 6 a toast is shown instead.
            return AnalysisViewHolder(binding, {
                if (datas.size <= 5) {
                    val intent = Intent(context, AddressAddActivity::class.java)
                    try {
                        context.startActivity(intent)
                    } catch (e: AndroidRuntimeException) {
                        // Started from a non-activity context
                        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                } else {
                    context.toast(context.getString(R.string.frequent_place_max_5))
                }
            })
        }
    }

    override fun getItemCount(): Int {
        // There is one row more than there are entries, so 3 entries give a count of 4 and
        // position 3 is the add row.
        return datas.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The position equal to datas.size is the trailing row, so an empty list yields a single
        // row of type 1 at position 0.
        if (position == datas.size) return 1
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // AnalysisViewHolder attaches its click handler once in init, so only entry rows need work
        // on each bind.
        if (holder is ViewHolder) {
            holder.itemView.setOnClickListener {
                val intent = Intent(context, AddressAddActivity::class.java)
                intent.putExtra("extra_address_edit", true)
                try {
                    context.startActivity(intent)
                } catch (e: AndroidRuntimeException) {
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
            holder.setData(datas[position], position)
        }
    }

    inner class ViewHolder(
        val binding: AddressItemLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun setData(entity: AddressEntity, position: Int) {
            // The icon depends on the row position, not on the entity: position 0 gets
            // icon_company, 1 gets icon_address_home, and every later position gets
            // icon_select_address.
            binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                when (position) {
                    0 -> R.drawable.icon_company
                    1 -> R.drawable.icon_address_home
                    else -> R.drawable.icon_select_address
                }, 0, 0, 0
            )
            binding.tvName.text = entity.name
            // The tag records which entity this view currently shows, so a geocode result that
            // arrives after the view was rebound can be detected.
            binding.tvAddress.tag = entity
            if (entity.setting) {
                // A set entry with an empty location is reverse-geocoded from its coordinates each
                // time it is bound, because the result is only shown and is not stored back on the
                // entity.
                if (entity.location.isEmpty()) {
                    context.launchCoroutine {
                        val address =
                            GeocoderManager.reverseGeocode(
                                entity.latitude,
                                entity.longitude,
                                "常用地址列表",
                                updateCache = false
                            )
                        // This is a reference check: if the holder was rebound to another entity
                        // while the lookup ran, the result is dropped.
                        if (binding.tvAddress.tag === entity) {
                            binding.tvAddress.text = address
                        }
                    }
                } else {
                    binding.tvAddress.text = entity.location
                }
                // Set entries use grey text, while unset ones show not_set in green instead.
                binding.tvAddress.setTextColor(Color.parseColor("#ff999999"))
            } else {
                binding.tvAddress.text = context.getString(R.string.not_set)
                binding.tvAddress.setTextColor(ContextCompat.getColor(context, R.color.green))
            }
            binding.ivAiNew.setVisible(entity.insightAdd)

            binding.root.setOnClickListener {
                val intent = Intent(context, AddressAddActivity::class.java)
                intent.putExtra("extra_address_edit", true)
                intent.putExtra("extra_address_entity", entity)
                try {
                    context.startActivity(intent)
                } catch (e: AndroidRuntimeException) {
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }

                // The flag is cleared on the entity object itself, so later binds of the same
                // instance keep the badge hidden.
                if (entity.insightAdd) {
                    entity.insightAdd = false
                    binding.ivAiNew.gone()
                }
            }
        }
    }

    inner class AnalysisViewHolder(
        val binding: AddressItemAnalysisBinding,
        val onClock: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.addOftenPlace.setSafeOnClickListener {
                onClock()
            }
        }
    }

    /**
     * Entries are matched by id, so an unknown id changes nothing and only the first match is
     * removed.
     */
    fun delete(id: Int) {
        val bean = datas.firstOrNull { it.id == id }
        if (bean != null) {
            remove(bean)
        }
    }

    fun update(entity: AddressEntity) {
        val addressEntity = datas.firstOrNull { it.id == entity.id }
        if (addressEntity != null) {
            val indexOf = datas.indexOf(addressEntity)
            // For the first two slots, a replacement with a non-empty location is marked as set,
            // while at index 2 or later setting stays as the incoming entity has it.
            if (indexOf < 2 && entity.location.isNotEmpty()) {
                entity.setting = true
            }
            // The entry is replaced at the same index, so the list order and the position-based
            // icons stay unchanged; notifyDataSetChanged then rebinds every row, including the add
            // row.
            datas.removeAt(indexOf)
            datas.add(indexOf, entity)
            notifyDataSetChanged()
        }
    }
}
