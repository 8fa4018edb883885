/*
 * List adapter for membership options that shows each option's time and price. The option whose
 * memId equals selectedId gets a gold background, and every other option gets a white one.
 */
package com.dormelix.midimusic.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelix.midimusic.R;
import com.dormelix.midimusic.data.network.model.MemResponse;

public class MembershipAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MemResponse.DataBean.MembershipListBean, com.chad.library.adapter.base.BaseViewHolder> {
    /**
     * -1 highlights no row unless some memId is itself -1.
     */
    private int selectedId = -1;
    public MembershipAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, MemResponse.DataBean.MembershipListBean memResponse) {
        LinearLayout itemRoot = holder.getView(R.id.ll_mem_item_root);
        TextView memTime = holder.getView(R.id.tv_membership_time);
        TextView memPrice = holder.getView(R.id.tv_membership_price);
        memTime.setText(memResponse.memTime);
        memPrice.setText(memResponse.memPrice);
        // Both branches set a background, so a reused row never keeps the highlight from an
        // earlier item.
        if (selectedId == memResponse.memId) {
            itemRoot.setBackgroundResource(R.drawable.round_corner_gold_bg2);
        } else {
            itemRoot.setBackgroundResource(R.drawable.round_corner_white_bg2);
        }
    }

    /**
     * Only stores the id. Rows change colour when the adapter binds them again, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }
}
