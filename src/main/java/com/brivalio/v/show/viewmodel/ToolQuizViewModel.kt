/*
 * Holds the state and server data for a song-guessing quiz screen. Each request method calls
 * RequestProvider, posts a non-null result to its LiveData and sends failures to errorLiveData.
 * Submitting an answer reloads the home page, which refreshes fbCgNum, minAnswers and fbJlTime;
 * isFinishable reads these together with the local answer counter. Companion fields are shared by
 * all instances.
 */
package com.brivalio.v.show.viewmodel

import android.util.Log
import android.view.View

import androidx.collection.ArraySet
import androidx.lifecycle.MutableLiveData

import com.garrilix.common.bean.caige.CaigeDatiBean
import com.garrilix.common.bean.caige.CaigeHomePageBean
import com.garrilix.common.bean.caige.CaigeRedInfoBean
import com.garrilix.common.bean.caige.CaigeSmallRedBean
import com.garrilix.common.bean.caige.DatiCache
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.RequestRepository

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import unnamed.RequestProvider

class ToolQuizViewModel  : BaseViewModel() {
    companion object{
        var savedIndex = 1
        var lastFc = ""
        var lastRedId = ""
        // set when a lottery draw starts: its marker and the red packet id it was started for
        var saveLastLotteryTime = 0
        var lastLotteryRedId: String? = null
    }
    private var answerCount = 0
    private val request by lazy {
        RequestRepository()
    }
    val homePageLiveData = MutableLiveData<CaigeHomePageBean>()
    //答题
    val datiLiveData = MutableLiveData<CaigeDatiBean>()
    //小红包
    val smallRedLiveData = MutableLiveData<CaigeSmallRedBean>()
    //红包详情
    val redInfoLiveData = MutableLiveData<CaigeRedInfoBean>()
    //领取红包详情
    val lqRedInfoLiveData = MutableLiveData<CaigeRedInfoBean>()
    val errorLiveData = MutableLiveData<String>()
    val viewMap = HashMap<Long, View>()
    val datiCacheMap = HashMap<Long, DatiCache>()

    fun getDatiCache(id: Long): DatiCache? {
        return datiCacheMap[id]
    }

    /**
     * Does nothing when no cache exists for id. Otherwise it changes the cached object in place,
     * so every holder of that reference sees the new answer.
     */
    fun updateLastAnswer(id: Long, answer: Int) {
        val cache = datiCacheMap[id]
        if (cache != null) {
            cache.lastAnswer = answer
        }
    }

    /**
     * These are defaults until the first home page response arrives. minAnswers is then
     * overwritten from skip_doublereward_num, while maxAnswers is never changed here.
     */
    var minAnswers = 5
    val maxAnswers = 5
    var fbCgNum = 8
    var fbJlTime = 10


    /**
     * back_types is sent as "1" for true and "0" for false. A null result is ignored. A non-null
     * one triggers requestCaigeHomePage so the counters match the server after answering.
     */
    fun requestCaigeHllkkcgDati(back_types: Boolean, gj_id: String) {
        RequestProvider.of(this)
        .requestCaigeHllkkcgDati(if (back_types) "1" else "0", gj_id, RequestManagerFailKT({
        it?.let {
            datiLiveData.value = it
            requestCaigeHomePage()
        }
    }, {
        errorLiveData.value = it.errorMessage()
    }))
    }



    /**
     * 猜歌 主页面
     */
    fun requestCaigeHomePage() {
        RequestProvider.of(this)
        .requestCaigeHomePage(null, RequestManagerFailKT({
            it?.let {
                fbCgNum = it.cg_fb_num
                minAnswers = it.skip_doublereward_num
                fbJlTime = it.fb_jl_time
                homePageLiveData.value = it
            }

        }, {
            errorLiveData.value = it.errorMessage()
        }))
    }

    fun getView(id: Long): View? {
        return viewMap[id]
    }
    /**
     * 猜歌 主页面 领取小红包详情
     */
    fun requestCaigeRedInfo(fc: String) {
        RequestProvider.of(this).requestCaigeRedInfo(fc, RequestManagerFailKT({
            it?.let {
                // Kept in the companion, so the id outlives this ViewModel instance.
                lastRedId = it.red_id
                redInfoLiveData.value = it
            }

        }, {
            errorLiveData.value = it.errorMessage()
        }))
    }


    /**
     * 请求 猜歌 领取小红包
     */
    fun requestCaigeZqjXiaoeRedNew() {
        RequestProvider.of(this)
            .requestCaigeZqjXiaoeRedNew(RequestManagerFailKT({
            it?.let {
                smallRedLiveData.value = it
            }
        }, {
            errorLiveData.value = it.errorMessage()
        }))
    }

    /**
     * 请求 猜歌 领取小红包详情
     */
    fun requestGetCaiGeFbLqRed(red_id: String, fc: String, num:Int) {
        Log.d("TAG+++", "requestGetCaiGeFbLqRed() called with: red_id = $red_id, fc = $fc")
        // num is sent as its decimal string, for example 3 becomes "3".
        RequestProvider.of(this).requestGetCaiGeFbLqRed(red_id, fc, "$num", RequestManagerFailKT({
            it?.let {
                lqRedInfoLiveData.value = it
                // Lowered locally on success. The next home page response replaces it with
                // cg_fb_num.
                fbCgNum--
            }
        }, {
            errorLiveData.value = it.errorMessage()
        }))

    }

    fun resetAnswerCount() {
        answerCount = 0
    }

    fun incrementAnswerCount() {
        answerCount++
    }

    /**
     * With minAnswers 5 and fbCgNum 8, this is false after four increments and true after five. It
     * stays false whenever fbCgNum has dropped to 0.
     */
    fun isFinishable(): Boolean {
        return answerCount >= minAnswers && fbCgNum > 0
    }

    val selectedIds = ArraySet<String>()
    var currentId: Long = -1L

}
