package com.garrilix.common.model.videoshow

/** The token pair the one-click phone login hands back, checked by the backend. */
class YiDunAuthModel(val token: String, val accessToken: String)
