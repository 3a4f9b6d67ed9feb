// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm), which no registry here serves: only what the app calls.
package me.hgj.jetpackmvvm.ext.view

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}
