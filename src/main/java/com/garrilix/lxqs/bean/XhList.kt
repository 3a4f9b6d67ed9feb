/*
 * Holds one entry's content text with its hashId, unixtime and updatetime values.
 */
package com.garrilix.lxqs.bean

data class XhList(
    val content: String,
    val hashId: String,
    val unixtime: Int,
    val updatetime: String
)
