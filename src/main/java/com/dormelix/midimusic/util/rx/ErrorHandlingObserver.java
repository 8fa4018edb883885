/*
 * A base observer for Single requests whose subclasses supply onSuccess. onError sends
 * errorMessage to the view when one is set. Otherwise it logs the exception message with an
 * "okhttp：" prefix; the four branches differ only in their type test. When the listener is null,
 * errors are dropped.
 */
package com.dormelix.midimusic.util.rx;

import android.text.TextUtils;

import com.dormelix.midimusic.base.BaseView;
import com.dormelix.midimusic.util.Logger;

import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * <p>描述：统一处理请求错误的观察者基类</p>
 * 有错误信息时交给view显示，否则记录日志
 */
public abstract class ErrorHandlingObserver<T> extends io.reactivex.observers.DisposableSingleObserver<T> {
    private BaseView listener;
    private boolean showErrors = true;
    private String errorMessage;

    protected ErrorHandlingObserver(BaseView listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(Throwable throwable) {
        if (listener == null){
            return;
        }
        if (this.errorMessage != null && !TextUtils.isEmpty(this.errorMessage)) {
            listener.onError(errorMessage);
        } else if (throwable instanceof retrofit2.HttpException) {
            retrofit2.HttpException httpException = (retrofit2.HttpException) throwable;
            Logger.log("okhttp：" + httpException.getMessage());
        } else if (throwable instanceof SocketTimeoutException) {
            SocketTimeoutException timeoutException = (SocketTimeoutException) throwable;
            Logger.log("okhttp：" + timeoutException.getMessage());
        } else if (throwable instanceof SocketException) {
            SocketException socketException = (SocketException) throwable;
            Logger.log("okhttp：" + socketException.getMessage());
        } else if (throwable instanceof Exception) {
            // A Throwable that is not an Exception, such as an Error, matches no branch and is not
            // logged.
            Logger.log("okhttp：" + ((Exception) throwable).getMessage());
        }
    }
}
