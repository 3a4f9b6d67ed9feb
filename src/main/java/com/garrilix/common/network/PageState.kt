package com.garrilix.common.network

/** Status of a page's data. */
enum class Status { LOADING, SUCCESS, ERROR }

/** A page's data with its status, bound to layout_default_page. */
class PageState<T>(val status: Status, val data: T?, val msg: String? = null) {
    companion object {
        @JvmStatic
        fun <T> loading(data: T?) = PageState(Status.LOADING, data)

        @JvmStatic
        fun <T> success(data: T?) = PageState(Status.SUCCESS, data)

        @JvmStatic
        fun <T> error(msg: String?, data: T? = null) = PageState(Status.ERROR, data, msg)
    }
}

/** A page that can load its data again. */
interface BaseFragmentContract {
    fun onRetry()
}
