package com.garrilix

import android.graphics.Bitmap
import android.graphics.Canvas
import backend.BackendServer
import com.brivalio.v.show.ninelottery.NineLotteryFragment
import com.garrilix.splash.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not part of the test run): starts the stand-in backend on the port
 * the app's base URL setting names, runs the app from its launcher under Robolectric and writes a
 * PNG of the screen it reaches to target/start-<config>.png. -Dapp.config=tool|main picks the config;
 * -Dapp.lottery=true also shows the nine-grid lottery over it, as a caller would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class StartApp {
    @Test
    fun start() {
        val config = System.getProperty("app.config", "tool")
        val server = BackendServer.start(8866).apply { useConfig(config) }
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val intent = AppTestSupport.nextStarted(splash)
            val main = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java), intent).setup().get()
            val end = System.currentTimeMillis() + 3000
            while (System.currentTimeMillis() < end) AppTestSupport.waitUntil { true }.also { Thread.sleep(50) }
            var decor = main.window.decorView
            if (System.getProperty("app.lottery") == "true") {
                // the README's example: a caller shows the lottery over its running activity
                val lottery = NineLotteryFragment { println("lottery reported $it") }
                lottery.show((main as androidx.fragment.app.FragmentActivity).supportFragmentManager, "nine_lottery")
                AppTestSupport.waitUntil { lottery.dialog?.isShowing == true }
                AppTestSupport.waitUntil { lottery.mDatabind.recyclerView.childCount == 9 }
                decor = lottery.dialog!!.window!!.decorView
            }
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            val file = File("target/start-$config.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("${main.javaClass.simpleName} shows: ${AppTestSupport.texts(decor)}")
            println("screen written to ${file.absolutePath}")
        } finally {
            server.stop()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
    }
}
