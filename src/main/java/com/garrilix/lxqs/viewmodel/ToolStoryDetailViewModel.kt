/*
 * Loads one story's detail by id into detailLiveData as a PageState.
 */
package com.garrilix.lxqs.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.story.ToolStoryDetailBean
import com.garrilix.common.network.PageState
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.ToolRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolStoryDetailViewModel : BaseViewModel() {
    val detailLiveData = MutableLiveData<PageState<ToolStoryDetailBean>>()

    fun requestToolCYLKHStoryDetail(id: String) {
        // A refresh after a successful load keeps the old detail visible instead of switching back
        // to the loading state.
        if (detailLiveData.value?.data == null) detailLiveData.value = PageState.loading(null)

        ToolRequest().toolStoryDetail(id, RequestManagerFailKT({
            detailLiveData.value = PageState.success(it)
        }, {
            // Once a detail is held, a failed refresh is ignored, so the screen keeps the last
            // good detail.
            if (detailLiveData.value?.data == null) detailLiveData.value = PageState.error("网络连接失败", detailLiveData.value?.data)
        }))
    }
}
