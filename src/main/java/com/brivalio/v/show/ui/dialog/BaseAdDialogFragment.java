package com.brivalio.v.show.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import unnamed.CaigeAdManager;
import unnamed.RewardActionCallback;

/**
 * A reward dialog from a layout: subclasses fill the view in initView and report the user's
 * choice to rewardCallback. Closing may bring up the preloaded full-screen ad.
 */
public abstract class BaseAdDialogFragment extends DialogFragment {
    protected RewardActionCallback rewardCallback;

    protected abstract int getLayoutId();

    protected void initView(View view) {
    }

    public void setRewardCallback(RewardActionCallback rewardCallback) {
        this.rewardCallback = rewardCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initView(view);
    }

    /** Closes the dialog; with showAd the preloaded full-screen ad comes up as it goes. */
    protected void dismissDialog(boolean showAd) {
        Activity activity = getActivity();
        dismissAllowingStateLoss();
        if (showAd) {
            CaigeAdManager.getInstance().show(activity);
        }
    }
}
