/*
 * Wraps the footer row and looks up its progress bar once, so each bind only changes visibility.
 */
package com.zentetra.orisoft.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.zentetra.orisoft.R;

/**
 * Footer row of the lists: a progress bar that is shown or hidden.
 */
public class ProgressBarViewHolder extends RecyclerView.ViewHolder {

    private ProgressBar mProgressBar;

    public ProgressBarViewHolder(View itemView) {
        super(itemView);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
    }

    public void render(boolean isLoading) {
        // GONE rather than INVISIBLE, so a hidden bar takes no space in the row.
        mProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
