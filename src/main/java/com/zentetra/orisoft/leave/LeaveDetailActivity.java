/*
 * Shows one leave request passed in as a serialized Leave, fills its status, dates, remarks and
 * approver fields, and then enriches them from two background jobs. onCreate deserializes the
 * leave, renders it with update(), and queues a detail job and a photo attachment job, each tagged
 * with this instance's hashCode value. Their results come back as EventBus events on the main
 * thread. They are handled only while the activity is registered between onStart and onStop, and
 * only when the tag matches. Detail results patch mLeave and re-render it. Photo results are
 * appended to the list behind the horizontal adapter, and tapping a photo opens the pager at that
 * photo's position.
 */
package com.zentetra.orisoft.leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetra.orisoft.BaseActivity;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.common.DateTimeConverter;
import com.zentetra.orisoft.common.PhotoAdapter;
import com.zentetra.orisoft.common.PhotoViewPagerActivity;
import com.zentetra.orisoft.events.OnLeaveEvent;
import com.zentetra.orisoft.jobs.GetLeaveDetailJob;
import com.zentetra.orisoft.jobs.GetLeavePhotoAttachmentJob;
import com.zentetra.orisoft.model.Leave;
import com.zentetra.orisoft.model.Photo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class LeaveDetailActivity extends BaseActivity implements View.OnClickListener{

    private ImageButton mBackButton;
    private RecyclerView mRecyclerView;

    private TextView mLeaveCategory;
    private TextView mLeaveRemarks;
    private TextView mLeaveStatus;
    private TextView mLeaveToolbarDate;
    private TextView mLeaveApplyDate;
    private TextView mLeaveApprovalName;
    private TextView mLeaveApprovalRemarks;
    private LinearLayout mLeaveAttachmentLayout;

    private LinearLayoutManager mLayoutManager;

    private PhotoAdapter mAdapter;
    private ArrayList<Photo> photoArrayList;

    private Leave mLeave;

    /**
     * Tag sent with each job and compared against each event's hash code, so events meant for
     * another instance of this screen are ignored; it is read once at construction and stays fixed
     * for this instance.
     */
    private final int hashCode = hashCode();

    /**
     * The leave travels as a string under the "leave" extra, which onCreate reads back with
     * Leave.deserialize, so both sides must use the same key.
     */
    public static void start(Context context, Leave leave) {
        Intent starter = new Intent(context, LeaveDetailActivity.class);
        starter.putExtra("leave", Leave.serialize(leave));
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detail);
        mBackButton = (ImageButton) findViewById(R.id.button_back);
        mLeaveCategory = (TextView) findViewById(R.id.text_leave_category);
        mLeaveToolbarDate = (TextView) findViewById(R.id.text_leave_date);
        mLeaveStatus = (TextView) findViewById(R.id.text_leave_status);
        mLeaveApprovalName = (TextView) findViewById(R.id.text_approver_name);
        mLeaveApprovalRemarks = (TextView) findViewById(R.id.text_approver_remarks);
        mLeaveRemarks = (TextView) findViewById(R.id.text_leave_remarks);
        mLeaveApplyDate = (TextView) findViewById(R.id.text_leave_apply_date);
        mLeaveAttachmentLayout = (LinearLayout) findViewById(R.id.attachment_layout);

        mBackButton.setOnClickListener(this);

        mLeave = Leave.deserialize(getIntent().getStringExtra("leave"));

        // Renders the passed-in leave at once, before any job result arrives; later detail events
        // re-run update() on the same fields.
        update();

        String agentId = "";
        String monitorId = "";

        // Prefers AGENTID and falls back to CC_AGENTID; the id stays empty when both getters
        // return null.
        if (mLeave.getAGENTID() != null) {
            agentId = mLeave.getAGENTID();
        }
        else if (mLeave.getCC_AGENTID() != null) {
            agentId = mLeave.getCC_AGENTID();
        }

        // Same fallback for the monitor id: MONITOR_ID first, then CC_MONITOR_ID.
        if (mLeave.getMONITOR_ID() != null) {
            monitorId = mLeave.getMONITOR_ID();
        }
        else if (mLeave.getCC_MONITOR_ID() != null) {
            monitorId = mLeave.getCC_MONITOR_ID();
        }

        // The detail job needs both ids, so with either one empty no detail request is made and
        // the screen keeps the passed-in values.
        if (!TextUtils.isEmpty(agentId) && !TextUtils.isEmpty(monitorId)) {
            MyApplication.getJobManager().addJobInBackground(new GetLeaveDetailJob(agentId,monitorId, hashCode));
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // This list is handed to the adapter and later filled in place by the photo event, so
        // notifyDataSetChanged there is enough to refresh the view.
        photoArrayList = new ArrayList<>();
        mAdapter = new PhotoAdapter(customActionCallback);
        mAdapter.setItems(photoArrayList);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The attachment job needs only the agent id, so photos can load even when the detail job
        // was skipped.
        if (!TextUtils.isEmpty(agentId)) {
            MyApplication.getJobManager().addJobInBackground(new GetLeavePhotoAttachmentJob(agentId, hashCode));
        }
    }

    private void update() {
        // Does nothing when deserialization gave null; every field below is set again on each
        // call, so it can run repeatedly.
        if (mLeave != null) {

            switch (Leave.LeaveStatusEnum.convert(mLeave.getSTATUS())) {
                case APPROVED: {
                    mLeaveStatus.setText(getString(R.string.approved));
                    mLeaveStatus.setTextColor(getResources().getColor(R.color.green));
                    mLeaveStatus.setBackgroundResource(R.drawable.rounded_border_green);
                } break;

                case PENDING: {
                    mLeaveStatus.setText(getString(R.string.pending));
                    mLeaveStatus.setTextColor(getResources().getColor(R.color.orange));
                    mLeaveStatus.setBackgroundResource(R.drawable.rounded_border_orange);
                } break;

                case REJECTED: {
                    mLeaveStatus.setText(getString(R.string.rejected));
                    mLeaveStatus.setTextColor(getResources().getColor(R.color.red));
                    mLeaveStatus.setBackgroundResource(R.drawable.rounded_border_red);
                } break;

                // Any status that converts to something other than the three named cases is shown
                // the same way as pending.
                default: {
                    mLeaveStatus.setText(getString(R.string.pending));
                    mLeaveStatus.setTextColor(getResources().getColor(R.color.orange));
                    mLeaveStatus.setBackgroundResource(R.drawable.rounded_border_orange);
                } break;

            }

            String dateFrom = "";
            String dateTo = "";

            if (mLeave.getLEAVE_DATE_FROM() != null) {
                // ISO-8601, as the lists read it; for example "05 Mar, 2017".
                dateFrom = DateTimeConverter.fromDateTimeFormatTODDMMMYYYY(new DateTime(mLeave.getLEAVE_DATE_FROM()));
            }

            if (mLeave.getLEAVE_DATE_TO() != null) {
                dateTo = DateTimeConverter.fromDateTimeFormatTODDMMMYYYY(new DateTime(mLeave.getLEAVE_DATE_TO()));
            }

            // The range is shown only when both ends are present; for example, a missing end date
            // gives "-" here, which the details text may then replace.
            if (!TextUtils.isEmpty(dateFrom) && !TextUtils.isEmpty(dateTo)) {
                mLeaveToolbarDate.setText(dateFrom + " - " + dateTo);
            }
            else {
                mLeaveToolbarDate.setText("-");
            }

            if (!TextUtils.isEmpty(mLeave.getCC_REQUEST_DATE())) {
                mLeaveApplyDate.setText(mLeave.getCC_REQUEST_DATE());
            }
            else {
                mLeaveApplyDate.setText("-");
            }

            mLeaveApplyDate.setText(!TextUtils.isEmpty(mLeave.getCC_REQUEST_DATE()) ? mLeave.getCC_REQUEST_DATE() : "-");
            // The details text stands in only where the dates themselves are missing.
            if (TextUtils.isEmpty(dateFrom) || TextUtils.isEmpty(dateTo))
                mLeaveToolbarDate.setText(!TextUtils.isEmpty(mLeave.getCC_DETAILS2()) ? mLeave.getCC_DETAILS2() : "-");
            // The category is set without a "-" fallback, unlike the other text fields.
            mLeaveCategory.setText(mLeave.getCC_APPL_DESC());
            mLeaveApprovalName.setText(!TextUtils.isEmpty(mLeave.getCC_RECIPIENT_NAME()) ? mLeave.getCC_RECIPIENT_NAME() : "-");
            mLeaveApprovalRemarks.setText(!TextUtils.isEmpty(mLeave.getCC_REMARKS()) ? mLeave.getCC_REMARKS() : "-");
            mLeaveRemarks.setText(!TextUtils.isEmpty(mLeave.getWF_REMARKS()) ? mLeave.getWF_REMARKS() : "-");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener.
        if (v == mBackButton) {
            onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveDetailEvent(OnLeaveEvent.leaveDetailEvent event) {
        // Events tagged for another instance are dropped.
        if (event.getHashCode() == hashCode) {
            // Only the first leave in the result is used, and only its non-empty fields replace
            // the current ones, so a blank value from the server never clears what the passed-in
            // leave already had.
            if (!event.getLeaveArrayList().isEmpty()) {

                if (!TextUtils.isEmpty(event.getLeaveArrayList().get(0).getCC_RECIPIENT_NAME())) {
                    mLeave.setCC_RECIPIENT_NAME(event.getLeaveArrayList().get(0).getCC_RECIPIENT_NAME());
                }

                if (!TextUtils.isEmpty(event.getLeaveArrayList().get(0).getCC_DETAILS2())) {
                    mLeave.setCC_DETAILS2(event.getLeaveArrayList().get(0).getCC_DETAILS2());
                }

                if (!TextUtils.isEmpty(event.getLeaveArrayList().get(0).getCC_REQUEST_DATE())) {
                    mLeave.setCC_REQUEST_DATE(event.getLeaveArrayList().get(0).getCC_REQUEST_DATE());
                }

                if (!TextUtils.isEmpty(event.getLeaveArrayList().get(0).getWF_REMARKS())) {
                    mLeave.setWF_REMARKS(event.getLeaveArrayList().get(0).getWF_REMARKS());
                }

                update();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveAttachmentPhotoEvent(OnLeaveEvent.photoEvent event) {
        if (event.getHashCode() == hashCode) {
            // Results are appended, so a second event for this instance adds its photos after the
            // first ones; the attachment section is hidden while the list stays empty.
            photoArrayList.addAll(event.getPhotoArrayList());
            mAdapter.notifyDataSetChanged();

            mLeaveAttachmentLayout.setVisibility(photoArrayList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means results that arrive while the screen
        // is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private CustomActionCallback customActionCallback = new CustomActionCallback() {
        @Override
        public void onActionClick(Object object) {
            // Finds the tapped photo's position by a case-insensitive id match; the last match
            // wins, and the index stays 0 if nothing matches. For example, with ids "a", "b", "c"
            // and "B" tapped, the loop ends with index 1.
            Photo photo = (Photo) object;
            int index = 0;
            for (int i = 0; i < photoArrayList.size(); i++) {
                if (photoArrayList.get(i).getId().equalsIgnoreCase(photo.getId())) {
                    index = i;
                }
            }

            PhotoViewPagerActivity.show(LeaveDetailActivity.this, photoArrayList, index);
        }
    };
}
