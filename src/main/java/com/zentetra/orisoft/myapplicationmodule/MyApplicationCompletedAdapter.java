/*
 * Lists finished leave applications above a progress footer, giving each row a holder that reports
 * only body taps through the single callback passed at construction. Binding flags a leave as
 * starting a new month group when its from-date and the from-date of the row above are not in the
 * same month, as MyApplicationAdapter does.
 */
package com.zentetra.orisoft.myapplicationmodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.common.CustomFooter;
import com.zentetra.orisoft.common.CustomHeader;
import com.zentetra.orisoft.common.DateTimeConverter;
import com.zentetra.orisoft.common.ProgressBarViewHolder;
import com.zentetra.orisoft.model.Leave;

public class MyApplicationCompletedAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, CustomHeader, Leave, CustomFooter> {
    /**
     * Passed to every item holder created; it receives the bound leave when a row body is tapped.
     */
    private CustomActionCallback onBodyClick;

    public MyApplicationCompletedAdapter(CustomActionCallback onBodyClick) {
        this.onBodyClick = onBodyClick;
    }

    @Override protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.list_item_completed_application, parent, false);
        return new MyApplicationLeaveCompletedItemViewHolder(view, onBodyClick);
    }

    @Override protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Leave cur = this.getItem(position);
        // Each row is compared only with its immediate predecessor, so the flag depends on the
        // list already being ordered by date.
        if (position > 0) {
            Leave item = this.getItem(position - 1);
            boolean isHeader = !DateTimeConverter.isSameMonth(cur.getLEAVE_DATE_FROM(), item.getLEAVE_DATE_FROM());
            cur.setHeader(isHeader);
        } else if (position == 0) {
            // Position 0 has nothing above it and always starts a group.
            cur.setHeader(true);
        }
        ((MyApplicationLeaveCompletedItemViewHolder) holder).update(cur);
    }

    @Override protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.progress_footer, parent, false);
        return new ProgressBarViewHolder(view);
    }

    @Override protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder)holder;
        // The footer always renders with true, whatever its position.
        progressBarViewHolder.render(true);
    }
}
