/*
 * Base Android activity that builds a dependency component for itself on creation and wraps its
 * context with the locale from LocaleUtils. It implements BaseView with toasts and a single
 * loading dialog. Fragments and dialogs attached to it forward their BaseView calls here, so a
 * screen's toast and progress behaviour lives in one place. getPresenterComponent returns null
 * until onCreate has run.
 */
package com.dormelix.midimusic.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.dormelix.midimusic.MidiApplication;
import com.dormelix.midimusic.di.component.AppComponent;
import com.dormelix.midimusic.di.component.AppComponentImpl;
import com.dormelix.midimusic.di.module.FragmentModule;
import com.dormelix.midimusic.util.DialogUtils;
import com.dormelix.midimusic.util.LocaleUtils;
import com.dormelix.midimusic.util.ToastUtils;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * The single loading dialog this activity owns. It is replaced on each showProgress and
     * cancelled in onDestroy.
     */
    private ProgressDialog progressDialog;
    private AppComponent presenterComponent;

    @Override
    public void showResMessage(@StringRes int strId) {
        ToastUtils.showResource(this, strId);
    }

    @Override
    public void showResError(@StringRes int strId) {
        ToastUtils.showResource(this, strId);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before the activity's resources are set up, makes resource lookups use
        // the locale chosen by LocaleUtils.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, LocaleUtils.getLocale()));
    }

    public AppComponent getPresenterComponent() {
        return presenterComponent;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasPermission(final String permission) {
        // Below Android 6.0 (API 23) permissions are granted at install time, so the check returns
        // true there. checkSelfPermission is called only on API 23 and up.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showText(this, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component combines a FragmentModule built around this activity with the
        // application-wide component. The cast requires the application class to be
        // MidiApplication.
        this.presenterComponent = AppComponentImpl.builder().componentModule(new FragmentModule(this)).appDependencies(((MidiApplication) getApplication()).getApplicationComponent()).build();
    }

    @Override
    protected void onDestroy() {
        // Cancels any loading dialog that is still showing before the activity is torn down.
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onError(String message) {
        ToastUtils.showText(this, message);
    }

    /**
     * Hook that BaseFragment and BaseDialogFragment call each time they attach; it does nothing by
     * default.
     */
    public void onPreAction() {
    }

    /**
     * Hook that BaseDialogFragment.showErrorMessage calls after the dialog dismisses itself; it
     * does nothing by default.
     */
    public void onPreActionFailed(String message) {
    }

    @Override
    public void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
    }

    @Override
    public void showProgress() {
        // Cancels the previous dialog first, so repeated calls leave at most one of this
        // activity's loading dialogs on screen.
        dismissProgress();
        this.progressDialog = DialogUtils.showLoadingDialog(this);
    }
}
