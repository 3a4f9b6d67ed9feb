/*
 * Shows a reward dialog with gold and yb amounts taken from a CaigeRedInfoBean. showReward stores
 * the bean, asks CaigeAdManager to preload, then shows the dialog, and initView fills the text
 * views from that stored bean. Each handled click reports an action code to the inherited
 * rewardCallback and then dismisses the dialog.
 */
package com.brivalio.v.show.ninelottery;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garrilix.common.bean.caige.CaigeRedInfoBean;
import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.dialog.BaseAdDialogFragment;

import unnamed.CaigeAdManager;
import unnamed.RewardActionCallback;

public class CaigeRewardDialogFragment extends BaseAdDialogFragment implements View.OnClickListener {

    private ImageView closeIv, allTakeIv;
    private TextView ybNumTv, goldNumTv, ybDesTv;
    /**
     * Set only by showReward; initView reads it, so it must be assigned before the dialog's view
     * is built.
     */
    CaigeRedInfoBean redInfoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_caige_reward_layout;
    }

    @Override
    protected void initView(View view) {
        Window window = getDialog().getWindow();
        // Centers the dialog on both axes; when there is no window the layout's default placement
        // is kept.
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            window.setAttributes(wl);
        }
        closeIv = view.findViewById(R.id.closeIv);
        allTakeIv = view.findViewById(R.id.allTakeIv);
        ybDesTv = view.findViewById(R.id.ybDesTv);

        goldNumTv = view.findViewById(R.id.goldNumTv);
        ybNumTv = view.findViewById(R.id.ybNumTv);
        FrameLayout mFlContainer = view.findViewById(R.id.contentLay);
        closeIv.setOnClickListener(this);
        allTakeIv.setOnClickListener(this);
        // With no bean, the buttons still respond but the texts keep their layout defaults.
        if (redInfoBean == null) return;
        // A bean whose gold is 50 shows "+50"; yb uses the same format.
        goldNumTv.setText("+" + redInfoBean.getGold());
        ybNumTv.setText("+" + redInfoBean.getYb());
        ybDesTv.setText(Html.fromHtml(getString(R.string.home_dp_dialog_des), Html.FROM_HTML_MODE_COMPACT));
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeIv) {
            // Reading the field into a local keeps the null check and the call on the same
            // reference.
            RewardActionCallback callback = rewardCallback;
            if (callback != null) {
                // Closing reports 3 and is the only branch that passes true to dismissDialog.
                callback.onRewardAction(3);
            }
            dismissDialog(true);
        } else if (id == R.id.allTakeIv) {
            RewardActionCallback callback = rewardCallback;
            if (callback != null) {
                callback.onRewardAction(1);
            }
            dismissDialog(false);
        } else if(id==R.id.noAdGoldTv){
            RewardActionCallback callback = rewardCallback;
            if (callback != null) {
                callback.onRewardAction(2);
            }
            dismissDialog(false);
        }
    }



    public void showReward(FragmentManager fragmentManager,String tag,CaigeRedInfoBean redInfoBean){
        // The bean is stored before super.show so initView finds it when the view is created.
        this.redInfoBean=redInfoBean;

        CaigeAdManager.getInstance().preload();
        super.show(fragmentManager,tag);
    }
}
