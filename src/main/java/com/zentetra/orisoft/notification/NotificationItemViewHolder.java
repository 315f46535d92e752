/*
 * Binds one Notification to a row's title and description views and passes taps on the row body to
 * the callback it was given, along with the bound item. update must run before a tap can pass a
 * notification, because mNotification is set only there.
 */
package com.zentetra.orisoft.notification;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.model.Notification;

public class NotificationItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private CustomActionCallback customActionCallback;

    private LinearLayout mBody;
    private TextView mNotificationTitle;
    private TextView mNotificationDesc;
    private Context mContext;

    private Notification mNotification;

    public NotificationItemViewHolder(View itemView, CustomActionCallback customActionCallback) {
        super(itemView);

        mContext = itemView.getContext();
        this.customActionCallback = customActionCallback;

        mBody = (LinearLayout) itemView.findViewById(R.id.body);
        mNotificationTitle = (TextView) itemView.findViewById(R.id.notification_title);
        mNotificationDesc = (TextView) itemView.findViewById(R.id.notification_desc);
        mBody.setOnClickListener(this);
    }

    /**
     * Both texts are cleared first, so a reused row given a null notification shows blank fields
     * instead of the previous item's text.
     */
    public void update(Notification notification) {
        mNotification = notification;
        mNotificationTitle.setText("");
        mNotificationDesc.setText("");

        if (mNotification != null) {
            mNotificationTitle.setText(mNotification.getTitle());
            mNotificationDesc.setText(mNotification.getDesc());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBody) {

            // Passes whatever update last stored, which can be null if update was called with
            // null.
            customActionCallback.onActionClick(mNotification);
        }
    }
}
