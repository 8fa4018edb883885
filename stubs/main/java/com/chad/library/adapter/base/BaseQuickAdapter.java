/*
 * Stand-in for BaseQuickAdapter from the library BaseRecyclerViewAdapterHelper
 * (com.github.CymChad), which no registry here serves. It is a small working replacement written
 * for this app, with only the members the app calls: one item layout, a data list, convert(),
 * item clicks and child-view clicks. Not the library's code.
 */
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with a single item layout; subclasses fill each row in {@link #convert}.
 *
 * @param <T> item type
 * @param <K> holder type; holders are always created as plain {@link BaseViewHolder}
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Called when a row's item view is tapped. */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Called when a child view registered with {@link BaseViewHolder#addOnClickListener} is tapped. */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /** Fills one row; called from {@link #onBindViewHolder}. */
    protected abstract void convert(K helper, T item);

    /**
     * Uses the given list itself (not a copy) as the data; null means an empty list. Notifies a
     * full data change.
     */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /** The item at the position, or null when the position is out of range. */
    public T getItem(int position) {
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        holder.setAdapter(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getClickPosition();
                if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        holder.setAdapter(this);
        holder.setBoundPosition(position);
        convert(holder, getItem(position));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    /** Passes a child view's tap to the child click listener, if any. */
    void dispatchItemChildClick(View view, int position) {
        if (position != RecyclerView.NO_POSITION && onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }
}
