/*
 * Generic presenter base that holds a view reference, a data source and a lazily created set of Rx
 * disposables. attachView sets the view. detachView drops the view and disposes every subscription
 * added through addSubscription. handleError maps failures to string resources shown through
 * getView, so it needs an attached view.
 */
package com.dormelix.midimusic.base;

import android.util.Log;

import androidx.annotation.NonNull;

import com.dormelix.midimusic.R;
import com.dormelix.midimusic.repository.DataSource;

import java.net.SocketException;
import java.net.SocketTimeoutException;

public class BasePresenter<V extends BaseView> implements MvpPresenter<V> {

    private V view;
    /**
     * Created on the first addSubscription, and stays null if nothing is ever added.
     */
    protected io.reactivex.disposables.CompositeDisposable compositeDisposable;
    private final DataSource dataManager;

    public BasePresenter(DataSource manager) {
        this.dataManager = manager;
    }

    @Override
    public void attachView(@NonNull V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        // Disposing pending work here keeps later callbacks from running against a view that is
        // gone.
        clearSubscriptions();
    }

    protected void addSubscription(@NonNull io.reactivex.disposables.Disposable subscription) {
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        this.compositeDisposable.add(subscription);
    }

    public DataSource getDataManager() {
        return this.dataManager;
    }

    public V getView() {
        return this.view;
    }

    public void handleError(Throwable throwable) {
        // Checks run from specific to general, and Exception is tested last. For example, a
        // SocketTimeoutException shows request_timeout, not network_connect_fail. Throwables that
        // are not Exceptions, such as Errors, get unknow_error and are not logged.
        if (throwable instanceof retrofit2.HttpException) {
            getView().showResError(R.string.data_error);
            Log.e("okhttp", String.valueOf(throwable.getMessage()));
        } else if (throwable instanceof SocketTimeoutException) {
            getView().showResError(R.string.request_timeout);
            Log.e("okhttp", String.valueOf(throwable.getMessage()));
        } else if (throwable instanceof SocketException) {
            getView().showResError(R.string.interface_exception);
            Log.e("okhttp", String.valueOf(throwable.getMessage()));
        } else if (throwable instanceof Exception) {
            getView().showResError(R.string.network_connect_fail);
            Log.e("okhttp", String.valueOf(throwable.getMessage()));
        } else {
            getView().showResError(R.string.unknow_error);
        }
    }

    public boolean isViewAttached() {
        return this.view != null;
    }

    protected void clearSubscriptions() {
        if (this.compositeDisposable != null) {
            // clear disposes the held disposables but keeps the container usable, so
            // addSubscription still works after a detach.
            this.compositeDisposable.clear();
        }
    }


}
