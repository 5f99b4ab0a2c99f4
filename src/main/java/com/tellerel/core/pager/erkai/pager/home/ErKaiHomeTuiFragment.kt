/*
 * Builds the recommended home tab from a single fetchHome call on the view model. When the data
 * arrives, initData fills each section: the featured game card, banner, function grid, horizontal
 * slide with its indicator bar, game list and category row. Any section whose list is null or
 * empty is hidden. The slide's indicator list is shared by its adapter and a scroll listener that
 * marks the first visible slide as selected. All videos are released whenever the fragment pauses.
 */
package com.tellerel.core.pager.erkai.pager.home

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.atools.util.ViewSizeUtil
import com.elvonex.core.base.fragment.BaseBindingFragment
import com.elvonex.core.beans.Fenlei
import com.elvonex.core.beans.GameTitle
import com.elvonex.core.beans.GongNeng
import com.elvonex.core.beans.Nav
import com.elvonex.core.beans.Slide
import com.tellerel.core.R
import com.tellerel.core.databinding.ErKaiHomeTuiBinding
import com.tellerel.core.erkai.game.ErKaiViewModel
import com.tellerel.core.pager.home.MainActivity
import com.tellerel.core.mine.ui.NavAdapter as MainSlideAdapter
import com.tellerel.core.pager.erkai.pager.weal.NavAdapter as GongNengAdapter
import com.tellerel.core.utils.ClipboardUtil
import com.tellerel.core.utils.ViewUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.zhpan.bannerview.BannerViewPager
import org.jetbrains.anko.dip
import java.util.ArrayList

class ErKaiHomeTuiFragment:BaseBindingFragment<ErKaiViewModel, ErKaiHomeTuiBinding>
(R.layout.erkaihometui) {


    override fun initEvents() {

    }

    /**
     * Categories scroll horizontally, and taps are handled inside ErKaiFenleiAdapter.
     */
    private fun bindFenlei(fenlei: ArrayList<Fenlei>) {
        binding.revFenLei.layoutManager = LinearLayoutManager(requireContext(),RecyclerView.HORIZONTAL,false)
        binding.revFenLei.adapter = ErKaiFenleiAdapter(fenlei)
    }

    private fun bindGames(game: ArrayList<GameTitle>) {
        binding.revGames.adapter = GameTitleAdapter(game)
    }

    /**
     * The grid shows five cells per row and turns off vertical scrolling, so it never consumes
     * vertical drags.
     */
    fun bindGongneng(gongneng: ArrayList<GongNeng>) {
        binding.gongneng.rev.layoutManager = object : GridLayoutManager(context,5){
            override fun canScrollVertically(): Boolean = false
        }
        binding.gongneng.rev.adapter = GongNengAdapter(gongneng)
    }

    /**
     * Pages rotate every 5000 ms with auto play and 10 dp gaps, and neighbouring pages are not
     * revealed. Tapping page i opens the game given by banners[i].gid.
     */
    fun bindBanners(banners: ArrayList<Slide>) {
        binding.banner.bannerView.setLifecycleRegistry(lifecycle)
            .setOnPageClickListener(BannerViewPager.OnPageClickListener{_, i ->
                ClipboardUtil.openGame(requireActivity(),banners[i].gid)
            })
            .setAdapter(ErKaiHomeTuiBannerAdapter(requireContext()))
            .setInterval(5000)
            .setAutoPlay(true)
            .setPageMargin(requireActivity().dip(10))
            .setRevealWidth(requireActivity().dip(0))
            .setPageStyle(0)
            .create(banners)
    }

    fun bindMainSlide(main_slide: ArrayList<Nav>) {
        var indicators = arrayListOf<Int>()
        // attachToRecyclerView throws if a fling listener is already set, so the snap helper is
        // attached only the first time this view is bound.
        if(binding.shengqianka.rev.onFlingListener == null){
            LinearSnapHelper().attachToRecyclerView(binding.shengqianka.rev)
        }
        binding.shengqianka.rev.layoutManager = object : LinearLayoutManager(requireContext(),RecyclerView.HORIZONTAL,false){
            override fun canScrollVertically(): Boolean = false
        }
        binding.shengqianka.rev.adapter = MainSlideAdapter(main_slide)
        // The indicator bar appears only when there is more than one slide to page through.
        if(main_slide.size > 1){
            ViewUtils.setVisible(binding.shengqianka.revLin,true)
        }else{
            ViewUtils.setVisible(binding.shengqianka.revLin,false)
        }
        // There is one indicator per slide, and each starts unselected (0). For 3 slides the list
        // is [0, 0, 0].
        for(i in (1..main_slide.size)){
            indicators.add(0)
        }
        // 指示条状态：0 未选中，1 选中
        val adapter = object : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_home_line_img,indicators){
            // A selected indicator gets the selected drawable with a 22 dp radius. The others get
            // the unselected drawable with a 10 dp radius.
            override fun convert(holder: BaseViewHolder, item: Int) {
                val iv = holder.getView<ImageView>(R.id.iv)
                if(item == 0){
                    ViewSizeUtil.setRadius(iv, requireActivity().dip(10))
                    iv.setImageResource(R.drawable.bg_line_noselect)
                }else{
                    ViewSizeUtil.setRadius(iv, requireActivity().dip(22))
                    iv.setImageResource(R.drawable.bg_line_select)
                }
            }

        }
        binding.shengqianka.revLin.adapter = adapter
        binding.shengqianka.rev.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // On every scroll, each indicator is reset to 0 and the first visible slide's index is
            // set to 1, then the whole bar redraws. With slide 2 first visible, the list becomes
            // [0, 0, 1].
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: LinearLayoutManager =
                    binding.shengqianka.rev.layoutManager as LinearLayoutManager
                val currentScrollPosition: Int = layoutManager.findFirstVisibleItemPosition()
                indicators.forEachIndexed { index, i ->
                    indicators[index] = 0
                }
                indicators[currentScrollPosition] = 1
                adapter.notifyDataSetChanged()
            }
        })
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The more button switches to the home page only when the host is MainActivity. Under any
        // other activity the click does nothing.
        binding.more.setOnClickListener {
            if(requireActivity() is MainActivity){
                (requireActivity() as MainActivity).showHome()
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // Stops and releases every video held by GSYVideoManager when the tab leaves the
        // foreground.
        GSYVideoManager.releaseAllVideos()
    }



    override fun onResume() {
        super.onResume()

    }

    override fun initData() {
        // The block runs with the fetched home data as its receiver, so shuangwan, slide,
        // gongneng, main_slide, game and fenlei are that data's fields.
        viewModel.fetchHome {
            val shuangwan: GameTitle? = this.shuangwan
            val list = shuangwan?.list
            // The featured card appears only when shuangwan exists and has at least one game. Its
            // first game is the one the card binds and opens.
            if(shuangwan != null && !list.isNullOrEmpty()){
                ViewUtils.setVisible(binding.card,true)
                binding.setTitle(shuangwan.title)
                binding.setGame(list[0])
            }else{
                ViewUtils.setVisible(binding.card,false)
            }
            // The loader switches to its success state once the card is decided and before the
            // other sections are bound.
            loader().showSuccess()
            if(this.slide.isNullOrEmpty()){
                ViewUtils.setVisible(binding.banner.root,false)
            }else{
                bindBanners(this.slide)
            }
            if(!this.gongneng.isNullOrEmpty()){
                bindGongneng(this.gongneng)
            }else{
                ViewUtils.setVisible(binding.gongneng.root,false)
            }
            if (shuangwan != null && !list.isNullOrEmpty()) {
                binding.layoutShuangwan.setOnClickListener {
                    ClipboardUtil.openGame(this@ErKaiHomeTuiFragment,list[0].gid)
                }
                binding.ivimage.imageAlpha = 15
                binding.tv1.text = shuangwan.title
                var biaoqian = list[0].biaoqian
                // Tags and the pay text are bound only when the first game has tags. The pay card
                // is shown only when pay is not null or empty.
                if(!biaoqian.isNullOrEmpty()){
                    val adapter = ErKaiGameTagAdapter(list[0].biaoqian)
                    binding.bq.adapter = adapter
                    adapter.removeAllHeaderView()
                    ViewUtils.setVisible(binding.cardBQ,!(list[0].pay.isNullOrEmpty()))
                    binding.tvTags.text = list[0].pay
                }else{
                    ViewUtils.setVisible(binding.bq,false)
                }
            }else{
                ViewUtils.setVisible(binding.card,false)
            }
            if(!this.main_slide.isNullOrEmpty()){
                bindMainSlide(this.main_slide)
            }else{
                ViewUtils.setVisible(binding.shengqianka.root,false)
            }
            if(!this.game.isNullOrEmpty()){
                bindGames(this.game)
            }else{
                ViewUtils.setVisible(binding.revGames,false)
            }
            if(!this.fenlei.isNullOrEmpty()){
                bindFenlei(this.fenlei)
            }else{
                ViewUtils.setVisible(binding.revFenLei,false)
            }
        }
    }

}
