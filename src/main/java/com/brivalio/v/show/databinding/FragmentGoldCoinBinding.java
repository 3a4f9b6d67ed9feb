/*
 * Abstract binding for the gold coin layout. It holds the amounts RecyclerView, found by id, and
 * two bindable variables: the withdraw click handler and a RedPaperViewModel named vm. Subclasses
 * implement the setters so that setting a variable marks it dirty and schedules a rebind. The
 * getters only return the stored fields, so they give null until the matching setter has run.
 */
package com.brivalio.v.show.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivalio.v.show.ui.fragment.GoldCoinFragment;
import com.brivalio.v.show.viewmodel.RedPaperViewModel;

/**
 * Base binding for fragment_gold_coin: the amounts list, the click handler and the view model
 * whose texts and channel state the layout shows.
 */
public abstract class FragmentGoldCoinBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvRedPaper;
    @Bindable
    protected GoldCoinFragment.WithdrawClickHandler mClick;
    @Bindable
    protected RedPaperViewModel mVm;

    protected FragmentGoldCoinBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvRedPaper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvRedPaper = rvRedPaper;
    }

    public abstract void setClick(@Nullable GoldCoinFragment.WithdrawClickHandler click);

    @Nullable
    public GoldCoinFragment.WithdrawClickHandler getClick() {
        return mClick;
    }

    public abstract void setVm(@Nullable RedPaperViewModel vm);

    @Nullable
    public RedPaperViewModel getVm() {
        return mVm;
    }
}
