/*
 * Base dialog fragment that builds an untitled, full-screen dialog with a transparent window and
 * passes each created view to initViews. While attached to a BaseActivity it forwards toasts,
 * errors and progress calls to that activity. Between onDetach and the next onAttach those
 * forwards do nothing. Subclasses supply their content in onCreateView and fill it in initViews.
 */
package com.dormelix.midimusic.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseDialogFragment extends DialogFragment implements BaseView {
    private BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
            // Calls the host's onPreAction hook on every attach.
            this.activity.onPreAction();
        }
    }


    @Override
    public void showResError(@StringRes int strId) {
        if (activity != null) {
            activity.showResError(strId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        this.activity = null;
        super.onDetach();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty RelativeLayout only gives the dialog a content view at creation time.
        // DialogFragment later sets the fragment's own view from onCreateView as the dialog
        // content.
        RelativeLayout rl = new RelativeLayout(getContext());
        rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rl);
        if (dialog.getWindow() != null) {
            // A transparent window, so only the content view's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window fills the screen in both directions, so the content layout decides where
            // the visible part sits.
            dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        // Touching outside the content does not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Any fragment already registered under the same tag is removed in the same transaction
        // that adds this one. Showing twice with one tag therefore leaves a single instance.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            ft.remove(fragment);
        }
        // Putting the transaction on the back stack makes a later dismiss pop this entry.
        ft.addToBackStack(null);
        try {
            // show(ft, tag) commits the transaction. An IllegalStateException from it is caught
            // and ignored, in which case nothing is shown and the caller gets no signal.
            show(ft, tag);
        } catch (IllegalStateException e) {
        }
    }

    protected abstract void initViews(View v);

    public void showErrorMessage(@NonNull String message) {
        // Must be called while attached to a BaseActivity, because the result of getBaseActivity
        // is used without a null check.
        dismiss();
        getBaseActivity().onPreActionFailed(message);
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void showResMessage(@StringRes int strId) {
        if (activity != null) {
            activity.showResMessage(strId);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        if (activity != null) {
            activity.showMessage(message);
        }
    }

    @Override
    public void showProgress() {
        if (activity != null) {
            activity.showProgress();
        }
    }

    @Override
    public void dismissProgress() {
        if (activity != null) {
            activity.dismissProgress();
        }
    }

    @Override
    public void onError(String message) {
        if (this.activity != null) {
            this.activity.onError(message);
        }
    }
}
