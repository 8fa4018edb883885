/*
 * Plain dialog that forwards every BaseView call to the BaseActivity it was created with. If the
 * context is not a BaseActivity, or after dismiss has cleared the reference, each forward does
 * nothing and getPresenterComponent returns null.
 */
package com.dormelix.midimusic.base;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.dormelix.midimusic.di.component.AppComponent;

public class BaseDialog extends Dialog implements BaseView {
    /**
     * Set only when the constructor's context is a BaseActivity, and cleared on dismiss.
     */
    private BaseActivity activity;
    @Override
    public void showResMessage(@StringRes int strId) {
        if (activity != null) {
            activity.showResMessage(strId);
        }
    }

    public BaseDialog(Context context,int themeResId) {
        super(context, themeResId);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    @Override
    public void showResError(@StringRes int strId) {
        if (activity != null) {
            activity.showResError(strId);
        }
    }

    @Override
    public void dismiss() {
        // Clearing the reference before dismissing stops later calls on this dialog from reaching
        // the activity.
        activity = null;
        super.dismiss();
    }

    public AppComponent getPresenterComponent() {
        if (activity != null) {
            return activity.getPresenterComponent();
        }
        return null;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    @Override
    public void showMessage(@NonNull String message) {
        if (activity != null) {
            activity.showMessage(message);
        }
    }

    @Override
    public void onError(@NonNull String message) {
        if (activity != null) {
            activity.onError(message);
        }
    }

    @Override
    public void dismissProgress() {
        if (activity != null) {
            activity.dismissProgress();
        }
    }

    @Override
    public void showProgress() {
        if (activity != null) {
            activity.showProgress();
        }
    }
}
