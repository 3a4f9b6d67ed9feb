package unnamed;

/** What the user chose in a reward dialog: 1 take all, 2 gold without an ad, 3 close. */
public interface RewardActionCallback {
    void onRewardAction(int action);
}
