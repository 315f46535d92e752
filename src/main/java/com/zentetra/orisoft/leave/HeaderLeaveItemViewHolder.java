/*
 * Binds the header row of the leave list: three tappable panels showing the counts of approved,
 * pending and rejected leave, one of them highlighted as the selected status. update copies the
 * counts from a LeaveHeaderObject and applies that object's selected status. A click on a panel
 * restyles the panels at once and then passes the chosen status to the callback given at
 * construction. The highlight lives only in selectedLeaveType and the view styling, so the next
 * update call replaces it with whatever status the header object then reports.
 */
package com.zentetra.orisoft.leave;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.model.Leave;
import com.zentetra.orisoft.model.LeaveHeaderObject;

public class HeaderLeaveItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView mApprovedCount;
    private TextView mPendingCount;
    private TextView mRejectedCount;
    private LinearLayout mApprovedLayout;
    private LinearLayout mPendingLayout;
    private LinearLayout mRejectedLayout;
    private TextView mApprovedTitle;
    private TextView mPendingTitle;
    private TextView mRejectedTitle;
    private LeaveHeaderObject mObject;
    private CustomActionCallback actionCallback;
    private Context mContext;
    /**
     * The last status passed to setSelected; onClick reads it after restyling to report the
     * choice.
     */
    private Leave.LeaveStatusEnum selectedLeaveType;

    /**
     * actionCallback may be null, in which case a click only changes the highlight.
     */
    public HeaderLeaveItemViewHolder(View itemView, CustomActionCallback actionCallback) {
        super(itemView);
        this.actionCallback = actionCallback;
        mContext = itemView.getContext();
        mApprovedCount = (TextView) itemView.findViewById(R.id.text_count_approved);
        mPendingCount = (TextView) itemView.findViewById(R.id.text_count_pending);
        mRejectedCount = (TextView) itemView.findViewById(R.id.text_count_rejected);
        mApprovedLayout = (LinearLayout) itemView.findViewById(R.id.approved_layout);
        mPendingLayout = (LinearLayout) itemView.findViewById(R.id.pending_layout);
        mRejectedLayout = (LinearLayout) itemView.findViewById(R.id.rejected_layout);
        mApprovedTitle = (TextView) itemView.findViewById(R.id.text_approved_title);
        mPendingTitle = (TextView) itemView.findViewById(R.id.text_pending_title);
        mRejectedTitle = (TextView) itemView.findViewById(R.id.text_rejected_title);

        // All three panels share this holder as their listener; onClick tells them apart by
        // comparing view references.
        mApprovedLayout.setOnClickListener(this);
        mPendingLayout.setOnClickListener(this);
        mRejectedLayout.setOnClickListener(this);

    }

    /**
     * Example: an object with 4 approved, 2 pending and 1 rejected and PENDING selected shows 4, 2
     * and 1, with the pending panel orange and its text white.
     */
    public void update(LeaveHeaderObject object) {
        mObject = object;
        mApprovedCount.setText(String.valueOf(object.getCountLeaveApproved()));
        mPendingCount.setText(String.valueOf(object.getCountLeavePending()));
        mRejectedCount.setText(String.valueOf(object.getCountLeaveRejected()));
        setSelected(object.getSelectedLeaveStatus());
    }

    /**
     * Exactly one panel gets its status colour with a white title and count, while the other two
     * get a dark gray background and black_50 text. A null or unmatched status is still stored but
     * leaves the previous styling on screen.
     */
    public void setSelected(Leave.LeaveStatusEnum selected) {
        selectedLeaveType = selected;
        if (selected == Leave.LeaveStatusEnum.APPROVED) {
            mApprovedLayout.setBackgroundResource(R.drawable.rounded_bg_green);
            mPendingLayout.setBackgroundResource(R.drawable.rounded_bg_gray_dark);
            mRejectedLayout.setBackgroundResource(R.drawable.rounded_bg_gray_dark);

            mApprovedTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            mApprovedCount.setTextColor(mContext.getResources().getColor(R.color.white));
            mPendingTitle.setTextColor(mContext.getResources().getColor(R.color.black_50));
            mPendingCount.setTextColor(mContext.getResources().getColor(R.color.black_50));
            mRejectedTitle.setTextColor(mContext.getResources().getColor(R.color.black_50));
            mRejectedCount.setTextColor(mContext.getResources().getColor(R.color.black_50));

        } else if (selected == Leave.LeaveStatusEnum.PENDING) {
            mApprovedLayout.setBackgroundResource(R.drawable.rounded_bg_gray_dark);
            mPendingLayout.setBackgroundResource(R.drawable.rounded_bg_orange);
            mRejectedLayout.setBackgroundResource(R.drawable.rounded_bg_gray_dark);

            mPendingTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            mPendingCount.setTextColor(mContext.getResources().getColor(R.color.white));
            mApprovedTitle.setTextColor(mContext.getResources().getColor(R.color.black_50));
            mApprovedCount.setTextColor(mContext.getResources().getColor(R.color.black_50));
            mRejectedTitle.setTextColor(mContext.getResources().getColor(R.color.black_50));
            mRejectedCount.setTextColor(mContext.getResources().getColor(R.color.black_50));

        } else if (selected == Leave.LeaveStatusEnum.REJECTED) {
            mApprovedLayout.setBackgroundResource(R.drawable.rounded_bg_gray_dark);
            mPendingLayout.setBackgroundResource(R.drawable.rounded_bg_gray_dark);
            mRejectedLayout.setBackgroundResource(R.drawable.rounded_bg_red);

            mRejectedTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            mRejectedCount.setTextColor(mContext.getResources().getColor(R.color.white));
            mPendingTitle.setTextColor(mContext.getResources().getColor(R.color.black_50));
            mPendingCount.setTextColor(mContext.getResources().getColor(R.color.black_50));
            mApprovedTitle.setTextColor(mContext.getResources().getColor(R.color.black_50));
            mApprovedCount.setTextColor(mContext.getResources().getColor(R.color.black_50));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored and never reach the callback.
        if (v == mApprovedLayout ||
                v == mPendingLayout ||
                v == mRejectedLayout) {
            if (v == mApprovedLayout) {
                setSelected(Leave.LeaveStatusEnum.APPROVED);
            } else if (v == mPendingLayout) {
                setSelected(Leave.LeaveStatusEnum.PENDING);
            } else if (v == mRejectedLayout) {
                setSelected(Leave.LeaveStatusEnum.REJECTED);
            }
            // The highlight changes before the callback runs, so the tapped panel shows as
            // selected even if the receiver does not rebind the header.
            if (actionCallback != null) {
                actionCallback.onActionClick(selectedLeaveType);
            }
        }
    }
}
