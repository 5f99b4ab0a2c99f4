// Stand-in for BannerViewPager (com.zhpan.bannerview), which Maven Central does not serve: the pages in a
// ViewPager2 that turns on by itself while its lifecycle is resumed.
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {
    internal var data: List<T> = listOf()
    internal var listener: BannerViewPager.OnPageClickListener? = null

    abstract fun getLayoutId(viewType: Int): Int

    abstract fun bindData(holder: BaseViewHolder<T>, data: T, position: Int, pageSize: Int)

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder<T>(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        bindData(holder, data[position], position, data.size)
        holder.itemView.setOnClickListener { listener?.onPageClick(it, position) }
    }
}

class BannerViewPager<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun interface OnPageClickListener {
        fun onPageClick(clickedView: View, position: Int)
    }

    private val pager = ViewPager2(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private var adapter: BaseBannerAdapter<T>? = null
    private var listener: OnPageClickListener? = null
    private var interval = 3000L
    private var autoPlay = false
    private var resumed = true
    private val turn = object : Runnable {
        override fun run() {
            val count = pager.adapter?.itemCount ?: 0
            if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
            postDelayed(this, interval)
        }
    }

    fun setLifecycleRegistry(lifecycle: Lifecycle) = apply {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            resumed = event == Lifecycle.Event.ON_RESUME
            play()
        })
    }

    fun setOnPageClickListener(listener: OnPageClickListener) = apply { this.listener = listener }

    fun setAdapter(adapter: BaseBannerAdapter<T>) = apply { this.adapter = adapter }

    /** The time between pages, in ms. */
    fun setInterval(interval: Int) = apply { this.interval = interval.toLong() }

    /** Whether the pages turn by themselves. */
    fun setAutoPlay(autoPlay: Boolean) = apply { this.autoPlay = autoPlay }

    /** The margin between pages, in px. */
    fun setPageMargin(margin: Int) = apply { pager.setPageTransformer(MarginPageTransformer(margin)) }

    /** How much of the neighbouring pages shows beside the current one, in px. */
    fun setRevealWidth(width: Int) = apply {
        (pager.getChildAt(0) as RecyclerView).apply { setPadding(width, 0, width, 0); clipToPadding = false }
    }

    /** The page style: only the plain one (0) is drawn here. */
    fun setPageStyle(@Suppress("UNUSED_PARAMETER") style: Int) = this

    /** Shows the pages of data. */
    fun create(data: List<T>) {
        adapter!!.data = data
        adapter!!.listener = listener
        pager.adapter = adapter
        play()
    }

    private fun play() {
        removeCallbacks(turn)
        if (autoPlay && resumed) postDelayed(turn, interval)
    }
}
