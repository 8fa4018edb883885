/*
 * List adapter whose items are string resource ids. Each row shows its item in tv_help_name and
 * reports clicks on rl_item_help_root through the adapter's child-click listener.
 */
package com.dormelix.midimusic.ui.adapter;

import android.widget.TextView;

import com.dormelix.midimusic.R;

public class HelpAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Integer, com.chad.library.adapter.base.BaseViewHolder> {
    public HelpAdapter(int Id) {
        super(Id);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, Integer stringRes) {
        TextView tv = holder.getView(R.id.tv_help_name);
        holder.addOnClickListener(R.id.rl_item_help_root);
        // The Integer unboxes to setText(int), so every item must be a valid string resource id.
        tv.setText(stringRes);
    }
}
