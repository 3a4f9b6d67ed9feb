package com.garrilix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.garrilix.common.network.ApiClient
import com.garrilix.splash.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.ThreadPoolExecutor

/** Runs the app against an in-process stand-in backend, from its launcher. */
object AppTestSupport {
    /**
     * Lets the requests a previous test left running finish and drops what they showed: their
     * answers would otherwise land in the next test (the main looper outlives a test).
     */
    fun settlePreviousTest() {
        val executor = ApiClient::class.java.getDeclaredField("executor").apply { isAccessible = true }.get(null) as ThreadPoolExecutor
        val end = System.currentTimeMillis() + 5000
        while (executor.activeCount > 0 && System.currentTimeMillis() < end) Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
        ShadowToast.reset()
    }

    fun startBackend(config: String = "tool"): BackendServer {
        settlePreviousTest()
        // the click throttle's last taps outlive a test, while the clock starts anew with each
        (unnamed.ViewClickUtils::class.java.getDeclaredField("lastClicks").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        return BackendServer.start(0).also {
            it.useConfig(config)
            ApiClient.baseUrl = it.url()
        }
    }

    /** Lets the main looper and the backend work until [cond] holds (10 s at most). */
    fun waitUntil(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (cond()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** The activity [from] started last, once it has started one. */
    fun nextStarted(from: Activity): Intent {
        var intent: Intent? = null
        waitUntil { intent = shadowOf(from).nextStartedActivity; intent != null }
        return intent!!
    }

    /** Starts the launcher and returns the main activity it opens. */
    fun <T : Activity> launch(main: Class<T>): T {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val intent = nextStarted(splash)
        assertEquals(main.name, intent.component!!.className)
        assertTrue(splash.isFinishing)
        return Robolectric.buildActivity(main, intent).setup().get()
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    /** The activity's window and the windows shown over it (dialogs, popups), bottom to top. */
    fun screens(activity: Activity): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    /** The shown popup of type [T] over [activity], if any. */
    inline fun <reified T : View> popup(activity: Activity): T? =
        screens(activity).mapNotNull { (it.findViewById<ViewGroup>(android.R.id.content))?.getChildAt(0) as? T }.lastOrNull()

    /** Every shown TextView's text under [view]. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown view with exactly this text. */
    fun viewWithText(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }
}
