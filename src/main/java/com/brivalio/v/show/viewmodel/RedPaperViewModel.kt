package com.brivalio.v.show.viewmodel

import alipay.AlipaySdk
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.garrilix.common.app.eventViewModel
import com.garrilix.common.bean.PayResult
import com.garrilix.common.bean.tx.RedPaperBean
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.network.ApiClient
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.google.gson.JsonObject
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.SpHelper
import unnamed.ToastUtils
import java.lang.reflect.Type

/**
 * State and requests of the withdraw pages (RedPaperFragment and GoldCoinFragment). Loads the
 * withdraw info when created and again after each withdrawal; the info goes out on
 * eventViewModel.redPaperResult.
 */
class RedPaperViewModel : BaseViewModel() {
    /** The channel: true withdraws to WeChat, false to Alipay. */
    val isWechatWithdraw = MutableLiveData(true)
    val alipayEnabled = MutableLiveData(true)

    /** False while the selected amount is locked. */
    val showMoney = MutableLiveData<Boolean?>()
    val sjtxToday = MutableLiveData(false)
    val sjtxSwitch = MutableLiveData(false)
    val goldToYuan = MutableLiveData<String>()
    val goldNumText = MutableLiveData<String>()
    val todayWithdrawNumText = MutableLiveData<String>()
    val withdrawBtnText = MutableLiveData<String>()
    val userYbNum = MutableLiveData<Int>()
    val yuanText = MutableLiveData<String>()
    val ruleUrl = MutableLiveData<String?>()

    /** A link the page should open. */
    val openUrlEvent = MutableLiveData<String>()
    val captchaVerifyResult = MutableLiveData<YiDunVerifyModel.Result>()
    val wxTokenResult = MutableLiveData<String>()

    /** A reward video unlocked withdrawing: the selected amount can go. */
    private val unlockObserver = Observer<Boolean> {
        if (it == true) {
            showMoney.value = true
            withdrawBtnText.value = "去提现"
        }
    }

    init {
        eventViewModel.withdrawUnlocked.observeForever(unlockObserver)
        loadInfo()
    }

    override fun onCleared() {
        eventViewModel.withdrawUnlocked.removeObserver(unlockObserver)
    }

    private fun loadInfo() = request<RedPaperBean>("withdraw/info", emptyMap(), RedPaperBean::class.java) {
        eventViewModel.redPaperResult.setValue(it)
    }

    /** [type] "1" gold, "2" yuanbao; [payType] "1" WeChat, "2" Alipay. */
    fun withdraw(type: String, withdrawId: String, payType: String, wType: String) = request<JsonObject>(
        "withdraw/apply",
        mapOf("type" to type, "withdrawId" to withdrawId, "payType" to payType, "wType" to wType),
        JsonObject::class.java
    ) {
        ToastUtils.show("提现成功")
        loadInfo()
    }

    fun checkCaptcha(validate: String, captchaId: String) = ApiClient.request(
        "captcha/verify", mapOf("validate" to validate, "captchaId" to captchaId), YiDunVerifyModel.Result::class.java,
        RequestManagerFailKT<YiDunVerifyModel.Result>({ captchaVerifyResult.value = it ?: YiDunVerifyModel.Result(false) }, {
            captchaVerifyResult.value = YiDunVerifyModel.Result(false)
        })
    )

    /** Trades a WeChat auth code for a token; the backend then counts WeChat as bound. */
    fun getWxAccessToken(appId: String, secret: String, code: String, grantType: String) = request<JsonObject>(
        "wechat/token",
        mapOf("appid" to appId, "secret" to secret, "code" to code, "grant_type" to grantType),
        JsonObject::class.java
    ) {
        eventViewModel.wechatBound.value = true
        wxTokenResult.value = it.get("access_token").asString
    }

    /** Alipay auth whose answer goes out on eventViewModel.payResult (the page hands it to submitPay). */
    fun bindAlipay() = AlipaySdk.auth(ALIPAY_AUTH_INFO) {
        eventViewModel.payResult.setValue(PayResult(it["resultStatus"], it["result"], it["memo"]))
    }

    /** Alipay auth whose answer goes straight to the backend. */
    fun aliPayAuth() = AlipaySdk.auth(ALIPAY_AUTH_INFO) {
        submitPay(it["resultStatus"], it["result"], it["memo"])
    }

    /** Sends an Alipay auth answer to the backend, which then counts Alipay as bound. */
    fun submitPay(resultStatus: String?, result: String?, memo: String?) = request<JsonObject>(
        "alipay/auth", mapOf("resultStatus" to resultStatus, "result" to result, "memo" to memo), JsonObject::class.java
    ) {
        SpHelper.putBoolean("IS_SUCCESS_ALIPAY", true)
        eventViewModel.alipayBound.value = true
    }

    /** GoldCoin's phone login: a success goes out on yiDunLoginResult. */
    fun loginYiDun(token: String, accessToken: String) =
        phoneLogin(mapOf("token" to token, "accessToken" to accessToken)) { if (it) eventViewModel.yiDunLoginResult.setValue(true) }

    /** RedPaper's phone login: the outcome goes out on loginResult. */
    fun yiDunVerifyLogin(token: String, accessToken: String) =
        phoneLogin(mapOf("token" to token, "accessToken" to accessToken)) { eventViewModel.loginResult.setValue(it) }

    fun oneClickVerify(token: String, accessToken: String, mobile: String) =
        phoneLogin(mapOf("token" to token, "accessToken" to accessToken, "mobile" to mobile)) { eventViewModel.loginResult.setValue(it) }

    /** The backend checks the phone login's tokens; a refusal is toasted. */
    private fun phoneLogin(params: Map<String, String>, onResult: (Boolean) -> Unit) = ApiClient.request(
        "phone/login", params, JsonObject::class.java,
        RequestManagerFailKT<JsonObject>({ onResult(true) }, {
            ToastUtils.show(it.errorMessage())
            onResult(false)
        })
    )

    /** A request whose failure shows the server's message. */
    private fun <T> request(path: String, params: Map<String, String?>, type: Type, onSuccess: (T) -> Unit) =
        ApiClient.request(path, params, type, RequestManagerFailKT<T>({ it?.let(onSuccess) }, { ToastUtils.show(it.errorMessage()) }))

    private companion object {
        const val ALIPAY_AUTH_INFO = "app_id=YOUR_ALIPAY_APP_ID&scope=auth_user"
    }
}
