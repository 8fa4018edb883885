/*
 * Shows a vertical list of help topics built from string resource ids, with a back action in the
 * title bar. Tapping a child view of the first row opens a help page in the in-app web screen.
 * onCreate must inflate the layout before initViews looks up the views. initRecyclerView must
 * create the adapter before initItemClick attaches its listener to it.
 */
package com.dormelix.midimusic.ui.mine.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelix.midimusic.R;
import com.dormelix.midimusic.ui.adapter.HelpAdapter;
import com.dormelix.midimusic.base.BaseActivity;
import com.dormelix.midimusic.ui.web.CommonWebActivity;

import java.util.Arrays;

public class HelpAllActivity extends BaseActivity implements View.OnClickListener {
    TextView leftTitleText;
    TextView titleText;
    RecyclerView helpRecyclerView;

    HelpAdapter helpAdapter;
    /**
     * Each entry is a string resource id handed to HelpAdapter as row data. With a single entry,
     * position 0 is the only row the click listener can receive.
     */
    Integer[] helpTitles =
            new Integer[]{
                    R.string.use_help_title
            };

    public static void start(Context context) {
        Intent starter = new Intent(context, HelpAllActivity.class);
        context.startActivity(starter);
    }

    public void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        helpRecyclerView.setLayoutManager(linearLayoutManager);
        helpAdapter = new HelpAdapter(R.layout.item_help_all);
        // Arrays.asList gives a fixed-size list backed by helpTitles, not a separate copy.
        helpAdapter.setNewData(Arrays.asList(helpTitles));
        helpRecyclerView.setAdapter(helpAdapter);
    }

    public void initViews() {
        leftTitleText = (TextView) findViewById(R.id.tv_title_left_tx);
        titleText = (TextView) findViewById(R.id.tv_title);
        helpRecyclerView = (RecyclerView) findViewById(R.id.rv_help_all);
        leftTitleText.setVisibility(View.VISIBLE);
        leftTitleText.setText(R.string.back);
        titleText.setText(R.string.title_help_all);
        leftTitleText.setOnClickListener(this);
    }

    public void initItemClick() {
        helpAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
                // Only position 0 opens a page and any other position is ignored, so a topic added
                // to helpTitles also needs its own branch here.
                if (i == 0) {
                    String url = "http://midistaff.example/midi/m/help.html";
                    // 打开内置浏览器
                    CommonWebActivity.start(HelpAllActivity.this, url);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title's left text registers this activity as its click listener, so every other
        // id falls through to the empty default.
        switch (v.getId()) {
            case R.id.tv_title_left_tx:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_all);
        initViews();
        initRecyclerView();
        initItemClick();
    }
}
