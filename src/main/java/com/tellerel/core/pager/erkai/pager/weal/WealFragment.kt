/*
 * Fetches weal data through the view model and shows it as a header above a game list. The header
 * holds a three-column grid of top nav entries, a paged grid of main nav entries with a
 * page-indicator strip, and a horizontal gift list. The header binding is inflated in initData,
 * filled by the setup methods, and then added as the header view of GameAdapter so it scrolls with
 * revHD. Indicator setup is posted to revMain so it reads the page count on a later pass, after
 * the grid has its adapter. Gift buttons call GiftApi.exchange and copy the returned code to the
 * clipboard.
 */
package com.tellerel.core.pager.erkai.pager.weal

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.atools.util.setSize
import com.elvonex.core.ToastUtil
import com.elvonex.core.beans.Game
import com.elvonex.core.beans.GameGift
import com.elvonex.core.beans.Nav
import com.elvonex.core.base.fragment.BaseBindingFragment
import com.elvonex.core.requests.GiftApi
import com.elvonex.core.listeners.ApiCallback
import com.tellerel.core.R
import com.tellerel.core.databinding.ItemGiftBinding
import com.tellerel.core.databinding.WealFragmentBinding
import com.tellerel.core.databinding.WealHeaderBinding
import com.tellerel.core.erkai.game.ErKaiViewModel
import com.tellerel.core.uis.pagergridlayoutmanager.PagerGridLayoutManager
import com.tellerel.core.utils.ClipboardUtil
import com.tellerel.core.utils.DimenUtil
import com.tellerel.core.utils.ViewUtils

class WealFragment : BaseBindingFragment<ErKaiViewModel, WealFragmentBinding>(R.layout.erkai_fragment_weal) {

    /**
     * One instance is created empty here, attached to revLB in setupMainNav, and filled in
     * observeData through setNewInstance.
     */
    private val giftAdapter = GiftAdapter(R.layout.item_erkai_gift)

    /**
     * Every setup method reads this binding, so any access before initData assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var header: WealHeaderBinding

    override fun initView() {

    }

    override fun observeData() {
        // The block reads topdata, maindata, huodong and lbyx from the fetched result it runs
        // against, and it hides the loader before building any view.
        viewModel.fetchWeal {
            loader().hide()

            setupTopNav(topdata)
            setupMainNav(maindata)

            setupHotGames(huodong)

            // A null or empty gift list hides linlb, and giftAdapter keeps no data. Otherwise
            // setNewInstance replaces the adapter's list with lbyx.
            if (lbyx.isNullOrEmpty()){
                ViewUtils.setVisible(header.linlb, false)
            }else {
                giftAdapter.setNewInstance(lbyx)
            }

        }
    }

    /**
     * With three columns, seven entries lay out as rows of 3, 3 and 1.
     */
    fun setupTopNav(nav: ArrayList<Nav>) {
        header.revTop.apply {
            layoutManager = GridLayoutManager(this@WealFragment.context, 3)
            adapter = NavAdapter(nav)
        }
    }

    private fun setupMainNav(main: ArrayList<Nav>) {
        header.revMain.apply {
            // The manager is kept in a local so the posted runnable can read its pageCount and
            // register a page listener on it.
            val manager = PagerGridLayoutManager(2, 5, RecyclerView.HORIZONTAL)
            layoutManager = manager
            adapter = NavAdapter(main)

            // The gift list is wired here, so it is attached again each time setupMainNav runs.
            header.revLB.layoutManager = LinearLayoutManager(requireContext(),
                LinearLayoutManager.HORIZONTAL, false)
            header.revLB.adapter = giftAdapter

            post(IndicatorSetupRunnable(manager))
        }
    }

    private fun setupHotGames(huodong: ArrayList<Game>) {
        GameAdapter(huodong).run {
            // Adding header.root as the header view puts the whole header at the top of the revHD
            // list.
            addHeaderView(header.root)
            binding.revHD.adapter = this
        }
    }

    inner class IndicatorSetupRunnable(private val manager: PagerGridLayoutManager) : Runnable {

        override fun run() {
            // One indicator per page; the first page starts selected
            val indicators = ArrayList<Int>()
            // For example, a pageCount of 3 gives [0,0,0], which becomes [1,0,0] after the next
            // step.
            for (i in 1..manager.pageCount) {
                indicators.add(0)
            }
            indicators[0] = 1
            header.revLin.apply {
                // The strip is shown only when there are at least two pages to switch between.
                if (manager.pageCount < 2) {
                    ViewUtils.setVisible(this, false)
                } else {
                    ViewUtils.setVisible(this, true)
                }
                layoutManager = LinearLayoutManager(requireContext(),
                    LinearLayoutManager.HORIZONTAL, false)
                val indicatorAdapter = IndicatorAdapter(R.layout.item_home_line_img, indicators)
                adapter = indicatorAdapter
                // The listener and indicatorAdapter share the same indicators list, so the
                // listener's writes change the adapter's data directly.
                manager.addOnPageChangeListener(PageSelectListener(indicators, indicatorAdapter))
            }
        }

        inner class PageSelectListener(private val indicators: ArrayList<Int>,
                                       private val adapter: IndicatorAdapter) : PagerGridLayoutManager.OnPageChangeListener {
            /**
             * Moving from page 0 to page 2 turns [1,0,0] into [0,0,1], and then the whole strip is
             * redrawn.
             */
            override fun onPageSelected(prePagerIndex: Int, currentPagerIndex: Int) {
                indicators[prePagerIndex] = 0
                indicators[currentPagerIndex] = 1
                adapter.notifyDataSetChanged()
            }

            /**
             * Page count changes are ignored, so the indicator list keeps the size it had when run
             * executed.
             */
            override fun onPageCountChanged(pagerCount: Int) {

            }

        }

        inner class IndicatorAdapter(layoutResId: Int, indicators: ArrayList<Int>) :
            BaseQuickAdapter<Int, BaseViewHolder>(layoutResId, indicators) {
            override fun convert(holder: BaseViewHolder, item: Int) {
                bindIndicator(holder, item)
            }

            /**
             * A 0 marks an unselected page and gets a 10dp noselect image. Any other value gets a
             * 22dp select image.
             */
            private fun bindIndicator(holder: BaseViewHolder, item: Int) {
                val indicator = holder.getView<ImageView>(R.id.iv)
                if (item == 0) {
                    indicator.apply {
                        setSize(DimenUtil.dp2px(this@WealFragment, 10))
                        setImageResource(R.drawable.bg_line_noselect)
                    }
                } else {
                    indicator.apply {
                        setSize(DimenUtil.dp2px(this@WealFragment, 22))
                        setImageResource(R.drawable.bg_line_select)
                    }
                }
            }
        }
    }

    class GiftAdapter(layoutResId: Int) :
        BaseQuickAdapter<GameGift, BaseDataBindingHolder<ItemGiftBinding>>(layoutResId) {
        override fun convert(holder: BaseDataBindingHolder<ItemGiftBinding>, item: GameGift) {
            holder.dataBinding?.let {
                it.item = item
                it.btnGet.setOnClickListener(GiftClickListener(item))
            }
        }

        /**
         * The gift id is sent to GiftApi.exchange. onCopyCode treats the result as the code
         * string, copies it and toasts it, and onError toasts the error text.
         */
        class GiftClickListener(val gift: GameGift) : View.OnClickListener {
            override fun onClick(view: View?) {
                GiftApi.exchange(gift.id, object : ApiCallback {
                    override fun onCopyCode(bean: Any) {
                        val code = bean as String
                        ClipboardUtil.copy(code)
                        ToastUtil.showToast("您的礼包码 $code 已复制")
                    }

                    override fun onError(error: String) {
                        ToastUtil.showToast(error)
                    }

                })
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun initData(savedInstanceState: Bundle?) {
        // The header is inflated without a parent and only joins the view hierarchy when
        // setupHotGames adds it as the list header.
        header = WealHeaderBinding.inflate(layoutInflater)
    }

}
