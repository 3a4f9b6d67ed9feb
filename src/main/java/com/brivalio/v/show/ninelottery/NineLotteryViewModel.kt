package com.brivalio.v.show.ninelottery

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.bean.LotteryInfo
import com.garrilix.common.bean.WithdrawBean
import com.garrilix.common.bean.caige.CaigeRedInfoBean
import com.garrilix.common.network.ApiClient
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppConfigHolder
import unnamed.ToastUtils

/**
 * The nine-grid lottery: the grid and the draws left (lotteryLiveData), the user's withdraw state
 * with the drawn prize (beanLiveData), the auto-draw countdown, and the highlight that runs over
 * the grid and stops on the backend's prize.
 */
class NineLotteryViewModel : WithdrawBaseViewModel() {
    val lotteryLiveData = MutableLiveData<LotteryInfo>()
    val beanLiveData = MutableLiveData<WithdrawBean>()
    val caigeRedInfoLiveData = MutableLiveData<CaigeRedInfoBean>()

    /** The highlighted cell, each time the highlight moves. */
    val adapterRefreshLiveData = MutableLiveData<Int>()

    /** Seconds left before the draw starts by itself; -1 when they have run out. */
    val countDownLiveData = MutableLiveData<Int>()

    /** The cell the draw stopped on. */
    val lotteryFinishLiveData = MutableLiveData<Int>()

    var selectedIndex = 0
        private set

    /** The drawn prize's money, as of the last onBeanChanged(). */
    var withdrawAmount = 0.0
        private set

    private var countDownJob: Job? = null

    /** Whether [money] can go to WeChat, which pays out from WX_MIN_AMOUNT; less goes to Alipay. */
    fun isAmountEnough(money: Float): Boolean = money >= WX_MIN_AMOUNT

    fun onBeanChanged() {
        withdrawAmount = beanLiveData.value?.money?.toDoubleOrNull() ?: 0.0
    }

    /** The user's withdraw state: bound accounts and the checks a withdrawal needs. */
    fun loadInitData() {
        ApiClient.request("lottery/withdraw_info", emptyMap(), WithdrawBean::class.java, RequestManagerFailKT<WithdrawBean>({
            it?.let { bean -> beanLiveData.value = bean }
        }, { ToastUtils.show(it.errorMessage()) }))
    }

    /** Step "1" loads the grid; step "2" draws, then runs the highlight to the prize. */
    fun loadLottery(source: String, step: String) {
        ApiClient.request("lottery/nine", mapOf("source" to source, "step" to step), LotteryInfo::class.java, RequestManagerFailKT<LotteryInfo>({
            val info = it ?: return@RequestManagerFailKT
            if (step == STEP_DRAW) {
                draw(info)
            } else {
                info.dataList = info.cjData?.map { name -> LotteryData(name) }
                lotteryLiveData.value = info
            }
        }, { ToastUtils.show(it.errorMessage()) }))
    }

    private fun draw(prize: LotteryInfo) {
        val cells = lotteryLiveData.value?.dataList ?: return
        beanLiveData.value = (beanLiveData.value ?: WithdrawBean()).apply {
            money = prize.money
            withdrawId = prize.withdrawId
            type = prize.type
        }
        viewModelScope.launch {
            for (step in 0..ROUNDS * cells.size + prize.prizeIndex) {
                cells[selectedIndex].select = false
                selectedIndex = step % cells.size
                cells[selectedIndex].select = true
                adapterRefreshLiveData.value = selectedIndex
                delay(STEP_MS)
            }
            lotteryFinishLiveData.value = selectedIndex
        }
    }

    /** Counts the config's auto_jump_time down, one value a second, then -1. */
    fun startCountDown() {
        stopCountDown()
        val seconds = AppConfigHolder.config.auto_jump_time ?: 0
        countDownJob = viewModelScope.launch {
            for (left in seconds downTo 0) {
                countDownLiveData.value = left
                if (left > 0) delay(1000)
            }
            countDownLiveData.value = -1
        }
    }

    fun stopCountDown() {
        countDownJob?.cancel()
        countDownJob = null
    }

    private companion object {
        const val STEP_DRAW = "2"
        const val WX_MIN_AMOUNT = 0.3f
        const val ROUNDS = 2
        const val STEP_MS = 80L
    }
}
