/*
 * Builds three directory strings once, when the class loads: a folder under the app cache,
 * NetCache beneath it, and a folder on external storage. MidiApplication.appContext must be
 * non-null by the first access.
 */
package com.dormelix.midimusic.repository.network;

import android.os.Environment;

import com.dormelix.midimusic.MidiApplication;

import java.io.File;

/**
 * 目录路径在这里集中管理
 */
public class CachePaths {

    public static final String cacheDir = MidiApplication.appContext.getCacheDir().getAbsolutePath() + File.separator + "data";
    public static final String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dtp";
    public static final String netCacheDir = cacheDir + "/NetCache";

}
