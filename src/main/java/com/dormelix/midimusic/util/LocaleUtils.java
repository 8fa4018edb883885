/*
 * Resolves AppSettings.language to a Locale: an empty value or "default" gives the device default,
 * the two listed codes give Traditional Chinese, and any other value is passed as the language to
 * new Locale.
 */
package com.dormelix.midimusic.util;

import android.text.TextUtils;

import com.dormelix.midimusic.config.AppSettings;

import java.util.Locale;

public class LocaleUtils {

    public static Locale getLocale() {
        if (!TextUtils.isEmpty(AppSettings.language) && !"default".equals(AppSettings.language)) {
            if (AppSettings.language.equals("zh-rHK") || AppSettings.language.equals("zh-rTW")) {
                return Locale.TRADITIONAL_CHINESE;
            } else {
                return new Locale(AppSettings.language);
            }
        }
        return Locale.getDefault();
    }
}
