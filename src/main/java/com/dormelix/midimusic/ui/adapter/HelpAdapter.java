package com.dormelix.midimusic.ui.adapter;

import android.widget.TextView;

import com.dormelix.midimusic.R;

/**
 * Each item is a string resource id, shown in tv_help_name.
 */
public class HelpAdapter extends b.c.a.c.a.a_2<Integer, b.c.a.c.a.b_2> {
    public HelpAdapter(int Id) {
        super(Id);
    }

    @Override
    protected void O(b.c.a.c.a.b_2 holder, Integer stringRes) {
        TextView tv = holder.O(R.id.tv_help_name);
        holder.N(R.id.rl_item_help_root);
        tv.setText(stringRes);
    }
}
