/*
 * Helpers that change a view's layout params or outline in place, plus a status bar height read
 * from the platform's dimension resources; the setters need the view to already have layout
 * params.
 */
package com.elvonex.atools.util

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

/** Sizes, margins and corners of views, and the status bar's height. */
object ViewSizeUtil {
    fun getStatusBarHeight(context: Context): Int {
        // getIdentifier returns 0 when the platform has no such dimension, so the height falls
        // back to 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun setHeight(view: View, height: Int) {
        // Reassigning layoutParams, rather than only changing a field, makes the view request a
        // new layout.
        view.layoutParams = view.layoutParams.apply { this.height = height }
    }

    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(left, top, right, bottom)
        view.requestLayout()
    }

    fun setRadius(view: View, radius: Int) {
        // The outline is read from the view's current size, so it follows later resizes; radius is
        // in pixels.
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
        // Without this, the outline shapes only the shadow and not the drawn content.
        view.clipToOutline = true
    }
}

/** Sets the view's width. */
fun View.setSize(width: Int) {
    layoutParams = layoutParams.apply { this.width = width }
}
