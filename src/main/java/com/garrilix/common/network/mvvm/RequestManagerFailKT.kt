package com.garrilix.common.network.mvvm

/** A failed request: the server's or the transport's message, and the kind of request. */
open class RequestFailModel(private val message: String? = null, private val type: Int = 0) {
    open fun errorMessage(): String? = message

    open fun requestType(): Int = type
}

/** Callbacks of a request: the data on success (null when the server sends none), the failure otherwise. */
open class RequestManagerFailKT<T>(
    val onSuccess: (T?) -> Unit,
    val onFail: (RequestFailModel) -> Unit,
)

/** A request whose failure nobody handles. */
class RequestManagerSuccessKT<T>(onSuccess: (T?) -> Unit) : RequestManagerFailKT<T>(onSuccess, {})
