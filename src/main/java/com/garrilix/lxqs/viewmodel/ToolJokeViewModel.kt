/*
 * Fetches a joke through a lazily created JokeRequest and publishes the joke, a loading flag and
 * any error text as LiveData.
 */
package com.garrilix.lxqs.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.network.RequestCallback
import com.garrilix.lxqs.bean.XiaohuaBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.JokeRequest

class ToolJokeViewModel : BaseViewModel() {
    private val request by lazy { JokeRequest() }

    val textLiveData = MutableLiveData<String>()
    val jokeLiveData = MutableLiveData<XiaohuaBean>()
    val loadingLiveData = MutableLiveData<Boolean>()

    fun requestXiaohua() {
        // Raised before the request starts and lowered in both handlers, so the flag ends false on
        // success or on failure.
        loadingLiveData.value = true
        request.loadXiaohua(RequestCallback({
            jokeLiveData.value = it
            loadingLiveData.value = false
        }, {
            loadingLiveData.value = false
            textLiveData.value = it.errorMessage()
        }))
    }
}
