package unnamed;

import android.app.Activity;

import adsdk.AdSdk;

/** The song quiz's full-screen ad: loaded ahead with preload(), shown once with show(). */
public class CaigeAdManager {
    private static final CaigeAdManager INSTANCE = new CaigeAdManager();
    private boolean ready;

    public static CaigeAdManager getInstance() {
        return INSTANCE;
    }

    /** Loads the ad so a later show() has it at hand (the ad service here has it at once). */
    public void preload() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows the preloaded ad, if there is one; it is used up. */
    public void show(Activity activity) {
        if (!ready || activity == null) return;
        ready = false;
        AdSdk.INSTANCE.showInterstitial(activity, () -> kotlin.Unit.INSTANCE);
    }
}
