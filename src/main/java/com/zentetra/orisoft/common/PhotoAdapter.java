/*
 * Binds Photo items to thumbnail rows of a RecyclerView through the header/footer base adapter.
 * The caller's CustomActionCallback goes to every row holder, so taps on a thumbnail reach the
 * screen that owns the list. When there is a footer row, it is a progress bar.
 */
package com.zentetra.orisoft.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.model.Photo;

/**
 * Photo thumbnails of a leave request.
 */
public class PhotoAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, CustomHeader, Photo, CustomFooter> {

    /**
     * Shared by every row holder this adapter creates. The adapter only passes it on and never
     * calls it.
     */
    private CustomActionCallback customActionCallback;

    public PhotoAdapter(CustomActionCallback customActionCallback) {
        this.customActionCallback = customActionCallback;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_photo, parent, false);
        // Every item holder is a PhotoItemViewHolder, and the cast in onBindItemViewHolder relies
        // on that.
        return new PhotoItemViewHolder(view, customActionCallback);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PhotoItemViewHolder) holder).render(getItem(position));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_footer, parent, false);
        return new ProgressBarViewHolder(view);
    }

    /**
     * A bound footer always shows its bar. Whether a footer row exists at all is decided by the
     * base class.
     */
    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProgressBarViewHolder) holder).render(true);
    }
}
