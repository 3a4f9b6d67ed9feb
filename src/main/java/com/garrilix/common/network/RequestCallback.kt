package com.garrilix.common.network

import com.garrilix.common.network.mvvm.RequestFailModel
import com.garrilix.common.network.mvvm.RequestManagerFailKT

/** Callbacks of a request that must bring data: an answer without data counts as a failure. */
class RequestCallback<T>(onSuccess: (T) -> Unit, onFail: (RequestFailModel) -> Unit) :
    RequestManagerFailKT<T>({ if (it != null) onSuccess(it) else onFail(RequestFailModel("暂无数据")) }, onFail)
