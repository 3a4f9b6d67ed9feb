package com.garrilix.common.event

/** EventBus event: whether the new-user red packet should be offered now. */
class ShowNewerRedEvent(val isShow: Boolean?)
