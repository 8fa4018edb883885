/*
 * Opens a URL in an in-app WebView screen. The static start method puts the URL into the intent,
 * onCreate loads it, and tapping the back text closes the screen.
 */
package com.dormelix.midimusic.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dormelix.midimusic.R;
import com.dormelix.midimusic.base.BaseActivity;

/**
 * In-app browser: loads the given URL in a WebView, following links inside it.
 */
public class CommonWebActivity extends BaseActivity implements View.OnClickListener {
    WebView webView;

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, CommonWebActivity.class);
        starter.putExtra("url", url);
        // A context that is not an Activity has no task to start into, and Android requires
        // NEW_TASK to start an activity from one.
        if (!(context instanceof android.app.Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        TextView backText = findViewById(R.id.tv_title_left_tx);
        backText.setOnClickListener(this);
        webView = findViewById(R.id.wv_common);
        // Without a WebViewClient, links would be handed to another app instead of loading here.
        webView.setWebViewClient(new WebViewClient());
        // Reads the URL that start put under "url".
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        // Only the back text is registered with this listener, so any click closes the screen.
        finish();
    }
}
