package com.dormelix.midimusic.repository;

import com.dormelix.midimusic.repository.network.NetworkApi;
import com.dormelix.midimusic.prefs.PreferenceStore;

/**
 * 仓库类,对整个应用进行统一管理
 * 数据都集中在一个入口
 * 全部具体实现由注入管理
 */
public interface DataSource extends PreferenceStore, NetworkApi {

}
