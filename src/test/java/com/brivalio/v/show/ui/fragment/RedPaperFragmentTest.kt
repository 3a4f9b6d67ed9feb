/*
 * Robolectric tests of the red-paper withdraw page, which shows seven gold amounts in a
 * three-column grid and is hosted through WithdrawPageTest against the in-process backend. Tests
 * seed payNum1, userGoldList or isVerifyCaptcha in the backend state before host. They then tap
 * through the page's refusals, video gate, captcha and channel binding. After a paid withdrawal
 * the page fetches its info again, so the balance, the day count and the selection all change
 * together.
 */
package com.brivalio.v.show.ui.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.brivalio.v.show.R
import com.garrilix.common.app.eventViewModel
import com.netease.nis.captcha.Captcha
import com.garrilix.AppTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.SpHelper

/** Gold amounts g1..g7 (backend-data.json): 0.1, 0.3 (2 of 3 videos), 0.5 (3 of 3), 1 (locked, video), 2 (phone), 5, 10 (locked till tomorrow); 3.68 yuan, 3 pays. */
@RunWith(RobolectricTestRunner::class)
class RedPaperFragmentTest : WithdrawPageTest() {

    @Test
    fun showsInfoThenSelectsAnAmount() {
        host("red_paper")
        awaitItems(7)
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals("3.68", text(R.id.tv_balance).text)
        // The balance of 3.68 yuan is also shown in gold, at 10000 per yuan: 36800.
        assertEquals("≈36800个", text(R.id.tv_balance_desc).text)
        assertEquals("今日已有1286人提现", text(R.id.tv_day_num).text)
        assertEquals("去提现", text(R.id.tv_withdraw).text)
        assertEquals(listOf(0), selected())
        // 0.1 is under 0.3: WeChat off, Alipay disabled; 0.5 enables Alipay, WeChat stays off
        assertFalse(text(R.id.tv_wechat).isSelected)
        assertFalse(text(R.id.tv_alipay).isEnabled)
        select(2)
        assertEquals(listOf(2), selected())
        assertFalse(text(R.id.tv_wechat).isSelected)
        assertTrue(text(R.id.tv_alipay).isEnabled)
        select(6)
        // Position 6 (10 yuan) stays locked until tomorrow and position 3 (1 yuan) is locked
        // behind a video, so the button text follows the selection.
        assertEquals("明日登录解锁", text(R.id.tv_withdraw).text)
        select(3)
        assertEquals("立即解锁提现", text(R.id.tv_withdraw).text)

        assertRuleOpens()
    }

    @Test
    fun refusesInClickOrderAndUnlocksByVideo() {
        // With no pays left today, an amount that is unlocked and affordable ends at the limit
        // toast.
        state.addProperty("payNum1", 0)
        // The gold list is swapped for an empty array so the first host gets no amounts; it is put
        // back and the page hosted again below.
        val gold = state.remove("userGoldList")
        state.add("userGoldList", com.google.gson.JsonArray())
        host("red_paper")
        // settle is used rather than awaitItems, since no cell will ever appear.
        settle()
        tap(R.id.tv_withdraw) // nothing selected: no amounts came
        assertNull(toast())
        state.add("userGoldList", gold)
        host("red_paper")
        awaitItems(7)
        select(6)
        tap(R.id.tv_withdraw)
        assertEquals("明日登录解锁", toast())
        select(5)
        tap(R.id.tv_withdraw)
        // Position 5 is 5 yuan, above the 3.68 balance.
        assertEquals("红包不足", toast())
        select(0)
        tap(R.id.tv_withdraw)
        assertEquals("今日付款次数超过限制，请明日再来！", toast())

        select(3)
        tap(R.id.tv_withdraw) // the video unlocks the amount, then the pay count refuses
        assertEquals(true, eventViewModel.withdrawUnlocked.value)
        assertEquals("去提现", text(R.id.tv_withdraw).text)
        // Counting toasts proves the second tap posts a new limit toast instead of leaving the
        // earlier one as the latest.
        val shown = toasts()
        tap(R.id.tv_withdraw)
        assertEquals(shown + 1, toasts())
        assertEquals("今日付款次数超过限制，请明日再来！", toast())

        tap(R.id.tv_reward)
        // The reward view sets sjtxRewarded in the shared event view model.
        assertEquals(true, eventViewModel.sjtxRewarded.value)
    }

    @Test
    fun bindsEachChannelThenWithdrawsAndRefreshes() {
        host("red_paper")
        awaitItems(7)
        select(2)
        tap(R.id.tv_wechat)
        // The first tap binds WeChat and records IS_SUCCESS_WECHAT, and no pay is used; the next
        // tap pays.
        tap(R.id.tv_withdraw)
        AppTestSupport.waitUntil { SpHelper.getBoolean("IS_SUCCESS_WECHAT") }
        assertTrue(server.withdraw.wechatBound)
        assertEquals(3, int("payNum1"))
        tap(R.id.tv_withdraw)
        AppTestSupport.waitUntil { text(R.id.tv_balance).text == "3.18" }
        // Paying 0.5 yuan costs 5000 gold: 36800 − 5000 = 31800, or 3.18 yuan.
        assertEquals(31800, int("userGoldNum"))
        assertEquals(2, int("payNum1"))
        assertEquals("≈31800个", text(R.id.tv_balance_desc).text)
        // The refreshed info counts this withdrawal, raising 1286 to 1287.
        assertEquals("今日已有1287人提现", text(R.id.tv_day_num).text)

        select(2) // after 0.1 the channel falls back to Alipay
        assertTrue(text(R.id.tv_alipay).isSelected)
        tap(R.id.tv_withdraw)
        AppTestSupport.waitUntil { eventViewModel.alipayBound.value == true }
        assertTrue(server.withdraw.alipayBound)
        assertEquals(2, int("payNum1"))
        tap(R.id.tv_withdraw)
        AppTestSupport.waitUntil { int("payNum1") == 1 }
        // A second 0.5 yuan pay: 31800 − 5000 = 26800.
        assertEquals(26800, int("userGoldNum"))
    }

    @Test
    fun videoGateCountsWholeRounds() {
        // With Alipay already bound, taps reach the video gate and the pay without a binding step.
        SpHelper.putBoolean("IS_SUCCESS_ALIPAY", true)
        host("red_paper")
        awaitItems(7)
        select(1) // 2 of 3
        tap(R.id.tv_withdraw)
        // With 2 of the 3 videos watched, the gate shows its progress popup and no pay is used.
        assertTrue(popupTexts().contains("已观看 2/3 个视频，看满即可提现"))
        assertEquals(3, int("payNum1"))
        select(2) // 3 of 3
        tap(R.id.tv_withdraw)
        AppTestSupport.waitUntil { int("payNum1") == 2 }
        AppTestSupport.waitUntil { text(R.id.tv_balance).text == "3.18" } // refreshed: g1 selected, no videos needed
        tap(R.id.tv_withdraw)
        AppTestSupport.waitUntil { int("payNum1") == 1 }
    }

    @Test
    fun captchaThenPhoneLoginGoOnToWithdraw() {
        // The captcha step is switched on. Alipay counts as bound and phone-state permission is
        // granted, so the 2 yuan phone check can go on to pay.
        state.addProperty("isVerifyCaptcha", true)
        SpHelper.putBoolean("IS_SUCCESS_ALIPAY", true)
        grantPhoneState()
        host("red_paper")
        awaitItems(7)
        select(2)
        Captcha.userSolves = false
        tap(R.id.tv_withdraw)
        // A failed captcha refuses the pay; solving it on the next tap lets the 0.5 yuan pay
        // through.
        assertEquals("验证失败", toast())
        Captcha.userSolves = true
        tap(R.id.tv_withdraw)
        AppTestSupport.waitUntil { int("payNum1") == 2 }
        AppTestSupport.waitUntil { text(R.id.tv_balance).text == "3.18" }
        select(4) // 2 yuan, phone check
        tap(R.id.tv_withdraw)
        AppTestSupport.waitUntil { int("payNum1") == 1 }
        // After 0.5 yuan and then 2 yuan: 36800 − 5000 − 20000 = 11800.
        assertEquals(11800, int("userGoldNum"))
    }
}
