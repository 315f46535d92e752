/*
 * Binds one Leave to a list row and passes taps on the row body to the callback given by the
 * list's owner. The constructor looks up the views once and installs a single click listener that
 * reads mLeave only when clicked, so a tap always reports whichever Leave the latest update()
 * bound.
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

/**
 * A class for leave item view holder.
 *
 */
public class LeaveItemViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private TextView mTextLeaveMonth;
    private TextView mTextLeaveDay;
    private TextView mTextLeaveTitle;
    private TextView mTextLeaveDesc;
    private TextView mTextLeaveStatus;

    private LinearLayout mBody;

    /**
     * Null until update() first runs; a tap before that passes null to the callback.
     */
    private Leave mLeave;

    private CustomActionCallback actionCallback;

    public LeaveItemViewHolder(View itemView, CustomActionCallback actionCallback) {
        super(itemView);

        this.actionCallback = actionCallback;

        mContext = itemView.getContext();

        mBody = (LinearLayout) itemView.findViewById(R.id.body);
        mTextLeaveMonth = (TextView) itemView.findViewById(R.id.text_leave_date);
        mTextLeaveTitle = (TextView) itemView.findViewById(R.id.text_leave_title);
        mTextLeaveDay = (TextView) itemView.findViewById(R.id.text_leave_day);
        mTextLeaveDesc = (TextView) itemView.findViewById(R.id.text_leave_desc);
        mTextLeaveStatus = (TextView) itemView.findViewById(R.id.text_leave_status);

        mBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionCallback.onActionClick(mLeave);
            }
        });
    }

    /**
     * A null leave is stored but leaves every view untouched, so the row keeps whatever the
     * previous binding showed. String.valueOf turns a null value into the text "null" for the
     * date, title and remarks.
     */
    public void update(Leave leave) {
        mLeave = leave;

        if(mLeave != null) {
            mTextLeaveMonth.setVisibility(View.VISIBLE);
            mTextLeaveMonth.setText(String.valueOf(mLeave.getCC_REQUEST_DATE()));
            mTextLeaveDay.setText(mLeave.getCC_DETAILS2());
            mTextLeaveTitle.setText(String.valueOf(mLeave.getCC_APPL_DESC()));
            mTextLeaveDesc.setText(String.valueOf(mLeave.getCC_REMARKS()));
            
            // The status here comes from CC_WF_STATUS, not STATUS as on the detail screen;
            // unmapped values show as pending in orange, and only text and colour change, with no
            // background.
            switch(Leave.LeaveStatusEnum.convert(mLeave.getCC_WF_STATUS())) {
                case  APPROVED:
                    mTextLeaveStatus.setText(mContext.getString(R.string.approved));
                    mTextLeaveStatus.setTextColor(mContext.getResources().getColor(R.color.green));
                    break;
                case PENDING:
                    mTextLeaveStatus.setText(mContext.getString(R.string.pending));
                    mTextLeaveStatus.setTextColor(mContext.getResources().getColor(R.color.orange));
                    break;
                case  REJECTED:
                    mTextLeaveStatus.setText(mContext.getString(R.string.rejected));
                    mTextLeaveStatus.setTextColor(mContext.getResources().getColor(R.color.red));
                    break;
                default:
                    mTextLeaveStatus.setText(mContext.getString(R.string.pending));
                    mTextLeaveStatus.setTextColor(mContext.getResources().getColor(R.color.orange));
                    break;
            }
        }
    }



}
