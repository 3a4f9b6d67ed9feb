package com.garrilix.common.bean

/** What the Alipay SDK answers to an auth: its status ("9000" done), the result string and a note. */
data class PayResult(val resultStatus: String?, val result: String?, val memo: String?)
