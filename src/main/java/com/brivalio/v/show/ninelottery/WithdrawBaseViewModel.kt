/*
 * Coordinates a withdrawal screen's server calls and checks: a captcha check, a one-tap phone
 * number check gated by a runtime permission, account binding status, and the withdrawal submit
 * itself. The work is done by helper objects created in initWithFragment, and each helper is given
 * this view model as its listener. Their callbacks (onLoadDataSuccess, onRequestError, the bind
 * callbacks) push results into LiveData fields that the UI observes. initWithFragment must run
 * first: before it, the forwarding methods do nothing and checkPhonePermission cannot request the
 * permission.
 */
package com.brivalio.v.show.ninelottery

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.WithdrawResult
import com.garrilix.common.bean.YIDunAuthBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.network.mvvm.RequestFailState
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import unnamed.LogUtils
import unnamed.ToastUtils
import unnamed.YiDunSdkManager

open class WithdrawBaseViewModel : BaseViewModel(), WechatBindListener, LoadDataListener, ErrorListener<Any> {

    /**
     * Assigned only in initWithFragment; checkPhonePermission launches it when the permission is
     * missing, so calling that method earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    /**
     * The helpers stay null until initWithFragment, and every forwarding method uses a safe call,
     * so calls made before then are silently ignored.
     */
    private var withdrawHelper: WithdrawHelper? = null
    private var zfbBindHelper: ZfbBindHelper? = null
    private var captchaListener: CaptchaListener? = null
    /**
     * Read by the shared captcha listener's onValidate, so a reused listener always sends the id
     * from the latest startCaptchaVerify call.
     */
    private var currentCaptchaId: String? = null
    /**
     * Set to true just before the first permission request; without it, a false rationale result
     * could not be told apart from "never asked".
     */
    private var phonePermissionAsked = false
    private var dismissListener: DismissListener? = null

    // 验证手机
    private var phoneVerifier: PhoneVerifier? = null
    /**
     * Holds either an error String from onBindFail or a WechatBean from onWechatBind, so observers
     * must check the type.
     */
    private val wechatLiveData = MutableLiveData<Any?>()
    /**
     * Holds either an error String from onBindZfbFail or the Int 200 from onBindZfbSuccess.
     */
    private val zfbLiveData = MutableLiveData<Any?>()
    // 提现接口返回的数据
    private val resultLiveData = MutableLiveData<Any?>()
    // 手机号验证 token && accessCode
    private val yiDunTokenLiveData = MutableLiveData<List<String>>()
    private val extraLiveData = MutableLiveData<Any>()

    private val viewModelTag = "WithdrawViewModel"

    companion object {
        // 手机号验证 log 标识
        private const val logTag = "NineLotteryWithdraw"
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 提交手机号信息
     */
    fun submitPhoneVerify(token: String, accessToken: String) {
        LogUtils.d(viewModelTag, "==易盾手机号校验===== 调用服务端接口( Yidun/oneclick)绑定信息")
        // Takes the pair in the order yiDunTokenLiveData delivers it: token first, then
        // accessToken. Does nothing before initWithFragment.
        withdrawHelper?.submitPhone(token, accessToken)
    }

    /**
     * 启动易盾手机号校验
     */
    fun startPhoneAuth(activity: Activity) {
        YiDunSdkManager.getInstance().startVerify(activity, false)
    }

    /**
     * 手机号校验token、accessToken监听
     */
    fun getYiDunTokenLiveData() : MutableLiveData<List<String>> {
        // On success the list has two entries, token then accessToken. It is empty when either
        // value came back empty, so an empty list means failure.
        return yiDunTokenLiveData
    }

    /**
     * Must be called before the fragment reaches STARTED, because registerForActivityResult throws
     * after that. The helpers receive fragment.activity, which is null if the fragment is not
     * attached.
     */
    fun initWithFragment(fragment: Fragment) {
        this.phoneVerifier = PhoneVerifier(fragment.activity, this)
        this.zfbBindHelper = ZfbBindHelper(fragment.activity, this)
        withdrawHelper = WithdrawHelper(fragment.activity, this)

        // 权限申请结果：未授权时提示，然后重新开始手机号校验
        permissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (!it) {
                ToastUtils.show("缺少该权限可能导致一键验证失败!")
            }
            // The permission is rechecked whatever the result. If granted, it goes on to
            // verifyPhone. If denied, the recheck either asks again or shows the settings tip,
            // depending on the rationale flag.
            fragment.activity?.let { activity -> checkPhonePermission(activity) }
        }
        // Phone auth starts as soon as the launcher is registered; nothing starts if the fragment
        // has no activity.
        fragment.activity?.run {
            startPhoneAuth(this)
        }
    }

    /**
     * 调用服务端Yidun/errRecord接口
     */
    fun reportVerifyError() {
        LogUtils.i(viewModelTag, "==易盾验证码校验======失败调用服务端接口(Yidun/errRecord)")
        // Called from the captcha listener when the validate string is empty.
        withdrawHelper?.reportError()
    }

    /**
     * 禁止了权限的提示
     */
    fun showPhonePermissionTip(activity: Activity) {
        YiDunSdkManager.getInstance().showPermissionTip(activity, logTag)
    }

    /**
     * The same LiveData receives successful results of several kinds and RequestFailState
     * failures, so observers switch on the value's type.
     */
    fun getResultLiveData(): MutableLiveData<Any?> {
        return resultLiveData
    }

    fun getWechatLiveData(): MutableLiveData<Any?> {
        return wechatLiveData
    }

    fun getZfbLiveData(): MutableLiveData<Any?> {
        return zfbLiveData
    }

    fun getExtraLiveData(): MutableLiveData<Any> {
        return extraLiveData
    }

    /**
     * 启动易盾验证码校验，通过后调用服务端校验，失败则上报
     */
    fun startCaptchaVerify(activity: Activity, captchaId: String?, modeType: String?) {
        LogUtils.d(viewModelTag, "==易盾验证码校验=====开始======yiDunCaptchaVerify:")
        // The debug flag comes from the manifest's debuggable flag. It is set before the
        // configuration is built, so .debug(AppConstants.isDebug()) reads the current value.
        AppConstants.setDebugEnabled(activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        currentCaptchaId = captchaId
        if (captchaListener == null) {
            // The listener is built on the first call only and then reused; onValidate passes the
            // captchaId of the latest call to requestYiDunVerify.
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType: Captcha.CloseType) {
                    LogUtils.d(viewModelTag, "易盾验证码校验=====onClose ---$closeType")
                    // Closing by the user or by the tip notifies the dismiss listener. A success
                    // close only logs, because the success path continues through onValidate.
                    if (closeType == Captcha.CloseType.USER_CLOSE) {
                        //用户关闭了验证码
                        getDismissListener()?.onDismiss()
                        LogUtils.d(viewModelTag, "YiDunVerify onClose 用户关闭验证码 ")
                    } else if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        //验证通过，流程自动关闭
                        LogUtils.d(viewModelTag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType == Captcha.CloseType.TIP_CLOSE) {
                        //loading关闭
                        LogUtils.d(viewModelTag, "YiDunVerify onClose loading关闭")
                        getDismissListener()?.onDismiss()
                    }
                }

                override fun onError(code: Int, msg: String) {
                    LogUtils.d(viewModelTag, "==易盾验证码校验=====onError YiDunVerify code = $code msg = $msg")
                }

                override fun onReady() {
                    LogUtils.d(viewModelTag, "==易盾验证码校验===== onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    LogUtils.d(viewModelTag, "YiDunVerify result = $result validate = $validate msg = $msg")
                    // A non-empty validate string is sent for server verification with the latest
                    // captchaId; an empty one is reported as an error.
                    val isEmpty = TextUtils.isEmpty(validate)
                    if (!isEmpty) {
                        LogUtils.d(viewModelTag, "==易盾验证码校验=====onValidate 验证成功 调用服务端Yidun/verify接口进行校验")
                        requestYiDunVerify(validate, currentCaptchaId)
                    } else {
                        LogUtils.d(viewModelTag, "==易盾验证码校验=====onValidate 验证失败 ")
                        reportVerifyError()
                    }
                }
            }
        }
        // A null or empty captchaId only logs; no captcha is shown and no listener callback fires.
        if (!TextUtils.isEmpty(captchaId)) {
            var isModeCaptcha = false
            //显示模式
            if (CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == modeType) {
                isModeCaptcha = true
            }
            LogUtils.d(viewModelTag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            val configuration: CaptchaConfiguration = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .size("small")
                .mode(if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
                .listener(captchaListener)
                .timeout(10000)
                .debug(AppConstants.isDebug())
                .build(activity)
            // validate() starts the check; its outcome arrives only through the shared listener
            // set on the configuration.
            val captcha: Captcha = Captcha.getInstance().init(configuration)
            captcha.validate()
        } else {
            LogUtils.d(viewModelTag, "==易盾验证码校验=====captchaId 为empty 无法启动")
        }
    }

    fun getPhoneVerifier() : PhoneVerifier? {
        return this.phoneVerifier
    }

    fun setDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }

    /**
     * Returns null until setDismissListener is called, which is why the listener's callers use a
     * safe call.
     */
    fun getDismissListener(): DismissListener? {
        return this.dismissListener
    }

    fun submitWithdraw(money: String, withdraw_id: String, type: String, prepay: String, pay_type: String) {
        LogUtils.i(viewModelTag, "==易盾校验通过后======开始提现了。。。")
        // The arguments are forwarded unchanged; nothing happens before initWithFragment.
        withdrawHelper?.submitWithdraw(money, withdraw_id, type, prepay, pay_type)
    }

    override fun onRequestError(errMsg: String?, requestType: Int) {
        LogUtils.d(viewModelTag, "==接口请求失败，errMsg:$errMsg;requestType:$requestType")
        // The failure goes to the same LiveData as successes. errMsg must not be null, because !!
        // throws on null.
        resultLiveData.value = RequestFailState().apply {
            this.requestType = requestType
            this.errMsg = errMsg!!
        }
    }

    override fun onLoadDataSuccess(result: Any?, requestType: Int) {
        if (result is WithdrawResult) {
            // A WithdrawResult's status is overwritten with requestType, so observers can read
            // which request produced it.
            result.status = requestType
        }
        var data: Any? = result
        LogUtils.d(viewModelTag, "==onLoadDataSuccess:className:${result?.javaClass?.name}")
        val className = result?.javaClass?.name
        // For requestType 211 or an auth result, a null result is replaced by an empty
        // YIDunAuthBean.Result. For example, (null, 211) posts a new empty Result, while (null,
        // any other type) posts null. The other branches only log and do not change data.
        if (requestType == 211 || result is YIDunAuthBean.Result) {
            if (result == null) {
                data = YIDunAuthBean.Result()
            }
            LogUtils.d(viewModelTag, "==易盾手机号校验======服务端接口调用成功，开始提现$className")
        } else if (result is YiDunVerifyModel.Result) {
            LogUtils.d(viewModelTag, "==易盾验证码校验======服务端接口调用成功，开始提现$className")
        } else if (result is YiDunVerifyErrorBean.Result) {
            LogUtils.d(viewModelTag, "==易盾验证码校验======失败原因服务端接口调用成功$className")
        } else if (result is WithdrawResult) {
            LogUtils.d(viewModelTag, "==易盾提现======服务端接口调用成功$className")
        }
        // setValue must run on the main thread, so the helpers' callbacks must arrive there.
        resultLiveData.value = data
    }

    /**
     * 检查手机号权限，已授权则开始易盾手机号校验，否则申请权限或提示
     */
    fun checkPhonePermission(activity: Activity) {
        val permissions = mutableListOf<String>()
        // API 30 (R) and above check READ_PHONE_NUMBERS; older versions check READ_PHONE_STATE.
        val perName: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            "android.permission.READ_PHONE_NUMBERS"
        } else {
            "android.permission.READ_PHONE_STATE"
        }
        var showUi = 0
        // If the check throws, the list stays empty and the flow goes on to verifyPhone as if the
        // permission were granted.
        try {
            if (ContextCompat.checkSelfPermission(activity, perName) != PackageManager.PERMISSION_GRANTED) {
                // Once the prompt has been shown, a false rationale check means the user denied it
                // for good: showUi becomes -1 and the settings tip is shown in place of the prompt.
                if (phonePermissionAsked && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perName)) {
                    showUi = -1
                }
                permissions.add(perName)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // The list holds at most one entry, so a size of 0 means the permission is granted.
        if (permissions.size == 0) {
            LogUtils.d(viewModelTag, "==易盾手机号校验===== 开始校验")
            YiDunSdkManager.getInstance().verifyPhone(activity, { token: String, accessToken: String ->
                if (token.isNotEmpty() && accessToken.isNotEmpty()) {
                    LogUtils.d(viewModelTag, "==易盾手机号校验===== 成功")
                    yiDunTokenLiveData.value = mutableListOf<String>().apply {
                        this.add(token)
                        this.add(accessToken)
                    }
                } else {
                    LogUtils.d(viewModelTag, "==易盾手机号校验===== 成功 但 YDToken||accessCode为空，相当于失败")
                    yiDunTokenLiveData.value = mutableListOf()
                }
            }, logTag)
        } else {
            // Trace: on the first denial check, phonePermissionAsked is false, so showUi stays 0
            // and the request launches. After a "don't ask again" denial, the recheck finds the
            // flag true and the rationale false, so showUi becomes -1 and only the tip is shown.
            // After a plain denial, the rationale is true and the request launches again.
            if (showUi == 0) {
                LogUtils.d(viewModelTag, "==易盾手机号校验===== Manifest.permission.READ_PHONE_STATE未授权，开始申请权限")
                phonePermissionAsked = true
                permissionLauncher.launch(perName)
            } else {
                LogUtils.d(viewModelTag, "==易盾手机号校验===== Manifest.permission.READ_PHONE_STATE未授权，且已经禁止询问")
                showPhonePermissionTip(activity)
            }
        }
    }

    override fun onBindZfbFail(errMsg: String?) {
        Log.d(viewModelTag, "绑定支付宝bindZfbFail() called with: errMsg = $errMsg")
        // The message is posted as a String and must not be null.
        zfbLiveData.value = errMsg!!
    }

    override fun onBindFail(errMsg: String?) {
        wechatLiveData.value = errMsg!!
    }

    override fun onBindZfbSuccess() {
        Log.d(viewModelTag, "绑定支付宝bindZfbSuccess() called")
        // Posts the Int 200, which differs in type from the error Strings on the same LiveData.
        zfbLiveData.value = 200
    }

    override fun onWechatBind(bean: WechatBean?) {
        // bean must not be null, because !! throws on null.
        wechatLiveData.value = bean!!
    }

    fun requestYiDunVerify(validate: String, captchaId: String?) {
        LogUtils.d(viewModelTag, "==易盾验证码校验======调用服务端接口(Yidun/verify)")
        // The captcha listener passes currentCaptchaId here, not the id that was current when the
        // listener was built.
        withdrawHelper?.verifyYiDun(validate, captchaId)
    }

    fun requestBindStatus() {
        // zfbBindHelper was created with this view model as its listener in initWithFragment.
        zfbBindHelper?.requestStatus()
    }

    fun queryPhoneByType(type: Int) {
        // The Int type is passed on as its decimal string, for example 3 becomes "3".
        phoneVerifier?.queryByType(type.toString())
    }

    interface DismissListener {
        fun onDismiss()
    }
}
