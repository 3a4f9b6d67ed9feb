/*
 * Hosts the main screen, where a ViewPager is paired with a bottom navigation bar built from the
 * configured tab list, and each menu item's order is used as its pager page index. initView
 * restores saved state, registers for EventBus, builds the tabs, then starts the version check and
 * the task red-dot polling. LiveData events from appEvents() and the view model drive tab
 * switching, badges and the update dialog. A sticky EventBus event can open the new-user red
 * packet dialog. onSaveInstanceState writes the tab list and selection to the Bundle under the
 * keys that initView and getSavedTabList read back.
 */
package com.garrilix.splash.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.navigation.NavigationBarView
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.appEvents
import com.garrilix.common.bean.TabBean
import com.garrilix.common.bean.TabData
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.event.ShowNewerRedEvent
import com.garrilix.common.helper.TabHelper
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.mvvm.ext.setItemIds
import com.garrilix.splash.R
import com.garrilix.splash.databinding.ActivityMainBinding
import com.garrilix.splash.dialog.NewUserRedPacketDialog
import com.garrilix.splash.ext.setupPager
import com.garrilix.splash.viewmodel.MainViewModel
import com.lxj.xpopup.XPopup
import com.brivalio.v.show.ui.dialog.ExitToRetainDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfigHolder
import unnamed.AppUtils
import unnamed.DimensUtils
import unnamed.SpHelper
import unnamed.StatusBarUtils
import unnamed.ToolTabConfigHelper
import unnamed.UpdateDialogHelper

/**
 * 主页
 */
@Route(path = "/library_mvvm/MainActivity")
class MainActivity :
    BaseDbActivity<MainViewModel, ActivityMainBinding>(),
    NavigationBarView.OnItemSelectedListener {
    /**
     * Last badge TextView shown with a positive count; showBadge hides it before inflating the
     * next badge, so only the latest one stays visible.
     */
    private var badgeView: TextView? = null

    /** 当前选中页索引 */
    private var checkedTabPosition = 0

    /** Tab 数据列表 */
    private var tabDataList: List<TabData> = emptyList()

    /** 是否展示红包入口 */
    private var showRedEnvelopeEntry: Boolean = true

    /** 更新底部 Tab 选中状态 */
    private fun handleTabSelected(position: Int) {
        // The pager moves first; the nav bar selection is then synced only for page 0 and the
        // configured entry index, and any other position leaves the bar as it is.
        mDatabind.viewPager.setCurrentItem(position, false)
        if (position == 0) {
            mDatabind.bottomNavigation.selectedItemId = R.id.navigation_main
        } else if (position == TabHelper.getEntryIndex()) {
            //底部导航栏：选中第五个tab
            mDatabind.bottomNavigation.selectedItemId = R.id.navigation_fifth
        }
    }

    /** 展示新手红包 */
    private fun showNewUserRedPacket() {
        val userData = AppConfigHolder.config.userData
        // The dialog is skipped when there is no user data, the user is not new, or the stored
        // flag says it was already handled; in that case tab switch event 4 is posted instead.
        if (userData == null || userData.isNew == 0 || SpHelper.getBoolean("KEY_NEW_USER_RED", false)) {
            appEvents().tabSwitchEvent.value = 4
            return
        }
        // The dialog ignores outside touches and the back key, so only its own controls can close
        // it.
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(NewUserRedPacketDialog(this, userData))
            .show()
    }

    /** 获取保存的 tab 配置 */
    private fun getSavedTabList(bundle: Bundle?): List<TabBean>? {
        var list = AppConfigHolder.config.tab_list
        // The live config list wins; the JSON copy saved by onSaveInstanceState is used only after
        // a restore when the config list is null or empty.
        if (bundle != null && list.isNullOrEmpty()) {
            val restored = bundle.getString("bottom_tab_list_info", "")
            val type = object : TypeToken<List<TabBean>>() {}.type
            list = GsonBuilder().create().fromJson(restored, type)
        }
        return list
    }

    private fun handleUpdateInfo(info: UpdateInfoBean?) {
        info ?: return
        // An update dialog opens only when the server version differs from the installed version
        // code and the activity is still active.
        if (info.version != AppUtils.getVersionCode() && !isActivityInactive()) {
            UpdateDialogHelper().show(this, info)
        }
    }

    /** 处理任务红点数量 */
    private fun handleRedPointCount(count: Int) {
        if (!isActivityInactive()) {
            // The tasks badge sits on item 1 when the red envelope tab is hidden and on item 2
            // when it is shown, because that tab shifts the later items one slot to the right.
            val index = if (!isRedEnvelopeEntryShown()) 1 else 2
            showBadge(index, count)
        }
    }

    /** 请求版本信息 */
    private fun requestVersionInfo() {
        mViewModel.fetchVersionInfo(AppUtils.getVersionCode().toString())
        startTaskRedPointPolling()
    }

    /** 设置红包入口显示状态 */
    private fun setShowRedEnvelopeEntry(show: Boolean) {
        if (showRedEnvelopeEntry != show) {
            AppConfigHolder.config.is_show_qhb_tab = if (show) 1 else 0
            showRedEnvelopeEntry = show
        }
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables", "RestrictedApi")
    private fun showBadge(itemPosition: Int, count: Int) {
        try {
            // Inflates a fresh badge into the item view each time; a count of zero or less leaves
            // the new badge hidden and keeps the old reference.
            badgeView?.visibility = View.GONE
            val menuView = mDatabind.bottomNavigation.getChildAt(0) as BottomNavigationMenuView
            val itemView = menuView.getChildAt(itemPosition) as BottomNavigationItemView
            val inflater = LayoutInflater.from(this)
            val badge = inflater.inflate(R.layout.layout_badge_view, menuView, false)
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.bottomMargin = DimensUtils.dp2px(32f)
            layoutParams.leftMargin = DimensUtils.dp2px(8f)
            itemView.addView(badge, layoutParams)
            val tvBadge = badge.findViewById<TextView>(R.id.tv_badge)
            tvBadge.text = count.toString()
            if (count <= 0) {
                tvBadge.visibility = View.GONE
            } else {
                badgeView = tvBadge
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 开启任务红点轮询 */
    private fun startTaskRedPointPolling() {
        // Polls every 15 seconds on lifecycleScope, so the loop is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            repeat(250000) {
                delay(15000)
                mViewModel.requestTaskRedPoint()
            }
        }
    }

    /**
     * Reads the shared config flag that setShowRedEnvelopeEntry writes, so the saved state and the
     * badge index both follow the config.
     */
    private fun isRedEnvelopeEntryShown(): Boolean = AppConfigHolder.config.is_show_qhb_tab == 1

    override fun createObserver() {
        // Tab, badge and update handling all happen on events; none of them is called directly
        // from initView.
        appEvents().tabSelectEvent.observeInActivity(this) { handleTabSelected(it) }
        appEvents().redPointCountEvent.observeInActivity(this) { handleRedPointCount(it) }
        mViewModel.updateInfo.observe(this) { handleUpdateInfo(it) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Saved state is restored before the tabs are built so the red envelope flag is in the
        // config when filterTabs runs.
        savedInstanceState?.let {
            setShowRedEnvelopeEntry(it.getBoolean("is_show_red_envelope_entry", true))
            checkedTabPosition = it.getInt("tab_checked_position_for_flow", 0)
        }

        // The guard avoids a double registration if initView runs again; because the subscriber is
        // sticky, a pending ShowNewerRedEvent can be delivered as soon as it registers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        mDatabind.viewModel = mViewModel

        // A null list becomes empty, so with no config and no saved copy no tabs or pager pages
        // are set up.
        val tabList = getSavedTabList(savedInstanceState).orEmpty()
        tabDataList = ToolTabConfigHelper.filterTabs(tabList)

        // Only tab contents that are Fragments become pager pages, in list order.
        if (tabDataList.isNotEmpty()) {
            // ViewPager init
            mDatabind.viewPager.setupPager(this, tabDataList.mapNotNull { if(it.content is Fragment) it.content else null })
            // BottomNav init
            val navView = mDatabind.bottomNavigation
            navView.itemIconTintList = null
            // Each menu item's order is set to its list index, which onNavigationItemSelected then
            // uses as the pager position.
            tabDataList.forEachIndexed { index, tab ->
                val item = navView.menu.add(Menu.NONE, tab.id, index, tab.title)
                if (tab.icon != -1) {
                    item.icon = navView.context.getDrawable(tab.icon)
                }
            }

            // The first tab starts selected, so the bar takes the main tab's color when that tab
            // is first.
            if (tabDataList.isNotEmpty() && navView.menu.getItem(0).itemId == R.id.navigation_main) {
                mDatabind.bottomNavigation.setBackgroundColor(Color.parseColor("#161211"))
            }

            navView.setOnItemSelectedListener(this)
            navView.setItemIds(tabDataList.map { it.id })
        }
        StatusBarUtils.setTransparent(this)

        // Clears the flag that onResume checks to jump back to the main tab.
        SpHelper.putBoolean("去刷视频赚收益",false)

        // Runs last so the pager and nav bar exist before any update or badge event arrives.
        requestVersionInfo()
    }

    override fun layoutId(): Int = R.layout.activity_main

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onKeyUp(
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        // Back is consumed on key up and finish() runs only when the user confirms in the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            ExitToRetainDialog(this, "确定退出当前APP吗？") { finish() }.show()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    @SuppressLint("ResourceAsColor")
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The order is the tab's list index as set in initView.
        checkedTabPosition = item.order
        if (item.itemId == R.id.navigation_main) {
            AppConfig.setNeedRefresh(false)
            mDatabind.viewPager.setCurrentItem(0, false)
            mDatabind.bottomNavigation.setBackgroundColor(Color.parseColor("#161211"))
        } else {
            AppConfig.setNeedRefresh(false)
            mDatabind.viewPager.setCurrentItem(checkedTabPosition, false)
            mDatabind.bottomNavigation.setBackgroundColor(Color.parseColor("#FFFFFF"))
            // The fifth tab also posts 1 to fifthTabEvent after switching pages.
            if (item.itemId == R.id.navigation_fifth) {
                appEvents().fifthTabEvent.setValue(1)
            }
        }
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onNotifyShowNewerRedEvent(event: ShowNewerRedEvent?) {
        // Sticky events can arrive after the activity starts finishing; those are dropped.
        if (isFinishing || isDestroyed) {
            return
        }
        // Compares against Boolean.TRUE so a null isShow counts as false.
        if (event != null && java.lang.Boolean.TRUE == event.isShow) {
            showNewUserRedPacket()
        }
    }

    @SuppressLint("ResourceType")
    override fun onResume() {
        super.onResume()
        AppConfig.setNeedRefresh(false)
        // When the flag is set on resume, the screen returns to page 0 and the main tab with its
        // color.
        if (SpHelper.getBoolean("去刷视频赚收益", false)) {
            mDatabind.viewPager.setCurrentItem(0, false)
            mDatabind.bottomNavigation.setSelectedItemId(R.id.navigation_main)
            mDatabind.bottomNavigation.setBackgroundColor(Color.parseColor("#161211"))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("is_show_red_envelope_entry", isRedEnvelopeEntryShown())
        // A position of -1 is saved as 0, so a restore always gets a valid index.
        outState.putInt("tab_checked_position_for_flow", if (checkedTabPosition == -1) 0 else checkedTabPosition)
        // The JSON written here is what getSavedTabList parses when the config list is empty after
        // a restore.
        GsonBuilder().create().toJson(AppConfigHolder.config.tab_list)?.let { json ->
            outState.putString("bottom_tab_list_info", json)
        }
        super.onSaveInstanceState(outState)
    }
}
