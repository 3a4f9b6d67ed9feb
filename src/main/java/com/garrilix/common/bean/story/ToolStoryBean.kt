package com.garrilix.common.bean.story

/** The idiom story list. */
data class ToolStoryBean(val xiao_gu_shi: List<StoryItem>?) {
    data class StoryItem(val id: Int, val name: String?)
}

/** One idiom's detail; nextIdiomid -1 or 0 when there is no next one. */
data class ToolStoryDetailBean(val info: Info?) {
    data class Info(
        val id: Int,
        val name: String?,
        val pinyin: String?,
        val word1: String?,
        val word2: String?,
        val word3: String?,
        val word4: String?,
        val d_gu: String?,
        val nextIdiomid: Int?,
    )
}
