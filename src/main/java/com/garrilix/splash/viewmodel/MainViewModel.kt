package com.garrilix.splash.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.app.appEvents
import com.garrilix.common.bean.TaskRedPointBean
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.network.ApiClient
import com.garrilix.common.network.mvvm.RequestManagerSuccessKT
import com.garrilix.common.network.mvvm.ToolRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** View model of the main screens. */
class MainViewModel : BaseViewModel() {
    /** The newest version, or null when [fetchVersionInfo] found none newer. */
    val updateInfo = MutableLiveData<UpdateInfoBean?>()

    fun fetchVersionInfo(versionCode: String) {
        ToolRequest().newVersion(versionCode, "3", RequestManagerSuccessKT {
            updateInfo.value = it
        })
    }

    /** Asks for the number of open tasks and publishes it on redPointCountEvent. */
    fun requestTaskRedPoint() {
        ApiClient.request("task/red_point", emptyMap(), TaskRedPointBean::class.java, RequestManagerSuccessKT<TaskRedPointBean> {
            it?.let { bean -> appEvents().redPointCountEvent.setValue(bean.count) }
        })
    }
}
