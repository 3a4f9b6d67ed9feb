/*
 * Loads the user profile as a PageState and, separately, checks for a newer app version.
 */
package com.garrilix.lxqs.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.ToolUserBean
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.network.PageState
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.RequestManagerSuccessKT
import com.garrilix.common.network.mvvm.ToolRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolUserViewModel : BaseViewModel() {
    val userLiveData = MutableLiveData<PageState<ToolUserBean>>()
    val updateInfoLiveData = MutableLiveData<UpdateInfoBean>()

    fun requestNewVersion(version: String, type: String) {
        // Only a success handler is given, so nothing here reacts to a failed version check and
        // updateInfoLiveData keeps its previous value.
        ToolRequest().newVersion(version, type, RequestManagerSuccessKT({
            updateInfoLiveData.value = it
        }))
    }

    fun requestToolUser() {
        if (userLiveData.value?.data == null) userLiveData.value = PageState.loading(null)

        ToolRequest().toolUser(RequestManagerFailKT({
            userLiveData.value = PageState.success(it)
        }, {
            // The error shows the failure's own message, and only when no user data has loaded
            // yet.
            if (userLiveData.value?.data == null) userLiveData.value = PageState.error(it.errorMessage())
        }))
    }
}
