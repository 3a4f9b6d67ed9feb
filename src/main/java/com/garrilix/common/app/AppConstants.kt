package com.garrilix.common.app

/** App-wide constants and the debug switch of the SDKs. */
object AppConstants {
    /** Size of a center popup, in dp. */
    const val POPUP_DIMENSION = 300

    private var debug = false

    @JvmStatic
    fun setDebugEnabled(enabled: Boolean) {
        debug = enabled
    }

    @JvmStatic
    fun isDebug(): Boolean = debug
}
