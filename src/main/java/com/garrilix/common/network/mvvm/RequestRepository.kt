/*
 * Each song-quiz call is mapped to a backend path under caige/, its form field names, and the bean
 * class that ApiClient.request parses the data into. Results reach the given callback on the main
 * thread.
 */
package com.garrilix.common.network.mvvm

import com.garrilix.common.bean.caige.CaigeDatiBean
import com.garrilix.common.bean.caige.CaigeHomePageBean
import com.garrilix.common.bean.caige.CaigeRedInfoBean
import com.garrilix.common.bean.caige.CaigeSmallRedBean
import com.garrilix.common.network.ApiClient

/** The song quiz's requests. */
class RequestRepository {
    /**
     * The two arguments are sent as the back_types and gj_id form fields.
     */
    fun requestCaigeHllkkcgDati(backTypes: String, gjId: String, callback: RequestManagerFailKT<CaigeDatiBean>) =
        ApiClient.request("caige/dati", mapOf("back_types" to backTypes, "gj_id" to gjId), CaigeDatiBean::class.java, callback)

    /**
     * A null type is still sent, as an empty value.
     */
    fun requestCaigeHomePage(type: String?, callback: RequestManagerFailKT<CaigeHomePageBean>) =
        ApiClient.request("caige/home_page", mapOf("type" to type), CaigeHomePageBean::class.java, callback)

    fun requestCaigeRedInfo(fc: String, callback: RequestManagerFailKT<CaigeRedInfoBean>) =
        ApiClient.request("caige/red_info", mapOf("fc" to fc), CaigeRedInfoBean::class.java, callback)

    /**
     * No fields are sent, so the body is empty.
     */
    fun requestCaigeZqjXiaoeRedNew(callback: RequestManagerFailKT<CaigeSmallRedBean>) =
        ApiClient.request("caige/small_red", emptyMap(), CaigeSmallRedBean::class.java, callback)

    /**
     * The answer is parsed into the same bean as red_info, from the red packet id, fc and num
     * fields.
     */
    fun requestGetCaiGeFbLqRed(redId: String, fc: String, num: String, callback: RequestManagerFailKT<CaigeRedInfoBean>) =
        ApiClient.request("caige/lq_red", mapOf("red_id" to redId, "fc" to fc, "num" to num), CaigeRedInfoBean::class.java, callback)
}
