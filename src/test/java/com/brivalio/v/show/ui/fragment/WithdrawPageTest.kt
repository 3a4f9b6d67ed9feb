/*
 * Base class of the withdraw page tests. Each test starts the backend on the main config and hosts
 * the page through the real launcher and bottom navigation. The page is then driven only by taps
 * on its views and by reads of the backend's withdraw state. host must run before any view helper,
 * because page and main are lateinit and set there. The tap and select helpers pump the main
 * looper afterwards, so the next assertion sees the app's reaction.
 */
package com.brivalio.v.show.ui.fragment

import android.Manifest
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.garrilix.common.webview.WebActivity
import com.garrilix.mvvm.base.BaseDbFragment
import com.netease.nis.captcha.Captcha
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.garrilix.AppTestSupport
import com.garrilix.splash.activity.MainActivity
import unnamed.AppConfigHolder
import unnamed.ToolTabConfigHelper

/** Hosts a withdraw page in MainActivity (the main config's tab) against the stand-in backend. */
abstract class WithdrawPageTest {
    /**
     * Created per test in startBackend. state reads its withdraw JSON, which tests change before
     * host to seed what the page loads.
     */
    lateinit var server: BackendServer
    private lateinit var main: MainActivity
    lateinit var page: BaseDbFragment<*, *>
    val state get() = server.withdraw.state
    val activity: AppCompatActivity get() = main

    @Before
    fun startBackend() {
        server = AppTestSupport.startBackend("main")
    }

    @After
    fun stopAll() {
        server.stop()
        // Captcha.userSolves is static and outlives a test, so it is put back to solving for the
        // next one.
        Captcha.userSolves = true
    }

    /** Opens MainActivity from the launcher and selects the main config's tab of [type]; its withdraw info is on the way. */
    fun host(type: String) {
        main = AppTestSupport.launch(MainActivity::class.java)
        // Any type other than red_paper maps to GoldCoinFragment.
        val pageClass = if (type == "red_paper") RedPaperFragment::class.java else GoldCoinFragment::class.java
        // The tab index is the first filtered tab whose content is an instance of the page class.
        val position = ToolTabConfigHelper.filterTabs(AppConfigHolder.config.tab_list!!).indexOfFirst { pageClass.isInstance(it.content) }
        val nav = main.mDatabind.bottomNavigation
        nav.selectedItemId = nav.menu.getItem(position).itemId
        // single fails the test if the tab produced no fragment of the class, or more than one.
        page = main.supportFragmentManager.fragments.single { pageClass.isInstance(it) } as BaseDbFragment<*, *>
    }

    fun grantPhoneState() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)

    /**
     * The condition is already true, so this idles the main looper for one 20 ms step and returns.
     */
    fun settle() = AppTestSupport.waitUntil { true }

    fun text(id: Int): TextView = page.requireView().findViewById(id)!!

    fun tap(id: Int) {
        text(id).performClick()
        settle()
    }

    val list: RecyclerView get() = page.requireView().findViewById(com.brivalio.v.show.R.id.rv_red_paper)!!

    /**
     * Waits for both the item count and a bound view holder at the last position, so select can
     * click any index.
     */
    fun awaitItems(n: Int) = AppTestSupport.waitUntil { list.adapter?.itemCount == n && list.findViewHolderForAdapterPosition(n - 1) != null }

    fun select(position: Int) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Waits out the relayout that a selection triggers.
        AppTestSupport.waitUntil { !list.isLayoutRequested }
    }

    /**
     * Only attached children are checked, so a selected cell that is off screen is not reported.
     */
    fun selected(): List<Int> = (0 until list.childCount).filter { list.getChildAt(it).isSelected }
        .map { list.getChildAdapterPosition(list.getChildAt(it)) }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun toasts() = ShadowToast.shownToastCount()

    /** Texts shown over the page (popups). */
    fun popupTexts(): List<String> = AppTestSupport.screens(activity).flatMap { AppTestSupport.texts(it) }

    /**
     * Reads the backend's record, not the page, so counts and balances show what the server
     * stored.
     */
    fun int(key: String) = state.get(key).asInt

    /** Taps the page's rule link, which opens the backend's withdraw rules in WebActivity. */
    fun assertRuleOpens() {
        tap(com.brivalio.v.show.R.id.tv_rule)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The rule link is the backend's URL plus the static rule page, passed as web_url.
        assertEquals(server.url() + "static/withdraw_rule.html", web.getStringExtra("web_url"))
    }
}
