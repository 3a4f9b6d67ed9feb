package com.garrilix.mvvm.ext

import android.view.View
import com.google.android.material.navigation.NavigationBarView

/** Marks the bar's items by their ids: a long press on them does nothing (no tooltip toast). */
fun NavigationBarView.setItemIds(ids: List<Int>) {
    ids.forEach { id -> findViewById<View>(id)?.setOnLongClickListener { true } }
}
