package com.garrilix.common.bean.caige

/** The song quiz's home page: claims left (cg_fb_num), answers before a double reward may be skipped, the claim's wait in seconds. */
data class CaigeHomePageBean(val cg_fb_num: Int = 0, val skip_doublereward_num: Int = 0, val fb_jl_time: Int = 0)

/** The backend's answer to a quiz answer. */
class CaigeDatiBean

/** The quiz's small red packet. */
class CaigeSmallRedBean

/** A quiz red packet: its id and the gold and yb it gives. */
data class CaigeRedInfoBean(val red_id: String = "", val gold: Int = 0, val yb: Int = 0)

/** The answer last given to a question. */
class DatiCache(var lastAnswer: Int = 0)
