/*
 * Shows one finished leave application: the employee name, details, remarks and a status badge.
 * Taps on the row body are forwarded to the callback with the bound leave. mLeave stays null until
 * update runs, so taps before the first update report null.
 */
package com.zentetra.orisoft.myapplicationmodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.model.Leave;

public class MyApplicationLeaveCompletedItemViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout mBody;
    private RoundedImageView mLeaveUserPhoto;
    private TextView mLeaveTitle;
    private TextView mLeaveDate;
    private TextView mLeaveDesc;
    private TextView mApproveBtn;
    private TextView mTitle;

    private CustomActionCallback bodyClick;
    /**
     * Set by update and reported by a body tap.
     */
    private Leave mLeave;

    public MyApplicationLeaveCompletedItemViewHolder(View itemView, CustomActionCallback bodyClick) {
        super(itemView);

        this.bodyClick = bodyClick;

        mContext = itemView.getContext();

        mBody = (RelativeLayout) itemView.findViewById(R.id.body);
        mLeaveUserPhoto = (RoundedImageView) itemView.findViewById(R.id.user_photo);

        mLeaveTitle = (TextView) itemView.findViewById(R.id.text_leave_user_name);
        mLeaveDate = (TextView) itemView.findViewById(R.id.text_leave_date);
        mLeaveDesc = (TextView) itemView.findViewById(R.id.text_leave_desc);
        mApproveBtn = (TextView) itemView.findViewById(R.id.btn_accept);
        mTitle = (TextView) itemView.findViewById(R.id.title);

        mBody.setOnClickListener(this);
    }

    public void update(Leave leave) {
        mLeave = leave;
        // A null leave skips every setter, so the views keep what the previous bind put there.
        if (mLeave != null) {
            // String.valueOf turns a null name into the text "null".
            mLeaveTitle.setText(String.valueOf(mLeave.getCC_EMPLOYEE_NAME()));
            // TextUtils.isEmpty is true for both null and "", so either one shows "-" instead of a
            // blank field.
            mLeaveDate.setText(!TextUtils.isEmpty(mLeave.getCC_DETAILS2())?
                    mLeave.getCC_DETAILS2():"-");
            mLeaveDesc.setText(String.valueOf(!TextUtils.isEmpty(mLeave.getCC_REMARKS())?
                    mLeave.getCC_REMARKS():"-"));
            // This layout always hides the month title, whatever the leave's header flag.
            mTitle.setVisibility(View.GONE);

            // Only status "A" shows the green approved badge; every other status value shows the
            // red rejected one.
            if (mLeave.getCC_WF_STATUS().equals("A")) {
                mApproveBtn.setText(mContext.getResources().getString(R.string.approved));
                mApproveBtn.setBackgroundResource(R.drawable.rounded_bg_green);
            } else {
                mApproveBtn.setText(mContext.getResources().getString(R.string.rejected));
                mApproveBtn.setBackgroundResource(R.drawable.rounded_bg_red);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only mBody is registered, so this is the only view that reaches here.
        if (v == mBody) {
            bodyClick.onActionClick(mLeave);
        }
    }
}
