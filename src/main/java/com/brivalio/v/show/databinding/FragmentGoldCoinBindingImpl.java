/*
 * Binds the gold coin layout to a RedPaperViewModel and a withdraw click handler. The constructor
 * maps the view tree into 8 slots, keeps the six tagged text views, clears their tags and
 * schedules a full bind. Each setter and each LiveData change ORs one bit into mDirtyFlags under
 * the object lock and requests a rebind. executeBindings takes and clears the flags in one step,
 * then refreshes only the groups whose bits are set.
 */
package com.brivalio.v.show.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.brivalio.v.show.ui.fragment.GoldCoinFragment;
import com.brivalio.v.show.viewmodel.RedPaperViewModel;
import com.garrilix.b_video_lxqs.BindingIds;

/**
 * Binds fragment_gold_coin: the root at slot 0; tagged views 1 to 6 (yuanbao count, "≈N元", rule
 * link, WeChat, Alipay, withdraw button) bound to vm's LiveData (local fields 0 to 3) and the click
 * handler; the amounts list by id in slot 7.
 */
public class FragmentGoldCoinBindingImpl extends FragmentGoldCoinBinding  {

    /**
     * Only the RecyclerView is found by id. Its slot 7 comes after the root and the six tagged
     * views, which is why mapBindings gets an array size of 8.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brivalio.v.show.R.id.rv_red_paper, 7);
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

    public FragmentGoldCoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentGoldCoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields: vm's LiveData, fields 0 to 3.
        super(bindingComponent, root, 4
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView6 = (TextView) bindings[6];
        // The binding tags only served mapBindings to locate the views, so they are cleared once
        // each view is held in a field.
        for (int i = 1; i <= 6; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        // The object lock guards mDirtyFlags. It is shared by setters, onFieldChange and
        // executeBindings, which may run on different threads.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x40 is in both masks, 0x6f and 0x50, and is also
                // tested alone, so this one bit rebinds every view and listener.
                mDirtyFlags = 0x40L;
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
        if (BindingIds.clickId == variableId) {
            setClick((GoldCoinFragment.WithdrawClickHandler) variable);
            return true;
        }
        if (BindingIds.vmId == variableId) {
            setVm((RedPaperViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable GoldCoinFragment.WithdrawClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x10 is in the listener mask 0x50 only. Changing the handler rewires the three
            // buttons without re-reading any LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.clickId);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable RedPaperViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x20 is in the LiveData mask 0x6f. It re-reads every getter and moves the four
            // observers onto the new view model's LiveData.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.vmId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0 to 3 map to bits 0x1 to 0x8. For example, a change in alipayEnabled
        // (field 3) sets 1 << 3 = 0x8. Only whole-value changes (allId) count.
        if (localFieldId >= 0 && localFieldId < 4 && fieldId == BindingIds.allId) {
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
        // Reading and clearing under one lock keeps any bit set during this pass for the next pass
        // instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RedPaperViewModel vm = mVm;
        final GoldCoinFragment.WithdrawClickHandler click = mClick;
        // a LiveData (0x1 to 0x8), vm (0x20) or rebind all (0x40)
        if ((dirtyFlags & 0x6fL) != 0) {
            // The slot numbers must match the flag mapping below. Slot 0 observes userYbNum, so
            // its change sets 0x1. A null vm unregisters the slot.
            MutableLiveData<Integer> ybNum = vm == null ? null : vm.getUserYbNum();
            updateLiveDataRegistration(0, ybNum);
            Integer num = ybNum == null ? null : ybNum.getValue();
            TextViewBindingAdapter.setText(this.mboundView1, num == null ? null : String.valueOf(num));
            MutableLiveData<String> yuanText = vm == null ? null : vm.getYuanText();
            updateLiveDataRegistration(1, yuanText);
            TextViewBindingAdapter.setText(this.mboundView2, yuanText == null ? null : yuanText.getValue());
            MutableLiveData<Boolean> wechat = vm == null ? null : vm.isWechatWithdraw();
            updateLiveDataRegistration(2, wechat);
            // A null or false value selects Alipay, so exactly one of the two channel views is
            // selected.
            boolean isWechat = wechat != null && Boolean.TRUE.equals(wechat.getValue());
            this.mboundView4.setSelected(isWechat);
            this.mboundView5.setSelected(!isWechat);
            MutableLiveData<Boolean> alipay = vm == null ? null : vm.getAlipayEnabled();
            updateLiveDataRegistration(3, alipay);
            // Alipay stays enabled unless the value is an explicit false. A null LiveData or null
            // value enables it.
            this.mboundView5.setEnabled(alipay == null || !Boolean.FALSE.equals(alipay.getValue()));
        }
        // click (0x10) or rebind all (0x40)
        if ((dirtyFlags & 0x50L) != 0) {
            // A null handler clears all three listeners, so no earlier handler keeps receiving
            // clicks.
            this.mboundView4.setOnClickListener(click == null ? null : v -> click.enableWithdraw());
            this.mboundView5.setOnClickListener(click == null ? null : v -> click.disableWithdraw());
            this.mboundView6.setOnClickListener(click == null ? null : v -> click.onWithdrawClick());
        }
        // the rule link asks the page to open vm.ruleUrl
        if ((dirtyFlags & 0x40L) != 0) {
            // This listener reads mVm when clicked, not the vm captured above, so a later setVm
            // needs no reinstall. Nothing is posted while ruleUrl holds null.
            this.mboundView3.setOnClickListener(v -> {
                RedPaperViewModel current = mVm;
                if (current != null && current.getRuleUrl().getValue() != null) {
                    current.getOpenUrlEvent().setValue(current.getRuleUrl().getValue());
                }
            });
        }
    }
    /**
     * All ones until the constructor's invalidateAll narrows it to 0x40.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: vm.userYbNum
        0x2L: vm.yuanText
        0x4L: vm.isWechatWithdraw
        0x8L: vm.alipayEnabled
        0x10L: click
        0x20L: vm
        0x40L: rebind all
    */
}
