/*
 * Robolectric tests of the gold-coin withdraw page, hosted in the main activity through the
 * helpers of WithdrawPageTest against the in-process backend. Each test seeds the backend's
 * withdraw state before host and reads it back afterwards. Each test waits for the six amount
 * cells before it selects one, because the list fills only after the backend answers. Taps then go
 * through the page's checks: balance, channel binding, pay count and captcha.
 */
package com.brivalio.v.show.ui.fragment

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

/** Yuanbao amounts (backend-data.json): 0.1, 0.5, 1 (phone), 3, 10, 20; 5200 yuanbao = 5.20 yuan, 3 pays. */
@RunWith(RobolectricTestRunner::class)
class GoldCoinFragmentTest : WithdrawPageTest() {

    @Test
    fun showsInfoSelectsAndOpensRule() {
        host("gold_coin")
        awaitItems(6)
        assertEquals("5200", text(R.id.tv_balance).text)
        // The balance of 5200 yuanbao shows as 5200 / 1000 = 5.20 yuan.
        assertEquals("≈5.20元", text(R.id.tv_balance_desc).text)
        // The first amount is preselected as soon as the list arrives.
        assertEquals(listOf(0), selected())
        assertFalse(text(R.id.tv_wechat).isSelected)
        // At 0.1 yuan Alipay stays disabled and WeChat unselected; moving to 0.5 at position 1
        // enables Alipay.
        assertFalse(text(R.id.tv_alipay).isEnabled)
        select(1)
        assertEquals(listOf(1), selected())
        assertFalse(text(R.id.tv_wechat).isSelected)
        assertTrue(text(R.id.tv_alipay).isEnabled)

        assertRuleOpens()
    }

    @Test
    fun refusesBindsEachChannelAndWithdraws() {
        // payNum2 is the gold-coin pays left today. A value of 2 lets exactly two withdrawals
        // through (WeChat, then Alipay) before the limit toast.
        state.addProperty("payNum2", 2)
        host("gold_coin")
        tap(R.id.tv_withdraw) // nothing selected yet
        assertNull(toast())
        awaitItems(6)
        // Position 4 is 10 yuan, which is above the 5.20 balance, so the balance check refuses it.
        select(4)
        tap(R.id.tv_withdraw)
        assertEquals("元宝不足", toast())

        select(1)
        tap(R.id.tv_wechat)
        // The first tap with an unbound channel binds it and does not pay, so payNum2 is still 2
        // afterwards.
        tap(R.id.tv_withdraw)
        AppTestSupport.waitUntil { eventViewModel.wechatBound.value == true }
        assertTrue(server.withdraw.wechatBound)
        assertEquals(2, int("payNum2"))
        tap(R.id.tv_withdraw)
        // Withdrawing 0.5 yuan costs 500 yuanbao: 5200 − 500 = 4700, shown as 4.70 yuan.
        AppTestSupport.waitUntil { text(R.id.tv_balance).text == "4700" }
        assertEquals("≈4.70元", text(R.id.tv_balance_desc).text)
        assertEquals(1, int("payNum2"))

        select(1) // Alipay now
        tap(R.id.tv_withdraw)
        AppTestSupport.waitUntil { eventViewModel.alipayBound.value == true }
        assertTrue(server.withdraw.alipayBound)
        tap(R.id.tv_withdraw)
        // A second 0.5 yuan pay: 4700 − 500 = 4200, which leaves no pays for today.
        AppTestSupport.waitUntil { text(R.id.tv_balance).text == "4200" }
        assertEquals(0, int("payNum2"))
        select(1)
        tap(R.id.tv_withdraw)
        assertEquals("今日付款次数超过限制，请明日再来！", toast())
    }

    @Test
    fun captchaThenPhoneLoginGoOnToWithdraw() {
        // The captcha step is switched on. Alipay is marked bound and phone-state permission is
        // granted, so only the captcha and phone check stand before paying 1 yuan.
        state.addProperty("isVerifyCaptcha", true)
        SpHelper.putBoolean("IS_SUCCESS_ALIPAY", true)
        grantPhoneState()
        host("gold_coin")
        awaitItems(6)
        select(2) // 1 yuan, phone check
        Captcha.userSolves = false
        tap(R.id.tv_withdraw)
        assertEquals("验证失败", toast())
        // A failed captcha ends the attempt without using up a pay.
        assertEquals(3, int("payNum2"))
        Captcha.userSolves = true
        tap(R.id.tv_withdraw)
        AppTestSupport.waitUntil { int("payNum2") == 2 }
        // Paying 1 yuan costs 1000 yuanbao: 5200 − 1000 = 4200.
        assertEquals(4200, int("userYbNum"))
    }
}
