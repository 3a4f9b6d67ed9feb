package com.garrilix.common.bean.tx

/** The WeChat account the backend found bound to the user. */
class WechatBean(val nickname: String? = null)
