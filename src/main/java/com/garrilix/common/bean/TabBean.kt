package com.garrilix.common.bean

/** One bottom tab as the app config lists it: its page type, title and icon name. */
data class TabBean(val type: String?, val title: String?, val icon: String?)

/** A bottom tab ready to show: menu item id, title, icon drawable (-1 for none) and its page. */
data class TabData(val id: Int, val title: CharSequence, val icon: Int, val content: Any?)

/** The app config the backend sends at start. */
data class AppConfigBean(
    val main_route: String? = null,
    val tab_list: List<TabBean>? = null,
    var is_show_qhb_tab: Int = 0,
    val auto_jump_time: Int? = null,
    val userData: UserData? = null,
) {
    data class UserData(val isNew: Int, val money: String?)
}
