/*
 * Robolectric tests run the tool build's launcher, story list and idiom detail screens against a
 * BackendServer that setUp starts and tearDown stops. A test that needs a failure or special data
 * sets it on that server first, with failNext for one failed answer or handle for a replaced
 * endpoint, and only then opens the screen. Detail tests open BaseReplaceFragmentActivity with the
 * intent a story row starts, or one built with the same extras, and read the detail fields once
 * the srl view turns visible.
 */
package com.garrilix.lxqs

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.garrilix.AppTestSupport.launch
import com.garrilix.AppTestSupport.nextStarted
import com.garrilix.AppTestSupport.open
import com.garrilix.AppTestSupport.popup
import com.garrilix.AppTestSupport.startBackend
import com.garrilix.AppTestSupport.texts
import com.garrilix.AppTestSupport.viewWithText
import com.garrilix.AppTestSupport.waitUntil
import com.brivalio.v.show.ui.dialog.ExitToRetainDialog
import com.garrilix.b_video_lxqs.R
import com.garrilix.common.network.ApiClient
import com.garrilix.lxqs.ui.fragment.ToolStoryDetailFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.splash.activity.SplashActivity
import com.garrilix.splash.activity.ToolMainActivity
import com.google.gson.JsonParser
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The tall window lets the RecyclerView attach all five story rows at once; childCount counts only
 * attached rows, and the waits below compare it with 5.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class ToolStoryTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend("tool")
    }

    @After
    fun tearDown() = server.stop()

    private fun storyList(main: ToolMainActivity): RecyclerView = main.findViewById(R.id.rv_list)!!

    @Test
    fun launcherOpensToolMainWithConfigTabsAndStoryList() {
        val main = launch(ToolMainActivity::class.java)
        val nav = main.findViewById<BottomNavigationView>(com.garrilix.splash.R.id.bottom_navigation)
        val items = (0 until nav.menu.size()).map { nav.menu.getItem(it) }
        assertEquals(listOf("故事", "笑话", "生肖", "我的"), items.map { it.title.toString() })
        assertEquals(
            listOf(com.garrilix.splash.R.id.navigation_main, com.garrilix.splash.R.id.navigation_second,
                com.garrilix.splash.R.id.navigation_third, com.garrilix.splash.R.id.navigation_four),
            items.map { it.itemId })
        // The list loads asynchronously, so the rows are awaited before their texts are read.
        waitUntil { storyList(main).childCount == 5 }
        assertTrue(texts(storyList(main)).containsAll(listOf("画蛇添足", "守株待兔", "刻舟求剑")))

        nav.selectedItemId = com.garrilix.splash.R.id.navigation_third
        assertEquals(2, main.findViewById<androidx.viewpager2.widget.ViewPager2>(com.garrilix.splash.R.id.view_pager).currentItem)
    }

    @Test
    fun unreachableBackendIsToldAndDoesNotCrash() {
        // Port 1 on the loopback address is not the test backend, so the splash screen's requests
        // fail.
        ApiClient.baseUrl = "http://127.0.0.1:1/"
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络连接失败"))
        assertFalse(splash.isFinishing)
    }

    @Test
    fun backAsksBeforeLeaving() {
        val main = launch(ToolMainActivity::class.java)
        val back = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)
        // Only an ACTION_UP event is passed, straight to onKeyUp; the answer must be the exit
        // dialog, not finishing.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back)
        val dialog = popup<ExitToRetainDialog>(main)!!
        assertTrue(texts(dialog).contains("确定退出当前APP吗？"))
        viewWithText(dialog, "取消")!!.performClick()
        assertFalse(main.isFinishing)
        assertNull(popup<ExitToRetainDialog>(main))
        // After cancel closed it, a second back press must open the dialog again, and its 确定
        // finishes the activity.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back)
        viewWithText(popup<ExitToRetainDialog>(main)!!, "确定")!!.performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun failedListShowsErrorAndRetryReloads() {
        // The backend removes a failure when it uses it, so only the first tool/story answer is
        // code 500 with msg boom, and the retry gets the normal five rows.
        server.failNext("tool/story", "boom")
        val main = launch(ToolMainActivity::class.java)
        waitUntil { viewWithText(main.window.decorView, "网络连接失败") != null }
        viewWithText(main.window.decorView, "重新加载")!!.performClick()
        waitUntil { storyList(main).childCount == 5 }
        assertFalse(texts(main.window.decorView).contains("网络连接失败"))
    }

    @Test
    fun rowOpensDetailWhichFollowsNextUntilTheLastAndGoesBack() {
        val main = launch(ToolMainActivity::class.java)
        waitUntil { storyList(main).childCount == 5 }
        // The fourth attached row; its intent must carry id 104 and name 掩耳盗铃 in the fragment_args
        // bundle.
        storyList(main).getChildAt(3).performClick()
        val intent = nextStarted(main)
        val args = intent.getBundleExtra("fragment_args")!!
        assertEquals(104, args.getInt("idiom_id"))
        assertEquals("掩耳盗铃", args.getString("idiom_name"))

        // The controller is kept so this same detail activity can be recreated further down.
        val controller = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, intent).setup()
        val detail = controller.get()
        val title = detail.findViewById<android.widget.TextView>(R.id.tv_title)
        // Checked before any wait, so the title is expected from the passed idiom_name rather than
        // from the detail answer.
        assertEquals("掩耳盗铃", title.text.toString())
        waitUntil { detail.findViewById<View>(R.id.srl).visibility == View.VISIBLE }
        val pinyin = listOf(R.id.first_pinyin, R.id.second_pinyin, R.id.third_pinyin, R.id.four_pinyin)
            .map { detail.findViewById<android.widget.TextView>(it).text.toString() }
        // A four-character idiom fills all four pinyin slots; the third word slot holds its third
        // character.
        assertEquals(4, pinyin.count { it.isNotEmpty() })
        assertEquals("盗", detail.findViewById<android.widget.TextView>(R.id.third_word).text.toString())
        assertTrue(detail.findViewById<android.widget.TextView>(R.id.tv_content).text.isNotEmpty())

        val next = detail.findViewById<View>(R.id.stv_next_one)
        assertEquals(View.VISIBLE, next.visibility)
        next.performClick()
        waitUntil { title.text.toString() == "刻舟求剑" }
        // The button going GONE marks 刻舟求剑 as the end of the next chain.
        assertEquals(View.GONE, next.visibility)
        // turned or restored: the idiom shown last loads again, not the one first opened
        val again = controller.recreate().get()
        waitUntil { again.findViewById<android.widget.TextView>(R.id.tv_title).text.toString() == "刻舟求剑" && again.findViewById<View>(R.id.srl).visibility == View.VISIBLE }
        assertEquals(View.GONE, again.findViewById<View>(R.id.stv_next_one).visibility)

        again.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun detailRules_shortPinyinLeavesSlotsEmpty_andNextHiddenForMinusOne() {
        // Any id now gets this answer: two pinyin syllables for four characters, and nextIdiomid
        // -1.
        server.handle("tool/story_detail") {
            JsonParser.parseString("""{"info":{"id":9,"name":"一举两得","pinyin":"yī jǔ","word1":"一","word2":"举","word3":"两","word4":"得","d_gu":"…","nextIdiomid":-1}}""")
        }
        // Built by hand with fragment_class and fragment_args, so the detail opens without the
        // list.
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), BaseReplaceFragmentActivity::class.java)
            .putExtra("fragment_class", ToolStoryDetailFragment::class.java.name)
            .putExtra("fragment_args", androidx.core.os.bundleOf("idiom_id" to 9, "idiom_name" to "一举两得"))
        val detail = open(BaseReplaceFragmentActivity::class.java, intent)
        waitUntil { detail.findViewById<View>(R.id.srl).visibility == View.VISIBLE }
        val pinyin = listOf(R.id.first_pinyin, R.id.second_pinyin, R.id.third_pinyin, R.id.four_pinyin)
            .map { detail.findViewById<android.widget.TextView>(it).text.toString() }
        // yī jǔ fills only the first two slots; the third and fourth stay empty strings.
        assertEquals(listOf("yī", "jǔ", "", ""), pinyin)
        // A nextIdiomid of -1 hides the next button from the first load on.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.stv_next_one).visibility)
    }
}
