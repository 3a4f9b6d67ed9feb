/*
 * Shows a full-screen nine-grid lottery dialog, runs a draw after a reward ad, and then pays out
 * the won amount through a WeChat or Alipay withdrawal. initView sets up the window, loads the
 * data and starts an optional auto-start countdown. The start button or a negative countdown value
 * shows a reward ad. The ad closing, or a DpRewardEvent at position 1091, calls loadLotteryAd.
 * When lotteryFinishLiveData fires, the fragment picks withdrawType and calls withdrawWx or
 * submitZfbWithdraw, which may first open a bind dialog or start captcha or phone verification.
 * Bind, verify and withdraw results come back through view-model LiveData, whose observers either
 * retry the withdrawal or close the dialog with dismissWithResult.
 */
package com.brivalio.v.show.ninelottery

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.BottomAdPresenter
import com.garrilix.common.app.AppStatus
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.WithdrawResult
import com.garrilix.common.bean.YIDunAuthBean
import com.garrilix.common.bean.caige.CaigeRedInfoBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.constant.ModelRequestType
import com.garrilix.common.dialog.PayBindDialog
import com.garrilix.common.event.BindEventType
import com.garrilix.common.event.DpRewardEvent
import unnamed.ToastUtils
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.network.mvvm.RequestFailModel
import com.garrilix.mvvm.base.BaseVmDbDialogFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.FragmentNineLotteryBinding
import com.brivalio.v.show.ui.dialog.MakePaymentDialog
import com.brivalio.v.show.viewmodel.ToolQuizViewModel
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfigHolder
import unnamed.ViewClickUtils
import unnamed.MainTask
import unnamed.MainThreadHelper
import unnamed.RewardVideoHelper
import unnamed.ScreenModeHelper
import unnamed.SizeUtils
import unnamed.TimeUtils

/**
 * reportCallback gets 1 when a success-dialog button with value 0 or 1 is tapped, and 0 when the
 * won money is zero. The default does nothing.
 */
class NineLotteryFragment(
    var reportCallback: (Int) -> Unit = {},
) : BaseVmDbDialogFragment<NineLotteryViewModel, FragmentNineLotteryBinding>() {

    // Kept so that a second showBindDialog call can dismiss the prompt that is still on screen
    // before it builds a new one.
    private var bindPopup: BasePopupView? = null

    private var adapter: LotteryAdapter? = null

    // A value of 1 routes the payout to withdrawWx (WeChat); any other value, 2 by default, routes
    // it to submitZfbWithdraw (Alipay). It is also sent as the last argument of submitWithdraw,
    // passed to PayBindDialog, and decides the success dialog's 0/1 argument.
    private var withdrawType = 2

    val logTag = "WithdrawViewModel"

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDpRewardEvent(event: DpRewardEvent?) {
        // Events that arrive after the host activity is destroyed are ignored.
        if (activity?.isDestroyed == true) return
        // Only reward position 1091 is handled. It stores the redId in ToolQuizViewModel's shared
        // fields, the same way the reward-ad close path in showRewardAd does, and then starts the
        // draw.
        if (event != null && event.rewardPosition() == 1091) {
            ToolQuizViewModel.saveLastLotteryTime =2
            ToolQuizViewModel.lastLotteryRedId =event.redId()
            loadLotteryAd()

        }
    }


    // Set to the current time when the Alipay bind option is picked. On a successful bind it is
    // replaced by the elapsed duration.
    private var bindStartTime = 0L


    // Created lazily by showCaigeRewardDialog and reused on later calls.
    private var caigeRewardDialog: CaigeRewardDialogFragment? = null

    override fun createObserver() {
        mViewModel.apply {

            lotteryLiveData.observe(this@NineLotteryFragment){
                // jlspNum is parsed as an Int, and null or non-numeric text counts as 0. For
                // example, "3" shows the normal start image, while "0" or "abc" shows the no-ad
                // image.
                if((it.jlspNum?.toIntOrNull()?:0) >0){
                    mDatabind.startButton.setImageResource(R.mipmap.nine_lottery_start)
                }else mDatabind.startButton.setImageResource(R.mipmap.nine_lottery_start_no_ad)
                if(!it.cjData.isNullOrEmpty()){
                    // The grid is built only when cjData is non-empty, but the adapter is given
                    // dataList, which is asserted non-null here.
                    setupAdapter(it.dataList!!)
                }
            }

            beanLiveData.observe(this@NineLotteryFragment){
                onBeanChanged()
            }

            // Unlike its neighbours, this observer is bound to the view lifecycle, so it stops
            // when the dialog's view is destroyed.
            caigeRedInfoLiveData.observe(viewLifecycleOwner){
                showCaigeRewardDialog(it)
            }

            adapterRefreshLiveData.observe(this@NineLotteryFragment){
                // 刷新列表
                adapter?.notifyDataSetChanged()
            }

            // 观察倒计时
            countDownLiveData.observe(this@NineLotteryFragment) { seconds ->
                if (seconds >= 0) {
                    mDatabind.countDownTv.text = "$seconds S后自动抽奖"
                    // Positive values show the label, and 0 hides it. For example, 3, 2 and 1 are
                    // displayed, then 0 hides the text.
                    mDatabind.countDownTv.visibility = if (seconds <= 0) android.view.View.GONE else android.view.View.VISIBLE
                }else{
                    // A negative countdown value acts as the timeout and shows the reward ad
                    // without a tap.
                    showRewardAd()
                }

            }

            // 观察抽奖完成
            lotteryFinishLiveData.observe(this@NineLotteryFragment) {
                Log.d("TAG---","mViewModel.lotteryFinish")
                // selectedIndex is the cell the view model picked during the draw. Its highlight
                // is cleared before the payout starts.
                val selectedData = mViewModel.lotteryLiveData.value?.dataList?.get(mViewModel.selectedIndex)
                selectedData?.select = false
                adapter?.notifyDataSetChanged()
                // The payout runs in a later main-thread task, and isHostGone stops it if the host
                // has gone away by then.
                MainThreadHelper.post(object : MainTask() {
                    override fun run() {
                        if (isHostGone()) {
                            Log.d(logTag, "run() called")
                            return
                        }
                        // Money that is missing or unparsable counts as 0, which takes the
                        // no-withdraw branch below.
                        var money: Float = mViewModel.beanLiveData.value?.money?.toFloatOrNull() ?: 0f
                        if(money>0){
                            // For a money value of 0.3, the WeChat path (1) is chosen only if
                            // isAmountEnough(0.3) is true; otherwise the Alipay path (2) is used.
                            // Any value set earlier with setWithdrawType is overwritten here.
                            withdrawType = if (mViewModel.isAmountEnough(money)) 1 else 2
                            if (withdrawType == 1) withdrawWx() else submitZfbWithdraw()
                        }else{
                            // With nothing won, the fragment waits 200 ms, reports 0 and closes
                            // itself.
                            MainThreadHelper.postDelayed(object : MainTask() {
                                //1 是提现 ，非1即0不提现
                                override fun run() {
                                    reportCallback.invoke(0)
                                    dismissWithResult(Any())
                                }
                            }, 200)
                        }
                    }
                })
            }

            // A non-empty result must hold at least two entries, which are passed to
            // submitPhoneVerify. An empty list means the permission prompt is shown instead.
            getYiDunTokenLiveData().observe(this@NineLotteryFragment) { phoneInfo ->
                if (phoneInfo.isNotEmpty()) mViewModel.submitPhoneVerify(phoneInfo[0], phoneInfo[1])
                else showPhonePermissionTip(requireActivity())
            }
            getExtraLiveData().observe(this@NineLotteryFragment){
                // Clearing verifyPhone first stops checkNeedVerify from starting phone
                // verification again on the retried withdrawal.
                mViewModel.beanLiveData.value?.verifyPhone=false
                if(withdrawType==1){
                    withdrawWx()
                }else submitZfbWithdraw()
            }
            // The view model can close the fragment on its own through this listener.
            setDismissListener(object : WithdrawBaseViewModel.DismissListener {
                override fun onDismiss() {
                    Log.e("chenjie","消失了...")
                    dismissWithResult(Any()) // 可传参数
                }
            })

            // 监听支付宝绑定结果
            getZfbLiveData().observe(this@NineLotteryFragment){
                Log.d("WithdrawViewModel", "收到消息it:$it")
                // 200 is the only value treated as a successful Alipay bind. Any other value
                // reopens the bind dialog.
                if (it == 200) {
                    // Converts the start timestamp saved in showBindDialog into the time the bind
                    // took.
                    bindStartTime = TimeUtils.currentTime() - bindStartTime
                    mViewModel.beanLiveData.value?.bindZfb=true
                    ToastUtils.show("支付宝绑定成功")
                    Log.d("WithdrawViewModel", "Nine 支付宝绑定成功")
                    submitZfbWithdraw()
                } else {
                    showBindDialog()
                    ToastUtils.show("支付宝绑定失败")
                    Log.d("WithdrawViewModel", "Nine 支付宝绑定失败")
                }
            }


            // 监听验证
            getResultLiveData().observe(this@NineLotteryFragment){ result ->
                when(result){
                    is YiDunVerifyModel.Result ->{
                        // The captcha flag is cleared before the retry so that checkNeedVerify
                        // moves on to the next check or to the submit.
                        mViewModel.beanLiveData.value?.verifyCaptcha=false
                        Log.d(logTag,"mViewModel.withdrawResultModel.observe 易盾校验成功")
                        if(withdrawType==1){
                            withdrawWx()
                        }else submitZfbWithdraw()
                    }
                    is YIDunAuthBean.Result ->{
                        mViewModel.beanLiveData.value?.verifyPhone=false
                        if(withdrawType==1){
                            withdrawWx()
                        }else submitZfbWithdraw()
                    }

                    is WithdrawResult->{
                        showWithdrawSuccess(mViewModel.withdrawAmount)
                        Log.d(logTag,"mViewModel.withdrawResultModel.observe 提现成功")
                        dismissWithResult(Any())
                    }

                    is RequestFailModel ->{
                        Log.d(logTag,"mViewModel.withdrawResultModel.observe 失败")
                        ToastUtils.show(result.errorMessage())
                        // Every request type, listed or not, ends in dismissWithResult; the when
                        // only groups them.
                        when (result.requestType()) {
                            ModelRequestType.NEW_YI_DUN_VERIFY_MODEL.ordinal,
                            ModelRequestType.NEW_USER_AUTH_MODEL.ordinal,
                            ModelRequestType.NEW_YI_DUN_VERIFY_ERROR_MODEL.ordinal,
                                -> dismissWithResult(Any())
                            ModelRequestType.NEW_TI_XIAN_MODEL.ordinal ,
                                -> dismissWithResult(Any())
                            else -> dismissWithResult(Any())
                        }

                    }
                }
            }
        }
    }

    // A bindWx value of false starts the WeChat bind, whose result reaches the getWechatLiveData
    // observer in initView; on success that observer sets bindWx and calls this again. A null
    // bindWx goes straight to the submit. Null bean fields are sent as the text "null" because of
    // Kotlin's nullable toString.
    private fun withdrawWx() {
        if (mViewModel.beanLiveData.value?.bindWx == false) {
            // 未绑定微信
            mViewModel.queryPhoneByType(BindEventType.WECHAT_BIND)
        } else {
            if(!checkNeedVerify()) {
                withdrawType = 1
                mViewModel.submitWithdraw(
                    mViewModel.beanLiveData.value?.money.toString(),
                    mViewModel.beanLiveData.value?.withdrawId.toString(), mViewModel.beanLiveData.value?.type.toString(), "2", withdrawType.toString()
                )
            }
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy. onDpRewardEvent depends on this
        // registration.
        EventBus.getDefault().register(this)
        mDatabind.lavShouzhi.visible()
        dialog?.let {
            ScreenModeHelper.setupWindow(dialog?.window)
            // 设置窗口背景透明
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = dialog?.window?.attributes!!
            // With dimAmount at 0, FLAG_DIM_BEHIND adds no visible dim, so the dark backdrop comes
            // from rootLayout's own background color below.
            params.dimAmount = 0F
            // The window and rootLayout are both made 200 taller than the screen height so that
            // the backdrop covers the full display.
            params.height = SizeUtils.getScreenHeight(activity) +200
            dialog?.window?.attributes = params
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        }
        mDatabind.rootLayout.layoutParams = mDatabind.rootLayout.layoutParams.apply {
            width= SizeUtils.getScreenWidth(activity)
            height= SizeUtils.getScreenHeight(activity) +200
        }
        mDatabind.rootLayout.setBackgroundColor(Color.parseColor("#D9000000"))

        // Links the view model to this fragment before any data request is made.
        mViewModel.initWithFragment(this)

        mViewModel.loadInitData()
        // The opening load uses ("0","1"), while the post-ad draw in loadLotteryAd uses ("0","2").
        mViewModel.loadLottery("0","1")


        // 加载广告
        loadBottomAd(mDatabind.bottomAdLayout, BottomADParam(false, "九宫格抽奖界面", ""))
        activity?.let {
            ScreenModeHelper.setupActivity(it)
            ScreenModeHelper.refreshActivity(activity)
        }
        // The config value is multiplied by 1000, and only its sign is checked. For example, 5
        // gives 5000, so the label is shown and the countdown starts; null or 0 gives 0, so the
        // label is hidden and no countdown runs.
        val time=(AppConfigHolder.config.auto_jump_time ?: 0)*1000L
        mDatabind.countDownTv.visibility= if (time <= 0) android.view.View.GONE else android.view.View.VISIBLE
        if(time>0)  mViewModel.startCountDown()
        // 事件监听
        mDatabind.startButton.setOnClickListener{
            // isValidClick filters out rapid repeat taps so that two ads are not shown at once.
            if (!ViewClickUtils.isValidClick()) return@setOnClickListener
            showRewardAd()
        }

        mDatabind.closeButton.setOnClickListener{
            if (!ViewClickUtils.isValidClick()) return@setOnClickListener
            dismissWithResult(Any()) // 可传参数
        }
        // 监听微信绑定
        mViewModel.getWechatLiveData().observe(this@NineLotteryFragment){
            Log.e("chenjie","绑定微信成功---")
            // Only a WechatBean counts as a successful bind. Any other value reopens the bind
            // prompt.
            if(it is WechatBean){
                mViewModel.beanLiveData.value?.bindWx=true
                ToastUtils.show("微信绑定成功")
                withdrawWx()
            }else {
                showBindDialog()
                ToastUtils.show("绑定失败，请稍后再试！")
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("chenjie","销毁了nine:----")
        // Pairs with the registration in initView so that events stop arriving after the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun layoutId(): Int = R.layout.fragment_nine_lottery

    // Lets a caller preset the payout route used by showBindDialog and the retry observers.
    fun setWithdrawType(type: Int) {
        withdrawType=type
    }

    fun getWithdrawTypeValue(): Int=withdrawType

    //打开绑定提示弹窗
    fun showBindDialog() {
        var thisActivity = getActivity()

        // Without an attached activity no prompt can be built, so the call does nothing.
        if (thisActivity == null) {

            return
        }
        if(bindPopup !=null && bindPopup?.isShow()==true){
            bindPopup?.dismiss()
        }

        val aliDialog = XPopup.Builder(thisActivity)


        // Choice 2 records bindStartTime and requests the Alipay bind status; any other choice
        // starts the WeChat bind. The second callback marks the view as not ready and closes the
        // fragment.
        bindPopup = PayBindDialog(thisActivity, withdrawType, {
                when (it) {
                    2 -> {
                        bindStartTime = TimeUtils.currentTime()
                        mViewModel.requestBindStatus()
                    }
                    else -> {
                        mViewModel.queryPhoneByType(BindEventType.WECHAT_BIND)
                    }
                }
            }, {
                setViewReady(false)
                dismissWithResult(Any())
            })

        aliDialog.asCustom(bindPopup)
        bindPopup?.show()
    }

    private fun setupAdapter(dataList: List<LotteryData>) {
        // A new adapter replaces the old one each time lotteryLiveData delivers grid data.
        adapter = LotteryAdapter(context, dataList)

        mDatabind.recyclerView.adapter = adapter
    }

    /**
     * 显示激励广告
     */
    private fun showRewardAd() {
        // 停止倒计时
        mViewModel.stopCountDown()

        // invisible keeps the label's layout space, so the grid does not shift.
        if(mDatabind.countDownTv.visibility==android.view.View.VISIBLE){
            mDatabind.countDownTv.invisible()
        }
        // Hides the finger animation that initView made visible.
        mDatabind.lavShouzhi.gone()
        BestInterFullRewardAdPresenter.getInstance(requireActivity())
            .showAd(requireActivity(),"猜歌答题提现抽奖",object : BestInterFullRewardAdPresenter.AdListener {
                // The draw starts only when the ad closes. The ad's redId is stored in
                // ToolQuizViewModel before the draw.
                override fun onAdClosed(type: Int, redId: String?) {
                    super.onAdClosed(type, redId)
                    //开始抽奖
                    ToolQuizViewModel.saveLastLotteryTime =2
                    ToolQuizViewModel.lastLotteryRedId =redId


                    loadLotteryAd()
                }

            })
    }

    /**
     * 加载BOTTOM广告
     */
    fun loadBottomAd(container: FrameLayout?, adParam: BottomADParam){
        // When ads are hidden, the container is collapsed and no presenter is created.
        if(AppStatus.shouldHideAd()){
            container?.gone()
            return
        }
        val presenter = BottomAdPresenter.getInstance(activity)
        presenter.setAdParam(adParam.isDialog,adParam.module_type,adParam.did)
        presenter.show(activity,container)
    }

    private fun showCaigeRewardDialog(redInfoBean: CaigeRedInfoBean) {
        // Built once and reused on later calls; the callback is set again for each red info.
        if (caigeRewardDialog == null) {
            caigeRewardDialog = CaigeRewardDialogFragment()
        }
        caigeRewardDialog?.setRewardCallback {
            when (it) {
                1 -> {
                    // Option 1 stores the red id, launches a reward video with position 1090 and
                    // type 16000, and closes this fragment right after the launch.
                    ToolQuizViewModel.lastRedId=redInfoBean.red_id
                    val mod = RewardVideoParam()
                    mod.position = 1090
                    mod.type = 16000
                    RewardVideoHelper.showRewardVideo(activity, mod)
                    dismissWithResult(Any())
                }
            }
        }
        caigeRewardDialog?.showReward(childFragmentManager, "首页短视频界面", redInfoBean)
    }
    private fun submitZfbWithdraw() {

            // The dialog window is hidden before any withdraw or bind step runs.
            dialog?.hide()
            val bean=mViewModel.beanLiveData.value
            // The bean and its money must be non-null; the !! throws otherwise.
            val money=bean?.money!!
            // For example, money "0.05" with bindZfb false opens the bind prompt. A null bindZfb
            // does not equal false, so it falls through to the next checks.
            if((money.toFloatOrNull()?:0f) <0.1 && bean?.bindZfb == false){
                showBindDialog()
                return
            }else if(mViewModel.withdrawAmount < 0.1){
                if(!checkNeedVerify()){
                    withdrawType=2
                    mViewModel.submitWithdraw(
                        money, bean?.withdrawId.toString(),
                        bean?.type.toString(), "2", withdrawType.toString()
                    )
                }
                return
            }

            // A bound account is submitted directly. An account that is unbound for the current
            // route opens the bind prompt.
            if(bean?.bindZfb == true){
                if(!checkNeedVerify()){
                    withdrawType=2
                    mViewModel.submitWithdraw(
                        money, bean?.withdrawId.toString(),
                        bean?.type.toString(), "2", withdrawType.toString()
                    )
                }
            }else if((withdrawType ==2 && bean?.bindZfb == false) || (withdrawType ==1 && bean?.bindWx == false)){
                showBindDialog()
            }
    }


    /**
     * 检查是否需要验证
     */
    private fun checkNeedVerify(): Boolean {
        Log.d(logTag, "checkIsNeedVerify()")

        // 1. 检查易盾验证
        val bean = mViewModel.beanLiveData.value
        // Captcha is checked before phone verification. Each check starts an asynchronous flow and
        // returns true so that the caller does not submit. The outcome comes back through
        // getResultLiveData or getYiDunTokenLiveData, which retry the withdrawal.
        if (bean?.isVerifyCaptcha==true ) {
            Log.d(logTag, "checkIsNeedVerify() called 行为验证")
            mViewModel.startCaptchaVerify(requireActivity(), bean.captchaId, bean.verifyMode)
            return true
        }
        // 2. 检查手机验证
        if (bean?.isVerifyPhone==true) {
            Log.d(logTag, "checkIsNeedVerify() called 手机验证")
            mViewModel.checkPhonePermission(requireActivity())
            return true
        }

        // False means no verification is pending, so the caller submits the withdrawal now.
        return false
    }

    private fun loadLotteryAd() {

        // The start button is disabled, with its disabled image, while the draw request runs.
        mDatabind.startButton.isEnabled=false
        mDatabind.startButton.setImageResource(R.mipmap.nine_lottery_start_ad_unable)

        if(mDatabind.countDownTv.visibility==android.view.View.VISIBLE){
            mDatabind.countDownTv.invisible()
        }

        // Stopping the countdown here means a later negative tick cannot show another ad during
        // the draw.
        mViewModel.stopCountDown()
        mViewModel.loadLottery("0","2")
    }

    // 显示提现结果
    private fun showWithdrawSuccess(money: Double?) {

        var thisActivity = getActivity()

        // Without an activity, no success dialog is shown.
        if (thisActivity == null) {
            return
        }
        XPopup.Builder(thisActivity).let {
            it.shadowBgColor(Color.parseColor("#cc000000"))
            // A null amount is shown as "null". The third argument is 0 for the Alipay route (2)
            // and 1 for any other route. Button values 0 and 1 report 1 before closing; any other
            // value only closes.
            val popup =MakePaymentDialog(thisActivity, money.toString(), if (withdrawType == 2) 0 else 1, "", "九宫格提现成功", true) {
                    when(it){
                        0,1   ->{
                            reportCallback.invoke(1)
                            dismissWithResult(Any())
                        }

                        else ->{  dismissWithResult(Any())}
                    }

            }
            it.asCustom(popup)
            popup.show()
        }
    }

    // Always reports full screen.
    fun isFullScreen(): Boolean = true

}
