/*
 * User center display callbacks: the name, an avatar URL, start and expiry dates as strings, a
 * loading state, and membership details as a MemResponse.DataBean.
 */
package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.BaseView;
import com.dormelix.midimusic.data.network.model.MemResponse;

public interface UserCenterView extends BaseView {

    void showUserName(String name);

    void showAvatar(String url);

    void showExpireDate(String date);

    void showLoading();

    void showStartDate(String startDate);

    void showMembership(MemResponse.DataBean dataBean);
}
