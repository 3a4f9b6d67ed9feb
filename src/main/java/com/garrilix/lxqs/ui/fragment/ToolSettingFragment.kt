/*
 * Settings screen that pads a placeholder by the status bar height and sets single-click handlers
 * for back, cache clearing, account cancellation and authorization revocation. initView handles
 * the layout and click setup. initData binds mViewModel to the layout and asks it for the total
 * cache. onResume reapplies the status bar style each time the screen returns.
 */
package com.garrilix.lxqs.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import com.garrilix.b_video_lxqs.R
import com.garrilix.b_video_lxqs.databinding.ToolFragmentSettingBinding
import com.garrilix.common.destroy.LogOutFragment
import com.garrilix.common.destroy.RecallAuthDialog
import com.garrilix.lxqs.viewmodel.ToolSettingViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import unnamed.StatusBarUtils
import unnamed.applyStatusBarHeight
import unnamed.singleClick

class ToolSettingFragment : BaseDbFragment<ToolSettingViewModel, ToolFragmentSettingBinding>() {

    override fun layoutId(): Int = R.layout.tool_fragment_setting

    override fun initView(savedInstanceState: Bundle?) {
        // 使用状态栏高度工具类
        initTranslucentBar()
        // 设置点击事件
        initClickEvents()
    }

    /**
     * 初始化透明状态栏
     */
    private fun initTranslucentBar() {
        // 初始化状态栏
        StatusBarUtils.initStatusBar(activity)

        // 获取占位容器
        val flTranslucent = mDatabind.flTranslucent

        // 使用状态栏工具类处理高度
        flTranslucent.applyStatusBarHeight(StatusBarUtils.getStatusBarHeight(activity))
    }

    /**
     * 初始化点击事件
     */
    private fun initClickEvents() {
        // 返回按钮
        mDatabind.TitleBar.getLeftView().singleClick {
            // Back finishes the whole hosting activity, not just this fragment. It does nothing
            // when activity is null.
            activity?.finish()
        }

        // 清理缓存
        mDatabind.tvTitleClearCache.singleClick {
            // createObserver registers nothing, so any updated cache value can reach the screen
            // only through the layout's binding to viewModel.
            mViewModel.clearTotalCache(requireContext())
        }

        // 注销账号
        mDatabind.tvTitleDestroyAccount.singleClick {
            // Opens LogOutFragment in BaseReplaceFragmentActivity instead of replacing fragments
            // in the current activity.
            BaseReplaceFragmentActivity.start(
                LogOutFragment(),
                activity,
            )
        }

        // 取消授权
        mDatabind.tvTitleRecallAuth.singleClick {
            RecallAuthDialog.showDialog(requireContext())
        }
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
    }

    override fun initData() {
        // The binding must get viewModel before getTotalCache, so the layout can show the value it
        // produces.
        mDatabind.viewModel = mViewModel
        mViewModel.getTotalCache(requireContext())

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only once during setup, so returning to this screen sets
        // the style again.
        StatusBarUtils.applyStatusBarStyle(activity)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
