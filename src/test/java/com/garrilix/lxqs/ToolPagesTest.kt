/*
 * Robolectric tests of the tool config's pages in ToolMainActivity: the joke page, the zodiac web
 * game and its JS bridge, the user centre grid, the version check and the settings screen. Each
 * test launches the app from its splash against the in-process backend. It then drives views, the
 * backend's failNext and handle hooks, and the shadow clock. The clock matters because entry taps
 * are throttled: tests move it on by a second before a tap that must get through, and one test
 * pins the 800 ms window.
 */
package com.garrilix.lxqs

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.garrilix.AppTestSupport.launch
import com.garrilix.AppTestSupport.nextStarted
import com.garrilix.AppTestSupport.open
import com.garrilix.AppTestSupport.startBackend
import com.garrilix.AppTestSupport.texts
import com.garrilix.AppTestSupport.waitUntil
import com.garrilix.b_video_lxqs.R
import com.garrilix.common.webview.WebActivity
import com.garrilix.lxqs.ui.fragment.ToolJokeFragment
import com.garrilix.lxqs.ui.fragment.ToolUserFragment
import com.garrilix.lxqs.ui.fragment.ToolZodiacsFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.splash.activity.ToolMainActivity
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import unnamed.SpHelper
import unnamed.UserManager
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class ToolPagesTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend("tool")
        // The shadow clock restarts with each test. Moving it 5 s on keeps the first taps outside
        // the throttle window counted from its start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Returns the first attached fragment of type F, failing if there is none.
     */
    private inline fun <reified F> ToolMainActivity.page(): F =
        supportFragmentManager.fragments.filterIsInstance<F>().first()

    @Test
    fun jokeShowsOneJokeAfterAnotherAndRetriesAfterAnError() {
        val main = launch(ToolMainActivity::class.java)
        val page = main.page<ToolJokeFragment>().requireView()
        val content = page.findViewById<TextView>(R.id.content_text)
        // Waits for the first joke to load.
        waitUntil { content.text.isNotEmpty() }
        val first = content.text.toString()
        val nextButton = com.garrilix.AppTestSupport.viewWithText(page, "换一个")!!
        nextButton.performClick()
        // Waits for a joke with different text, not just any text.
        waitUntil { content.text.isNotEmpty() && content.text.toString() != first }

        // failNext makes only the next tool/joke request fail with this message. The page shows it
        // in tv_error_msg and hides the content, and tapping the message retries.
        server.failNext("tool/joke", "笑话服务繁忙")
        nextButton.performClick()
        waitUntil { page.findViewById<TextView>(R.id.tv_error_msg)?.isShown == true }
        assertEquals("笑话服务繁忙", page.findViewById<TextView>(R.id.tv_error_msg).text.toString())
        assertFalse(content.isShown)
        page.findViewById<View>(R.id.tv_error_msg).performClick()
        waitUntil { content.isShown }
    }

    @Test
    fun jokeErrorWithoutTextFallsBack() {
        val main = launch(ToolMainActivity::class.java)
        val fragment = main.page<ToolJokeFragment>()
        waitUntil { fragment.requireView().findViewById<TextView>(R.id.content_text).text.isNotEmpty() }
        // Posting null straight to the LiveData takes the error path with no message, which shows
        // the fallback text.
        fragment.mViewModel.textLiveData.value = null
        assertEquals("网络异常", fragment.requireView().findViewById<TextView>(R.id.tv_error_msg).text.toString())
    }

    @Test
    fun zodiacGameLoadsHomeWithBridgeAndExitsOnExitGame() {
        val main = launch(ToolMainActivity::class.java)
        val fragment = main.page<ToolZodiacsFragment>()
        val web = shadowOf(fragment.getWebView() as WebView)
        // The game tab loads the home route of the H5 game.
        assertEquals("https://h5.example/game/lxqs_h5/#/", web.lastLoadedUrl)
        val bridge = web.getJavascriptInterface("android") as com.garrilix.common.webview.AndroidJsApi
        // A message other than EXIT_GAME leaves the activity running; only EXIT_GAME finishes it.
        bridge.callNative("""{"msgType":"SHOW_REDPACKET"}""")
        waitUntil { true }
        assertFalse(main.isFinishing)
        bridge.callNative("""{"msgType":"EXIT_GAME"}""")
        waitUntil { main.isFinishing }
    }

    @Test
    fun zodiacBackGoesBackInHistoryThenLeaves() {
        val main = launch(ToolMainActivity::class.java)
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(com.garrilix.splash.R.id.bottom_navigation)
            .selectedItemId = com.garrilix.splash.R.id.navigation_third
        val web = shadowOf(main.page<ToolZodiacsFragment>().getWebView() as WebView)
        // When the WebView has history, back steps back in it; when it has none, back finishes the
        // activity.
        web.setCanGoBack(true)
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        web.setCanGoBack(false)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** The user centre, its tab selected (a tab's page resumes, and loads, when it is selected). */
    private fun userPage(main: ToolMainActivity): View {
        val nav = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(com.garrilix.splash.R.id.bottom_navigation)
        if (nav.selectedItemId != com.garrilix.splash.R.id.navigation_four) nav.selectedItemId = com.garrilix.splash.R.id.navigation_four
        return main.page<ToolUserFragment>().requireView()
    }

    private fun entries(main: ToolMainActivity) = userPage(main).findViewById<RecyclerView>(R.id.rv_list)

    private fun tapEntry(main: ToolMainActivity, index: Int) {
        // Advancing 1 s before each tap keeps it clear of the 800 ms throttle.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        entries(main).getChildAt(index).performClick()
    }

    @Test
    fun userCentreShowsUserAndGridAndOpensEntries() {
        val main = launch(ToolMainActivity::class.java)
        // The six entries appear only once the user data has loaded.
        waitUntil { entries(main).childCount == 6 }
        val page = userPage(main)
        assertEquals("成语小达人", page.findViewById<TextView>(R.id.tv_name).text.toString())
        assertTrue(texts(page).contains("ID:" + UserManager.getInstance().getUserId()))
        assertEquals(3, (entries(main).layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanCount)
        assertTrue(texts(entries(main)).containsAll(listOf("设置", "检查更新", "关于我们", "用户协议")))
        // Loading the user centre stores the destroy-account link in preferences; the settings
        // test later sees it cleared.
        assertEquals(server.url() + "static/destroy_account.html", SpHelper.getString("KEY_DESTROY_ACCOUNT_LINK"))
        // The avatar view is found by its tag, which is the image URL.
        val avatar = page.findViewWithTag<ImageView>(server.url() + "static/avatar.png")
        waitUntil { avatar.drawable is BitmapDrawable }
        // The backend's avatar image is 64 px wide.
        assertEquals(64, (avatar.drawable as BitmapDrawable).bitmap.width)

        tapEntry(main, 0)
        // Entry 0 opens settings through a fragment_class extra.
        assertEquals(ToolSettingFragmentName, nextStarted(main).getStringExtra("fragment_class"))
        tapEntry(main, 4)
        assertEquals("com.brivalio.v.show.ui.fragment.AboutUsFragment", nextStarted(main).getStringExtra("fragment_class"))
        tapEntry(main, 2)
        // Entry 2 opens the user agreement in WebActivity, titled and loaded from the backend.
        val web = nextStarted(main)
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("用户协议", web.getStringExtra("web_title"))
        val webPage = open(WebActivity::class.java, web)
        assertTrue(texts(webPage.window.decorView).contains("用户协议"))
        assertEquals(server.url() + "static/agreement.html", shadowOf(webPage.webView).lastLoadedUrl)
    }

    @Test
    fun entryTapsAreThrottledTo800ms() {
        val main = launch(ToolMainActivity::class.java)
        waitUntil { entries(main).childCount == 6 }
        tapEntry(main, 4)
        // This second tap comes at the same clock time as the first and is swallowed, so only one
        // start is queued.
        entries(main).getChildAt(4).performClick()
        nextStarted(main)
        assertNull(shadowOf(main).nextStartedActivity)
        // Exactly 800 ms later, a tap gets through again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(800))
        entries(main).getChildAt(4).performClick()
        nextStarted(main)
    }

    @Test
    fun versionCheckHasThreeOutcomes() {
        val main = launch(ToolMainActivity::class.java)
        waitUntil { entries(main).childCount == 6 }
        // The update badge is the fourth child of the entry at position 1.
        fun badgeShown() = (entries(main).findViewHolderForAdapterPosition(1)!!.itemView as android.view.ViewGroup).getChildAt(3).visibility == View.VISIBLE
        tapEntry(main, 1)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The default backend answer offers version 1.1.0 in a dialog and shows the badge.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("发现新版本 1.1.0"))
        waitUntil { badgeShown() }
        ShadowDialog.getLatestDialog().dismiss()

        // handle replaces the answer. Version 1 named 1.0.0 counts as current, so a toast shows
        // and the badge goes away.
        server.handle("app/new_version") { JsonParser.parseString("""{"version":1,"version_name":"1.0.0"}""") }
        tapEntry(main, 1)
        waitUntil { ShadowToast.getTextOfLatestToast() == "当前已是最新版本" }
        waitUntil { !badgeShown() }

        // A null answer is treated as up to date too. Resetting toasts makes the wait see a new
        // toast, not the old one.
        server.handle("app/new_version") { null }
        ShadowToast.reset()
        tapEntry(main, 1)
        waitUntil { ShadowToast.getTextOfLatestToast() == "当前已是最新版本" }
        assertFalse(badgeShown())
    }

    @Test
    fun userCentreFailureShowsServerMessageAndRetries() {
        // The failure is set before launch so the first user request fails.
        server.failNext("tool/user", "用户服务维护中")
        val main = launch(ToolMainActivity::class.java)
        waitUntil { texts(userPage(main)).contains("用户服务维护中") }
        com.garrilix.AppTestSupport.viewWithText(userPage(main), "重新加载")!!.performClick()
        waitUntil { entries(main).childCount == 6 }
    }

    @Test
    fun settingsShowCacheClearItAndOfferAccountActions() {
        val main = launch(ToolMainActivity::class.java)
        waitUntil { entries(main).childCount == 6 }
        // A 4096-byte file puts 4KB in the cache shown by settings.
        File(main.cacheDir, "pic.bin").writeBytes(ByteArray(4096))
        tapEntry(main, 0)
        val settings = open(BaseReplaceFragmentActivity::class.java, nextStarted(main))
        val root = settings.window.decorView
        waitUntil { texts(root).contains("4KB") }
        settings.findViewById<View>(R.id.tvTitleClearCache).performClick()
        // Clearing drops the size to 0KB and deletes the file.
        waitUntil { texts(root).contains("0KB") }
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast())
        assertFalse(File(main.cacheDir, "pic.bin").exists())

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // Destroy account opens a WebView page loaded from the stored link.
        settings.findViewById<View>(R.id.tvTitleDestroyAccount).performClick()
        val logout = open(BaseReplaceFragmentActivity::class.java, nextStarted(settings))
        val logoutWeb = logout.supportFragmentManager.fragments.first().requireView() as WebView
        assertEquals(server.url() + "static/destroy_account.html", shadowOf(logoutWeb).lastLoadedUrl)

        settings.findViewById<View>(R.id.tvTitleRecallAuth).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Cancelling keeps settings open and the stored link intact.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitUntil { !dialog.isShowing }
        assertFalse(settings.isFinishing)
        assertTrue(SpHelper.getString("KEY_DESTROY_ACCOUNT_LINK").isNotEmpty())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        settings.findViewById<View>(R.id.tvTitleRecallAuth).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming finishes settings and empties the stored link.
        waitUntil { settings.isFinishing }
        assertEquals("", SpHelper.getString("KEY_DESTROY_ACCOUNT_LINK"))

        // A second settings screen opened directly checks that the title bar's back finishes it.
        val other = open(BaseReplaceFragmentActivity::class.java, Intent(main, BaseReplaceFragmentActivity::class.java)
            .putExtra("fragment_class", ToolSettingFragmentName))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        (other.findViewById<com.hjq.bar.TitleBar>(R.id.TitleBar)).getLeftView().performClick()
        assertTrue(other.isFinishing)
    }

    private companion object {
        /**
         * The settings fragment's class name, as passed in the fragment_class extra.
         */
        const val ToolSettingFragmentName = "com.garrilix.lxqs.ui.fragment.ToolSettingFragment"
    }
}
