// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm), which no registry here serves: only what the app calls.
package me.hgj.jetpackmvvm.network.manager

import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/** Network state as the app sees it. */
data class NetState(var isSuccess: Boolean = true)

/** Publishes network state changes. */
class NetworkStateManager private constructor() {
    val mNetworkStateCallback = EventLiveData<NetState>()

    companion object {
        val instance: NetworkStateManager by lazy { NetworkStateManager() }
    }
}
