/*
 * Shows one joke from ToolJokeViewModel inside a state layout that switches between loading, error
 * and content views. initView sets the retry handler and the state views before the first
 * requestXiaohua call. createObserver maps loadingLiveData, jokeLiveData and textLiveData onto
 * those views. Both retry paths, the bound handler and the stateLayout refresh, call
 * requestXiaohua again, and the results arrive through the observers.
 */
package com.garrilix.lxqs.ui.fragment

import android.os.Bundle
import android.widget.TextView
import com.garrilix.b_video_lxqs.R
import com.garrilix.b_video_lxqs.databinding.ToolFragmentJokeBinding
import com.garrilix.lxqs.bean.XiaohuaBean
import com.garrilix.lxqs.viewmodel.ToolJokeViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import me.hgj.jetpackmvvm.ext.view.visible

class ToolJokeFragment : BaseDbFragment<ToolJokeViewModel, ToolFragmentJokeBinding>() {

    override fun layoutId(): Int = R.layout.tool_fragment_joke

    override fun initView(savedInstanceState: Bundle?) {
        // The layout's binding can call RetryHandler.onRetryClick, which issues the same request
        // as the state-layout refresh.
        mDatabind.listener = RetryHandler()
        // 先初始化我们自己的状态视图
        initStateView()
        //接口对接
        mViewModel.requestXiaohua()
    }

    private fun initStateView() {
        mDatabind.stateLayout.apply {
            // 设置重试的ViewById
            setRetryIds(R.id.tv_error_msg)

            // 重试逻辑
            onRefresh {
                mViewModel.requestXiaohua()
            }

            // 出错时显示错误信息
            onError {
                // Shows the error's string form, or the fixed network message when it is null.
                findViewById<TextView>(R.id.tv_error_msg).text = it?.toString() ?: "网络异常"
            }
        }
        mDatabind.stateLayout.apply {
            // 设置默认状态
            // 错误
            setErrorLayout(R.layout.layout_state_error)
            //加载
            setLoadingLayout(R.layout.layout_state_loading)
        }
    }


    override fun createObserver() {
        super.createObserver()
        mViewModel.loadingLiveData.observe(this) { loading ->
            mDatabind.stateLayout.apply {
                // Any false value switches to content, even when no joke has arrived yet.
                if (loading) {
                    //loading
                    showLoading(refresh = false)
                } else {
                    showContent()
                }
            }
        }

        mViewModel.jokeLiveData.observe(this) {
            showJoke(it)
        }

        //当错误信息改变的时候
        mViewModel.textLiveData.observe(this) { errorMessage ->
            mDatabind.stateLayout.showError(errorMessage ?: "网络异常")
        }
    }

    /**
     * Switches to content, then fills the text from xh_list and makes btnNext visible.
     */
    private fun showJoke(joke: XiaohuaBean) {
        mDatabind.stateLayout.showContent()
        // 展示笑话内容
        mDatabind.contentText.text = joke.xh_list.content
        mDatabind.btnNext.visible()

    }

    inner class RetryHandler {
        fun onRetryClick() {
            mViewModel.requestXiaohua()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
