package com.garrilix.common.event;

/**
 * Posted on EventBus when a reward video has been watched: its type (16000 for a withdraw page's
 * video), the status it was asked for (a RewardVideoType), and the reward position and red packet
 * id it was shown for.
 */
public class DpRewardEvent {
    public final int type;
    public final int status;
    private final int rewardPosition;
    private final String redId;

    public DpRewardEvent(int type, int status, int rewardPosition, String redId) {
        this.type = type;
        this.status = status;
        this.rewardPosition = rewardPosition;
        this.redId = redId;
    }

    public int rewardPosition() {
        return rewardPosition;
    }

    public String redId() {
        return redId;
    }
}
