/*
 * Draws the span's text on a filled rounded rectangle in place of normal span rendering. getSize
 * reserves width plus a gap on each side. draw paints the background inside that slot, draws the
 * text in textColor, then restores the paint's original color so text drawn after the span keeps
 * its color.
 */
package com.garrilix.common.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt
import unnamed.dpToPx

/**
 * 功能描述：圆角Span
 */
class RoundBackgroundColorSpan(
    @ColorInt private val bgColor: Int = Color.parseColor("#FC603F"), // 背景色
    private val bgRadius: Float = 2.dpToPx(), // 背景圆角
    @ColorInt private val textColor: Int = Color.WHITE,
    private val width: Float = 12.dpToPx(),
    private val gap: Float = 2.dpToPx()
) : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        //缓存颜色
        val color = paint.color
        // 绘制圆角矩形
        paint.color = bgColor

        // The background is inset by gap on the left and 1dp at top and bottom. With width 12dp
        // and gap 2dp it covers x+2dp to x+14dp of a 16dp slot.
        val rectF = RectF(
            x + gap,
            top + 1.dpToPx(),
            x + width + gap,
            bottom - 1.dpToPx()
        )
        canvas.drawRoundRect(rectF, bgRadius, bgRadius, paint)
        // 绘制文字
        paint.color = textColor
        /**
         * text参数该Span所在TextView里包含的文字，
         * start和end表明了该Span的起始和结束位置
         * x表示左边界
         * y表示文字基线
         * paint表示字体画笔
         */
        canvas.drawText(text.toString(), start, end, x + width * 0.38f, y.toFloat(), paint);


        //恢复颜色
        paint.color = color
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The size ignores the text and paint, and fm is left untouched, so the line height is
        // unchanged. 12dp + 2·2dp gives 16dp, truncated to whole pixels.
        return (width + gap * 2).toInt()
    }

}
