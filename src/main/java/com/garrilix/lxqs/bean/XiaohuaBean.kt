/*
 * Paged response whose single xh_list entry supplies the text ToolJokeFragment shows.
 */
package com.garrilix.lxqs.bean

data class XiaohuaBean(
    val page: Int,
    val total_page: Int,
    val xh_list: XhList
)
