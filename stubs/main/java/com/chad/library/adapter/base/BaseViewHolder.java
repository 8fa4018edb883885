/*
 * Stand-in for BaseViewHolder from the library BaseRecyclerViewAdapterHelper
 * (com.github.CymChad), which no registry here serves. It is a small working replacement written
 * for this app, with only the members the app calls: cached view lookup and child click
 * registration. Not the library's code.
 */
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for {@link BaseQuickAdapter} rows; looks views up once and keeps them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private BaseQuickAdapter<?, ?> adapter;
    private int boundPosition = RecyclerView.NO_POSITION;

    public BaseViewHolder(View view) {
        super(view);
    }

    /** The view with this id inside the row (or the row itself), cached after the first lookup. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (T) view;
    }

    /**
     * Sends taps on the child view with this id to the adapter's OnItemChildClickListener, with
     * this holder's adapter position.
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        adapter.dispatchItemChildClick(v, getClickPosition());
                    }
                }
            });
        }
        return this;
    }

    void setAdapter(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    void setBoundPosition(int position) {
        this.boundPosition = position;
    }

    /**
     * The adapter position; for a holder bound outside any RecyclerView (no parent), the
     * position it was last bound at. NO_POSITION means the tap is ignored.
     */
    int getClickPosition() {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION && itemView.getParent() == null) {
            position = boundPosition;
        }
        return position;
    }
}
