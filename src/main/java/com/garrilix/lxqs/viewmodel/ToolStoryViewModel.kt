/*
 * Loads the story list into storyLiveData as a PageState; loading and error states are published
 * only while it holds no data.
 */
package com.garrilix.lxqs.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.story.ToolStoryBean
import com.garrilix.common.network.PageState
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.ToolRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolStoryViewModel : BaseViewModel() {
    val storyLiveData = MutableLiveData<PageState<ToolStoryBean>>()

    fun requestToolCYLKHStory() {
        if (storyLiveData.value?.data == null) storyLiveData.value = PageState.loading(null)

        ToolRequest().toolStory(RequestManagerFailKT({
            // Every success replaces the state outright, whether or not data was already present.
            storyLiveData.value = PageState.success(it)
        }, {
            // A failed refresh after a success leaves the earlier list showing.
            if (storyLiveData.value?.data == null) storyLiveData.value = PageState.error("网络连接失败", storyLiveData.value?.data)
        }))
    }
}
