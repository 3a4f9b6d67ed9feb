/*
 * Shows the story details of one idiom and lets the user page to the next one. initView reads the
 * idiom id and name from saved state or fragment arguments, makes the status bar transparent,
 * wires the clicks and sends the first request through the view model. The observer in
 * createObserver gives each result to the binding. On success it fills the title, up to four
 * pinyin syllables, four characters and the title text. Clicking the next-idiom view replaces
 * idiomId and requests again, so one fragment instance pages through idioms. onSaveInstanceState
 * stores the current id, so recreation reopens the idiom shown last.
 */
package com.garrilix.lxqs.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.garrilix.b_video_lxqs.R
import com.garrilix.b_video_lxqs.databinding.FragmentToolStoryDetailBinding
import com.garrilix.common.bean.story.ToolStoryDetailBean
import com.garrilix.common.network.BaseFragmentContract
import com.garrilix.common.network.Status
import com.garrilix.lxqs.viewmodel.ToolStoryDetailViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.StatusBarUtils
import unnamed.ViewClickUtils
import unnamed.ViewPaddingUtils

class ToolStoryDetailFragment : BaseDbFragment<ToolStoryDetailViewModel, FragmentToolStoryDetailBinding>(), BaseFragmentContract {

    /**
     * Nullable because initIdiomId may assign arguments?.getInt, which is null when the fragment
     * has no arguments; onSaveInstanceState writes -1 in that case.
     */
    private var idiomId: Int? = -1
    /**
     * Only the initial name: it is shown until a detail arrives and is saved as is, since the name
     * from each result is put on screen without updating this field.
     */
    private var idiomName: String? = ""

    /**
     * Latest non-null data from the view model, kept so the next-idiom click can read nextIdiomid.
     */
    private var detailBean: ToolStoryDetailBean? = null

    private fun initEvent() {
        ViewClickUtils.onClick(mDatabind.image) {
            activity?.finish()
        }

        ViewClickUtils.onClick(mDatabind.contentText) {
            // The id is updated before the request so that a retry or saved state refers to the
            // idiom now being loaded.
            idiomId = detailBean?.info?.run { nextIdiomid }
            requestDetail()
        }
    }

    private fun initIdiomName(bundle: Bundle?) {
        // The name is looked up in the opposite order from the id: arguments first, and the saved
        // bundle only when the arguments give an empty name.
        idiomName = arguments?.getString("idiom_name", "")
        if (TextUtils.isEmpty(idiomName) && bundle != null) {
            idiomName = bundle.getString("idiom_name", "")
        }
        mDatabind.actionText.text = idiomName
    }

    private fun initStatusBar() {
        StatusBarUtils.setTransparent(activity)
        // Pads the frame by the status bar height so the content starts below the now transparent
        // bar.
        ViewPaddingUtils.setPaddingTop(mDatabind.frame, StatusBarUtils.getStatusBarHeight(activity))
    }

    private fun initIdiomId(bundle: Bundle?) {
        // -1 means "no id"; the arguments are read only when the saved bundle (the idiom shown
        // last) does not supply one.
        idiomId = bundle?.getInt("idiom_id", -1) ?: -1
        if (idiomId == -1) {
            idiomId = arguments?.getInt("idiom_id", -1)
        }
    }

    private fun requestDetail() {
        // The id goes out as text, for example 42 becomes "42".
        mViewModel.requestToolCYLKHStoryDetail(idiomId.toString())
    }

    override fun createObserver() {
        mViewModel.detailLiveData.observe(this, Observer { resultState ->
            mDatabind.setState(resultState)
            // The binding gets every state first; the rest is skipped when the fragment is no
            // longer in a usable state.
            if (isFragmentInvalidState()) return@Observer
            // detailBean is replaced whenever data is present, even when the status is not
            // SUCCESS.
            resultState?.data?.let {
                detailBean = it
                when (resultState.status) {
                    Status.SUCCESS -> {
                        mDatabind.scrollView.visible()
                        val info = detailBean?.info
                        mDatabind.actionText.text = info?.name
                        mDatabind.idiomDictionary.run {
                            // Splitting on single spaces gives one slot per syllable: three
                            // syllables leave fourPinyin empty, and any beyond the fourth are not
                            // shown.
                            val pinyins = info?.pinyin?.split(" ")
                            val count = pinyins?.size ?: 0
                            firstPinyin.text = pinyins?.getOrNull(0) ?: ""
                            secondPinyin.text = if (count > 1) pinyins?.get(1) else ""
                            thirdPinyin.text = if (count > 2) pinyins?.get(2) else ""
                            fourPinyin.text = if (count > 3) pinyins?.get(3) else ""
                            firstWord.text = info?.word1
                            secondWord.text = info?.word2
                            thirdWord.text = info?.word3
                            fourWord.text = info?.word4
                        }
                        mDatabind.titleText.text = info?.d_gu
                        // -1 or 0 means there is no next idiom
                        mDatabind.contentText.visibility = info?.run { nextIdiomid }.let { if (it == -1 || it==0) View.GONE else View.VISIBLE }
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
        // The id must be set before requestDetail, which reads it.
        initIdiomId(bundle)
        initIdiomName(bundle)
        initStatusBar()
        initEvent()

        requestDetail()

    }

    override fun layoutId(): Int {
        return R.layout.fragment_tool_story_detail
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtils.setLightMode(activity)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // After next-idiom clicks this is the id requested last, which initIdiomId then prefers
        // over the arguments.
        outState.putInt("idiom_id", idiomId ?: -1)
        outState.putString("idiom_name", idiomName)
        super.onSaveInstanceState(outState)
    }

    /**
     * Retries the request for whatever idiomId holds now.
     */
    override fun onRetry() {
        requestDetail()
    }

}
