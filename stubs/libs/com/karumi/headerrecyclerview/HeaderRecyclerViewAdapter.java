/*
 * Stand-in for Karumi's HeaderRecyclerView library (com.karumi:headerrecyclerview), which is not
 * served here. Written from the app's adapters: a RecyclerView adapter with an optional header row,
 * the item rows and an optional footer row.
 */
package com.karumi.headerrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, H, T, F>
        extends RecyclerView.Adapter<VH> {

    protected static final int TYPE_HEADER = -2;
    protected static final int TYPE_ITEM = -1;
    protected static final int TYPE_FOOTER = -3;

    private List<T> items = new ArrayList<>();
    private F footer;
    private boolean showFooter = true;

    @Override
    public int getItemCount() {
        return (hasHeader() ? 1 : 0) + items.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * Every callback gets the adapter position.
     */
    @Override
    public final void onBindViewHolder(VH holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, position);
        } else if (viewType == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, position);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(VH holder, int position);

    protected abstract VH onCreateFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindFooterViewHolder(VH holder, int position);

    /**
     * Only called while hasHeader() is true; an adapter that has a header overrides this.
     */
    protected VH onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // A throwing default, where Karumi's adapter makes this method abstract.
        throw new IllegalStateException("hasHeader() is true but onCreateHeaderViewHolder is not overridden");
    }

    protected void onBindHeaderViewHolder(VH holder, int position) {
    }

    /**
     * Takes the adapter position that onBindItemViewHolder receives, so with a header row the item
     * index is one less.
     */
    protected T getItem(int position) {
        return items.get(hasHeader() ? position - 1 : position);
    }

    /**
     * Keeps the list itself, so callers can change it and then notify.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * The app never hands a header object in, so there is none to give back.
     */
    public H getHeader() {
        // A fixed null, where Karumi's adapter gives back the header object that was set.
        return null;
    }

    public void setFooter(F footer) {
        this.footer = footer;
    }

    /**
     * The row count changes at once; callers notify the RecyclerView themselves.
     */
    public void showFooter() {
        showFooter = true;
    }

    public void hideFooter() {
        showFooter = false;
    }

    /**
     * False unless an adapter overrides it to show a header row.
     */
    protected boolean hasHeader() {
        // Karumi's adapter returns true once a header object is set; this one has no way to set a
        // header, so the default stays false.
        return false;
    }

    protected boolean hasFooter() {
        return footer != null && showFooter;
    }
}
