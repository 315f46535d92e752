/*
 * Lists the file paths of photos picked for a request as rows after a fixed add-photo cell. Two
 * callbacks are kept apart: one goes only to the add cell and one is shared by every path row.
 * This lets the owning screen tell a request to add a photo from an action on one already picked.
 * Path strings go to the row holder exactly as given.
 */
package com.zentetra.orisoft.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;
import com.zentetra.orisoft.R;

/**
 * The add-photo cell first, then one cell a file path, then the footer when shown.
 */
public class PhotoAttachmentAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, CustomHeader, String, CustomFooter> {

    /**
     * Passed to each PhotoAttachmentItemViewHolder when it is created.
     */
    private CustomActionCallback customActionCallback;
    /**
     * Goes only to the single add-photo holder, never to a path row.
     */
    private CustomActionCallback headerCustomActionCallback;

    public PhotoAttachmentAdapter(CustomActionCallback customActionCallback,
                                  CustomActionCallback headerCustomActionCallback) {
        this.customActionCallback = customActionCallback;
        this.headerCustomActionCallback = headerCustomActionCallback;
    }

    /**
     * The add-photo cell needs no header object, so it is always there.
     */
    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_add_photo, parent, false);
        // The header uses its own layout and holder type, separate from the path rows.
        return new AddPhotoHeaderItemViewHolder(view, headerCustomActionCallback);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_photo_attachment, parent, false);
        return new PhotoAttachmentItemViewHolder(view, customActionCallback);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PhotoAttachmentItemViewHolder) holder).render(getItem(position));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_footer, parent, false);
        return new ProgressBarViewHolder(view);
    }

    /**
     * As in the other lists, a bound footer always shows its progress bar.
     */
    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProgressBarViewHolder) holder).render(true);
    }
}
