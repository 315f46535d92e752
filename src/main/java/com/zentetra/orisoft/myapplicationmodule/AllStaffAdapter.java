/*
 * Adapts a list of User objects to staff rows in a RecyclerView, on top of a base adapter that
 * places header, items and footer. Every row holder gets the shared callback, so row taps reach
 * the owner of the list. The footer holder shows a progress bar.
 */
package com.zentetra.orisoft.myapplicationmodule;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.common.CustomFooter;
import com.zentetra.orisoft.common.CustomHeader;
import com.zentetra.orisoft.common.ProgressBarViewHolder;
import com.zentetra.orisoft.model.User;

/**
 * Staff rows, with a progress-bar footer.
 */
public class AllStaffAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, CustomHeader, User, CustomFooter> {

    /**
     * The same callback goes to every row; the adapter only passes it on and never calls it.
     */
    private CustomActionCallback customActionCallback;

    public AllStaffAdapter(CustomActionCallback customActionCallback) {
        this.customActionCallback = customActionCallback;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_all_staff, parent, false);
        return new AllStaffItemViewHolder(view, customActionCallback);
    }

    /**
     * Rows are bound with update(). The cast holds because onCreateItemViewHolder creates every
     * item holder as an AllStaffItemViewHolder.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AllStaffItemViewHolder) holder).update(getItem(position));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_footer, parent, false);
        // The footer uses the shared progress_footer layout. A bound footer always shows loading.
        return new ProgressBarViewHolder(view);
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProgressBarViewHolder) holder).render(true);
    }
}
