/*
 * Presenter lifecycle contract: attach a BaseView, and detach it later.
 */
package com.dormelix.midimusic.base;

public interface MvpPresenter<V extends BaseView> {
    void attachView(V v);

    void detachView();
}
