package com.hello.sandbox.ui.guide

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.app.hubert.guide.core.Controller

/** The function guide pages: the highlight outline and the page button. */
object FunctionGuideHelper {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.WHITE
        pathEffect = DashPathEffect(floatArrayOf(12f, 8f), 0f)
    }

    /** Outlines the highlighted area of a guide page. */
    @JvmStatic
    fun drawHighlight(canvas: Canvas, rect: RectF) {
        canvas.drawRoundRect(rect, 16f, 16f, paint)
    }

    /** Closes the guide page, then goes on. */
    @JvmStatic
    fun onGuideClick(controller: Controller, next: Runnable, view: View) {
        controller.remove()
        next.run()
    }
}
