/*
 * Runs a two-pane game category screen. GameRequest.sortTypes fills a left list of sort entries,
 * and the right list shows one of two feeds. Entry 0 shows the chosen feed with a banner header;
 * any other entry shows that sort's games plus a footer of recommended games. The shared page,
 * sortIndex and sortId fields decide which loader runs after a tap or a swipe refresh, and every
 * load-more listener reads and advances the same page counter.
 */
package com.tellerel.core.game.tab

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvonex.core.base.fragment.BaseBindingFragment
import com.elvonex.core.common.viewmodel.SortViewModel
import com.elvonex.core.beans.Game
import com.elvonex.core.beans.Sort
import com.elvonex.core.requests.GameRequest
import com.tellerel.core.R
import com.tellerel.core.pager.erkai.pager.home.ErKaiHomeTuiBannerAdapter
import com.tellerel.core.adapters.v3.GameBorderAdapter
import com.tellerel.core.databinding.FragmentSortNewBinding
import com.tellerel.core.databinding.HeaderTopSortBinding
import com.tellerel.core.databinding.ItemFooterSortBinding
import com.tellerel.core.utils.ClipboardUtil
import com.tellerel.core.utils.ViewUtils
import kotlinx.android.synthetic.main.fragment_sort_new.*
import org.jetbrains.anko.dip

class SortFragment : BaseBindingFragment<SortViewModel, FragmentSortNewBinding>(R.layout.fragment_sort_new) {
    /**
     * Banner header for the chosen feed; it is attached only while slide has entries.
     */
    lateinit var firstHeader: HeaderTopSortBinding

    /**
     * Position of the highlighted left entry; 0 selects loadChosenPage, and any other value
     * selects loadSortGames.
     */
    var sortIndex = 0
    lateinit var chosenAdapter: GameBorderAdapter
    lateinit var listAdapter: GameBorderAdapter
    lateinit var footer: ItemFooterSortBinding
    lateinit var sortOtherTypeAdapter: GameBorderAdapter
    /**
     * One counter shared by both feeds; it is reset to 1 before every fresh load and compared
     * against max_p.
     */
    var page = 1
    /**
     * Id of the selected sort, which loadSortGames sends with each request.
     */
    var sortId = 1

    override fun setupViews(savedInstanceState: Bundle?) {
        firstHeader = HeaderTopSortBinding.inflate(layoutInflater)
        chosenAdapter = GameBorderAdapter()
        listAdapter = GameBorderAdapter(R.layout.item_game_border, null)
        footer = ItemFooterSortBinding.inflate(layoutInflater)
        sortOtherTypeAdapter = GameBorderAdapter(R.layout.item_game_border, null)
        // The footer holds a nested vertical list of recommended games that loadSortGames fills
        // from tuijian.
        footer.revFoot.adapter = sortOtherTypeAdapter
        footer.revFoot.layoutManager = LinearLayoutManager(requireContext())
        GameRequest.sortTypes { lists ->
            viewModel.finishLoading()
            // The highlight is applied before the adapter exists, so on first load with sortIndex
            // 0 entry 0 shows primary text on white.
            lists[sortIndex].color = requireActivity().resources.getColor(R.color.colorPrimary)
            lists[sortIndex].bgcolor = requireActivity().resources.getColor(R.color.white)
            leftAdapter = SortAdapter(R.layout.frag_sort_item, lists)
            sort_recyclerview.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            sort_recyclerview.adapter = leftAdapter
            leftAdapter.setOnItemClickListener { adapter, view, position ->
                page = 1
                sortIndex = position
                // Every entry is cleared before the tapped one is re-highlighted, and the whole
                // list is then redrawn so only one entry looks selected.
                lists.setSortColors()
                lists[position].color = requireActivity().resources.getColor(R.color.colorPrimary)
                lists[position].bgcolor = requireActivity().resources.getColor(R.color.white)
                leftAdapter.notifyDataSetChanged()
                // Set before loading because loadSortGames reads this field.
                sortId = lists[position].id
                if (sortIndex == 0) {
                    loadChosenPage()
                } else {
                    loadSortGames()
                }
            }
        }
        // Starts without waiting for the sort types, which matches the initial sortIndex of 0.
        loadChosenPage()
        // A refresh reloads page 1 of whichever feed is active.
        db.swipe.setOnRefreshListener {
            page = 1
            if (sortIndex == 0) {
                loadChosenPage()
            } else {
                loadSortGames()
            }
        }
    }

    fun loadSortGames() {
        GameRequest.sortGames(page, sortId) {
            // The right list is shared with the chosen feed, so this adapter is reattached on
            // every load.
            right.adapter = listAdapter
            db.swipe.isRefreshing = false
            listAdapter.setNewInstance(game.list)
            listAdapter.loadMoreModule.apply {
                this.loadMoreComplete()
                // Stops paging once the last page arrives; for example, page 3 with max_p 3 shows
                // the end state.
                if (page >= game.max_p) this.loadMoreEnd(true)
            }
            // Clearing the footer before the optional add leaves at most one footer, and none when
            // tuijian is empty.
            listAdapter.removeAllFooterView()
            if (game.tuijian.isNotEmpty()) {
                sortOtherTypeAdapter.setNewInstance(game.tuijian)
                listAdapter.addFooterView(footer.root)
            }
        }
        listAdapter.loadMoreModule.setOnLoadMoreListener {
            // Incremented before the request, so the first load-more after page 1 asks for page 2.
            page++
            GameRequest.sortGames(page, sortId) {
                listAdapter.addData(game.list)
                // Removing and re-adding the footer keeps it below the appended rows.
                listAdapter.removeAllFooterView()
                listAdapter.loadMoreModule.apply {
                    this.loadMoreComplete()
                    if (page >= game.max_p)
                        this.loadMoreEnd(true)
                }
                if (game.tuijian.isNotEmpty()) {
                    sortOtherTypeAdapter.setNewInstance(game.tuijian)
                    listAdapter.addFooterView(footer.root)
                }
            }
        }
    }

    fun loadChosenPage() {
        GameRequest.chosen(page) {
            db.swipe.isRefreshing = false
            chosenAdapter.loadMoreModule.loadMoreComplete()
            if (page >= game.max_p) {
                chosenAdapter.loadMoreModule.loadMoreEnd(true)
            }
            db.right.adapter = chosenAdapter
            // The banner is rebuilt from slide on each load, and a tap opens the detail page for
            // that slide's gid.
            firstHeader.banner.setLifecycleRegistry(lifecycle).setOnPageClickListener { view, position ->
                ClipboardUtil.startGameDetail(this@SortFragment, slide[position].gid)
            }.setAdapter(ErKaiHomeTuiBannerAdapter(requireContext())).setPageMargin(requireActivity().dip(10)).setInterval(5000).create(slide)
            if (slide.isNullOrEmpty()) {
                // Headers are cleared in both branches so repeated refreshes never stack banners.
                chosenAdapter.removeAllHeaderView()
                ViewUtils.setVisible(firstHeader.root, false)
            } else {
                chosenAdapter.removeAllHeaderView()
                chosenAdapter.addHeaderView(firstHeader.root)
                ViewUtils.setVisible(firstHeader.root, true)
            }

            // This replaces the data rather than appending, because this path loads a fresh page.
            chosenAdapter.setNewInstance(game.list)
        }
        chosenAdapter.setOnItemClickListener { adapter, view, position ->
            val game = adapter.data[position] as Game
            ClipboardUtil.startGameDetail(this, game.gid)
        }
        // Same paging scheme as loadSortGames, without the footer handling.
        chosenAdapter.loadMoreModule.setOnLoadMoreListener {
            page++
            GameRequest.chosen(page) {
                chosenAdapter.addData(game.list)
                chosenAdapter.loadMoreModule.loadMoreComplete()
                if (page >= game.max_p) {
                    chosenAdapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        }
    }

    override fun onPreload() {}
    override fun onRelease() {}

    // Resets every sort entry to the unselected colours
    private fun List<Sort>.setSortColors() {
        // Text and background get the same bg_f7 colour, which marks an entry as unselected.
        forEach { sort ->
            sort.color = requireActivity().resources.getColor(R.color.bg_f7)
            sort.bgcolor = requireActivity().resources.getColor(R.color.bg_f7)
        }
    }

    lateinit var leftAdapter: SortAdapter

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
