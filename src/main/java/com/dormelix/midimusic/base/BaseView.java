/*
 * Contract for screens that show messages, errors and a loading indicator. The base activity,
 * fragment, dialog and dialog fragment all implement it.
 */
package com.dormelix.midimusic.base;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public interface BaseView {
    void dismissProgress();

    void showMessage(@NonNull String str);

    void showProgress();

    void showResMessage(@StringRes int i);

    void showResError(@StringRes int i);

    void onError(@NonNull String str);
}
