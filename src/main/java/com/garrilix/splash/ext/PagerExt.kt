package com.garrilix.splash.ext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/** Shows [pages] in the pager, switched by the bottom bar only (no swiping), all kept alive. */
fun ViewPager2.setupPager(activity: FragmentActivity, pages: List<Fragment>) {
    isUserInputEnabled = false
    offscreenPageLimit = pages.size.coerceAtLeast(1)
    adapter = object : FragmentStateAdapter(activity) {
        override fun getItemCount() = pages.size

        override fun createFragment(position: Int) = pages[position]
    }
}
