package com.garrilix.common.app

/** App-wide switches. */
object AppConfig {
    /** Whether the pages reload their data when they show again. */
    @Volatile
    private var needRefresh = false

    fun setNeedRefresh(needRefresh: Boolean) {
        this.needRefresh = needRefresh
    }
}
