/*
 * Receives a Notification as a JSON string extra written by start() and reads it back with
 * Notification.deserialize. It then fills two text views, and the back button finishes the screen.
 */
package com.zentetra.orisoft.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zentetra.orisoft.BaseActivity;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.model.Notification;

/**
 * Shows one notification's title and text.
 */
public class NotificationDetailActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context, Notification notification) {
        Intent starter = new Intent(context, NotificationDetailActivity.class);
        // Only the JSON goes into the intent, not the object, under the key that onCreate reads.
        starter.putExtra("notification", Notification.serialize(notification));
        context.startActivity(starter);
    }

    private ImageButton mBackButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);

        mBackButton = (ImageButton) findViewById(R.id.button_back);
        mBackButton.setOnClickListener(this);

        Notification notification = Notification.deserialize(getIntent().getStringExtra("notification"));
        // If deserialize returns null, both text views keep the text the layout gives them.
        if (notification != null) {
            ((TextView) findViewById(R.id.notification_title)).setText(notification.getTitle());
            ((TextView) findViewById(R.id.notification_desc)).setText(notification.getDesc());
        }
    }

    @Override
    public void onClick(View view) {
        // Compared by identity, since this listener is set only on the back button.
        if (view == mBackButton) {
            finish();
        }
    }
}
