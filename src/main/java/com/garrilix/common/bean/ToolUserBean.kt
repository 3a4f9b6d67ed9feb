package com.garrilix.common.bean

/** The user centre: the user, the destroy-account link and the grid of entries. */
data class ToolUserBean(
    val user_name: String?,
    val user_img: String?,
    val zx_url: String?,
    val aboutList: List<AboutListBean>?,
) {
    /** One entry of the user centre; isNotice shows its badge. */
    data class AboutListBean(val id: Int, val text: String?, val url: String?, val icon: String?, var isNotice: Boolean = false)
}

/** A version of the app the backend offers. */
data class UpdateInfoBean(val version: Int, val version_name: String?, val content: String?, val url: String?)
