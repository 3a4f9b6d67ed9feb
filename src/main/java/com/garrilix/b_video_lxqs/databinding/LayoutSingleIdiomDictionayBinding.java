/*
 * Holds typed references to the eight text views of the idiom layout, four pinyin views paired
 * with four character views, assigned once in the constructor. The static bind turns an already
 * inflated view into this type.
 */
package com.garrilix.b_video_lxqs.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout_single_idiom_dictionay: the four characters of an idiom, each under its
 * pinyin.
 */
public abstract class LayoutSingleIdiomDictionayBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstPinyin;
    @NonNull
    public final TextView secondPinyin;
    @NonNull
    public final TextView thirdPinyin;
    @NonNull
    public final TextView fourPinyin;
    @NonNull
    public final TextView firstWord;
    @NonNull
    public final TextView secondWord;
    @NonNull
    public final TextView thirdWord;
    @NonNull
    public final TextView fourWord;

    /**
     * The views arrive in pinyin-then-character order, and the local field count goes straight to
     * ViewDataBinding.
     */
    protected LayoutSingleIdiomDictionayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstPinyin, TextView secondPinyin, TextView thirdPinyin, TextView fourPinyin
        , TextView firstWord, TextView secondWord, TextView thirdWord, TextView fourWord) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstPinyin = firstPinyin;
        this.secondPinyin = secondPinyin;
        this.thirdPinyin = thirdPinyin;
        this.fourPinyin = fourPinyin;
        this.firstWord = firstWord;
        this.secondWord = secondWord;
        this.thirdWord = thirdWord;
        this.fourWord = fourWord;
    }

    public static LayoutSingleIdiomDictionayBinding bind(@NonNull View view) {
        // The layout id tells the binder which binding to build for view, using the default
        // DataBindingComponent, and the result is cast to this base type.
        return (LayoutSingleIdiomDictionayBinding)bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.b_video_lxqs.R.layout.layout_single_idiom_dictionay);
    }
}
