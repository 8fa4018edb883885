/*
 * Serves as the single DataSource by delegation. The network operations return networkApi's
 * Singles unchanged, and the account, membership-time and recent-file accessors read or write
 * preferenceStore. No method here caches, combines or transforms data, and none subscribes or sets
 * schedulers, so the caller decides when a request runs and on which thread.
 */
package com.dormelix.midimusic.repository;

import android.content.Context;

import com.dormelix.midimusic.SongItem;
import com.dormelix.midimusic.repository.local.LocalStore;
import com.dormelix.midimusic.repository.network.NetworkApi;
import com.dormelix.midimusic.data.network.model.AlipayResponse;
import com.dormelix.midimusic.data.network.model.ConfigResponse;
import com.dormelix.midimusic.data.network.model.LoginResponse;
import com.dormelix.midimusic.data.network.model.MemResponse;
import com.dormelix.midimusic.data.network.model.WxCreateOrderResponse;
import com.dormelix.midimusic.data.network.model.WxTokenResponse;
import com.dormelix.midimusic.data.network.model.WxUserInfoResponse;
import com.dormelix.midimusic.prefs.PreferenceStore;

import io.reactivex.Single;

public class AppRepositoryImpl implements DataSource {

    /**
     * Supplied by AppRepositoryFactory.get() or newInstance, in the constructor's parameter order.
     */
    private final Context context;
    private final LocalStore localStore;
    private final PreferenceStore preferenceStore ;
    private final NetworkApi networkApi;

    public AppRepositoryImpl(Context context, LocalStore localStore, PreferenceStore preferenceStore, NetworkApi networkApi) {
        this.context = context;
        this.localStore = localStore;
        this.preferenceStore = preferenceStore;
        this.networkApi = networkApi;
    }

    /**
     * With NetworkApiImpl behind it, url goes to a GET as the whole request address.
     */
    @Override
    public Single<WxTokenResponse> fetchWxToken(String url) {
        return networkApi.fetchWxToken(url);
    }

    /**
     * Read from preferenceStore on each call; the network methods below take authId as a separate
     * argument rather than reading it here.
     */
    @Override
    public String getAuthId() {
        return preferenceStore.getAuthId();
    }

    @Override
    public Single<AlipayResponse> fetchAlipaySign(String authInfo) {
        return networkApi.fetchAlipaySign(authInfo);
    }

    @Override
    public Single<WxCreateOrderResponse> createWxOrder(String outTradeNo, String memPrice) {
        return networkApi.createWxOrder(outTradeNo, memPrice);
    }

    /**
     * Arguments go in the order authId, payment result, memType, memTimeValue; openWxMembership
     * puts outTradeNo last instead, so the two calls are not interchangeable.
     */
    @Override
    public Single<LoginResponse> openMembership(String authId, String aliPayResultInfo, int memType, int memTimeValue) {
        return networkApi.openMembership(authId, aliPayResultInfo, memType, memTimeValue);
    }

    @Override
    public Single<LoginResponse> openWxMembership(String authId, int memType, int memTimeValue, String outTradeNo) {
        return networkApi.openWxMembership(authId, memType, memTimeValue, outTradeNo);
    }

    @Override
    public String getRecentMidiFiles() {
        return preferenceStore.getRecentMidiFiles();
    }

    /**
     * Server time and the membership start and end times are longs that are stored and read
     * through preferenceStore, with no unit conversion here.
     */
    @Override
    public long getCurrentServerTime() {
        return preferenceStore.getCurrentServerTime();
    }

    @Override
    public Single<LoginResponse> registerUser(String authId, int authType, String uName, String uPortraitUrl) {
        return networkApi.registerUser(authId, authType, uName, uPortraitUrl);
    }

    @Override
    public Single<WxUserInfoResponse> fetchWxUserInfo(String url) {
        return networkApi.fetchWxUserInfo(url);
    }

    /**
     * Setters write through at once, and the matching getters read back from the same store.
     */
    @Override
    public void setUserName(String userName) {
        preferenceStore.setUserName(userName);
    }


    @Override
    public String getUserPortrait() {
        return preferenceStore.getUserPortrait();
    }

    @Override
    public long getMemStartTime() {
        return preferenceStore.getMemStartTime();
    }

    @Override
    public void setCurrentServerTime(long currentServerTime) {
        preferenceStore.setCurrentServerTime(currentServerTime);
    }

    @Override
    public void setMemType(int memType) {
        preferenceStore.setMemType(memType);
    }

    /**
     * The whole SongItem is handed to preferenceStore; getRecentMidiFiles returns what that store
     * keeps as a single String.
     */
    @Override
    public void addRecentMidiFile(SongItem songItem) {
        preferenceStore.addRecentMidiFile(songItem);
    }

    @Override
    public String getUserName() {
        return preferenceStore.getUserName();
    }

    @Override
    public Single<MemResponse> fetchMembership() {
        return networkApi.fetchMembership();
    }

    @Override
    public long getMemEndTime() {
        return preferenceStore.getMemEndTime();
    }

    @Override
    public void setAuthId(String authId) {
        preferenceStore.setAuthId(authId);
    }

    /**
     * fetchConfig and fetchMembership take no arguments; any request fields are added by the
     * NetworkApi implementation.
     */
    @Override
    public Single<ConfigResponse> fetchConfig() {
        return networkApi.fetchConfig();
    }

    @Override
    public void setMemEndTime(long memEndTime) {
        preferenceStore.setMemEndTime(memEndTime);
    }

    @Override
    public void setUserPortrait(String userPortrait) {
        preferenceStore.setUserPortrait(userPortrait);
    }

    @Override
    public Single<LoginResponse> updateUseTimes(String authId) {
        return networkApi.updateUseTimes(authId);
    }

    @Override
    public void setMemStartTime(long memStartTime) {
        preferenceStore.setMemStartTime(memStartTime);
    }
}
