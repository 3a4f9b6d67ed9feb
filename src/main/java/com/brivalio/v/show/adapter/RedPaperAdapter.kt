package com.brivalio.v.show.adapter

import com.brivalio.v.show.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.tx.GoldItem

/** The red paper page's amounts: each shows its money, the selected one marked. */
class RedPaperAdapter : BaseQuickAdapter<GoldItem, BaseViewHolder>(R.layout.item_red_paper) {

    override fun convert(holder: BaseViewHolder, item: GoldItem) {
        holder.setText(R.id.tv_money, yuan(item.money))
        holder.itemView.isSelected = item.isSelect
    }
}

/** An amount in yuan without trailing zeros: 0.3 → "0.3元", 1.0 → "1元". */
internal fun yuan(money: Double): String = java.math.BigDecimal.valueOf(money).stripTrailingZeros().toPlainString() + "元"
