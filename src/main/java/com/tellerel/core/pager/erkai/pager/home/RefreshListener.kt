/*
 * Adapts a Kotlin lambda to SwipeRefreshLayout's refresh callback and runs it on each pull.
 */
package com.tellerel.core.pager.erkai.pager.home

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(private val refreshAction:()->Unit):SwipeRefreshLayout.OnRefreshListener{
    override fun onRefresh() {
        refreshAction()
    }

}
