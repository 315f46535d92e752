/*
 * Holds the views of one staff row, looks them up once in the constructor, and rebinds them in
 * update. update first blanks name, role and photo so that a recycled row never keeps the previous
 * user's content, then fills the name and a fixed role text when the user is non-null. A click on
 * the row body passes the currently bound user, which may be null, to the callback given at
 * construction.
 */
package com.zentetra.orisoft.myapplicationmodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.model.User;

public class AllStaffItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private CustomActionCallback customActionCallback;
    private Context mContext;
    private User mUser;

    private LinearLayout mBody;
    private RoundedImageView mStaffUserPhoto;
    private TextView mStaffName;
    private TextView mStaffRole;

    public AllStaffItemViewHolder(View itemView, CustomActionCallback customActionCallback) {
        super(itemView);
        this.customActionCallback = customActionCallback;
        mContext = itemView.getContext();

        mBody = (LinearLayout) itemView.findViewById(R.id.body);
        mStaffUserPhoto = (RoundedImageView) itemView.findViewById(R.id.staff_photo);
        mStaffName = (TextView) itemView.findViewById(R.id.staff_name);
        mStaffRole = (TextView) itemView.findViewById(R.id.staff_role);

        mBody.setOnClickListener(this);
    }

    public void update(User object) {
        mUser = object;

        mStaffName.setText("");
        mStaffRole.setText("");
        // Resource id 0 sets no drawable, which clears any photo left from an earlier binding.
        mStaffUserPhoto.setImageResource(0);

        if (mUser != null) {

            mStaffName.setText(object.getEmployeeName());

            mStaffRole.setText("some role");
        }
    }

    @Override
    public void onClick(View v) {
        // Only mBody has this listener, so this check keeps other views from triggering the
        // callback.
        if (v == mBody) {
            customActionCallback.onActionClick(mUser);
        }
    }
}
