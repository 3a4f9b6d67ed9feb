/*
 * A simpler main screen that builds a ViewPager and bottom navigation bar from the same filtered
 * tab list as MainActivity, with a fixed white bar. Each menu item's order is its list index and
 * serves as its pager position. Selection is checked against the pager's page count, back asks for
 * confirmation, and the tab list and selected position are saved for a restore.
 */
package com.garrilix.splash.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.navigation.NavigationBarView
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.garrilix.common.bean.TabBean
import com.garrilix.common.bean.TabData
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.mvvm.ext.setItemIds
import com.garrilix.splash.R
import com.garrilix.splash.databinding.ActivityToolMainBinding
import com.garrilix.splash.ext.setupPager
import com.garrilix.splash.viewmodel.MainViewModel
import com.brivalio.v.show.ui.dialog.ExitToRetainDialog
import unnamed.AppConfigHolder
import unnamed.StatusBarUtils
import unnamed.ToolTabConfigHelper

/**
 * 主页
 */
@Route(path = "/library_mvvm/ToolMainActivity")
class ToolMainActivity :
    BaseDbActivity<MainViewModel, ActivityToolMainBinding>(),
    NavigationBarView.OnItemSelectedListener {
    /** 当前选中页索引 */
    private var checkedTabPosition = 0

    /** Tab 数据列表 */
    private var tabDataList: List<TabData> = emptyList()

    private val navigationIds = listOf(
        R.id.navigation_main,
        R.id.navigation_second,
        R.id.navigation_third,
        R.id.navigation_four,
    )

    /** 获取保存的 tab 配置 */
    private fun getSavedTabList(bundle: Bundle?): List<TabBean>? {
        // The config list is used first; the saved JSON is used only when a Bundle exists and the
        // config list is null or empty.
        var list = AppConfigHolder.config.tab_list
        if (bundle != null && list.isNullOrEmpty()) {
            val restored = bundle.getString("bottom_tab_list_info", "")
            val type = object : TypeToken<List<TabBean>>() {}.type
            list = GsonBuilder().create().fromJson(restored, type)
        }
        return list
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        StatusBarUtils.setTransparent(this)
        // A null list becomes empty, so no pages or menu items are created and nav selection finds
        // no pages.
        val tabList = getSavedTabList(savedInstanceState).orEmpty()
        tabDataList = ToolTabConfigHelper.filterTabs(tabList)
        if (tabDataList.isNotEmpty()) {
            // ViewPager init
            mDatabind.viewPager.setupPager(this, tabDataList.mapNotNull { if(it.content is Fragment) it.content else null })

            // BottomNav init
            val navView = mDatabind.bottomNavigation
            navView.itemIconTintList = null
            // The menu order is set to the list index so selection can map straight to a pager
            // page.
            tabDataList.forEachIndexed { index, tab ->
                val item = navView.menu.add(Menu.NONE, tab.id, index, tab.title)
                if (tab.icon != -1) {
                    item.icon = navView.context.getDrawable(tab.icon)
                }
            }
            navView.setBackgroundColor(Color.parseColor("#ffffff"))
            navView.setOnItemSelectedListener(this)
            navView.setItemIds(tabDataList.map { it.id })
        }
    }



    override fun onKeyUp(
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            ExitToRetainDialog(this, "确定退出当前APP吗？") { finish() }.show()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    @SuppressLint("ResourceAsColor")
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        checkedTabPosition = item.order
        // With no adapter the count is 0, so every selection is rejected.
        val adapter = mDatabind.viewPager.adapter
        val count = adapter?.itemCount ?: 0
        // Returning false rejects the selection. With 4 pages, order 4 is refused and the pager
        // stays where it is, which can happen when a tab's content is not a Fragment and so has no
        // page.
        if (checkedTabPosition !in 0 until count) return false
        mDatabind.viewPager.setCurrentItem(checkedTabPosition, false)
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A position of -1 is stored as 0.
        outState.putInt("tab_checked_position_for_flow", if (checkedTabPosition == -1) 0 else checkedTabPosition)
        // Saved under the key that getSavedTabList reads back after a restore.
        GsonBuilder().create().toJson(AppConfigHolder.config.tab_list)?.let { json ->
            outState.putString("bottom_tab_list_info", json)
        }
        super.onSaveInstanceState(outState)
    }
}
