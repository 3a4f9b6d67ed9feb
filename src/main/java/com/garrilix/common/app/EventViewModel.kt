package com.garrilix.common.app

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.PayResult
import com.garrilix.common.bean.tx.RedPaperBean
import com.garrilix.common.model.videoshow.YiDunAuthModel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/**
 * App-wide events of the withdraw pages: what their view models, the login and auth helpers and the
 * reward videos tell every page that listens. The EventLiveData ones reach only observers already
 * listening; the MutableLiveData ones keep their last value.
 */
class EventViewModel : BaseViewModel() {
    /** The backend's withdraw info, on each load. */
    val redPaperResult = EventLiveData<RedPaperBean>()

    /** The code a WeChat login hands back, to be traded for a token. */
    val wechatAuthCode = EventLiveData<String>()
    val wxCode = EventLiveData<String>()

    /** The answer of an Alipay auth. */
    val payResult = EventLiveData<PayResult>()

    /** The one-click phone login's token pair, to be checked by the backend. */
    val yiDunAuthResult = EventLiveData<YiDunAuthModel>()

    /** The backend passed the phone login (sent only on success). */
    val yiDunLoginResult = EventLiveData<Boolean>()

    /** The backend's answer to the phone login: true passed, false failed. */
    val loginResult = EventLiveData<Boolean?>()

    /** A one-click verification's three values (token, access token, phone number). */
    val oneClickVerifyEvent = EventLiveData<Triple<String, String, String>>()

    val wechatBound = MutableLiveData<Boolean>()
    val alipayBound = MutableLiveData<Boolean>()

    /** A reward video unlocked withdrawing. */
    val withdrawUnlocked = MutableLiveData<Boolean>()
    val sjtxRewarded = MutableLiveData<Boolean>()
}

private var eventApp: Application? = null
private var eventInstance: EventViewModel? = null

/** The events of this application (one per application instance; used on the main thread). */
val eventViewModel: EventViewModel
    get() {
        val app = App.instance
        if (eventApp !== app) {
            eventApp = app
            eventInstance = EventViewModel()
        }
        return eventInstance!!
    }
