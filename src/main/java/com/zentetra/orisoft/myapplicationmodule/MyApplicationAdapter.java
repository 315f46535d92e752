/*
 * Feeds leave records into a header/footer RecyclerView adapter, with one row per leave and a
 * progress footer. The three callbacks given at construction go unchanged to every item view
 * holder, which invokes them on taps. Binding also decides from the row above whether a leave
 * starts a new month group, and stores that on the leave so the holder can show a month title.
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

public class MyApplicationAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, CustomHeader, Leave, CustomFooter> {
    /**
     * Held only to pass into each new item holder, which invokes them for body taps and for
     * confirmed approve or reject choices.
     */
    private CustomActionCallback onBodyClick;
    private CustomActionCallback onApproveClick;
    private CustomActionCallback onRejectClick;

    public MyApplicationAdapter(CustomActionCallback onBodyClick, CustomActionCallback onApproveClick,
                                CustomActionCallback onRejectClick) {
        this.onBodyClick = onBodyClick;
        this.onApproveClick = onApproveClick;
        this.onRejectClick = onRejectClick;
    }

    @Override protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.list_item_application, parent, false);
        return new MyApplicationLeaveItemViewHolder(view, onBodyClick, onApproveClick, onRejectClick);
    }

    @Override protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Leave cur = this.getItem(position);
        // A row is flagged when DateTimeConverter.isSameMonth says its from-date and the previous
        // row's from-date differ; for example, a March row followed by an April row sets the flag,
        // and two March rows clear it.
        if (position > 0) {
            Leave item = this.getItem(position - 1);
            boolean isHeader = !DateTimeConverter.isSameMonth(cur.getLEAVE_DATE_FROM(), item.getLEAVE_DATE_FROM());
            // The flag is written onto the Leave itself and recomputed on every bind.
            cur.setHeader(isHeader);
        } else if (position == 0) {
            // The first row has no row above, so it always starts a group.
            cur.setHeader(true);
        }
        ((MyApplicationLeaveItemViewHolder) holder).update(cur);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.progress_footer, parent, false);
        return new ProgressBarViewHolder(view);
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder)holder;
        progressBarViewHolder.render(true);
    }
}
