/*
 * Renders one pending leave application and turns its three controls into callbacks. A body tap
 * reports the leave at once, while approve and reject each open a yes/no dialog and report the
 * leave only on yes. update stores the leave and fills in the name, remarks, details and a month
 * title that is visible only when the leave is flagged as starting a group. The callbacks are
 * fixed at construction, while the leave changes with each bind.
 */
package com.zentetra.orisoft.myapplicationmodule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.common.DateTimeConverter;
import com.zentetra.orisoft.model.Leave;

public class MyApplicationLeaveItemViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout mBody;
    private RoundedImageView mLeaveUserPhoto;
    private TextView mLeaveTitle;
    private TextView mLeaveDate;
    private TextView mLeaveDesc;
    private TextView mApproveBtn;
    private TextView mRejectBtn;
    private TextView mTitle;

    private CustomActionCallback bodyClick;
    private CustomActionCallback approveClick;
    private CustomActionCallback rejectClick;

    /**
     * Set by update and read by every click branch, so a click before the first update sees null.
     */
    private Leave mLeave;

    public MyApplicationLeaveItemViewHolder(View itemView, CustomActionCallback bodyClick,
                                            CustomActionCallback approveClick,
                                            CustomActionCallback rejectClick) {
        super(itemView);

        this.bodyClick = bodyClick;
        this.approveClick = approveClick;
        this.rejectClick = rejectClick;

        mContext = itemView.getContext();

        // All three clickable views share this holder as their listener; onClick tells them apart
        // by identity.
        mBody = (RelativeLayout) itemView.findViewById(R.id.body);
        mLeaveUserPhoto = (RoundedImageView) itemView.findViewById(R.id.user_photo);

        mLeaveTitle = (TextView) itemView.findViewById(R.id.text_leave_user_name);
        mLeaveDate = (TextView) itemView.findViewById(R.id.text_leave_date);
        mLeaveDesc = (TextView) itemView.findViewById(R.id.text_leave_desc);
        mApproveBtn = (TextView) itemView.findViewById(R.id.btn_accept);
        mRejectBtn = (TextView) itemView.findViewById(R.id.btn_reject);
        mTitle = (TextView) itemView.findViewById(R.id.title);

        mApproveBtn.setOnClickListener(this);
        mRejectBtn.setOnClickListener(this);
        mBody.setOnClickListener(this);
    }

    public void update(Leave leave) {
        mLeave = leave;
        // A null leave skips every setter, so the views keep their earlier content.
        if (mLeave != null) {
            mLeaveTitle.setText(String.valueOf(mLeave.getCC_EMPLOYEE_NAME()));
            // The title is shown only for leaves that the adapter flagged as the first of their
            // month; its text is filled in even when hidden.
            mTitle.setVisibility(mLeave.isHeader()?View.VISIBLE:View.GONE);
            mTitle.setText(DateTimeConverter.fromISOFormatDayMMM_YYYY(mLeave.getLEAVE_DATE_FROM()));
            // String.valueOf shows a null remark or detail as "null"; unlike the completed holder,
            // there is no "-" fallback here.
            mLeaveDesc.setText(String.valueOf(mLeave.getCC_REMARKS()));
            mLeaveDate.setText(String.valueOf(mLeave.getCC_DETAILS2()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBody) {
            bodyClick.onActionClick(mLeave);
        } else if (v == mApproveBtn) {
            // Approval is not sent directly; the dialog must be confirmed first. "No" has no
            // listener, so it only dismisses the dialog.
            // The leave named in the dialog is the one decided, even if the holder is rebound.
            final Leave leave = mLeave;
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.information);
            // The employee name is passed as the single format argument to the localized
            // confirmation text.
            builder.setMessage(String.format(mContext.getString(R.string.approve_confirm), mLeave.getCC_EMPLOYEE_NAME()));
            builder.setNegativeButton(R.string.no, null);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Runs only when "yes" is chosen, with the leave captured when the dialog was
                    // opened.
                    approveClick.onActionClick(leave);
                }
            });
            builder.create().show();
         } else if (v == mRejectBtn) {
            // Same confirm-first flow as approval, using the reject message and the reject
            // callback.
            final Leave leave = mLeave;
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.information);
            builder.setMessage(String.format(mContext.getString(R.string.reject_confirm), mLeave.getCC_EMPLOYEE_NAME()));
            builder.setNegativeButton(R.string.no, null);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    rejectClick.onActionClick(leave);
                }
            });
            builder.create().show();
        }
    }
}
