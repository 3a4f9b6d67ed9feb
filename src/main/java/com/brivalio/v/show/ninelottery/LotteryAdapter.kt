/*
 * Shows each LotteryData as one grid cell. Binding writes the prize name and sets the cell's
 * selected state from the item's select flag. The list is used as passed, so a flipped select flag
 * appears only after the adapter is told that item changed.
 */
package com.brivalio.v.show.ninelottery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivalio.v.show.R
import com.garrilix.common.bean.LotteryData

/** The lottery's nine cells: each prize's name, the highlighted one marked selected. */
class LotteryAdapter(private val context: Context?, private val data: List<LotteryData>) :
    RecyclerView.Adapter<LotteryAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_prize)
    }

    /**
     * A null context falls back to the parent's context for inflation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_nine_lottery, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.name.text = item.name
        holder.itemView.isSelected = item.select
    }

    override fun getItemCount() = data.size
}
