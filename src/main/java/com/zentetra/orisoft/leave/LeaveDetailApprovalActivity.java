/*
 * Shows one leave request handed over as a serialized string, lets the approver approve or reject
 * it with a remark, and reacts to results that come back on the EventBus. onCreate restores the
 * Leave, fills the views through update(), and queues background jobs for fresh details and photo
 * attachments, each tagged with this activity's hashCode. The @Subscribe handlers run on the main
 * thread, act only on events carrying that same tag, and receive events only between onStart and
 * onStop. Approve and reject each pass through a confirmation dialog before a post job is queued,
 * and a reply with code 0 offers to close the screen.
 */
package com.zentetra.orisoft.leave;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetra.orisoft.BaseActivity;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.common.PhotoAdapter;
import com.zentetra.orisoft.common.PhotoViewPagerActivity;
import com.zentetra.orisoft.common.PreferencesUtils;
import com.zentetra.orisoft.common.UiUtils;
import com.zentetra.orisoft.events.OnLeaveEvent;
import com.zentetra.orisoft.jobs.GetLeaveDetailJob;
import com.zentetra.orisoft.jobs.GetLeavePhotoAttachmentJob;
import com.zentetra.orisoft.jobs.PostApproveRejectLeaveJob;
import com.zentetra.orisoft.model.ApproveRejectLeavePostModel;
import com.zentetra.orisoft.model.Leave;
import com.zentetra.orisoft.model.Photo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A class for leave detail approval activity.
 *
 */
public class LeaveDetailApprovalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Captured once when the instance is built so the value handed to every job and compared in
     * every handler is the same; it is the only thing that ties a job's result event back to this
     * screen.
     */
    private final int hashCode = hashCode();

    private ImageButton mBackButton;
    private LinearLayout mLoadingLayout;
    private TextView mLeaveCategory;
    private TextView mLeaveToolbarApplicant;
    private TextView mLeaveStatus;
    private TextView mLeaveRemarks;
    private TextView mLeaveApplyDate;
    private EditText mInputRemark;
    private TextView mApproveButton;
    private TextView mRejectButton;
    private RecyclerView mRecyclerView;
    private LinearLayout mLeaveAttachmentLayout;

    private ArrayList<Photo> photoArrayList;
    private PhotoAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    private Leave mLeave;

    /**
     * The Leave travels as a string extra under the key "leave"; onCreate reads the same key, so
     * the two must change together.
     */
    public static void start(Context context, Leave leave) {
        Intent starter = new Intent(context, LeaveDetailApprovalActivity.class);
        starter.putExtra("leave", Leave.serialize(leave));
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detail_approval);

        mBackButton = (ImageButton) findViewById(R.id.button_back);
        mLeaveCategory = (TextView) findViewById(R.id.text_leave_category);
        mLeaveToolbarApplicant = (TextView) findViewById(R.id.text_leave_title_desc);
        mLeaveStatus = (TextView) findViewById(R.id.text_leave_status);
        mLeaveRemarks = (TextView) findViewById(R.id.text_leave_remarks);
        mLeaveApplyDate = (TextView) findViewById(R.id.text_leave_apply_date);
        mLeaveAttachmentLayout = (LinearLayout) findViewById(R.id.attachment_layout);
        mInputRemark = (EditText) findViewById(R.id.input_remark);
        mApproveButton = (TextView) findViewById(R.id.btn_accept);
        mRejectButton = (TextView) findViewById(R.id.btn_reject);
        mLoadingLayout = (LinearLayout) findViewById(R.id.loading_layout);

        mBackButton.setOnClickListener(this);
        mApproveButton.setOnClickListener(this);
        mRejectButton.setOnClickListener(this);

        // update() runs straight after this so the views show the passed-in data at once, before
        // the detail job can replace mLeave.
        mLeave = Leave.deserialize(getIntent().getStringExtra("leave"));

        update();

        // Ids fall back from AGENTID to CC_AGENTID and from MONITOR_ID to CC_MONITOR_ID; here only
        // null triggers the fallback, so a non-null empty AGENTID is kept as "" and is not
        // replaced.
        String agentid = "";
        String monitorid = "";

        if(mLeave.getAGENTID() != null) {
            agentid = mLeave.getAGENTID();
        } else {
            if (mLeave.getCC_AGENTID() != null) {
                agentid = mLeave.getCC_AGENTID();
            }
        }

        if(mLeave.getMONITOR_ID() != null) {
            monitorid = mLeave.getMONITOR_ID();
        } else {
            if (mLeave.getCC_MONITOR_ID() != null) {
                monitorid = mLeave.getCC_MONITOR_ID();
            }
        }

        // The detail job needs both ids; for example agentid "X" with both monitor getters null
        // leaves monitorid "", so no detail job is queued, while the photo job below still runs
        // because it needs only the agent id.
        if(!TextUtils.isEmpty(agentid) && !TextUtils.isEmpty(monitorid)) {
            GetLeaveDetailJob getLeaveDetailJob = new GetLeaveDetailJob(agentid, monitorid,hashCode);
            MyApplication.getJobManager().addJobInBackground(getLeaveDetailJob);
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Starts empty; onLeaveAttachmentPhotoEvent appends to this list and customActionCallback
        // searches it for the tapped photo's position.
        photoArrayList = new ArrayList<>();
        mAdapter = new PhotoAdapter(customActionCallback);
        mAdapter.setItems(photoArrayList);

        // A horizontal, non-reversed strip of attachment thumbnails.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        if(!TextUtils.isEmpty(agentid)) {
            GetLeavePhotoAttachmentJob getLeavePhotoAttachmentJob = new GetLeavePhotoAttachmentJob(agentid,hashCode);
            MyApplication.getJobManager().addJobInBackground(getLeavePhotoAttachmentJob);
        }
    }

    /**
     * Redraws the header from mLeave and is called both from onCreate and after a detail event, so
     * each call must fully set the status badge. The badge reads STATUS, and any value that
     * LeaveStatusEnum.convert does not map to APPROVED, PENDING or REJECTED is shown like PENDING.
     * Date and category are set only when non-empty, so otherwise the earlier text stays; the
     * remarks are always set.
     */
    private void update() {
        if(mLeave != null) {
            switch (Leave.LeaveStatusEnum.convert(mLeave.getSTATUS())) {
                case APPROVED:
                    mLeaveStatus.setText(getString(R.string.approved));
                    mLeaveStatus.setTextColor(getResources().getColor(R.color.green));
                    mLeaveStatus.setBackgroundResource(R.drawable.rounded_border_green);
                    break;
                case PENDING:
                    mLeaveStatus.setText(getString(R.string.pending));
                    mLeaveStatus.setTextColor(getResources().getColor(R.color.orange));
                    mLeaveStatus.setBackgroundResource(R.drawable.rounded_border_orange);
                    break;
                case REJECTED:
                    mLeaveStatus.setText(getString(R.string.rejected));
                    mLeaveStatus.setTextColor(getResources().getColor(R.color.red));
                    mLeaveStatus.setBackgroundResource(R.drawable.rounded_border_red);
                    break;
                default:
                    mLeaveStatus.setText(getString(R.string.pending));
                    mLeaveStatus.setTextColor(getResources().getColor(R.color.orange));
                    mLeaveStatus.setBackgroundResource(R.drawable.rounded_border_orange);
                    break;
            }

            if(!TextUtils.isEmpty(mLeave.getCC_REQUEST_DATE())) {
                mLeaveApplyDate.setText(mLeave.getCC_REQUEST_DATE());
            }

            // The applicant name is the first non-empty of REQUESTOR_NAME, CC_EMPLOYEE_NAME and
            // EMPLOYEE_NAME, and " - " when all three are empty.
            if(!TextUtils.isEmpty(mLeave.getREQUESTOR_NAME())) {
                mLeaveToolbarApplicant.setText(mLeave.getREQUESTOR_NAME());
            } else {
                if(!TextUtils.isEmpty(mLeave.getCC_EMPLOYEE_NAME())) {
                    mLeaveToolbarApplicant.setText(mLeave.getCC_EMPLOYEE_NAME());
                } else {
                    if(!TextUtils.isEmpty(mLeave.getEMPLOYEE_NAME())) {
                        mLeaveToolbarApplicant.setText(mLeave.getEMPLOYEE_NAME());
                    } else {
                        mLeaveToolbarApplicant.setText(" - ");
                    }
                }

            }

            if(!TextUtils.isEmpty(mLeave.getCC_APPL_DESC())) {
                mLeaveCategory.setText(mLeave.getCC_APPL_DESC());
            }

            mLeaveRemarks.setText(mLeave.getWF_REMARKS());
        }
    }

    /**
     * Views are matched by identity against the three stored buttons, so a click from any other
     * view does nothing.
     */
    @Override
    public void onClick(View v) {
        if(v == mBackButton) {
            onBackPressed();
        } else {
            if(v == mApproveButton) {

                // Same name order as update(), but with no name found the dialog gets "" rather
                // than " - ".
                String employeeName = "";

                if(!TextUtils.isEmpty(mLeave.getREQUESTOR_NAME())) {
                    employeeName = mLeave.getREQUESTOR_NAME();
                } else {
                    if(!TextUtils.isEmpty(mLeave.getCC_EMPLOYEE_NAME())) {
                        employeeName = mLeave.getCC_EMPLOYEE_NAME();
                    } else {
                        if(!TextUtils.isEmpty(mLeave.getEMPLOYEE_NAME())) {
                            employeeName = mLeave.getEMPLOYEE_NAME();
                        }
                    }

                }

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(R.string.information);
                // The string resource is used as the format pattern and the chosen name is its
                // argument.
                alertDialogBuilder.setMessage(String.format(getString(R.string.approve_confirm),employeeName));
                // A null listener means "No" only dismisses the dialog and sends nothing.
                alertDialogBuilder.setNegativeButton(R.string.no,null);
                alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        approveLeave();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } else {
                if(v == mRejectButton) {

                    String employeeName = "";

                    if(!TextUtils.isEmpty(mLeave.getREQUESTOR_NAME())) {
                        employeeName = mLeave.getREQUESTOR_NAME();
                    } else {
                        if(!TextUtils.isEmpty(mLeave.getCC_EMPLOYEE_NAME())) {
                            employeeName = mLeave.getCC_EMPLOYEE_NAME();
                        } else {
                            if(!TextUtils.isEmpty(mLeave.getEMPLOYEE_NAME())) {
                                employeeName = mLeave.getEMPLOYEE_NAME();
                            }
                        }

                    }

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle(R.string.information);
                    alertDialogBuilder.setMessage(String.format(getString(R.string.reject_confirm),employeeName));
                    alertDialogBuilder.setNegativeButton(R.string.no,null);
                    alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            rejectLeave();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }

        }
    }

    /**
     * Fades in the loading overlay, which stays up until a matching onApproveRejectLeaveEvent
     * fades it out, then queues the approval post. Unlike onCreate, the agent id fallback here
     * uses isEmpty, so an empty AGENTID does fall back to CC_AGENTID. Employee id and number come
     * from the user stored in preferences.
     */
    private void approveLeave() {
        mLoadingLayout.startAnimation(UiUtils.getFadeInAnimation(this, mLoadingLayout));

        String agentId = "";

        if(!TextUtils.isEmpty(mLeave.getAGENTID())) {
            agentId = mLeave.getAGENTID();
        } else {
            if(!TextUtils.isEmpty(mLeave.getCC_AGENTID())) {
                agentId = mLeave.getCC_AGENTID();
            }
        }

        ApproveRejectLeavePostModel approveRejectLeavePostModel = new ApproveRejectLeavePostModel();
        // The workflow status carries the decision, while status stays "A" and the mode stays the
        // approval action for both approve and reject.
        approveRejectLeavePostModel.setWf_status(Leave.LeaveStatusEnum.APPROVED.getValueString());
        approveRejectLeavePostModel.setStatus("A");
        approveRejectLeavePostModel.setMode(String.valueOf(Leave.LeaveActionModeEnum.APPROVAL_ACTION.getValue()));
        approveRejectLeavePostModel.setDataset("leaveapplication");
        approveRejectLeavePostModel.setAgentid(agentId);
        approveRejectLeavePostModel.setEmployee_id(PreferencesUtils.getUser(LeaveDetailApprovalActivity.this).getEmployeeIdEncrypted());
        approveRejectLeavePostModel.setEmployee_no(PreferencesUtils.getUser(LeaveDetailApprovalActivity.this).getEmployeeNumberEncrypted());

        // Same null-only fallback as onCreate; because mLeave may have been replaced by a detail
        // event, these ids reflect the latest details.
        String monitorId = "";

        if(mLeave.getMONITOR_ID() != null) {
            monitorId = mLeave.getMONITOR_ID();
        } else {
            if (mLeave.getCC_MONITOR_ID() != null) {
                monitorId = mLeave.getCC_MONITOR_ID();
            }
        }

        approveRejectLeavePostModel.setMonitorid(monitorId);
        // The remark is sent as typed and may be an empty string.
        approveRejectLeavePostModel.setWf_remarks(mInputRemark.getText().toString());

        // The job gets the model, the Leave and the tag; its result comes back as an
        // approveRejectLeaveEvent with this tag.
        PostApproveRejectLeaveJob postApproveRejectLeaveJob = new PostApproveRejectLeaveJob(approveRejectLeavePostModel,mLeave,hashCode);
        MyApplication.getJobManager().addJobInBackground(postApproveRejectLeaveJob);
    }

    /**
     * Mirrors approveLeave step for step, differing only in the REJECTED workflow status, so a
     * change to one usually needs the same change in the other.
     */
    private void rejectLeave() {
        mLoadingLayout.startAnimation(UiUtils.getFadeInAnimation(this, mLoadingLayout));

        String agentId = "";

        if(!TextUtils.isEmpty(mLeave.getAGENTID())) {
            agentId = mLeave.getAGENTID();
        } else {
            if(!TextUtils.isEmpty(mLeave.getCC_AGENTID())) {
                agentId = mLeave.getCC_AGENTID();
            }
        }

        ApproveRejectLeavePostModel approveRejectLeavePostModel = new ApproveRejectLeavePostModel();
        approveRejectLeavePostModel.setWf_status(Leave.LeaveStatusEnum.REJECTED.getValueString());
        approveRejectLeavePostModel.setStatus("A");
        approveRejectLeavePostModel.setMode(String.valueOf(Leave.LeaveActionModeEnum.APPROVAL_ACTION.getValue()));
        approveRejectLeavePostModel.setDataset("leaveapplication");
        approveRejectLeavePostModel.setAgentid(agentId);
        approveRejectLeavePostModel.setEmployee_id(PreferencesUtils.getUser(LeaveDetailApprovalActivity.this).getEmployeeIdEncrypted());
        approveRejectLeavePostModel.setEmployee_no(PreferencesUtils.getUser(LeaveDetailApprovalActivity.this).getEmployeeNumberEncrypted());

        String monitorId = "";

        if(mLeave.getMONITOR_ID() != null) {
            monitorId = mLeave.getMONITOR_ID();
        } else {
            if (mLeave.getCC_MONITOR_ID() != null) {
                monitorId = mLeave.getCC_MONITOR_ID();
            }
        }

        approveRejectLeavePostModel.setMonitorid(monitorId);
        approveRejectLeavePostModel.setWf_remarks(mInputRemark.getText().toString());

        PostApproveRejectLeaveJob postApproveRejectLeaveJob = new PostApproveRejectLeaveJob(approveRejectLeavePostModel,mLeave,hashCode);
        MyApplication.getJobManager().addJobInBackground(postApproveRejectLeaveJob);
    }

    /**
     * Only the first Leave of the returned list is used; an empty list keeps the current data.
     * Replacing mLeave also changes the ids that a later approve or reject sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveDetailEvent(OnLeaveEvent.leaveDetailEvent event) {
        if(event.getHashCode() == hashCode) {
            if(!event.getLeaveArrayList().isEmpty()) {
                mLeave = event.getLeaveArrayList().get(0);
                update();
            }
        }
    }

    /**
     * The overlay fades out for every matching event, even when getLeave() is null, but a dialog
     * appears only when a Leave is present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApproveRejectLeaveEvent(OnLeaveEvent.approveRejectLeaveEvent event) {
        if(event.getHashCode() == hashCode) {
            mLoadingLayout.startAnimation(UiUtils.getFadeOutAnimation(this,mLoadingLayout));

            if(event.getLeave() != null) {
                // Code 0 is treated as success: pressing OK calls finish(), so the screen closes.
                if(event.getApproveRejectLeaveReplyModel().getCode() == 0) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LeaveDetailApprovalActivity.this);
                    alertDialogBuilder.setTitle(R.string.information);
                    alertDialogBuilder.setMessage(event.getApproveRejectLeaveReplyModel().getMessage());
                    alertDialogBuilder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LeaveDetailApprovalActivity.this);
                    alertDialogBuilder.setTitle(R.string.information);
                    // Any other code is appended in brackets, so a message "Failed" with code 3
                    // shows as "Failed[3]"; the screen stays open so the user can try again.
                    alertDialogBuilder.setMessage(event.getApproveRejectLeaveReplyModel().getMessage() + "[" + event.getApproveRejectLeaveReplyModel().getCode() + "]");
                    alertDialogBuilder.setNeutralButton(R.string.ok,null);
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Photos are appended, not swapped in, so each matching event adds to what is already listed;
     * the attachment section is shown only while the list holds at least one photo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveAttachmentPhotoEvent(OnLeaveEvent.photoEvent event) {
        if(event.getHashCode() == hashCode) {
            photoArrayList.addAll(event.getPhotoArrayList());
            mAdapter.notifyDataSetChanged();

            mLeaveAttachmentLayout.setVisibility(photoArrayList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Registration is tied to onStart and onStop, so an event posted while the screen is stopped
     * is not delivered here and the overlay and data stay as they were.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the pager at the tapped photo's position, found by comparing ids without regard to
     * case. The loop does not stop early, so the last match wins; with ids "a", "b", "c" and a tap
     * on "B" the index is 1, and with no match it stays 0 and the first photo opens.
     */
    private CustomActionCallback customActionCallback = new CustomActionCallback() {
        @Override
        public void onActionClick(Object object) {
            Photo photo = (Photo) object;
            int index = 0;

            for(int i = 0; i < photoArrayList.size(); i++) {

                if(photoArrayList.get(i).getId().equalsIgnoreCase(photo.getId())) {
                    index = i;
                }
            }

            PhotoViewPagerActivity.show(LeaveDetailApprovalActivity.this,photoArrayList,index);
        }
    };
}
