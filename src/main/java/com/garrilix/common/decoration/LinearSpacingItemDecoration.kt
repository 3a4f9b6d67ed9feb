package com.garrilix.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a vertical list: [spacing] px between items, [sideSpacing] px left and right, and with
 * [includeEdge] also [spacing] above the first item and below the last.
 */
class LinearSpacingItemDecoration(
    private val spacing: Int,
    private val sideSpacing: Int,
    private val includeEdge: Boolean,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = sideSpacing
        outRect.right = sideSpacing
        outRect.top = if (includeEdge && position == 0) spacing else 0
        outRect.bottom = if (includeEdge || position < last) spacing else 0
    }
}
