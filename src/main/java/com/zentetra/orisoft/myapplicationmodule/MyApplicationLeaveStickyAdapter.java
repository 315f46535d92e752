/*
 * Serves leave applications to a RecyclerView that keeps a month header pinned at the top while
 * scrolling. Rows are built by view type as a header, an item or a progress footer, and any other
 * type is treated as an item. The item holders receive the three callbacks given at construction.
 * The sticky-header library calls getHeaderId to learn which rows share a header, then creates and
 * binds that header separately with the month of the leave at the position it passes.
 */
package com.zentetra.orisoft.myapplicationmodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.common.DateTimeConverter;
import com.zentetra.orisoft.common.ProgressBarViewHolder;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class MyApplicationLeaveStickyAdapter extends MyApplicationLeaveAdapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>
{
    /**
     * View type codes compared in onCreateViewHolder; all are negative, and any other value falls
     * back to an item row.
     */
    public static int HeaderType = -2;
    public static int ItemType = -1;
    public static int FooterType = -3;

    /**
     * Passed unchanged into each item holder, which invokes them on body taps and on confirmed
     * approve or reject choices.
     */
    private CustomActionCallback bodyClick;
    private CustomActionCallback approveClick;
    private CustomActionCallback rejectClick;

    public MyApplicationLeaveStickyAdapter(CustomActionCallback bodyClick, CustomActionCallback approveClick,
                                           CustomActionCallback rejectClick) {
        this.bodyClick = bodyClick;
        this.approveClick = approveClick;
        this.rejectClick = rejectClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v;

        if (viewType == HeaderType) {
            v = inflater.inflate(R.layout.view_sticky_header_month, parent, false);
            viewHolder = new StickyHeaderViewHolder(v);
        } else if (viewType == ItemType) {
            v = inflater.inflate(R.layout.list_item_application, parent, false);
            viewHolder = new MyApplicationLeaveItemViewHolder(v, bodyClick, approveClick, rejectClick);
        } else if (viewType == FooterType) {
            v = inflater.inflate(R.layout.progress_footer, parent, false);
            viewHolder = new ProgressBarViewHolder(v);
        } else {
            v = inflater.inflate(R.layout.list_item_application, parent, false);
            viewHolder = new MyApplicationLeaveItemViewHolder(v, bodyClick, approveClick, rejectClick);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StickyHeaderViewHolder) {
            // sticky headers are bound in onBindHeaderViewHolder
        } else if(holder instanceof MyApplicationLeaveItemViewHolder) {
            ((MyApplicationLeaveItemViewHolder) holder).update(this.getItem(position));
        } else if(holder instanceof ProgressBarViewHolder) {
            ((ProgressBarViewHolder) holder).render(true);
        }
    }

    /**
     * Rows that return the same id share one sticky header: the id is the position of the nearest
     * row at or above that is marked as a header, or -1 when there is none.
     */
    @Override
    public long getHeaderId(int position) {
        // For example, with header flags on rows 0 and 3, rows 0 to 2 return 0 and rows 3 and 4
        // return 3; the walk steps back one row at a time and reads the isHeader flags already on
        // the items.
        int headerId = position;
        while (headerId >= 0 && !getItem(headerId).isHeader()) {
            headerId--;
        }

        return headerId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_sticky_header_month, parent, false);

        return new StickyHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickyHeaderViewHolder vh = (StickyHeaderViewHolder) holder;
        // The header text comes from the from-date of the leave at the given position, formatted
        // with the same converter the item rows use for their month title.
        vh.update(DateTimeConverter.fromISOFormatDayMMM_YYYY(getItem(position).getLEAVE_DATE_FROM()));
    }
}
