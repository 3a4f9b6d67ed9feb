/*
 * Lets the user pick a withdrawal tier from a grid and moves a withdrawal request through a chain
 * of gates. The shared eventViewModel.redPaperResult fills the grid and selects the first tier.
 * The selected tier's fields are copied into this fragment's private state, and each grid click
 * overwrites that same state. A withdraw tap checks unlock, balance, remaining payments and
 * account binding. handleWithdraw then checks watched videos, captcha and phone verification
 * before requestWithdraw runs. Later steps arrive asynchronously through LiveData observers,
 * EventBus reward events and the captcha listener, so initView and initData must have set up the
 * bus, permission launcher and captchaListener before those callbacks fire.
 */
package com.brivalio.v.show.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.ad.msdk.presenter.RewardVideoPresenter
import com.garrilix.common.app.AppConstants
import com.garrilix.common.app.eventViewModel
import com.garrilix.common.event.DpRewardEvent
import com.garrilix.common.event.RewardVideoType
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.initRecyclerView
import com.lxj.xpopup.XPopup
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.RedPaperAdapter
import com.brivalio.v.show.databinding.FragmentRedPaperBinding
import com.brivalio.v.show.ui.dialog.AddWithDrawNumDialog
import com.brivalio.v.show.viewmodel.RedPaperViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ConfigMMkvUtil
import unnamed.LogUtils
import unnamed.LoginDialogUtil
import unnamed.SpHelper
import unnamed.ToastUtils
import unnamed.WxLoginUtil

/**
 * The BaseDbFragment hooks layoutId, initView, createObserver and initData are the entry points;
 * everything else is private state and helpers shared between them.
 */
class RedPaperFragment : BaseDbFragment<RedPaperViewModel, FragmentRedPaperBinding>() {

    private val redPaperAdapter: RedPaperAdapter by lazy { RedPaperAdapter() }

    private val logTag = "RedPaperFragment"

    /**
     * From here to payNum, the fields mirror the currently selected tier or the latest server
     * result; they are written in createObserver and by grid clicks, and read by
     * WithdrawClickHandler and handleWithdraw.
     */
    private var withdrawId = ""
    private var withdrawType = ""
    private var explText = ""
    private var captchaId = ""
    private var verifyMode = ""
    private var needVerifyPhone = false
    /**
     * True when the previously selected tier was below 0.3, so that updateWithdrawState can reset
     * the payment channel when a larger tier is chosen.
     */
    private var lowBalance = false

    /**
     * 是否需要易盾验证码校验
     */
    private var verifyCaptcha = false
    /**
     * Local copy taken only from the server result; an UNLOCK_WITHDRAW event raises the view
     * model's sjtxToday but not this field, and onRewardClick reads this field.
     */
    private var sjtxToday: Boolean = false
    /**
     * Compared with goldToYuan in onWithdrawClick; a tier of 0.5 against a goldToYuan of 0.3 is
     * rejected with "红包不足".
     */
    private var selectedMoney: Double = 0.0
    private var goldToYuan: Double = 0.0
    /**
     * Zero switches off the video gate in handleWithdraw, because that gate divides by this value.
     */
    private var needVideoCount: Int = 0
    private var watchedVideoCount: Int = 0
    /**
     * Remaining payments for today; zero or below blocks the withdraw tap.
     */
    private var payNum: Int = 0
    /**
     * Stays null until initData builds it; showCaptcha passes whatever it holds to the captcha
     * builder.
     */
    private var captchaListener: CaptchaListener? = null


    override fun layoutId(): Int = R.layout.fragment_red_paper

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setClick(WithdrawClickHandler())
        mDatabind.setViewModel(mViewModel)
        // The isRegistered guard keeps a repeated initView from registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The launcher is registered here because AndroidX only accepts registerForActivityResult
        // before the fragment starts. Whether or not the permission is granted, the callback asks
        // for a pre-login, but that pre-login is skipped if one has already run.
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (!it) {
                    ToastUtils.showLong("缺少该权限可能导致一键验证失败!")
                }
                showLoginDialog(false, needAliPayInfo = true)
            }
        // When the phone-state permission is already held, pre-login starts at once, without
        // Alipay info.
        if (ContextCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            showLoginDialog(false, false)
        }
        initRecyclerView()
    }

    /**
     * One-shot flag: a pre-login through showLoginDialog(false, …) runs at most once per fragment
     * instance.
     */
    private var permissionDialogShown = false
    /**
     * Assigned in initView; calling checkPermissionAndWithdraw before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    /**
     * With goLogin set, one-click login starts immediately and the one-shot flag is ignored.
     * Otherwise only the first call pre-logins. Nothing happens while the fragment has no
     * activity.
     */
    private fun showLoginDialog(goLogin: Boolean, needAliPayInfo: Boolean) {
        activity?.let {
            if (goLogin) {
                LoginDialogUtil.instance.startOneClickLogin(it)
                return
            }
            if (!permissionDialogShown) {
                LoginDialogUtil.instance.preLogin(
                    it,
                    needAliPayInfo
                )
                permissionDialogShown = true
            }
        }
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, and events from other ad sources are
     * ignored by the type check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onDpRewardEvent(event: DpRewardEvent) {
        if (isFragmentInvalidState()) return
        if (mViewModel != null) {
            // 16000 为本页激励视频的来源类型
            if (event.type == 16000) {
                when (event.status) {
                    // Unlocking updates both this page's view model and the shared eventViewModel,
                    // so other observers see the unlock too.
                    RewardVideoType.UNLOCK_WITHDRAW -> {
                        mViewModel.sjtxToday.value = true
                        eventViewModel.withdrawUnlocked.value = true
                    }

                    RewardVideoType.VIDEO_COMPLETE -> {
                        // This counter is what handleWithdraw compares with needVideoCount; a
                        // later redPaperResult replaces it with the server's dayVideo.
                        watchedVideoCount++
                    }

                    RewardVideoType.SJTX_REWARD -> {
                        eventViewModel.sjtxRewarded.value = true
                    }

                    else -> {}
                }
            }
        }

    }

    /**
     * Unregisters in onDestroy to match the registration in initView; events that arrive after the
     * view is gone are filtered by isFragmentInvalidState.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Any verifyMode other than "MODE_CAPTCHA" selects the no-sense mode, so an empty mode gives
     * no-sense. The outcome reaches captchaListener.onValidate, which sends it to checkCaptcha,
     * and the answer comes back through captchaVerifyResult.
     */
    private fun showCaptcha() {
        val captchaConfiguration =
            CaptchaConfiguration.Builder().captchaId(captchaId).mode(
                if (verifyMode == "MODE_CAPTCHA")
                    CaptchaConfiguration.ModeType.MODE_CAPTCHA else
                    CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
            ).listener(captchaListener).size("small").timeout(10000).debug(
                AppConstants.isDebug()
            ).build(mActivity)
        val captcha = Captcha.getInstance().init(captchaConfiguration)
        captcha.validate()
    }

    /**
     * Bound to the layout with setClick. isWechatWithdraw, toggled by the two dialog callbacks,
     * picks the payment channel that onWithdrawClick checks and that requestWithdraw turns into
     * payType 1 or 2.
     */
    inner class WithdrawClickHandler {

        fun onDialogShow() {
            mViewModel.isWechatWithdraw.value = true
        }

        fun onDialogDismiss() {
            mViewModel.isWechatWithdraw.value = false
        }

        fun onRewardClick() {
            if (!sjtxToday)
                showRewardAd(RewardVideoType.SJTX_REWARD)
        }

        /**
         * Checks run in order and each failure returns. The order is: no tier selected, tier
         * locked, too little balance, no payments left, then account binding for the chosen
         * channel. When the channel is unbound, it starts WeChat login or Alipay authorisation
         * instead of withdrawing.
         */
        fun onWithdrawClick() {

            if (TextUtils.isEmpty(withdrawId))
                return

            // Only an explicit false counts as locked; a null showMoney passes through as
            // unlocked.
            if (mViewModel.showMoney.value == false) {
                if (explText == "明日登录解锁")
                    ToastUtils.show(explText)
                else
                    showRewardAd(RewardVideoType.UNLOCK_WITHDRAW)
                return

            }

            if (selectedMoney > goldToYuan) {
                ToastUtils.show("红包不足")
                return
            }

            if (payNum <= 0) {
                ToastUtils.show("今日付款次数超过限制，请明日再来！")
                return
            }

            if (mViewModel.isWechatWithdraw.value == true) {
                // A channel counts as bound if either the persisted flag or the shared live value
                // says so.
                if (SpHelper.getBoolean("IS_SUCCESS_WECHAT")
                    || eventViewModel.wechatBound.value == true
                ) {
                    handleWithdraw()
                } else {
                    WxLoginUtil.getInstance().login(activity)
                }
            } else {
                if (SpHelper.getBoolean("IS_SUCCESS_ALIPAY")
                    || eventViewModel.alipayBound.value == true
                ) {
                    handleWithdraw()
                } else {
                    mViewModel.aliPayAuth()

                }
            }
        }

    }

    private fun handleWithdraw() {
        // The integer division is below 1 exactly when fewer videos were watched than needed. With
        // need 3, watched 2 gives 0 and the dialog shows, while watched 3 gives 1 and passes. A
        // need of 0 skips this test, which avoids dividing by zero.
        if (needVideoCount != 0 && watchedVideoCount / needVideoCount < 1) {
            activity?.let {
                val popupView = XPopup.Builder(it)
                popupView.isDestroyOnDismiss(true)
                val addWithDrawNumDialog =
                    AddWithDrawNumDialog(
                        it,
                        watchedVideoCount,
                        needVideoCount
                    )
                popupView.asCustom(addWithDrawNumDialog)
                addWithDrawNumDialog.show()
            }
        } else if (verifyCaptcha && !TextUtils.isEmpty(captchaId)) {
            showCaptcha()
        } else if (needVerifyPhone) {
            checkPermissionAndWithdraw()
        } else {
            requestWithdraw()
        }
    }

    private fun checkPermissionAndWithdraw() {
        activity?.let {
            // The persisted flag tells the loginResult observer that a login came from this
            // withdraw flow, so it should call requestWithdraw afterwards.
            SpHelper.putBoolean(
                "IS_RED_PAPER_WITH_DRAW",
                true
            )
            if (ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                showLoginDialog(true, needAliPayInfo = true)
            } else {
                // The permission callback from initView then pre-logins rather than starting
                // one-click login.
                permissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {

        // A passed captcha continues with the same phone-or-request choice that ends
        // handleWithdraw.
        mViewModel.captchaVerifyResult.observe(viewLifecycleOwner) {
            if (it.result == true) {
                if (needVerifyPhone) {
                    checkPermissionAndWithdraw()
                } else {
                    requestWithdraw()
                }
            } else {
                ToastUtils.show("验证失败")
            }
        }

        eventViewModel.redPaperResult.observeInFragment(this) {
            if (isFragmentInvalidState()) return@observeInFragment
            // An empty list is ignored, so the previous selection and state remain in place.
            if (it.lList.userGoldList.isEmpty()) return@observeInFragment
            verifyCaptcha = it.isVerifyCaptcha
            mViewModel.goldToYuan.value = it.goldToYuan
            goldToYuan = it.goldToYuan.toDouble()
            mViewModel.goldNumText.value = "≈" + it.userGoldNum.toString() + "个"//金币数量
            mViewModel.ruleUrl.value = it.glGuiZeUrl//规则
            mViewModel.todayWithdrawNumText.value = "今日已有" + it.tiXianTaDayNum + "人提现"
            mViewModel.sjtxSwitch.value = it.sjtxSwitch
            // The view model's flag can only be raised here, never lowered, so an unlock already
            // set by a reward event survives a refresh.
            if (mViewModel.sjtxToday.value != true) {
                mViewModel.sjtxToday.value = it.sjtxToday
            }
            sjtxToday = it.sjtxToday

            payNum = it.payNum1

            // Each result resets the selection to the first tier and overwrites any earlier grid
            // click, including the locally counted videos.
            redPaperAdapter.setList(it.lList.userGoldList)
            redPaperAdapter.data[0].setSelect(true)
            redPaperAdapter.notifyDataSetChanged()

            val item = it.lList.userGoldList[0]
            withdrawId = item.withdrawId
            withdrawType = item.type
            selectedMoney = item.money
            mViewModel.showMoney.value = item.showMoney
            explText = item.explText
            needVerifyPhone = (item.isVerifyPhone() == 1)
            captchaId = item.captchaId
            verifyMode = item.verifyMode
            watchedVideoCount = item.dayVideo
            needVideoCount = item.needVideo
            updateWithdrawButtonText()
            updateWithdrawState(item.money)

        }

        /** 获取微信code */
        eventViewModel.wxCode.observeInFragment(this) { wxCode ->
            if (isFragmentInvalidState()) return@observeInFragment
            // Exchanges the code for a token using the OAuth authorization_code grant;
            // wxTokenResult below receives the answer.
            mViewModel.getWxAccessToken(
                "YOUR_WX_APP_ID",
                "YOUR_WX_APP_SECRET",
                wxCode,
                "authorization_code"
            )
        }

        mViewModel.wxTokenResult.observe(viewLifecycleOwner) {
            if (isFragmentInvalidState()) return@observe
            ConfigMMkvUtil.getInstance().handleWxToken(
                it, activity
            )
        }

        eventViewModel.oneClickVerifyEvent.observeInFragment(
            this
        ) {
            if (isFragmentInvalidState()) return@observeInFragment
            // The three values of the one-click result are passed straight to the view model in
            // order.
            mViewModel.oneClickVerify(
                it.first,
                it.second,
                it.third
            )
        }

        /** 易盾 */
        eventViewModel.yiDunAuthResult.observeInFragment(this) {
            if (isFragmentInvalidState()) return@observeInFragment
            mViewModel.yiDunVerifyLogin(
                it.token,
                it.accessToken
            )
        }

        eventViewModel.loginResult.observeInFragment(this) {
            if (isFragmentInvalidState()) return@observeInFragment
            // A successful login requests a withdrawal only while the persisted withdraw flag is
            // set. A failed login starts a fresh pre-login without Alipay info.
            if (true == (it)) {
                if (SpHelper.getBoolean(
                        "IS_RED_PAPER_WITH_DRAW"
                    )
                ) {
                    requestWithdraw()
                }
            } else {
                LoginDialogUtil.instance.preLogin(
                    mActivity,
                    false
                )
            }

        }
    }

    private fun requestWithdraw() {
        // WeChat maps to payType 1 and every other case to 2. The withdraw type is sent only when
        // it is "random"; otherwise it is an empty string.
        val payType: Int = if (mViewModel.isWechatWithdraw.value == true) 1 else 2
        val wType: String = if (withdrawType == "random") "random" else ""
        mViewModel.withdraw("1", withdrawId, payType.toString(), wType)
    }

    /**
     * Nothing happens without an activity context. The listener is cleared here, and the result is
     * handled by onDpRewardEvent, which filters on the same source type.
     */
    private fun showRewardAd(status: Int) {
        (context as Activity?)?.let {
            RewardVideoPresenter.getInstance(it).apply {
                setRewardParams(status, "", "")
                setListener(null)
                showRewardVideo(
                    16000,
                    it
                )
            }
        }
    }

    /**
     * 根据解锁状态和提现说明更新按钮文案
     */
    private fun updateWithdrawButtonText() {
        // A null showMoney is treated as unlocked and shows "去提现".
        mViewModel.withdrawBtnText.value = if (mViewModel.showMoney.value == false) {
            if (explText == "明日登录解锁") explText else "立即解锁提现"
        } else
            "去提现"
    }


    private fun initRecyclerView() {
        mDatabind.rvRedPaper.initRecyclerView(
            GridLayoutManager(context, 3),
            redPaperAdapter,
            false
        )

        // Copies the clicked tier into the fragment state, then moves the selection mark to the
        // clicked item and redraws the whole grid.
        redPaperAdapter.setOnItemClickListener { _, _, i ->
            val list = redPaperAdapter.data
            withdrawId = list[i].withdrawId
            withdrawType = list[i].type
            selectedMoney = list[i].money
            mViewModel.showMoney.value = list[i].showMoney
            explText = list[i].explText
            needVerifyPhone = (list[i].isVerifyPhone() == 1)
            captchaId = list[i].captchaId
            verifyMode = list[i].verifyMode
            // The count is only raised, never lowered, so videos counted locally survive a tier
            // switch. With watched 2, a tier dayVideo of 1 keeps 2, while a dayVideo of 4 gives 4.
            if (watchedVideoCount <= list[i].dayVideo)
                watchedVideoCount = list[i].dayVideo
            needVideoCount = list[i].needVideo

            updateWithdrawButtonText()
            updateWithdrawState(list[i].money)
            list.forEach {
                it.setSelect(false)
            }
            list[i].setSelect(true)
            redPaperAdapter.notifyDataSetChanged()
        }

    }

    private fun updateWithdrawState(money: Double) {
        // A tier of 0.1 turns off WeChat and disables Alipay, and sets lowBalance. A following 0.5
        // tier resets WeChat off again and enables Alipay. A move from one tier of 0.3 or more to
        // another leaves the channel alone.
        if (money < 0.3) {
            mViewModel.isWechatWithdraw.value = false
            //禁用支付宝
            mViewModel.alipayEnabled.value = false
            lowBalance = true
        } else {
            if (lowBalance) {
                mViewModel.isWechatWithdraw.value = false
            }
            //启用支付宝
            mViewModel.alipayEnabled.value = true
            lowBalance = false
        }
    }

    /**
     * The null check builds the listener only once, even if initData runs again.
     */
    override fun initData() {
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                // Each close reason is only logged; the withdraw flow continues solely from
                // onValidate.
                override fun onClose(closeType: Captcha.CloseType) {
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> {
                            LogUtils.d(
                                logTag,
                                "YiDunVerify onClose 用户关闭验证码 "
                            )
                        }

                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> {
                            LogUtils.d(
                                logTag,
                                "YiDunVerify onClose 校验通过，流程自动关闭 "
                            )
                        }

                        Captcha.CloseType.TIP_CLOSE -> {
                            LogUtils.d(
                                logTag,
                                "YiDunVerify onClose loading关闭"
                            )
                        }

                        else -> {}
                    }
                }

                override fun onError(code: Int, msg: String) {
                    LogUtils.d(
                        logTag,
                        "YiDunVerify code = $code msg = $msg"
                    )
                }

                override fun onReady() {
                    LogUtils.d(logTag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    LogUtils.d(
                        logTag,
                        "YiDunVerify result = $result validate = $validate msg = $msg"
                    )
                    // checkCaptcha is called even when validate is empty, so the server result
                    // through captchaVerifyResult still arrives in that case.
                    mViewModel.checkCaptcha(validate, captchaId)
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtils.d(
                            logTag,
                            "YiDunVerify 验证成功 "
                        )
                    } else {
                        LogUtils.d(
                            logTag,
                            "YiDunVerify 验证失败 "
                        )
                        ToastUtils.show("验证失败")
                    }
                }

            }
        }
    }


}
