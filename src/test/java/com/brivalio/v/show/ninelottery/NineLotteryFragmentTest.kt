/*
 * Robolectric tests that run NineLotteryFragment over a launched ToolMainActivity against a
 * backend from AppTestSupport. They drive it through clicks, posted DpRewardEvents and its view
 * model's LiveData. Each test gets a fresh server and activity, an auto_jump_time of 0 and the
 * phone-number permission granted, then uses waitUntil until views, dialogs or values appear. The
 * callback given to the fragment appends to reported, and tests compare it with the flow they
 * drove: 0 for a nothing prize, 1 after a withdrawal, none on a close or a failure.
 */
package com.brivalio.v.show.ninelottery

import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.brivalio.v.show.R
import com.brivalio.v.show.viewmodel.ToolQuizViewModel
import com.garrilix.splash.activity.ToolMainActivity
import com.garrilix.common.bean.WithdrawResult
import com.garrilix.common.bean.YIDunAuthBean
import com.garrilix.common.bean.caige.CaigeRedInfoBean
import com.garrilix.common.event.DpRewardEvent
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.network.ApiClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.garrilix.AppTestSupport
import com.garrilix.common.app.AppConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigHolder
import unnamed.CaigeAdManager
import java.time.Duration

/** The lottery dialog shown over a running activity, as the README's example shows it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class NineLotteryFragmentTest {
    private lateinit var server: BackendServer
    private lateinit var activity: ToolMainActivity
    /**
     * Every int the fragment hands its callback, in order; empty means it reported nothing.
     */
    private val reported = mutableListOf<Int>()

    @Before
    fun setUp() {
        server = AppTestSupport.startBackend()
        // the lottery opens over the running main screen, as the README's example shows it
        activity = AppTestSupport.launch(ToolMainActivity::class.java)
        // A zero auto-jump time keeps the countdown hidden unless a test raises it before open().
        AppConfigHolder.config = AppConfigHolder.config.copy(auto_jump_time = 0)
        // Granted by default so the phone check can run; one test denies it again.
        shadowOf(activity.application).grantPermissions("android.permission.READ_PHONE_NUMBERS")
    }

    @After
    fun tearDown() {
        server.stop()
        // The server is stopped and ApiClient's base URL cleared after every test, pass or fail.
        ApiClient.baseUrl = null
    }

    /**
     * Returns only once both the lottery data and the user bean have arrived, so tests can read
     * prizes and bind state at once.
     */
    private fun open(): NineLotteryFragment = NineLotteryFragment { reported += it }.also {
        it.show(activity.supportFragmentManager, "nine_lottery")
        AppTestSupport.waitUntil { it.isAdded && it.mViewModel.lotteryLiveData.value != null && it.mViewModel.beanLiveData.value != null }
    }

    /**
     * Returns the first view with that text across the screens AppTestSupport.screens lists for
     * the activity, or null.
     */
    private fun onScreen(text: String) = AppTestSupport.screens(activity).firstNotNullOfOrNull { AppTestSupport.viewWithText(it, text) }

    private fun shown(text: String) = AppTestSupport.waitUntil { onScreen(text) != null }

    private fun click(text: String) {
        // Waiting first lets the click reach dialogs and popups that open asynchronously.
        shown(text)
        onScreen(text)!!.performClick()
    }

    /**
     * observeForever needs no lifecycle owner, so the list keeps filling after the dialog closes.
     */
    private fun results(f: NineLotteryFragment) = mutableListOf<Any?>().also { list -> f.mViewModel.getResultLiveData().observeForever { list += it } }

    @Test
    fun opensFullScreenWithTheBackendsPrizesAndCloses() {
        val f = open()
        val b = f.mDatabind
        // The dialog's root spans the full screen width.
        assertEquals(activity.resources.displayMetrics.widthPixels, b.rootLayout.layoutParams.width)
        // The nine cells show the backend's prizes in grid order, read from each child's tv_prize.
        assertEquals(listOf("0.5元", "谢谢参与", "0.1元", "0.3元", "1元", "谢谢参与", "0.2元", "5元", "0.8元"),
            (0 until b.recyclerView.childCount).map { (b.recyclerView.getChildAt(it).findViewById<TextView>(R.id.tv_prize)).text.toString() })
        assertEquals(R.mipmap.nine_lottery_start, shadowOf(b.startButton.drawable).createdFromResId)
        assertEquals(View.GONE, b.countDownTv.visibility) // auto_jump_time 0

        b.closeButton.performClick()
        AppTestSupport.waitUntil { !f.isAdded }
        // Closing with the close button reports nothing.
        assertTrue(reported.isEmpty())
    }

    @Test
    fun countdownStartsTheDrawWhichStopsOnTheBackendsPrizeAndANothingPrizeReportsZero() {
        AppConfigHolder.config = AppConfigHolder.config.copy(auto_jump_time = 5)
        // Cell 5 is a 谢谢参与 cell in the list checked above, so the draw stops on a zero prize.
        server.lottery().nextPrize(5)
        val f = open()
        val b = f.mDatabind
        // The countdown starts from the configured 5 seconds.
        assertEquals("5 S后自动抽奖", b.countDownTv.text.toString())
        assertEquals(View.VISIBLE, b.countDownTv.visibility)
        val highlighted = mutableListOf<Int>()
        f.mViewModel.adapterRefreshLiveData.observeForever { highlighted += it }
        var finishedOn: Int? = null
        f.mViewModel.lotteryFinishLiveData.observeForever { finishedOn = it }

        AppTestSupport.waitUntil { finishedOn != null } // 5 s, the reward ad, then the draw
        assertFalse(b.startButton.isEnabled)
        // While it draws, the start button is disabled and shows its unable image.
        assertEquals(R.mipmap.nine_lottery_start_ad_unable, shadowOf(b.startButton.drawable).createdFromResId)
        assertEquals(5, finishedOn)
        // The highlight first walks cells 0 through 8 in order.
        assertEquals((0..8).toList(), highlighted.take(9))
        // money 0: nothing to withdraw, the callback gets 0 and the dialog closes 200 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        // At 150 ms, short of the 200 ms delay, nothing has been reported and the dialog is still
        // up.
        assertTrue(reported.isEmpty() && f.isAdded)
        AppTestSupport.waitUntil { !f.isAdded }
        assertEquals(listOf(0), reported)
    }

    @Test
    fun rewardEvent1091DrawsAndAWechatPrizeBindsPassesCaptchaThenPhoneAndWithdraws() {
        val f = open()
        val results = results(f)
        EventBus.getDefault().post(DpRewardEvent(16000, 0, 1090, "r1"))
        // A 1090 event and 3 s of main-looper time only enable the start button; no draw follows
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(f.mDatabind.startButton.isEnabled)

        // Position 1091 with red id r1 starts the draw at once and stores r1 as the last lottery
        // red id.
        EventBus.getDefault().post(DpRewardEvent(16000, 0, 1091, "r1"))
        assertEquals("r1", ToolQuizViewModel.lastLotteryRedId)
        // cell 0: 0.5 yuan, enough for WeChat, which is not bound yet
        shown("已提现到微信")
        assertTrue(ShadowToast.showedToast("微信绑定成功"))
        // Results arrive in order: the captcha check, the phone check, then the withdrawal.
        assertEquals(listOf(YiDunVerifyModel.Result::class, YIDunAuthBean.Result::class, WithdrawResult::class), results.map { it!!::class })
        assertFalse(AppConstants.isDebug()) // the captcha runs in debug mode only in a debuggable build
        assertNotNull(onScreen("+0.5元"))
        // The lottery dialog is already gone while the withdrawal notice still shows; 好的 closes it
        // and the callback gets 1.
        assertFalse(f.isAdded)
        click("好的")
        assertEquals(listOf(1), reported)
    }

    @Test
    fun aPhoneCheckWithoutThePermissionAsksForItFirst() {
        // Revoking the permission granted in setUp makes the phone check request it.
        shadowOf(activity.application).denyPermissions("android.permission.READ_PHONE_NUMBERS")
        open()
        EventBus.getDefault().post(DpRewardEvent(16000, 0, 1091, "r1"))
        AppTestSupport.waitUntil { shadowOf(activity).lastRequestedPermission != null }
        assertEquals(listOf("android.permission.READ_PHONE_NUMBERS"), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // No settings toast appears; the runtime request comes first.
        assertFalse(ShadowToast.showedToast("请在系统设置中允许读取本机号码，以完成一键验证"))
    }

    @Test
    fun anAlipayPrizeOpensTheBindPopupWhoseOptionsBindWechatOrAlipay() {
        server.lottery().nextPrize(2) // 0.1 yuan: below WeChat's minimum, so Alipay
        val f = open()
        f.mDatabind.startButton.performClick()
        click("绑定微信") // the other option binds WeChat; the Alipay withdrawal then asks again
        AppTestSupport.waitUntil { ShadowToast.showedToast("微信绑定成功") }
        // Binding WeChat updates the bean the view model holds.
        assertEquals(true, f.mViewModel.beanLiveData.value!!.bindWx)
        click("绑定支付宝")
        shown("已提现到支付宝")
        assertNotNull(onScreen("+0.1元"))
        click("✕")
        // Closing the withdrawal notice with ✕ still reports 1.
        assertEquals(listOf(1), reported)
    }

    @Test
    fun aFailedRequestToastsItsMessageAndCloses() {
        // The next captcha/verify call fails with this message.
        server.failNext("captcha/verify", "验证服务繁忙")
        val f = open()
        f.mDatabind.startButton.performClick()
        AppTestSupport.waitUntil { !f.isAdded }
        assertEquals("验证服务繁忙", ShadowToast.getTextOfLatestToast())
        // A failed request closes the dialog without reporting anything.
        assertTrue(reported.isEmpty())
    }

    /**
     * Collects every DpRewardEvent posted while it is registered.
     */
    class RewardEvents {
        val got = mutableListOf<DpRewardEvent>()

        @Subscribe
        fun on(event: DpRewardEvent) {
            got += event
        }
    }

    @Test
    fun caigeRedInfoOpensTheRewardDialogWhoseTakeAllShowsTheRewardVideoAndCloses() {
        val f = open()
        val events = RewardEvents().also { EventBus.getDefault().register(it) }
        // Red id cr9 with 300 gold and 20 yb, shown below as +300 and +20.
        val bean = CaigeRedInfoBean("cr9", 300, 20)
        f.mViewModel.caigeRedInfoLiveData.value = bean
        // The reward dialog is a child fragment of the lottery dialog under this tag; waiting for
        // its view avoids reading it mid-creation.
        AppTestSupport.waitUntil { f.childFragmentManager.findFragmentByTag("首页短视频界面")?.view != null }
        val reward = f.childFragmentManager.findFragmentByTag("首页短视频界面") as CaigeRewardDialogFragment
        assertEquals(listOf("+300", "+20", "看完视频即可全部领取金币和元宝"),
            listOf(R.id.goldNumTv, R.id.ybNumTv, R.id.ybDesTv).map { reward.requireView().findViewById<TextView>(it).text.toString() })
        // Opening the reward dialog preloads the quiz ad.
        assertTrue(CaigeAdManager.getInstance().isReady)

        reward.requireView().findViewById<View>(R.id.closeIv).performClick() // 3: closes, shows the preloaded ad
        AppTestSupport.waitUntil { !reward.isAdded }
        // Closing (action 3) used the ad up and left the lottery dialog open.
        assertFalse(CaigeAdManager.getInstance().isReady)
        assertTrue(f.isAdded)

        f.mViewModel.caigeRedInfoLiveData.value = bean
        // Posting the same bean again shows the same reward fragment instance again.
        AppTestSupport.waitUntil { reward.isAdded && reward.view != null }
        reward.requireView().findViewById<View>(R.id.allTakeIv).performClick() // 1
        AppTestSupport.waitUntil { events.got.isNotEmpty() && !f.isAdded }
        EventBus.getDefault().unregister(events)
        // Take all (action 1) posts one reward event, type 16000 at position 1090, closes the
        // lottery dialog and stores cr9 as the last red id.
        assertEquals(listOf(16000 to 1090), events.got.map { it.type to it.rewardPosition() })
        assertEquals("cr9", ToolQuizViewModel.lastRedId)
        // Nothing reaches the callback on this path.
        assertNull(reported.firstOrNull())
    }
}
