/*
 * Binds each ToolUserBean.AboutListBean to an item_user row through data binding. convert sets the
 * item on the row's binding, then applies the bindings at once.
 */
package com.garrilix.lxqs.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.garrilix.b_video_lxqs.R
import com.garrilix.b_video_lxqs.databinding.ItemUserBinding
import com.garrilix.common.bean.ToolUserBean

class ToolUserAdapter :
    BaseQuickAdapter<ToolUserBean.AboutListBean, BaseDataBindingHolder<ItemUserBinding>>(
        R.layout.item_user
    ) {

    override fun convert(
        holder: BaseDataBindingHolder<ItemUserBinding>,
        item: ToolUserBean.AboutListBean
    ) {

        holder.dataBinding?.run {
            setAboutItem(item)
        }
        // Applying immediately keeps recycled rows from showing the previous item's values until
        // the next frame.
        holder.dataBinding?.executePendingBindings()
    }


}
