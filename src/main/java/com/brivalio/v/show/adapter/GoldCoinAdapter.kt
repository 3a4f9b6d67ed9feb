package com.brivalio.v.show.adapter

import com.brivalio.v.show.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.tx.YbItem

/** The gold coin page's amounts: each shows its money, the selected one marked. */
class GoldCoinAdapter : BaseQuickAdapter<YbItem, BaseViewHolder>(R.layout.item_gold_coin) {

    override fun convert(holder: BaseViewHolder, item: YbItem) {
        holder.setText(R.id.tv_money, yuan(item.money))
        holder.itemView.isSelected = item.select
    }
}
