package com.brivalio.v.show.ninelottery

import com.garrilix.common.bean.tx.WechatBean

/** Answers of the withdraw flow's requests: the data of type [T] with its request kind, or the error. */
interface ErrorListener<T> {
    fun onLoadDataSuccess(result: T?, requestType: Int)

    fun onRequestError(errMsg: String?, requestType: Int)
}

/** Answers of the Alipay bind status. */
interface LoadDataListener {
    fun onBindZfbSuccess()

    fun onBindZfbFail(errMsg: String?)
}

/** Answers of the WeChat bind query. */
interface WechatBindListener {
    fun onWechatBind(bean: WechatBean?)

    fun onBindFail(errMsg: String?)
}
