package com.garrilix.common.event

/** What a withdraw page's reward video is for (DpRewardEvent.status). */
object RewardVideoType {
    /** Unlocks withdrawing a locked amount. */
    const val UNLOCK_WITHDRAW = 1

    /** Counts towards the videos an amount needs. */
    const val VIDEO_COMPLETE = 2

    /** The page's reward button. */
    const val SJTX_REWARD = 3
}
