/*
 * Shows a centered popup with an ad container and close and confirm buttons, and reports 0 to
 * onCloseCallback when either button is tapped. The layout, width and height overrides size the
 * content. setupWindowStyle dims the window, sets the background, binds the content view, and
 * wires the ad and both buttons.
 */
package com.brivalio.v.show.ninelottery

import android.annotation.SuppressLint
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.BottomADParam
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogNineLotteryResultBinding
import com.brivalio.v.show.ui.dialog.BaseCenterPopup
import unnamed.ClickCallback
import unnamed.SizeUtils

/**
 * 九宫格抽奖结果弹窗
 */
@SuppressLint("ViewConstructor")
class NineLotteryResultDialog protected constructor(): BaseCenterPopup(null,null) {
    /**
     * Either button passes 0. If this is null, tapping a button only dismisses the popup.
     */
    var onCloseCallback:ClickCallback<Int, Unit>? = null

    override fun getImplLayoutId():Int {
        return R.layout.dialog_nine_lottery_result
    }

    override fun getMaxWidth():Int {
        return SizeUtils.toPx(AppConstants.POPUP_DIMENSION)
    }

    override fun adjustContentHeight() {
        super.adjustContentHeight()
        val layoutParams = popupContentView.layoutParams
        // The height is the width in pixels plus 100 raw pixels, so the content is always taller
        // than wide; e.g. if toPx gives 300, the height becomes 400.
        layoutParams.height = SizeUtils.toPx(AppConstants.POPUP_DIMENSION) +100
        popupContentView.layoutParams = layoutParams
    }

    @SuppressLint("SetTextI18n")
    override fun setupWindowStyle() {
        super.setupWindowStyle()
        popupDialog?.apply {
            // The !! throws if the dialog has no window. The attributes are assigned back so the
            // 0.7 dim is applied along with FLAG_DIM_BEHIND.
            val attributes = window?.attributes!!
            attributes.dimAmount = 0.7f
            window?.attributes = attributes
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        setBackgroundColor(context.resources.getColor(R.color.color2190A0))
        // If binding returns null, no ad is set up and neither button gets a listener.
        DataBindingUtil.bind<DialogNineLotteryResultBinding?>(this.contentView)?.let {mBinding->
            setupAdView(mBinding.adContainer,
                BottomADParam(needShow = true,"九宫格-下次再来","")
            )
            // Close and confirm act alike: hide the popup, then report 0 to onCloseCallback if set.
            mBinding.closeView.setOnClickListener {
                dismissPopup()
                onCloseCallback?.invoke(0)
            }
            mBinding.confirmView.setOnClickListener {
                dismissPopup()
                onCloseCallback?.invoke(0)
            }
        }
    }

}
