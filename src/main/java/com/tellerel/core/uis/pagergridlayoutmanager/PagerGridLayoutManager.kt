/*
 * Lays out every item at once in fixed cells, page after page, and scrolls by moving all children
 * by one shared offset. onLayoutChildren clamps the offset and places each item according to its
 * index. scrollBy keeps the offset within 0 to maxOffset and reports page changes. Once scrolling
 * goes idle, onScrollStateChanged smooth-scrolls the rest of the way to the current page.
 * Listeners hear of page count changes at layout time and of page selections during scrolls.
 */
package com.tellerel.core.uis.pagergridlayoutmanager

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out in pages of rows x columns cells, the pages side by side along orientation
 * (RecyclerView.HORIZONTAL or VERTICAL); a scroll comes to rest on the nearest page.
 */
class PagerGridLayoutManager(private val rows: Int, private val columns: Int, private val orientation: Int) :
    RecyclerView.LayoutManager() {

    interface OnPageChangeListener {
        fun onPageSelected(prePagerIndex: Int, currentPagerIndex: Int)

        fun onPageCountChanged(pagerCount: Int)
    }

    /**
     * Ceiling division: 9 items in 2 rows by 2 columns give (9+3)/4 = 3 pages, and no items give
     * 0.
     */
    val pageCount get() = (itemCount + rows * columns - 1) / (rows * columns)
    /**
     * The page count last reported, so onPageCountChanged fires only when the count changes.
     */
    private var laidOutPages = 0
    private var current = 0
    /**
     * Pixels scrolled from the start of the first page, kept within 0 to maxOffset.
     */
    private var offset = 0
    private var recyclerView: RecyclerView? = null
    private val listeners = ArrayList<OnPageChangeListener>()
    private val horizontal get() = orientation == RecyclerView.HORIZONTAL
    private val pageLength get() = if (horizontal) width else height
    /**
     * Start of the last page; it is 0 with no items or with a single page.
     */
    private val maxOffset get() = maxOf(0, (pageCount - 1) * pageLength)

    fun addOnPageChangeListener(listener: OnPageChangeListener) {
        listeners += listener
    }

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally() = horizontal

    override fun canScrollVertically() = !horizontal

    override fun onAttachedToWindow(view: RecyclerView) {
        // Kept so that onScrollStateChanged can smooth-scroll the view.
        recyclerView = view
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (pageCount != laidOutPages) {
            laidOutPages = pageCount
            listeners.forEach { it.onPageCountChanged(pageCount) }
        }
        // Pulls the offset back after items are removed or the view shrinks, so the last page
        // stays in view.
        offset = offset.coerceAtMost(maxOffset)
        // Integer division, so leftover pixels stay unused at the far edge.
        val cellWidth = width / columns
        val cellHeight = height / rows
        // Every item is bound and laid out, not only the visible ones.
        for (i in 0 until itemCount) {
            val view = recycler.getViewForPosition(i)
            addView(view)
            view.measure(
                View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY)
            )
            val page = i / (rows * columns)
            var left = i % columns * cellWidth
            // Example with 2 rows and 3 columns: item 7 is on page 1, at column 1 and row 0.
            var top = i % (rows * columns) / columns * cellHeight
            if (horizontal) left += page * width - offset else top += page * height - offset
            layoutDecorated(view, left, top, left + cellWidth, top + cellHeight)
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) = scrollBy(dx)

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) = scrollBy(dy)

    private fun scrollBy(delta: Int): Int {
        // Clamps the move so the offset stays in range; returning less than was asked tells
        // RecyclerView that an edge was hit.
        val moved = delta.coerceIn(-offset, maxOffset - offset)
        offset += moved
        if (horizontal) offsetChildrenHorizontal(-moved) else offsetChildrenVertical(-moved)
        // Rounds to the nearest page: with pageLength 1000, offset 1499 is page 1 and offset 1500
        // is page 2.
        val page = if (pageLength == 0) 0 else (offset + pageLength / 2) / pageLength
        if (page != current) {
            val pre = current
            current = page
            listeners.forEach { it.onPageSelected(pre, page) }
        }
        return moved
    }

    override fun onScrollStateChanged(state: Int) {
        // Distance to the current page's start; a positive value scrolls forward.
        val rest = current * pageLength - offset
        if (state == RecyclerView.SCROLL_STATE_IDLE && rest != 0) {
            if (horizontal) recyclerView?.smoothScrollBy(rest, 0) else recyclerView?.smoothScrollBy(0, rest)
        }
    }
}
