package com.garrilix.common.network.mvvm

/** A failure the withdraw flow fills in itself: its message and the kind of request. */
class RequestFailState : RequestFailModel() {
    var requestType: Int = 0
    var errMsg: String = ""

    override fun errorMessage(): String? = errMsg

    override fun requestType(): Int = requestType
}
