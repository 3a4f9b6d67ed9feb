package com.brivalio.v.show.ninelottery

import androidx.fragment.app.FragmentActivity
import com.garrilix.common.bean.WithdrawResult
import com.garrilix.common.bean.YIDunAuthBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.constant.ModelRequestType
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.network.ApiClient
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.google.gson.JsonObject

/** Posts [path] for a screen of [activity]; answers that come back after the activity is destroyed are dropped. */
private fun <T> post(activity: FragmentActivity?, path: String, params: Map<String, String?>, type: Class<T>, onSuccess: (T?) -> Unit, onFail: (String?) -> Unit) =
    ApiClient.request(path, params, type, RequestManagerFailKT<T>({
        if (activity?.isDestroyed != true) onSuccess(it)
    }, {
        if (activity?.isDestroyed != true) onFail(it.errorMessage())
    }))

/** The withdraw flow's backend requests: checks (captcha, phone) and the withdrawal itself. */
class WithdrawHelper(private val activity: FragmentActivity?, private val listener: ErrorListener<Any>) {
    fun submitPhone(token: String, accessToken: String) =
        request("phone/login", mapOf("token" to token, "accessToken" to accessToken), YIDunAuthBean.Result::class.java, ModelRequestType.NEW_USER_AUTH_MODEL)

    fun reportError() =
        request("captcha/error", emptyMap(), YiDunVerifyErrorBean.Result::class.java, ModelRequestType.NEW_YI_DUN_VERIFY_ERROR_MODEL)

    fun submitWithdraw(money: String, withdrawId: String, type: String, prepay: String, payType: String) =
        request("lottery/withdraw", mapOf("money" to money, "withdraw_id" to withdrawId, "type" to type, "prepay" to prepay, "pay_type" to payType),
            WithdrawResult::class.java, ModelRequestType.NEW_TI_XIAN_MODEL)

    /** The backend's check of a captcha answer; a check that does not pass is an error. */
    fun verifyYiDun(validate: String, captchaId: String?) {
        val kind = ModelRequestType.NEW_YI_DUN_VERIFY_MODEL.ordinal
        post(activity, "captcha/verify", mapOf("validate" to validate, "captchaId" to captchaId), YiDunVerifyModel.Result::class.java, {
            if (it?.result == true) listener.onLoadDataSuccess(it, kind) else listener.onRequestError("验证未通过", kind)
        }, { listener.onRequestError(it, kind) })
    }

    private fun <T : Any> request(path: String, params: Map<String, String?>, type: Class<T>, kind: ModelRequestType) =
        post(activity, path, params, type, { listener.onLoadDataSuccess(it, kind.ordinal) }, { listener.onRequestError(it, kind.ordinal) })
}

/** Asks the backend whether the user has bound an account of a kind (a BindEventType); for WeChat it answers the account. */
class PhoneVerifier(private val activity: FragmentActivity?, private val listener: WechatBindListener) {
    fun queryByType(type: String) =
        post(activity, "bind/query", mapOf("type" to type), WechatBean::class.java, { listener.onWechatBind(it) }, { listener.onBindFail(it) })
}

/** Asks the backend whether the user's Alipay account is bound. */
class ZfbBindHelper(private val activity: FragmentActivity?, private val listener: LoadDataListener) {
    fun requestStatus() =
        post(activity, "bind/alipay_status", emptyMap(), JsonObject::class.java, {
            if (it?.get("bound")?.asBoolean == true) listener.onBindZfbSuccess() else listener.onBindZfbFail("支付宝未绑定")
        }, { listener.onBindZfbFail(it) })
}
