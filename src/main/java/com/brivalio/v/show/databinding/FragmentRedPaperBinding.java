/*
 * Abstract binding for the red paper layout. It holds the amounts RecyclerView, found by id, and
 * two bindable variables: the red paper page's click handler and a RedPaperViewModel named
 * viewModel. Subclasses implement the setters so that setting a variable marks it dirty and
 * schedules a rebind. The getters return the stored fields, which are null until set.
 */
package com.brivalio.v.show.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivalio.v.show.ui.fragment.RedPaperFragment;
import com.brivalio.v.show.viewmodel.RedPaperViewModel;

/**
 * Base binding for fragment_red_paper: the amounts list, the click handler and the view model
 * whose texts and channel state the layout shows.
 */
public abstract class FragmentRedPaperBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvRedPaper;
    @Bindable
    protected RedPaperFragment.WithdrawClickHandler mClick;
    @Bindable
    protected RedPaperViewModel mViewModel;

    protected FragmentRedPaperBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvRedPaper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvRedPaper = rvRedPaper;
    }

    public abstract void setClick(@Nullable RedPaperFragment.WithdrawClickHandler click);

    @Nullable
    public RedPaperFragment.WithdrawClickHandler getClick() {
        return mClick;
    }

    public abstract void setViewModel(@Nullable RedPaperViewModel viewModel);

    @Nullable
    public RedPaperViewModel getViewModel() {
        return mViewModel;
    }
}
