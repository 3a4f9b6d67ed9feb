/*
 * Robolectric tests of RoundBackgroundColorSpan with native graphics, so pixels drawn into a
 * bitmap can be read back. One test checks the width getSize reports. The other renders a TextView
 * with the span on its first character, samples the colours, and then checks that draw leaves the
 * caller's Paint colour unchanged.
 */
package com.garrilix.common.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoundBackgroundColorSpanTest {

    @Test
    fun sizeIsTheBoxPlusAGapEachSideInWholePixels() {
        val span = RoundBackgroundColorSpan(width = 20.6f, gap = 3.3f)
        // 20.6 + 2 × 3.3 = 27.2, reported as 27.
        assertEquals(27, span.getSize(Paint(), "A", 0, 1, null))
    }

    @Test
    fun drawsTextOverRoundedBoxAndRestoresPaintColour() {
        // The box is 60 px wide with a 5 px gap on each side.
        val span = RoundBackgroundColorSpan(Color.RED, 4f, Color.WHITE, 60f, 5f)
        val text = SpannableString("8 days")
        text.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tv = TextView(RuntimeEnvironment.getApplication())
        tv.textSize = 30f
        tv.setTextColor(Color.BLACK)
        tv.text = text
        tv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        tv.layout(0, 0, 400, tv.measuredHeight)
        val bitmap = Bitmap.createBitmap(400, tv.measuredHeight, Bitmap.Config.ARGB_8888)
        tv.draw(Canvas(bitmap))
        val mid = tv.measuredHeight / 2
        // the gap on the left stays empty, the box is red, the digit inside it is white
        assertEquals(0, Color.alpha(bitmap.getPixel(2, mid)))
        assertEquals(Color.RED, bitmap.getPixel(10, mid))
        // The box covers x 5 to 64: a 5 px gap, then 60 px of width.
        val boxPixels = (5 until 65).flatMap { x -> (0 until tv.measuredHeight).map { y -> bitmap.getPixel(x, y) } }
        assertTrue(boxPixels.any { Color.red(it) > 200 && Color.green(it) > 200 && Color.blue(it) > 200 })

        val paint = Paint().apply { color = Color.BLUE }
        // draw is called directly with a blue paint; the test requires the colour to be put back
        // after the span draws with its own colours.
        span.draw(Canvas(bitmap), "8", 0, 1, 0f, 0, 30, tv.measuredHeight, paint)
        assertEquals(Color.BLUE, paint.color)
    }
}
