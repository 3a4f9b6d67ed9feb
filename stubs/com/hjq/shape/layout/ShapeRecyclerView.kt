// Stand-in for ShapeView (com.hjq.shape), not served here: only what the app calls (no shape attributes; use android:background).
package com.hjq.shape.layout

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class ShapeRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs)
