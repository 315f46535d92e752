/*
 * Feeds a RecyclerView with a header, a list of Leave items and a footer through
 * HeaderRecyclerViewAdapter. Items use the list_item_my_leave layout and LeaveItemViewHolder with
 * the item callback. The header uses HeaderLeaveItemViewHolder with the separate header callback
 * and is bound from getHeader(). The footer always shows the progress bar. While binding an item,
 * the adapter writes onto the Leave itself whether a month header should appear above it.
 */
package com.zentetra.orisoft.leave;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.common.CustomFooter;
import com.zentetra.orisoft.common.DateTimeConverter;
import com.zentetra.orisoft.common.ProgressBarViewHolder;
import com.zentetra.orisoft.model.Leave;
import com.zentetra.orisoft.model.LeaveHeaderObject;

public class LeaveAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, LeaveHeaderObject, Leave, CustomFooter> {

    private CustomActionCallback customActionCallback;
    /**
     * Given only to the header holder, which calls it with the status chosen by tapping a header
     * panel.
     */
    private CustomActionCallback headerCustomActionCallback;

    public LeaveAdapter(CustomActionCallback customActionCallback,
                        CustomActionCallback headerCustomActionCallback) {
        this.customActionCallback = customActionCallback;
        this.headerCustomActionCallback = headerCustomActionCallback;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_leave, parent, false);
        return new LeaveItemViewHolder(view, customActionCallback);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Leave item = getItem(position);


        // A month header is shown for the first item and whenever the month changes
        if (position > 0) {
            Leave itemPrevious = getItem(position - 1);
            item.setHeader(!DateTimeConverter.isSameMonth(item.getLEAVE_DATE_FROM(),itemPrevious.getLEAVE_DATE_FROM()));
        } else if (position == 0) {
            item.setHeader(true);
        }


        ((LeaveItemViewHolder) holder).update(getItem(position));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_footer, parent, false);
        return new ProgressBarViewHolder(view);
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProgressBarViewHolder) holder).render(true);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_my_leave_header_view, parent, false);
        return new HeaderLeaveItemViewHolder(view, headerCustomActionCallback);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HeaderLeaveItemViewHolder) holder).update(getHeader());
    }
}
