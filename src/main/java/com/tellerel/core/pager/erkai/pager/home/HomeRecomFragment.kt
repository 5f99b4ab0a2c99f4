/*
 * Shows one type's recommended games as a paged list below a header of category chips. loadData
 * asks ErKaiViewModel.fetchHomeOther for page 1 of the current type and category, rebuilds the
 * chips and the list, and installs a load-more listener that fetches later pages until maxP is
 * reached. Reloads happen on the first lazy load, every time the fragment becomes visible, on
 * pull-to-refresh and when a chip is tapped; a tap stores the chip's id in selectedId. The type is
 * read from arguments set by newInstance.
 */
package com.tellerel.core.pager.erkai.pager.home

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.base.fragment.BaseBindingFragment
import com.elvonex.core.beans.Fenlei
import com.elvonex.core.beans.HomeOtherMultiItem
import com.tellerel.core.R
import com.tellerel.core.adapters.v3.GameBorderAdapter
import com.tellerel.core.databinding.ErkaiFragmentHomeotherBinding
import com.tellerel.core.databinding.FragmentHomerecomBinding
import com.tellerel.core.databinding.ItemHomeOther1Binding
import com.tellerel.core.erkai.game.ErKaiViewModel
import com.tellerel.core.utils.LoadingUtils

class HomeRecomFragment : BaseBindingFragment<ErKaiViewModel, FragmentHomerecomBinding>(R.layout.fragment_homerecom) {
    private val multiItems = arrayListOf<HomeOtherMultiItem>()
    private val adapter = GameBorderAdapter()
    /**
     * Inflated once in initView and reused as the list header on every reload, so the chips live
     * in one view.
     */
    private lateinit var header: ErkaiFragmentHomeotherBinding
    var page = 1
    var type = 1
    /**
     * Empty means no category has been chosen; the first chip is then marked only for display, and
     * selectedId stays empty.
     */
    private var selectedId = ""
    override fun initView(savedInstanceState: Bundle?) {
        // Throws if arguments is null; a bundle without the key gives 0.
        type=arguments?.getInt("type")!!
        binding.srlRoot.setOnRefreshListener(RefreshListener{
            page=1
            loadData()
        })
        header=ErkaiFragmentHomeotherBinding.inflate(layoutInflater)
        binding.rvRecom.layoutManager=LinearLayoutManager(requireContext())
        binding.rvRecom.adapter=adapter
    }

    override fun lazyLoad() {
        loadData()
    }

    override fun onVisible() {
        loadData()
    }

     fun loadData() {
        // Every reload starts again from the first page
        page=1
        LoadingUtils.show(loading())
        viewModel.fetchHomeOther(1,type,selectedId, callBack = {
            binding.srlRoot.isRefreshing=false
            loading().dismiss()
            multiItems.clear()
            if (selectedId.isEmpty()){
                // Protects against an empty category list, where index 0 would throw; the error is
                // ignored and no chip is preselected.
                try {
                    it.gameTypes[0].select=true
                }catch (e:Throwable){}
            }
            bindGameTypes(it.gameTypes)
           adapter.removeAllHeaderView()
            adapter.addHeaderView(header.root)
            adapter.setNewInstance(it.allGames.games)
            adapter.loadMoreModule.loadMoreComplete()
            if (page>=it.maxP){
                adapter.loadMoreModule.loadMoreEnd(true)
            }
            adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    // page moves forward before the request, so the first scroll after a reload
                    // fetches page 2.
                    page++
                    viewModel.fetchHomeOther(page,type,selectedId,callBack = {
                        adapter.addData(it.allGames.games)
                        adapter.loadMoreModule.loadMoreComplete()
                        if (page>=it.maxP){
                            adapter.loadMoreModule.loadMoreEnd(true)
                        }
                    })
                }
            })
        })
    }

    fun bindGameTypes(types: ArrayList<Fenlei>) {
        types.forEach {
            // Marks the chip matching selectedId so the user's choice survives the rebuild.
            if (selectedId==it.id){
                it.select=true
            }
        }
            header.type.layoutManager=LinearLayoutManager(requireContext(),LinearLayoutManager.HORIZONTAL,false)
        var adapter=FenleiAdapter(types)
        header.type.adapter=adapter
        // Clears the old flag, sets the new one, redraws only those two rows, then reloads with
        // the new filter. If no chip was marked, index stays -1.
        adapter.setOnItemClickListener { adapter, view, position ->
            val list=adapter.data as ArrayList<Fenlei>
            var index=-1
            list.forEachIndexed { i, any ->
                if (any.select) {
                    any.select=false
                    index=i
                }
            }
            list.get(position).select=true
            adapter.notifyItemChanged(index)
            adapter.notifyItemChanged(position)
            selectedId=list.get(position).id
            loadData()
        }
    }

    private inner class FenleiAdapter(list: ArrayList<Fenlei>) :
        BaseQuickAdapter<Fenlei, BaseDataBindingHolder<ItemHomeOther1Binding>>(
            R.layout.item_home_other_1,
            list
        ) {
        override fun convert(
            holder: BaseDataBindingHolder<ItemHomeOther1Binding>,
            item: Fenlei
        ) {
            val binding = holder.dataBinding
            binding?.run {
                setData(item)
                if (item.select){
                    // Each branch sets both tint and text colour because views are reused across
                    // chips.
                    tv1.backgroundTintList=ColorStateList.valueOf(Color.parseColor("#FA8C08"))
                    tv1.setTextColor(Color.WHITE)
                }else{
                    tv1.backgroundTintList=null
                    tv1.setTextColor(Color.parseColor("#CCCCCC"))
                }
            }
        }

    }

    companion object {
        /**
         * The only place the type argument is set; initView reads it back.
         */
        fun newInstance(type: Int): HomeRecomFragment {
            val fragment = HomeRecomFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

}
