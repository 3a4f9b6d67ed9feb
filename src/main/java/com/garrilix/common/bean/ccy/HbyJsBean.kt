package com.garrilix.common.bean.ccy

/** A message a web page sends through the JavaScript bridge. */
data class HbyJsBean(val msgType: String?)
