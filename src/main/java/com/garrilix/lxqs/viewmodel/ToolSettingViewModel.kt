/*
 * Reads or clears the app cache off the main thread and reports the resulting size through
 * cacheSizeLiveData; clearing publishes zero rather than measuring the cache again.
 */
package com.garrilix.lxqs.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.CacheUtils
import unnamed.ToastUtils

class ToolSettingViewModel : BaseViewModel() {
    val cacheSizeLiveData = MutableLiveData<Int>()

    fun clearTotalCache(context: Context) {
        // Cache work runs on Dispatchers.IO within viewModelScope, so it is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            CacheUtils.clear(context)
            // LiveData values are set on the main thread
            withContext(Dispatchers.Main) {
                cacheSizeLiveData.value = 0
                ToastUtils.show("清除成功")
            }
        }
    }

    fun getTotalCache(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val num = CacheUtils.size(context)
            // Switching back to Main is required because MutableLiveData.setValue throws when
            // called from a background thread.
            withContext(Dispatchers.Main) {
                cacheSizeLiveData.value = num
            }
        }
    }
}
