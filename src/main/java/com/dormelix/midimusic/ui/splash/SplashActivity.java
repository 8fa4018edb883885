package com.dormelix.midimusic.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import com.dormelix.midimusic.base.BaseActivity;
import com.dormelix.midimusic.h1.presenter.contract.ClockPresenterContract;
import com.dormelix.midimusic.ui.main.MainActivity;

/**
 * The launcher: checks the stored membership against the clock, then opens the main screen.
 */
public class SplashActivity extends BaseActivity {
    ClockPresenterContract<?> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenterComponent().inject(this);
        presenter.syncServerTime();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
