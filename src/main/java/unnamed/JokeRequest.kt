package unnamed

import com.garrilix.common.network.ApiClient
import com.garrilix.common.network.RequestCallback
import com.garrilix.lxqs.bean.XiaohuaBean

/** The joke page's request: the backend serves its jokes in turn. */
class JokeRequest {
    fun loadXiaohua(callback: RequestCallback<XiaohuaBean>) =
        ApiClient.request("tool/joke", emptyMap(), XiaohuaBean::class.java, callback)
}
