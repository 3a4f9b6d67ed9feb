package com.brivalio.v.show.ui.fragment

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.ApiClient
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.mvvm.base.BaseDbFragment
import com.netease.nis.captcha.Captcha
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.ToolTabConfigHelper
import java.time.Duration

/** Hosts a withdraw page as MainActivity does (the main config's tab, through the tab helper) against the stand-in backend. */
abstract class WithdrawPageTest {
    lateinit var server: BackendServer
    private var controller: ActivityController<AppCompatActivity>? = null
    lateinit var page: BaseDbFragment<*, *>
    val state get() = server.withdraw.state
    val activity: AppCompatActivity get() = controller!!.get()

    @Before
    fun startBackend() {
        server = BackendServer.start(0)
        ApiClient.baseUrl = server.url()
        server.useConfig("main")
    }

    @After
    fun stopAll() {
        controller?.pause()?.stop()?.destroy()
        server.stop()
        Captcha.userSolves = true
    }

    /** Opens the main config's tab of [type]; its withdraw info is on the way. */
    fun host(type: String) {
        var config: AppConfigBean? = null
        ApiClient.request("app/config", emptyMap(), AppConfigBean::class.java, RequestManagerFailKT<AppConfigBean>({ config = it }, {}))
        await { config != null }
        val tab = ToolTabConfigHelper.filterTabs(config!!.tab_list!!.filter { it.type == type }).single()
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        page = tab.content as BaseDbFragment<*, *>
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
    }

    fun grantPhoneState() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)

    /** Runs the main looper (answers, frames) until [done] holds. */
    fun await(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    fun settle() = await { true }

    fun text(id: Int): TextView = page.requireView().findViewById(id)!!

    fun tap(id: Int) {
        text(id).performClick()
        settle()
    }

    val list: RecyclerView get() = page.requireView().findViewById(com.brivalio.v.show.R.id.rv_red_paper)!!

    fun awaitItems(n: Int) = await { list.adapter?.itemCount == n && list.findViewHolderForAdapterPosition(n - 1) != null }

    fun select(position: Int) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        await { !list.isLayoutRequested }
    }

    fun selected(): List<Int> = (0 until list.childCount).filter { list.getChildAt(it).isSelected }
        .map { list.getChildAdapterPosition(list.getChildAt(it)) }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun toasts() = ShadowToast.shownToastCount()

    /** Texts shown over the page (popups). */
    fun popupTexts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView) out += v.text.toString()
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return out
    }

    fun int(key: String) = state.get(key).asInt
}
