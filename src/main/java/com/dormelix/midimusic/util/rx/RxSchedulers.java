/*
 * Gives a transformer for Single.compose that subscribes on the IO scheduler and delivers results
 * and errors on the Android main thread, where observers can update views.
 */
package com.dormelix.midimusic.util.rx;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;

public class RxSchedulers {

  public static <T> SingleTransformer<T, T> ioToMainScheduler() {
    return new SingleTransformer<T, T>() {
      @Override
      public Single<T> apply(Single<T> upstream) {
        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
      }
    };
  }
}
