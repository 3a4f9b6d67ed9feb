package com.garrilix.common.network.mvvm

import com.garrilix.common.bean.story.ToolStoryBean
import com.garrilix.common.bean.story.ToolStoryDetailBean
import com.garrilix.common.network.ApiClient

/** The tool screens' requests. */
class ToolRequest {
    fun toolStory(callback: RequestManagerFailKT<ToolStoryBean>) =
        ApiClient.request("tool/story", emptyMap(), ToolStoryBean::class.java, callback)

    fun toolStoryDetail(id: String, callback: RequestManagerFailKT<ToolStoryDetailBean>) =
        ApiClient.request("tool/story_detail", mapOf("id" to id), ToolStoryDetailBean::class.java, callback)
}
