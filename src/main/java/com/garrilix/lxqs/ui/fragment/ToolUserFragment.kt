/*
 * Shows the user screen: the avatar, the name and a three-column grid of tool items. Data is
 * requested once, on the first onResume, and returns through userLiveData into onUserInfoChanged,
 * which fills the shared adapter. Tapping the item with id 3 asks the view model for version info
 * instead of navigating. That reply comes back through updateInfoLiveData, which finds that item's
 * position and sets its notice flag. Other taps open settings, an about page taken from
 * PageRouter, or a WebActivity.
 */
package com.garrilix.lxqs.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.b_video_lxqs.R
import com.garrilix.b_video_lxqs.databinding.FragmentToolUsersBinding
import com.garrilix.common.bean.ToolUserBean
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.network.BaseFragmentContract
import com.garrilix.common.network.PageState
import com.garrilix.common.network.Status
import com.garrilix.common.webview.WebActivity
import com.garrilix.common.widget.GridSpacingItemDecoration
import com.garrilix.lxqs.ui.adapter.ToolUserAdapter
import com.garrilix.lxqs.viewmodel.ToolUserViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import unnamed.AppUtils
import unnamed.DimensUtils
import unnamed.PageRouter
import unnamed.SpHelper
import unnamed.StatusBarUtils
import unnamed.ToastUtils
import unnamed.UpdateDialogHelper
import unnamed.ViewClickUtils

class ToolUserFragment : BaseDbFragment<ToolUserViewModel, FragmentToolUsersBinding>(),
    BaseFragmentContract {

    /**
     * Becomes true on the first onResume, so later resumes only refresh the status bar; onRetry
     * still requests again.
     */
    private var dataLoaded = false
    private val toolUserAdapter by lazy { ToolUserAdapter() }
    /**
     * Adapter position of the id-3 item, or -1 when the list has none; it is recomputed on each
     * version reply because setList may have replaced the list.
     */
    private var updateItemIndex = -1

    private fun setupStatusBar() {
        StatusBarUtils.initStatusBar(activity)
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        // Both observers use this fragment as lifecycle owner, so they stop delivering once it is
        // destroyed.
        mViewModel.userLiveData.observe(this) { onUserInfoChanged(it) }

        mViewModel.updateInfoLiveData.observe(this) { onUpdateInfoChanged(it) }
    }

    private fun onUpdateInfoChanged(bean: UpdateInfoBean?) {
        if (isFragmentInvalidState()) return

        // Looked up before updateNotice runs, which reads this field.
        updateItemIndex = getToolUserAdapter().data.indexOfFirst { it.id == 3 }

        // A null reply counts as no update: the notice is cleared and a toast is shown.
        if (bean == null) {
            updateNotice(false)
            ToastUtils.show("当前已是最新版本")
        } else {
            // Any difference counts as a new version, e.g. 12 against 11, which shows the notice
            // and the update dialog; equal values clear it.
            if (bean.version != AppUtils.getVersionCode()) {
                updateNotice(true)
                UpdateDialogHelper().show(this@ToolUserFragment, bean)
            } else {
                updateNotice(false)
                ToastUtils.show("当前已是最新版本")
            }
        }
    }

    override fun initData() {
        // Binds this fragment to the layout's userInfo variable.
        mDatabind.setUserInfo(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 设置状态栏
        setupStatusBar()

        // 页面布局
        setupRecyclerView()

        // 设置item点击事件
        setupItemClick()
    }

    private fun setupRecyclerView() {
        val rv_about = mDatabind.recyclerView
        // Three columns, matching the column count given to the spacing decoration below.
        rv_about.layoutManager = GridLayoutManager(requireContext(), 3)
        rv_about.adapter = getToolUserAdapter()
        rv_about.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                DimensUtils.dp2px(3f),
                DimensUtils.dp2px(18f),
                false
            )
        )
    }
    private fun requestData() {
        mViewModel.requestToolUser()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_tool_users
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtils.refreshStatusBar(activity)
        // Guards the one-time request; the flag lives as long as this fragment instance.
        if (!dataLoaded) {
            dataLoaded = true
            requestData()
        }
    }

    override fun onRetry() {
        requestData()
    }

    private fun updateNotice(hasNewVersion: Boolean) {
        // The bounds check keeps a stale index from failing after the list shrinks.
        if (updateItemIndex != -1 && updateItemIndex < getToolUserAdapter().data.size) {
            getToolUserAdapter().data[updateItemIndex].isNotice = hasNewVersion
            getToolUserAdapter().notifyItemChanged(updateItemIndex)
        }
    }

    private fun onUserInfoChanged(pageState: PageState<ToolUserBean>?) {
        // The state is bound before the checks, so the layout also receives null and non-success
        // states.
        mDatabind.setUserStats(pageState)
        if (isFragmentInvalidState()) return
        // Without data nothing else changes; with data, only Status.SUCCESS updates the screen.
        if (pageState == null || pageState.data == null) return

        val userInfo = pageState.data
        when (pageState.status) {
            Status.SUCCESS -> {
                // The same zx_url is stored under two keys, or an empty string when it is null.
                SpHelper.putString("注销", userInfo?.zx_url ?: "")
                SpHelper.putString("KEY_DESTROY_ACCOUNT_LINK", userInfo?.zx_url ?: "")
                mDatabind.setImageUrl(userInfo?.user_img)
                mDatabind.nameText.setText("${userInfo?.user_name}")
                // Replaces the whole grid; a null list leaves the adapter to handle it.
                getToolUserAdapter().setList(userInfo?.aboutList)
            }

            else -> {

            }
        }
    }

    private fun setupItemClick() {
        getToolUserAdapter().setOnItemClickListener { _, _, i ->
            if (!ViewClickUtils.canClick("click_item", 800)) return@setOnItemClickListener
            val item = getToolUserAdapter().getItem(i)

            // No screen opens for id 3; the reply arrives later in onUpdateInfoChanged.
            if (item.id == 3) {
                mViewModel.requestNewVersion("${AppUtils.getVersionCode()}", "3")
                return@setOnItemClickListener
            }

            // Ids 1 and 6 map to fragments; every other id falls through to the web page below.
            val fragment = when (item.id) {
                1 -> {
                    ToolSettingFragment()
                }

                6 -> {
                    PageRouter.getInstance()
                        .build("/b_video_show/AboutUsFragment")
                        .navigation() as Fragment
                }

                else -> null
            }
            if (fragment != null) {
                BaseReplaceFragmentActivity.start(
                    fragment,
                    mActivity
                )
            } else {
                // The fallback passes the item's url and text as the page address and title.
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtras(bundleOf("web_url" to item.url, "web_title" to item.text))
                startActivity(intent)
            }
        }
    }

    /**
     * Every adapter access goes through here, so all of them reach the same lazily created
     * instance.
     */
    @JvmName("toolUserAdapterOf")
    private fun getToolUserAdapter(): ToolUserAdapter = toolUserAdapter
}
