package com.garrilix.common.event

/** Kinds of account binding the backend is asked about. */
object BindEventType {
    const val WECHAT_BIND = 3
}
