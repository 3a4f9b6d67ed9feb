/*
 * Shows the withdrawal tiers in a three-column grid, keeps the chosen tier's fields in the
 * fragment, and runs the withdrawal chain when the withdraw button is tapped. Tier data arrives
 * through the redPaperResult event, which preselects the first item; later taps on items overwrite
 * the same fields. A withdraw tap first checks the limits, then binds WeChat or Alipay if neither
 * the stored flag nor the bound LiveData says the account is linked, then calls startWithdrawFlow.
 * That flow uses the captcha, phone authentication or a direct withdraw request. The captcha
 * result comes back through captchaVerifyResult into onVerifyResult, and the phone login comes
 * back through yiDunLoginResult; each can end in requestRedPaper. initView must register
 * permissionLauncher, and initData must create captchaListener, before either one is used.
 */
package com.brivalio.v.show.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.common.app.AppConstants
import com.garrilix.common.app.eventViewModel
import com.garrilix.common.model.videoshow.YiDunAuthModel
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.initRecyclerView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.GoldCoinAdapter
import com.brivalio.v.show.databinding.FragmentGoldCoinBinding
import com.brivalio.v.show.viewmodel.RedPaperViewModel
import unnamed.LogUtils
import unnamed.PhoneAuthHelper
import unnamed.SpHelper
import unnamed.ToastUtils
import unnamed.UrlHandler
import unnamed.WechatLoginHelper

/**
 * Takes RedPaperViewModel for the withdraw, captcha, payment and login calls, and
 * FragmentGoldCoinBinding for the layout, which gets both the view model and a
 * WithdrawClickHandler.
 */
class GoldCoinFragment : BaseDbFragment<RedPaperViewModel, FragmentGoldCoinBinding>() {

    private val goldCoinAdapter by lazy { GoldCoinAdapter() }
    private val TAG: String = "GoldCoinFragment"
    /**
     * captchaId, selectedId, money and verifyMode always describe the tier selected now; they are
     * set together in the item click handler and in the redPaperResult observer.
     */
    private var captchaId: String = ""
    private var selectedId: String = ""
    private var money = 0.0
    /**
     * Filled from ybToYuan in redPaperResult; onWithdrawClick compares the tier's money against
     * it.
     */
    private var yuanRate = 0.0
    /**
     * Remaining payment count taken from payNum2; zero or less blocks withdrawal.
     */
    private var payNum = 0
    private var captchaListener: CaptchaListener? = null
    private var verifyCaptcha = false
    private var verifyMode = ""

    private var needPhoneVerify = false

    /**
     * Remembers that the last amount was below 0.3, so the next larger amount still leaves WeChat
     * switched off.
     */
    private var lowBalance = false

    /**
     * 绑定布局文件id
     * @return Int xml文件 R.layout.xxxx
     */
    override fun layoutId(): Int = R.layout.fragment_gold_coin

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = WithdrawClickHandler()
        mDatabind.vm = mViewModel
        // Registered here because result launchers must exist before the fragment starts. The
        // callback always passes isDialog = false, so because of authDialogShown it can start
        // authentication at most once.
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (!isGranted) {
                    ToastUtils.showLong("缺少该权限可能导致一键验证失败!")
                }
                showAuthDialog(isDialog = false, isGranted)
            }
        // When the permission is already granted, authentication starts silently as soon as the
        // view is created, without waiting for a withdraw tap.
        if (ContextCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // 已有权限
            showAuthDialog(isDialog = false, isGranted = true)
        }
        setupRecyclerView()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecyclerView() = mDatabind.rvRedPaper.run {
        initRecyclerView(GridLayoutManager(this@GoldCoinFragment.context, 3), goldCoinAdapter, false)
        // Copies the tapped tier into the selection fields, then clears every item's select flag
        // and sets only the tapped one, so exactly one item stays highlighted.
        goldCoinAdapter.setOnItemClickListener { _, _, i ->
            val list = goldCoinAdapter.data
            selectedId = list[i].id.toString()
            money = list[i].money
            captchaId = list[i].captchaId
            verifyMode = list[i].verifyMode
            needPhoneVerify = list[i].isVerifyPhone == 1
            updateBalanceState(list[i].money)
            list.indices.forEach { j ->
                list[j].select = false
            }
            list[i].select = true
            goldCoinAdapter.notifyDataSetChanged()
        }
    }

    // 请求提现
    private fun requestRedPaper() {
        // WeChat maps to 1; false or null (Alipay) maps to 2.
        val payType = if (mViewModel.isWechatWithdraw.value == true) 1 else 2
        mViewModel.withdraw(
            "2", selectedId, payType.toString(), ""
        )
    }

    /**
     * An amount below 0.3 turns off both flags and sets lowBalance. The next selection of 0.3 or
     * more turns the button back on but keeps WeChat off once. For example, choosing 0.1 and then
     * 1.0 leaves isWechatWithdraw false and alipayEnabled true.
     */
    private fun updateBalanceState(amount: Double) {
        if (amount < 0.3) {
            mViewModel.isWechatWithdraw.value = false
            mViewModel.alipayEnabled.value = false
            lowBalance = true
        } else {
            if (lowBalance) {
                // 上一次金额小于0.3，需要禁用微信
                mViewModel.isWechatWithdraw.value = false
            }
            mViewModel.alipayEnabled.value = true
            lowBalance = false
        }
    }

    private fun startCaptcha() {
        // Any verifyMode other than exactly "MODE_CAPTCHA" selects the no-sense intelligent mode.
        // The listener is the one built in initData, so startCaptcha has to run after initData.
        val config = CaptchaConfiguration.Builder()
            .captchaId(captchaId) // 验证码ID
            .size("small")           //验证窗口尺寸
            .mode(if (verifyMode == "MODE_CAPTCHA") CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)                   //验证方式
            .listener(captchaListener)     //验证码回调
            .timeout(10 * 1000L)           //验证超时
            .debug(AppConstants.isDebug())                 //调试模式
            .build(mActivity)
        //进行验证码预初始化
        val mCaptcha = Captcha.getInstance().init(config)
        //开始验证
        mCaptcha.validate()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        super.createObserver()
        // The server answer to checkCaptcha lands here and is handled by onVerifyResult.
        mViewModel.captchaVerifyResult.observe(viewLifecycleOwner, ::onVerifyResult)
        eventViewModel.redPaperResult.observeInFragment(this) { redPaperData ->
            if (isFragmentInvalidState()) return@observeInFragment
            // An empty tier list is ignored entirely, which also keeps data[0] and userYbList[0]
            // below from going out of range.
            if (redPaperData.lList.userYbList.isNotEmpty()) {
                mViewModel.apply {
                    verifyCaptcha = redPaperData.isVerifyCaptcha
                    userYbNum.value = redPaperData.userYbNum
                    yuanText.value = "≈" + redPaperData.ybToYuan + "元"
                    ruleUrl.value = redPaperData.ybGuiZeUrl
                    yuanRate = redPaperData.ybToYuan.toDouble()
                    payNum = redPaperData.payNum2
                }
                goldCoinAdapter.apply {
                    this.setList(redPaperData.lList.userYbList)
                    // Preselects the first tier and sets its fields the same way a tap would, so a
                    // withdraw tap works without any manual selection.
                    data[0].select = true
                    notifyDataSetChanged()
                }
                selectedId = redPaperData.lList.userYbList[0].id.toString()
                money = redPaperData.lList.userYbList[0].money
                captchaId = redPaperData.lList.userYbList[0].captchaId
                verifyMode = redPaperData.lList.userYbList[0].verifyMode
                needPhoneVerify = redPaperData.lList.userYbList[0].isVerifyPhone == 1
                updateBalanceState(redPaperData.lList.userYbList[0].money)
            }
        }
        // 微信登录
        eventViewModel.wechatAuthCode.observeInFragment(this) { code ->
            if (isFragmentInvalidState()) return@observeInFragment
            // Hands the WeChat authorization code to the view model with the grant type
            // "authorization_code".
            mViewModel.getWxAccessToken(
                "YOUR_WECHAT_APP_ID",
                "YOUR_WECHAT_APP_SECRET",
                code,
                "authorization_code"
            )
        }
        mViewModel.openUrlEvent.observe(viewLifecycleOwner) { url ->
            if (isFragmentInvalidState()) return@observe
            UrlHandler.getInstance().handle(url, activity)
        }
        eventViewModel.payResult.observeInFragment(this) { payResponse ->
            if (isFragmentInvalidState()) return@observeInFragment
            // Forwards the payment result fields unchanged to submitPay.
            mViewModel.submitPay(payResponse.resultStatus, payResponse.result, payResponse.memo)
        }
        eventViewModel.yiDunAuthResult.observeInFragment(this) { response: YiDunAuthModel ->
            if (isFragmentInvalidState()) return@observeInFragment
            // Turns the phone-authentication tokens into a login request; its answer comes back as
            // yiDunLoginResult.
            mViewModel.loginYiDun(response.token, response.accessToken)
        }
        // requestPhonePermission stores false under this key before it starts authentication, so a
        // phone flow started from a withdraw tap goes on to request the withdrawal here.
        eventViewModel.yiDunLoginResult.observeInFragment(this) {
            if (!SpHelper.getBoolean("IS_RED_PAPER_WITH_DRAW")) {
                // 没有提过现，需要立即提现
                requestRedPaper()
            }
        }
    }


    override fun initData() {
        // The null check builds the listener only once, however often initData runs.
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType: Captcha.CloseType) {
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> {
                            LogUtils.d(TAG, "YiDunVerify onClose 用户关闭验证码 ")
                        }

                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> {
                            LogUtils.d(TAG, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        }

                        Captcha.CloseType.TIP_CLOSE -> {
                            LogUtils.d(TAG, "YiDunVerify onClose loading关闭")
                        }

                        else -> {}
                    }
                }

                override fun onError(code: Int, msg: String) {
                    LogUtils.d(TAG, "YiDunVerify code = $code msg = $msg")
                }

                override fun onReady() {
                    LogUtils.d(TAG, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    LogUtils.d(TAG, "YiDunVerify result = $result validate = $validate msg = $msg")
                    // checkCaptcha is called even when validate is empty. The toast below covers
                    // only that local case; the server verdict still arrives through
                    // onVerifyResult.
                    mViewModel.checkCaptcha(validate, captchaId)
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtils.d(TAG, "YiDunVerify 验证成功 ")
                    } else {
                        LogUtils.d(TAG, "YiDunVerify 验证失败 ")
                        ToastUtils.show("验证失败")
                    }
                }
            }
        }
    }

    /**
     * Only an explicit true counts as passed; false or null shows "验证失败". A passed captcha can
     * still lead to phone verification when the tier requires it.
     */
    private fun onVerifyResult(result: YiDunVerifyModel.Result) {
        if (result.result == true) {
            if (needPhoneVerify) {
                requestPhonePermission()
            } else {
                requestRedPaper()
            }
        } else {
            ToastUtils.show("验证失败")
        }
    }

    /**
     * Bound to the layout as click in initView.
     */
    inner class WithdrawClickHandler {
        // 点击提现
        fun onWithdrawClick() {
            // No tier chosen yet means no tier data has arrived, so the tap does nothing.
            if (TextUtils.isEmpty(selectedId)) {
                return
            }
            // Example: a tier with money 2.0 and yuanRate 1.5 shows "元宝不足" and stops here.
            if (money > yuanRate) {
                ToastUtils.show("元宝不足")
                return
            }
            if (payNum <= 0) {
                ToastUtils.show("今日付款次数超过限制，请明日再来！")
                return
            }
            if (mViewModel.isWechatWithdraw.value == true) {
                // Either the stored success flag or the bound state from the shared event view
                // model counts as linked; otherwise the WeChat login starts instead of the
                // withdrawal.
                if (SpHelper.getBoolean("IS_SUCCESS_WECHAT") || eventViewModel.wechatBound.value == true) {
                    startWithdrawFlow()
                } else {
                    WechatLoginHelper.getInstance().login(activity)
                }
            } else {
                if (SpHelper.getBoolean("IS_SUCCESS_ALIPAY") || eventViewModel.alipayBound.value == true) {
                    startWithdrawFlow()
                } else {
                    mViewModel.bindAlipay()
                }
            }
        }

        /**
         * These two switch between WeChat (true) and Alipay (false) for payType and the binding
         * check in onWithdrawClick.
         */
        fun disableWithdraw() {
            // 关闭微信提现
            mViewModel.isWechatWithdraw.value = false
        }

        fun enableWithdraw() {
            // 开启微信提现
            mViewModel.isWechatWithdraw.value = true
        }
    }

    /**
     * 根据配置选择验证方式后提现
     */
    private fun startWithdrawFlow() {
        // Checked in priority order: captcha, then phone, then direct request. Only one branch
        // starts here, and onVerifyResult continues to phone verification after a passed captcha.
        if (verifyCaptcha) {
            startCaptcha()
        } else if (needPhoneVerify) {
            requestPhonePermission()
        } else {
            requestRedPaper()
        }
    }

    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    /**
     * Applies only to the silent path with isDialog false; the guide path ignores it.
     */
    private var authDialogShown = false

    private fun requestPhonePermission() {
        // Does nothing when the fragment is detached, so no stored flag changes and no permission
        // request starts.
        val activity = this.activity ?: return
        SpHelper.putBoolean("IS_RED_PAPER_WITH_DRAW", false)
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // 已有权限
            showAuthDialog(isDialog = true, isGranted = true)
        } else {
            // The result arrives in the callback registered in initView, which takes the silent
            // path instead of the guide.
            permissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
        }
    }

    private fun showAuthDialog(isDialog: Boolean, isGranted: Boolean) {
        val activity = this.activity ?: return
        // isDialog true shows the guide on every call; false starts authentication with the
        // permission state, once per fragment instance.
        if (isDialog) {
            PhoneAuthHelper.getInstance().showGuide(activity)
        } else if (!authDialogShown) {
            PhoneAuthHelper.getInstance().startAuth(
                activity, isGranted
            )
            authDialogShown = true
        }
    }


}
