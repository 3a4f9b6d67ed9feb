package com.garrilix.common.bean

/** The number of tasks waiting for the user, shown as a badge on the task tab. */
data class TaskRedPointBean(val count: Int)
