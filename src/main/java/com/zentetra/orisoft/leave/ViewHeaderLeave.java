/*
 * Shows three tiles with the counts of approved, pending and rejected leave, and lets the user
 * pick one tile as the active leave status. init inflates the layout and routes the tiles' clicks
 * to this view. update writes the counts from a LeaveHeaderObject and then applies its selected
 * status. setSelected recolours the tiles, and onClick selects the tapped tile and passes that
 * status to the callback. selectedLeaveType is the state that setSelected writes and onClick
 * reads.
 */
package com.zentetra.orisoft.leave;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.model.Leave;
import com.zentetra.orisoft.model.LeaveHeaderObject;

public class ViewHeaderLeave extends LinearLayout implements View.OnClickListener {

    private TextView mApprovedCount;
    private TextView mPendingCount;
    private TextView mRejectedCount;
    private LinearLayout mApprovedLayout;
    private LinearLayout mPendingLayout;
    private LinearLayout mRejectedLayout;
    private TextView mApprovedTitle;
    private TextView mPendingTitle;
    private TextView mRejectedTitle;

    /**
     * May be null: only the two-argument constructor or setActionCallback assigns it, and onClick
     * skips the call while it is null.
     */
    private CustomActionCallback actionCallback;
    private LeaveHeaderObject mObject;
    /**
     * Last value given to setSelected, even one that matches no branch there; onClick reports this
     * value.
     */
    private Leave.LeaveStatusEnum selectedLeaveType;

    /**
     * Kept for the colour lookups in setSelected; it is the same context that is handed to the
     * superclass.
     */
    private Context mContext;

    /**
     * For creating the view in code with its callback already attached; the attribute-based
     * constructors leave the callback null until setActionCallback is called.
     */
    public ViewHeaderLeave(Context context, CustomActionCallback actionCallback) {
        super(context);
        this.mContext = context;
        this.actionCallback = actionCallback;
        init();
    }

    public ViewHeaderLeave(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public ViewHeaderLeave(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public ViewHeaderLeave(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        init();

    }

    public void setActionCallback(CustomActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    /**
     * With attachToRoot set to true, the returned view is this layout, so each lookup searches
     * this view's own children; the three tile layouts all report clicks to onClick here.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_my_leave_header_view, this, true);
        mApprovedCount = view.findViewById(R.id.text_count_approved);
        mPendingCount = view.findViewById(R.id.text_count_pending);
        mRejectedCount = view.findViewById(R.id.text_count_rejected);
        mApprovedLayout = view.findViewById(R.id.approved_layout);
        mPendingLayout = view.findViewById(R.id.pending_layout);
        mRejectedLayout = view.findViewById(R.id.rejected_layout);
        mApprovedTitle = view.findViewById(R.id.text_approved_title);
        mPendingTitle = view.findViewById(R.id.text_pending_title);
        mRejectedTitle = view.findViewById(R.id.text_rejected_title);

        mApprovedLayout.setOnClickListener(this);
        mPendingLayout.setOnClickListener(this);
        mRejectedLayout.setOnClickListener(this);
    }

    /**
     * object must be non-null. Each count is shown as decimal text, so a count of 3 becomes "3".
     * The selection is applied after the counts, so the tile colours follow the object's stored
     * status.
     */
    public void update(LeaveHeaderObject object) {
        this.mObject = object;
        mApprovedCount.setText(String.valueOf(object.getCountLeaveApproved()));
        mPendingCount.setText(String.valueOf(object.getCountLeavePending()));
        mRejectedCount.setText(String.valueOf(object.getCountLeaveRejected()));
        setSelected(object.getSelectedLeaveStatus());
    }

    /**
     * Each branch sets all three backgrounds and all six text colours, so the result does not
     * depend on the earlier selection. A value that matches no branch, such as null, is still
     * stored but leaves the tiles as they were.
     */
    public void setSelected(Leave.LeaveStatusEnum selected) {
        selectedLeaveType = selected;
        if (selected == Leave.LeaveStatusEnum.APPROVED) {
            // The selected tile gets its own coloured background with white text; the other two
            // get the dark gray background with black_50 text.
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
        // Clicks from any view other than the three tiles are ignored.
        if (v == mApprovedLayout || v == mPendingLayout || v == mRejectedLayout) {

            // set selected layout
            if (v == mApprovedLayout) {
                setSelected(Leave.LeaveStatusEnum.APPROVED);
            } else if (v == mPendingLayout) {
                setSelected(Leave.LeaveStatusEnum.PENDING);
            } else if (v == mRejectedLayout) {
                setSelected(Leave.LeaveStatusEnum.REJECTED);
            }

            // handle layout click event
            if (actionCallback != null) {
                actionCallback.onActionClick(selectedLeaveType);
            }
        }
    }
}
