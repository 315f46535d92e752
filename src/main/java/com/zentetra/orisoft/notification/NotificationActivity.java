/*
 * Shows a scrolling list of notifications with a back button and swipe-to-refresh; tapping a row
 * opens NotificationDetailActivity for that item. The rows are built locally with no request:
 * onCreate adds 20 identical entries, and each refresh replaces them with 20 numbered ones. The
 * adapter is bound to notificationArrayList, so the list is changed in place and then the adapter
 * is notified.
 */
package com.zentetra.orisoft.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.zentetra.orisoft.BaseActivity;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.common.CustomFooter;
import com.zentetra.orisoft.model.Notification;

import java.util.ArrayList;

public class NotificationActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Opens this screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, NotificationActivity.class);
        context.startActivity(starter);
    }

    private static final int SKIP = 0;
    private static final int TAKE = 15;
    public static final int VISIBLE_THRESHOLD = 8;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageButton mBackButton;
    private NotificationAdapter mAdapter;
    private ArrayList<Notification> notificationArrayList;
    private boolean loading = true;
    private boolean hasMore = true;

    private final int hashCode = hashCode();

    private CustomActionCallback actionCallback = new CustomActionCallback() {
        @Override
        public void onActionClick(Object object) {
            // To Notification Details Activity
            NotificationDetailActivity.start(NotificationActivity.this, (Notification) object);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mBackButton = (ImageButton) findViewById(R.id.button_back);
        mBackButton.setOnClickListener(this);

        // The adapter keeps this list object, so later changes must mutate it and not replace it.
        if (notificationArrayList == null)
            notificationArrayList = new ArrayList<>();

        if (mAdapter == null) {
            mAdapter = new NotificationAdapter(actionCallback);
            mAdapter.setItems(notificationArrayList);
            mAdapter.setFooter(new CustomFooter("Footer..."));
            // The footer is attached but hidden, so no footer row shows.
            mAdapter.hideFooter();
        }

        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        for (int i = 0; i < 20; i++) {
            notificationArrayList.add(new Notification("Leave approved. ", "Your leave has been approved by Alex Morgan "));
        }
        // One full refresh after the loop makes all 20 added rows appear at once.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The activity listens only to the back button, and the view is checked by identity.
        if (view == mBackButton) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner stops immediately because the refill below runs synchronously.
        mSwipeRefreshLayout.setRefreshing(false);
        notificationArrayList.clear();
        mAdapter.notifyDataSetChanged();
        for (int i = 0; i < 20; i++) {
            // Builds rows titled "Title 0" through "Title 19", each with the matching
            // "Description" text.
            notificationArrayList.add(new Notification("Title " + String.valueOf(i), "Description " + String.valueOf(i)));
        }
        mAdapter.notifyDataSetChanged();
    }
}
