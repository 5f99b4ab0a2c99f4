package com.elvonex.core.base.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elvonex.core.base.activity.createViewModel
import com.elvonex.core.common.viewmodel.SortViewModel
import com.tellerel.core.R

open class BaseFragment : Fragment()

/**
 * A page on its data binding layout (binding, db) and its own view model (viewModel, vm). Its hooks run
 * in this order: initData(savedInstanceState), initView(savedInstanceState), initView(), setupViews,
 * onViewCreated(savedInstanceState), initEvents, initData, observeData; then onPreload, lazyLoad and
 * loadUserInfo when the page first shows, onVisible (and refreshData, once setNeedRefresh(true)) when it
 * shows again. A progress bar covers the page until its view model has finished loading: loader(), the
 * loading() dialog's dismissal and refresh.finishRefresh() finish it. A layout's SwipeRefreshLayout of
 * id refresh calls refreshData on a pull.
 */
abstract class BaseBindingFragment<VM : SortViewModel, DB : ViewDataBinding>(private val layoutId: Int) : BaseFragment() {
    lateinit var viewModel: VM
    lateinit var binding: DB
    val vm get() = viewModel
    val db get() = binding
    val refresh by lazy { Refresh(binding.root.findViewById(R.id.refresh)!!) }
    private val loadingDialog by lazy {
        Dialog(requireContext()).apply {
            setContentView(ProgressBar(context))
            setOnDismissListener { viewModel.finishLoading() }
        }
    }
    private var shown = false
    private var needRefresh = false

    inner class Loader {
        fun showSuccess() = viewModel.finishLoading()

        fun hide() = viewModel.finishLoading()
    }

    inner class Refresh(private val layout: SwipeRefreshLayout) {
        fun finishRefresh() {
            layout.isRefreshing = false
            viewModel.finishLoading()
        }
    }

    fun loader() = Loader()

    fun loading(): Dialog = loadingDialog

    fun setNeedRefresh(needRefresh: Boolean) {
        this.needRefresh = needRefresh
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel = createViewModel()
        val progress = ProgressBar(requireContext())
        viewModel.loading.observe(viewLifecycleOwner) { progress.visibility = if (it) View.VISIBLE else View.GONE }
        return FrameLayout(requireContext()).apply {
            addView(binding.root)
            addView(progress, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.findViewById<SwipeRefreshLayout>(R.id.refresh)?.setOnRefreshListener { refreshData() }
        initData(savedInstanceState)
        initView(savedInstanceState)
        initView()
        setupViews(savedInstanceState)
        onViewCreated(savedInstanceState)
        initEvents()
        initData()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        if (!shown) {
            shown = true
            onPreload()
            lazyLoad()
            loadUserInfo()
        } else {
            onVisible()
            if (needRefresh) {
                needRefresh = false
                refreshData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onRelease()
    }

    open fun initData(savedInstanceState: Bundle?) {}
    open fun initView(savedInstanceState: Bundle?) {}
    open fun initView() {}
    open fun setupViews(savedInstanceState: Bundle?) {}
    open fun onViewCreated(savedInstanceState: Bundle?) {}
    open fun initEvents() {}
    open fun initData() {}
    open fun observeData() {}
    open fun onPreload() {}
    open fun lazyLoad() {}
    open fun loadUserInfo() {}
    open fun onVisible() {}
    open fun refreshData() {}
    open fun onRelease() {}
}
