package com.garrilix.mvvm.ext

import androidx.recyclerview.widget.RecyclerView

/** Sets the list's layout manager and adapter; isScroll false leaves scrolling to the page around it. */
fun RecyclerView.initRecyclerView(
    layoutManager: RecyclerView.LayoutManager,
    adapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true,
): RecyclerView {
    this.layoutManager = layoutManager
    this.adapter = adapter
    isNestedScrollingEnabled = isScroll
    return this
}
