/*
 * Binds the red paper layout to a RedPaperViewModel and the page's click handler. The constructor
 * maps the tree into 10 slots, keeps the eight tagged text views, clears their tags and schedules
 * a full bind. Each setter and each LiveData change ORs one bit into mDirtyFlags under the object
 * lock and requests a rebind. executeBindings takes and clears the flags in one step, then
 * refreshes the LiveData texts and states, the button listeners or the rule link, each group only
 * when one of its bits is set.
 */
package com.brivalio.v.show.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.brivalio.v.show.ui.fragment.RedPaperFragment;
import com.brivalio.v.show.viewmodel.RedPaperViewModel;
import com.garrilix.b_video_lxqs.BindingIds;

import unnamed.UrlHandler;

/**
 * Binds fragment_red_paper: the root at slot 0; tagged views 1 to 8 (balance in yuan, "≈N个",
 * "今日已有N人提现", rule link, WeChat, Alipay, withdraw button, reward button) bound to the view
 * model's LiveData (local fields 0 to 6) and the click handler; the amounts list by id in slot 9.
 */
public class FragmentRedPaperBindingImpl extends FragmentRedPaperBinding  {

    /**
     * Slot 9 comes after the root and the eight tagged views, which is why mapBindings gets an
     * array size of 10.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brivalio.v.show.R.id.rv_red_paper, 9);
    }
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;

    public FragmentRedPaperBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private FragmentRedPaperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observed local fields: the view model's LiveData, fields 0 to 6.
        super(bindingComponent, root, 7
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            );
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView8 = (TextView) bindings[8];
        // The binding tags only served mapBindings, so they are cleared once the views are held in
        // fields.
        for (int i = 1; i <= 8; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is in both masks, 0x37f and 0x280, and is also tested alone for the rule
                // link, so this one bit rebinds everything.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false, which tells the caller the variable is not part of this
        // layout.
        if (BindingIds.clickId == variableId) {
            setClick((RedPaperFragment.WithdrawClickHandler) variable);
            return true;
        }
        if (BindingIds.viewModelId == variableId) {
            setViewModel((RedPaperViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable RedPaperFragment.WithdrawClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x80 is in the listener mask 0x280 only, so the texts are left untouched.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingIds.clickId);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable RedPaperViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x100 is in the LiveData mask 0x37f. It re-reads every getter and moves the seven
            // observers to the new view model.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BindingIds.viewModelId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0 to 6 map to bits 0x1 to 0x40. For example, sjtxSwitch is field 6, so its
        // change sets 1 << 6 = 0x40. Only whole-value changes (allId) count.
        if (localFieldId >= 0 && localFieldId < 7 && fieldId == BindingIds.allId) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under one lock keeps any bit set during the bind for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RedPaperViewModel viewModel = mViewModel;
        final RedPaperFragment.WithdrawClickHandler click = mClick;
        // a LiveData (0x1 to 0x40), viewModel (0x100) or rebind all (0x200)
        if ((dirtyFlags & 0x37fL) != 0) {
            MutableLiveData<String> goldToYuan = viewModel == null ? null : viewModel.getGoldToYuan();
            // Slot numbers must match the flag mapping below, from slot 0 for goldToYuan (0x1) to
            // slot 6 for sjtxSwitch (0x40). A null view model unregisters each slot.
            updateLiveDataRegistration(0, goldToYuan);
            TextViewBindingAdapter.setText(this.mboundView1, goldToYuan == null ? null : goldToYuan.getValue());
            MutableLiveData<String> goldNumText = viewModel == null ? null : viewModel.getGoldNumText();
            updateLiveDataRegistration(1, goldNumText);
            TextViewBindingAdapter.setText(this.mboundView2, goldNumText == null ? null : goldNumText.getValue());
            MutableLiveData<String> dayText = viewModel == null ? null : viewModel.getTodayWithdrawNumText();
            updateLiveDataRegistration(2, dayText);
            TextViewBindingAdapter.setText(this.mboundView3, dayText == null ? null : dayText.getValue());
            MutableLiveData<Boolean> wechat = viewModel == null ? null : viewModel.isWechatWithdraw();
            updateLiveDataRegistration(3, wechat);
            // A null or false value selects Alipay, so exactly one channel view is selected.
            boolean isWechat = wechat != null && Boolean.TRUE.equals(wechat.getValue());
            this.mboundView5.setSelected(isWechat);
            this.mboundView6.setSelected(!isWechat);
            MutableLiveData<Boolean> alipay = viewModel == null ? null : viewModel.getAlipayEnabled();
            updateLiveDataRegistration(4, alipay);
            // Alipay stays enabled unless the value is an explicit false.
            this.mboundView6.setEnabled(alipay == null || !Boolean.FALSE.equals(alipay.getValue()));
            MutableLiveData<String> btnText = viewModel == null ? null : viewModel.getWithdrawBtnText();
            updateLiveDataRegistration(5, btnText);
            TextViewBindingAdapter.setText(this.mboundView7, btnText == null ? null : btnText.getValue());
            MutableLiveData<Boolean> sjtx = viewModel == null ? null : viewModel.getSjtxSwitch();
            updateLiveDataRegistration(6, sjtx);
            // The reward button shows only for an explicit true. A null view model, LiveData or
            // value hides it with GONE, so it takes no space.
            this.mboundView8.setVisibility(sjtx != null && Boolean.TRUE.equals(sjtx.getValue()) ? View.VISIBLE : View.GONE);
        }
        // click (0x80) or rebind all (0x200)
        if ((dirtyFlags & 0x280L) != 0) {
            // A null handler clears all four listeners, so no earlier handler keeps receiving
            // clicks.
            this.mboundView5.setOnClickListener(click == null ? null : v -> click.onDialogShow());
            this.mboundView6.setOnClickListener(click == null ? null : v -> click.onDialogDismiss());
            this.mboundView7.setOnClickListener(click == null ? null : v -> click.onWithdrawClick());
            this.mboundView8.setOnClickListener(click == null ? null : v -> click.onRewardClick());
        }
        // the rule link opens viewModel.ruleUrl
        if ((dirtyFlags & 0x200L) != 0) {
            // This listener reads mViewModel when clicked, so a later setViewModel needs no
            // reinstall. It does nothing without a view model or when the view's context is not a
            // FragmentActivity. Otherwise it passes the ruleUrl value, possibly null, to
            // UrlHandler.
            this.mboundView4.setOnClickListener(v -> {
                RedPaperViewModel vm = mViewModel;
                if (vm != null && v.getContext() instanceof FragmentActivity) {
                    UrlHandler.getInstance().handle(vm.getRuleUrl().getValue(), (FragmentActivity) v.getContext());
                }
            });
        }
    }
    /**
     * All ones until the constructor's invalidateAll narrows it to 0x200.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.goldToYuan
        0x2L: viewModel.goldNumText
        0x4L: viewModel.todayWithdrawNumText
        0x8L: viewModel.isWechatWithdraw
        0x10L: viewModel.alipayEnabled
        0x20L: viewModel.withdrawBtnText
        0x40L: viewModel.sjtxSwitch
        0x80L: click
        0x100L: viewModel
        0x200L: rebind all
    */
}
