/*
 * Base fragment that, while attached to a BaseActivity, forwards toasts, errors and
 * presenter-component lookups to it and passes each created view to initViews. Unlike
 * BaseDialogFragment, it owns its own loading dialog instead of using the activity's. Subclasses
 * build their layout in onCreateView and bind it in initViews.
 */
package com.dormelix.midimusic.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.dormelix.midimusic.di.component.AppComponent;
import com.dormelix.midimusic.util.DialogUtils;

public abstract class BaseFragment extends Fragment implements BaseView {
    /**
     * Held only while the host is a BaseActivity; cleared in onDetach, after which every forward below
     * does nothing.
     */
    private BaseActivity activity;
    /**
     * Loading dialog owned by this fragment, separate from the host activity's dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            this.activity =(BaseActivity) context;
            // This is the same onPreAction hook that BaseDialogFragment calls.
            this.activity.onPreAction();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void showResMessage(@StringRes int strId) {
        if (activity != null) {
            activity.showResMessage(strId);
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

    protected abstract void initViews(View view);

    /**
     * Returns null when not attached to a BaseActivity, or when called before the activity's
     * onCreate has built the component.
     */
    public AppComponent getPresenterComponent() {
        if (activity != null) {
            return activity.getPresenterComponent();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasPermission(final String permission) {
        // With no host activity this returns true without checking anything. Otherwise it applies
        // the same API 23 short-circuit as BaseActivity.hasPermission.
        return activity == null ||
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs after the superclass call on every onViewCreated, with the view passed in.
        initViews(view);
    }

    @Override
    public void showMessage(String message) {
        if (activity != null) {
            activity.showMessage(message);
        }
    }

    @Override
    public void onError(String message) {
        if (activity != null) {
            activity.onError(message);
        }
    }

    @Override
    public void dismissProgress() {
        // Cancels only this fragment's own dialog, not one shown by the activity.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
    }

    @Override
    public void showProgress() {
        dismissProgress();
        // requireContext throws IllegalStateException when the fragment is not attached, so
        // showProgress may only be called while attached.
        this.progressDialog = DialogUtils.showLoadingDialog(requireContext());
    }
}
