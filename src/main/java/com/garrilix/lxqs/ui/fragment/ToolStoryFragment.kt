/*
 * Shows a list of idioms and opens the story detail screen for the one tapped. The first onResume
 * after each view creation asks the view model for the list. On SUCCESS the observer puts the
 * result's xiao_gu_shi entries into the adapter. Tapping a row starts ToolStoryDetailFragment in a
 * BaseReplaceFragmentActivity with that row's id and name. hasLoaded is reset in onCreateView, so
 * a recreated view loads the list again.
 */
package com.garrilix.lxqs.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilix.b_video_lxqs.R
import com.garrilix.b_video_lxqs.databinding.FragmentToolStoryBinding
import com.garrilix.common.decoration.LinearSpacingItemDecoration
import com.garrilix.common.network.BaseFragmentContract
import com.garrilix.common.network.Status
import com.garrilix.lxqs.ui.adapter.ToolStoryIdiomAdapter
import com.garrilix.lxqs.viewmodel.ToolStoryViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import unnamed.DimensUtils

class ToolStoryFragment : BaseDbFragment<ToolStoryViewModel, FragmentToolStoryBinding>(), BaseFragmentContract {

    /**
     * True once the list has been requested for the current view; reset by onCreateView.
     */
    private var hasLoaded = false
    /**
     * Lazy and held by the fragment, so the same adapter is reused if the view is recreated.
     */
    private val toolStoryIdiomAdapter by lazy { ToolStoryIdiomAdapter() }

    private fun loadStories() {
        mViewModel.requestToolCYLKHStory()
    }

    private fun initRecyclerView() {
        mDatabind.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(LinearSpacingItemDecoration(DimensUtils.dp2px(18),0,true))
            adapter = toolStoryIdiomAdapter
        }
    }

    private fun initItemClick() {
        toolStoryIdiomAdapter.setOnItemClickListener { _, _, position ->
            val item = toolStoryIdiomAdapter.data[position]
            // The "idiom_id" and "idiom_name" keys are the ones the detail fragment reads from its
            // arguments.
            BaseReplaceFragmentActivity.start(ToolStoryDetailFragment(), activity, bundleOf(
                Pair("idiom_id",item.id), Pair("idiom_name",item.name)))
        }
    }

    override fun createObserver() {
        mViewModel.storyLiveData.observe(this, Observer { resultState ->
            mDatabind.setState(resultState)
            if (isFragmentInvalidState()) return@Observer
            // Only results with data are used; other statuses leave the list as it was.
            resultState?.data?.let {
                when (resultState.status) {
                    Status.SUCCESS -> {
                        // setList replaces the adapter's whole list.
                        toolStoryIdiomAdapter.setList(it.xiao_gu_shi)
                    }
                    else -> {}
                }
            }
        })
    }

    override fun initData() {
        mDatabind.setCallback(this)
    }

    override fun initView(bundle: Bundle?) {
        initRecyclerView()
        initItemClick()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_tool_story
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Resetting here makes the next onResume load the list for the new view.
        hasLoaded = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // load the list only once per created view
        if (!hasLoaded) {
            loadStories()
            hasLoaded = true
        }
    }

    override fun onRetry() {
        // Retry loads again no matter what hasLoaded holds.
        loadStories()
    }
}
