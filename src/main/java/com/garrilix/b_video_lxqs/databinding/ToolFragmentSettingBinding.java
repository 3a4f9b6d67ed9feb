/*
 * Holds the settings screen's views as public final fields, plus the bindable view model slot that
 * a generated subclass fills and observes. The subclass constructor passes in the views it found
 * in the inflated layout. The subclass also implements setViewModel, which stores the model and
 * schedules a rebind; getViewModel only reads back what was last set.
 */
package com.garrilix.b_video_lxqs.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.lxqs.viewmodel.ToolSettingViewModel;
import com.hjq.bar.TitleBar;

/**
 * Base binding for tool_fragment_setting: the status bar placeholder, the title bar, the three
 * setting rows, and the view model whose cache size the layout shows.
 */
public abstract class ToolFragmentSettingBinding extends ViewDataBinding {
    @NonNull
    public final View flTranslucent;
    @NonNull
    public final TitleBar TitleBar;
    @NonNull
    public final TextView tvTitleClearCache;
    @NonNull
    public final TextView tvTitleDestroyAccount;
    @NonNull
    public final TextView tvTitleRecallAuth;
    @Bindable
    protected ToolSettingViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks. The
     * view arguments arrive in a different order from the field declarations, so each is assigned
     * by name.
     */
    protected ToolFragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TitleBar TitleBar, View flTranslucent, TextView tvTitleClearCache
        , TextView tvTitleDestroyAccount, TextView tvTitleRecallAuth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.TitleBar = TitleBar;
        this.flTranslucent = flTranslucent;
        this.tvTitleClearCache = tvTitleClearCache;
        this.tvTitleDestroyAccount = tvTitleDestroyAccount;
        this.tvTitleRecallAuth = tvTitleRecallAuth;
    }

    public abstract void setViewModel(@Nullable ToolSettingViewModel viewModel);

    @Nullable
    public ToolSettingViewModel getViewModel() {
        return mViewModel;
    }
}
