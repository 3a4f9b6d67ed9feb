/*
 * Binds each ToolStoryBean.StoryItem to an item_tool_story_idiom row through data binding.
 * BaseQuickAdapter calls convert for each row shown, and the item is set on that row's binding
 * before the bindings are applied.
 */
package com.garrilix.lxqs.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.garrilix.b_video_lxqs.R
import com.garrilix.b_video_lxqs.databinding.ItemToolStoryIdiomBinding
import com.garrilix.common.bean.story.ToolStoryBean

class ToolStoryIdiomAdapter :
    BaseQuickAdapter<ToolStoryBean.StoryItem, BaseDataBindingHolder<ItemToolStoryIdiomBinding>>(
        R.layout.item_tool_story_idiom
    ) {

    override fun convert(
        holder: BaseDataBindingHolder<ItemToolStoryIdiomBinding>,
        item: ToolStoryBean.StoryItem
    ) {

        holder.dataBinding?.run {
            setStoryItem(item)
        }
        // Applies the binding now rather than on the next frame, so a recycled row does not
        // briefly show its old item. This step is skipped when the binding is null.
        holder.dataBinding?.executePendingBindings()
    }


}
