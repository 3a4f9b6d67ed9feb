package com.garrilix.common.app

/** The app's run-time state as far as ads are concerned. */
object AppStatus {
    /** Whether ads are left out; this build shows them. */
    fun shouldHideAd(): Boolean = false
}
