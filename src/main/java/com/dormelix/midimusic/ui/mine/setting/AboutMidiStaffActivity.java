/*
 * About screen that shows the app's version name from AppInfo, with a back action in the title
 * bar. A privacy-policy entry opens a page in the in-app web screen. onCreate inflates the layout
 * before initViews looks up the views, fills them and registers this activity as the click
 * listener for the back text and the privacy text.
 */
package com.dormelix.midimusic.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormelix.midimusic.R;
import com.dormelix.midimusic.base.BaseActivity;
import com.dormelix.midimusic.ui.web.CommonWebActivity;
import com.dormelix.midimusic.util.AppInfo;

public class AboutMidiStaffActivity extends BaseActivity implements View.OnClickListener {
    TextView privacyText;
    TextView backButton;
    TextView titleText;
    TextView versionText;

    public static void start(Context context) {
        Intent starter = new Intent(context, AboutMidiStaffActivity.class);
        context.startActivity(starter);
    }

    public void initViews() {
        backButton = (TextView) findViewById(R.id.tv_title_left_tx);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        versionText = (TextView) findViewById(R.id.tv_about_versionname);
        privacyText = (TextView) findViewById(R.id.tv_privacy_policy);
        privacyText.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        backButton.setText("返回");
        titleText.setText("关于MIDI五线谱");
        // The fixed label is followed by one space and the value returned by
        // AppInfo.getVersionName().
        versionText.setText("当前版本 " + AppInfo.getVersionName());
    }

    public void initExtra() {
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Only the two views registered in initViews send clicks here, and
        // any other id matches no case.
        switch (v.getId()) {
            case R.id.tv_privacy_policy:
                String url = "http://midistaff.example/midi/m/privacy_policy_cn.html";
                // 打开内置浏览器
                CommonWebActivity.start(AboutMidiStaffActivity.this, url);
                break;
            case R.id.tv_title_left_tx:
                finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_midistaff);
        initViews();
        initExtra();
    }
}
