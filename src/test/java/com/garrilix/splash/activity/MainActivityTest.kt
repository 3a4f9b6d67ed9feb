/*
 * Robolectric tests check MainActivity under the main config: the bottom tabs and bar colour, the
 * update dialog, the task badge and its polling, the new-user red packet, the exit dialog and the
 * state it saves. Each test reaches MainActivity through SplashActivity; launch keeps the intent
 * the splash started, so build can create the activity again, with or without a saved Bundle.
 * Every controller built is closed in tearDown, which also clears sticky EventBus events before
 * stopping the backend. Tests change AppConfigHolder.config or SpHelper flags to steer what the
 * activity shows.
 */
package com.garrilix.splash.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.brivalio.v.show.ui.dialog.ExitToRetainDialog
import com.garrilix.common.app.appEvents
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.event.ShowNewerRedEvent
import com.garrilix.splash.R
import com.garrilix.splash.dialog.NewUserRedPacketDialog
import com.google.gson.JsonParser
import org.greenrobot.eventbus.EventBus
import com.garrilix.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.AppConfigHolder
import unnamed.SpHelper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: BackendServer
    /**
     * Each activity built here, rebuilt ones included, is added so tearDown can close it.
     */
    private val controllers = mutableListOf<ActivityController<MainActivity>>()
    private lateinit var intent: Intent
    private val dark = Color.parseColor("#161211")

    @Before
    fun setUp() {
        server = AppTestSupport.startBackend("main")
    }

    @After
    fun tearDown() {
        controllers.forEach { it.close() }
        // Sticky events stay on the default bus and would reach subscribers registering in the
        // next test.
        EventBus.getDefault().removeAllStickyEvents()
        server.stop()
    }

    /** From the launcher to the MainActivity the config names. */
    private fun launch(): MainActivity {
        intent = AppTestSupport.nextStarted(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        return build(null)
    }

    /**
     * Given a Bundle, setup(state) passes it as saved instance state, as stateSurvivesRecreation
     * needs for its restart.
     */
    private fun build(state: Bundle?) =
        Robolectric.buildActivity(MainActivity::class.java, intent).also { controllers += it }
            .let { if (state == null) it.setup() else it.setup(state) }.get()

    private inline fun <reified T : View> popup(a: MainActivity): T? = AppTestSupport.popup<T>(a)

    private fun barColour(a: MainActivity) = (a.mDatabind.bottomNavigation.background as ColorDrawable).color

    @Test
    fun tabsShowTheKeptPagesAndSwitchWithoutAnimation() {
        val a = launch()
        val nav = a.mDatabind.bottomNavigation
        val items = (0 until nav.menu.size()).map { nav.menu.getItem(it) }
        assertEquals(listOf("首页", "笑话", "我的", "元宝", "红包"), items.map { it.title.toString() })
        assertEquals(listOf(R.id.navigation_main, R.id.navigation_second, R.id.navigation_third, R.id.navigation_four, R.id.navigation_fifth), items.map { it.itemId })
        assertTrue(items.all { it.icon != null })
        assertEquals(dark, barColour(a))

        nav.selectedItemId = R.id.navigation_third
        assertEquals(2, a.mDatabind.viewPager.currentItem)
        assertEquals(Color.WHITE, barColour(a))
        nav.selectedItemId = R.id.navigation_main
        assertEquals(0, a.mDatabind.viewPager.currentItem)
        assertEquals(dark, barColour(a))

        nav.selectedItemId = R.id.navigation_fifth
        assertEquals(4, a.mDatabind.viewPager.currentItem)
        assertEquals(1, appEvents().fifthTabEvent.value)
        assertEquals(Color.WHITE, barColour(a))

        // tabSelectEvent: the page changes; the bar follows only for the main page
        nav.selectedItemId = R.id.navigation_third
        appEvents().tabSelectEvent.setValue(1)
        assertEquals(1, a.mDatabind.viewPager.currentItem)
        assertEquals(R.id.navigation_third, nav.selectedItemId)
        appEvents().tabSelectEvent.setValue(0)
        assertEquals(0, a.mDatabind.viewPager.currentItem)
        assertEquals(R.id.navigation_main, nav.selectedItemId)
    }

    @Test
    fun aDifferentVersionOpensTheUpdateDialogTheSameOneNothing() {
        val a = launch()
        AppTestSupport.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog shown at launch comes with version 2 in updateInfo.
        assertEquals(2, a.mViewModel.updateInfo.value?.version)
        dialog.dismiss()

        // This handler answers version 1 whatever is asked, and the request passes "1", the same
        // version: updateInfo changes, but no dialog may open.
        server.handle("app/new_version") { JsonParser.parseString("""{"version":1,"version_name":"1.0.0"}""") }
        a.mViewModel.fetchVersionInfo("1")
        AppTestSupport.waitUntil { a.mViewModel.updateInfo.value?.version == 1 }
        // Identity with the dismissed dialog shows that no newer one was created.
        assertTrue(ShadowDialog.getLatestDialog() === dialog && !dialog.isShowing)
    }

    /**
     * Looks in the menu view inside the bar for VISIBLE tv_badge views under each item, mapping
     * item index to badge text, such as 2 to "3".
     */
    private fun visibleBadges(a: MainActivity): Map<Int, String> {
        val menu = a.mDatabind.bottomNavigation.getChildAt(0) as ViewGroup
        return (0 until menu.childCount).flatMap { i ->
            val item = menu.getChildAt(i) as ViewGroup
            (0 until item.childCount).mapNotNull { item.getChildAt(it).findViewById<TextView>(R.id.tv_badge) }
                .filter { it.visibility == View.VISIBLE }.map { i to it.text.toString() }
        }.toMap()
    }

    @Test
    fun taskCountBadgeFollowsTheEntryAndHidesAtZero() {
        val a = launch()
        a.mViewModel.requestTaskRedPoint()
        AppTestSupport.waitUntil { visibleBadges(a).isNotEmpty() }
        assertEquals(mapOf(2 to "3"), visibleBadges(a))

        // With is_show_qhb_tab 0 the count goes on item 1 instead of item 2, and a count of 0
        // hides every badge.
        AppConfigHolder.config.is_show_qhb_tab = 0
        appEvents().redPointCountEvent.setValue(5)
        assertEquals(mapOf(1 to "5"), visibleBadges(a))
        appEvents().redPointCountEvent.setValue(0)
        assertEquals(emptyMap<Int, String>(), visibleBadges(a))
    }

    @Test
    fun taskCountIsAskedEvery15sByTheLiveScreenOnly() {
        val asked = java.util.concurrent.atomic.AtomicInteger()
        server.handle("task/red_point") { asked.incrementAndGet(); JsonParser.parseString("""{"count":2}""") }
        launch()
        controllers.last().recreate() // a turn: the old screen's polling ends with it
        // Advances the main looper by 15 seconds, one polling period.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15))
        AppTestSupport.waitUntil { asked.get() > 0 }
        AppTestSupport.settlePreviousTest()
        // One request in total across launch, recreation and the 15 seconds, so a poll still
        // coming from the old screen would fail this count.
        assertEquals(1, asked.get())
    }

    @Test
    fun newUserGetsTheRedPacketWhichOnlyItsButtonCloses() {
        val a = launch()
        val packet = popup<NewUserRedPacketDialog>(a)!!
        assertEquals("0.3元", packet.findViewById<TextView>(R.id.tv_money).text.toString())
        packet.performClick() // a tap outside the content
        // The back press goes to the showing dialog; like the outside tap, it must leave the
        // packet open.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed()
        assertTrue(packet.isShow())

        // Only tv_receive closes the packet, and it stores KEY_NEW_USER_RED as true, the flag the
        // next test uses for an old user.
        packet.findViewById<View>(R.id.tv_receive).performClick()
        assertFalse(packet.isShow())
        assertTrue(SpHelper.getBoolean("KEY_NEW_USER_RED"))
    }

    @Test
    fun noRedPacketWithoutUserDataForAnOldUserOrWhenShown() {
        SpHelper.putBoolean("KEY_NEW_USER_RED", true)
        val a = launch()
        assertNull(popup<NewUserRedPacketDialog>(a))
        // Instead of the packet, the launch sets tabSwitchEvent to 4.
        assertEquals(4, appEvents().tabSwitchEvent.value)

        SpHelper.putBoolean("KEY_NEW_USER_RED", false)
        val config = AppConfigHolder.config
        // With the flag cleared, two cases follow: user data with isNew 0, then no user data at
        // all.
        for (userData in listOf(config.userData!!.copy(isNew = 0), null)) {
            AppConfigHolder.config = config.copy(userData = userData)
            // Reset to 0 before the post, so 4 afterwards shows the event was handled by switching
            // tab instead of showing the packet.
            appEvents().tabSwitchEvent.value = 0
            EventBus.getDefault().post(ShowNewerRedEvent(true))
            assertNull(popup<NewUserRedPacketDialog>(a))
            assertEquals(4, appEvents().tabSwitchEvent.value)
        }
    }

    @Test
    fun backAsksBeforeLeaving() {
        val a = launch()
        fun back(): ExitToRetainDialog {
            // A down then an up event, as a real key press sends.
            a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            return popup<ExitToRetainDialog>(a)!!
        }
        back().findViewById<View>(R.id.tv_cancel).performClick()
        assertNull(popup<ExitToRetainDialog>(a))
        assertFalse(a.isFinishing)
        back().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun stateSurvivesRecreation() {
        val a = launch()
        a.mDatabind.bottomNavigation.selectedItemId = R.id.navigation_third
        AppConfigHolder.config.is_show_qhb_tab = 0
        // The saved Bundle must hold the checked tab index 2, the red envelope flag false from
        // is_show_qhb_tab 0, and the tab list as a string.
        val state = Bundle().also { controllers.last().saveInstanceState(it) }
        assertEquals(2, state.getInt("tab_checked_position_for_flow"))
        assertFalse(state.getBoolean("is_show_red_envelope_entry", true))
        assertNotNull(state.getString("bottom_tab_list_info"))

        // a new process: the config is gone until the launcher loads it again
        AppConfigHolder.config = AppConfigBean(is_show_qhb_tab = 1)
        val b = build(state)
        val nav = b.mDatabind.bottomNavigation
        assertEquals(listOf("首页", "笑话", "我的", "元宝", "红包"), (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })
        // The rebuilt activity gives the config its is_show_qhb_tab of 0 back from the saved flag,
        // over the 1 set above.
        assertEquals(0, AppConfigHolder.config.is_show_qhb_tab)
        val again = Bundle().also { controllers.last().saveInstanceState(it) }
        // A second save keeps position 2, so the restored activity read it from the Bundle.
        assertEquals(2, again.getInt("tab_checked_position_for_flow"))
    }
}
