/*
 * Each tool screen's request is forwarded to ApiClient.request with a path under tool/ or app/,
 * its form fields, and the bean class to parse into. The callback receives the parsed data on the
 * main thread.
 */
package com.garrilix.common.network.mvvm

import com.garrilix.common.bean.ToolUserBean
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.story.ToolStoryBean
import com.garrilix.common.bean.story.ToolStoryDetailBean
import com.garrilix.common.network.ApiClient

/** The tool screens' requests. */
class ToolRequest {
    /**
     * No fields are sent.
     */
    fun toolStory(callback: RequestManagerFailKT<ToolStoryBean>) =
        ApiClient.request("tool/story", emptyMap(), ToolStoryBean::class.java, callback)

    /**
     * The story's id is the only field.
     */
    fun toolStoryDetail(id: String, callback: RequestManagerFailKT<ToolStoryDetailBean>) =
        ApiClient.request("tool/story_detail", mapOf("id" to id), ToolStoryDetailBean::class.java, callback)

    /**
     * No fields are sent; the user bean comes from the data field.
     */
    fun toolUser(callback: RequestManagerFailKT<ToolUserBean>) =
        ApiClient.request("tool/user", emptyMap(), ToolUserBean::class.java, callback)

    /** The newest version for this [type] of app; no data when [version] is already the newest. */
    fun newVersion(version: String, type: String, callback: RequestManagerSuccessKT<UpdateInfoBean>) =
        ApiClient.request("app/new_version", mapOf("version" to version, "type" to type), UpdateInfoBean::class.java, callback)
}
