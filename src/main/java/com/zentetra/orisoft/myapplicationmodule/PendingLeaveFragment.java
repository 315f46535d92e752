/*
 * Shows the leave requests awaiting the signed-in user's approval in a swipe-refreshable list, and
 * lets the user approve or reject each one. getData queues a background GetLeaveListJob, and the
 * result comes back as an EventBus leaveListEvent that refills the shared leaveArrayList shown by
 * the adapter. The approve and reject callbacks build an ApproveRejectLeavePostModel and queue a
 * PostApproveRejectLeaveJob. Its reply event either removes the row or reports the error code.
 * Jobs and events are matched through this instance's hashCode, and events are received only
 * between onStart and onStop.
 */
package com.zentetra.orisoft.myapplicationmodule;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentetra.orisoft.BaseFragment;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.common.CustomFooter;
import com.zentetra.orisoft.common.EncryptionUtil;
import com.zentetra.orisoft.common.PreferencesUtils;
import com.zentetra.orisoft.events.OnLeaveEvent;
import com.zentetra.orisoft.jobs.GetLeaveListJob;
import com.zentetra.orisoft.jobs.PostApproveRejectLeaveJob;
import com.zentetra.orisoft.leave.LeaveDetailApprovalActivity;
import com.zentetra.orisoft.model.ApproveRejectLeavePostModel;
import com.zentetra.orisoft.model.Leave;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PendingLeaveFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    private MyApplicationAdapter mAdapter;
    private ArrayList<Leave> leaveArrayList;

    /**
     * Captured once when the instance is built and passed to every job queued here; both event
     * handlers ignore events whose hash differs, so replies to other screens' jobs leave this list
     * untouched.
     */
    private final int hashCode = hashCode();

    /**
     * The adapter hands back the tapped row's item as an Object, and the cast assumes it is a
     * Leave; the detail screen opens for that leave.
     */
    private CustomActionCallback bodyClick = new CustomActionCallback() {
        @Override
        public void onActionClick(Object object) {
            LeaveDetailApprovalActivity.start(getActivity(), ((Leave) object));
        }
    };

    /**
     * Approve builds the post from the tapped leave plus the signed-in user's encrypted employee
     * id and number, then queues it; the reply arrives later in onApproveRejectLeaveEvent.
     */
    private CustomActionCallback approveClick = new CustomActionCallback() {
        @Override
        public void onActionClick(Object object) {
            Leave leave = ((Leave) object);
            String id = "";

            // TextUtils.isEmpty treats null and "" alike, so CC_AGENTID is used only when AGENTID
            // is missing or blank; if both are, the agent id stays "".
            if (!TextUtils.isEmpty(leave.getAGENTID())) {
                id = leave.getAGENTID();
            } else if (!TextUtils.isEmpty(leave.getCC_AGENTID())) {
                id = leave.getCC_AGENTID();
            }

            ApproveRejectLeavePostModel approveRejectLeavePostModel = new ApproveRejectLeavePostModel();
            approveRejectLeavePostModel.setWf_status(Leave.LeaveStatusEnum.APPROVED.getValueString());
            approveRejectLeavePostModel.setStatus("A");
            approveRejectLeavePostModel.setMode(String.valueOf(Leave.LeaveActionModeEnum.APPROVAL_ACTION.getValue()));
            approveRejectLeavePostModel.setDataset("leaveapplication");
            approveRejectLeavePostModel.setAgentid(id);
            approveRejectLeavePostModel.setEmployee_id(PreferencesUtils.getUser(getContext()).getEmployeeIdEncrypted());
            approveRejectLeavePostModel.setEmployee_no(PreferencesUtils.getUser(getContext()).getEmployeeNumberEncrypted());
            String monitorId = "";
            // Unlike the agent id, this checks only for null, so a MONITOR_ID of "" is used even
            // when CC_MONITOR_ID has a value: MONITOR_ID "" with CC_MONITOR_ID "M1" sends "".
            if (leave.getMONITOR_ID() != null) {
                monitorId = leave.getMONITOR_ID();
            } else if (leave.getCC_MONITOR_ID() != null){
                monitorId = leave.getCC_MONITOR_ID();
            }
            approveRejectLeavePostModel.setMonitorid(monitorId);
            approveRejectLeavePostModel.setWf_remarks("");

            // The Leave object travels with the job so the reply event can name which row to
            // remove.
            MyApplication.getJobManager().addJobInBackground(new PostApproveRejectLeaveJob(approveRejectLeavePostModel, leave, hashCode));
        }
    };

    /**
     * Reject builds the same post as approve, including status "A" and the approval-action mode,
     * and differs only in wf_status being REJECTED.
     */
    private CustomActionCallback rejectClick = new CustomActionCallback() {
        @Override
        public void onActionClick(Object object) {
            Leave leave = ((Leave) object);
            String id = "";

            if (!TextUtils.isEmpty(leave.getAGENTID())) {
                id = leave.getAGENTID();
            } else if (!TextUtils.isEmpty(leave.getCC_AGENTID())) {
                id = leave.getCC_AGENTID();
            }

            ApproveRejectLeavePostModel approveRejectLeavePostModel = new ApproveRejectLeavePostModel();
            approveRejectLeavePostModel.setWf_status(Leave.LeaveStatusEnum.REJECTED.getValueString());
            approveRejectLeavePostModel.setStatus("A");
            approveRejectLeavePostModel.setMode(String.valueOf(Leave.LeaveActionModeEnum.APPROVAL_ACTION.getValue()));
            approveRejectLeavePostModel.setDataset("leaveapplication");
            approveRejectLeavePostModel.setAgentid(id);
            approveRejectLeavePostModel.setEmployee_id(PreferencesUtils.getUser(getContext()).getEmployeeIdEncrypted());
            approveRejectLeavePostModel.setEmployee_no(PreferencesUtils.getUser(getContext()).getEmployeeNumberEncrypted());
            String monitorId = "";
            if (leave.getMONITOR_ID() != null) {
                monitorId = leave.getMONITOR_ID();
            } else if (leave.getCC_MONITOR_ID() != null){
                monitorId = leave.getCC_MONITOR_ID();
            }
            approveRejectLeavePostModel.setMonitorid(monitorId);
            approveRejectLeavePostModel.setWf_remarks("");

            MyApplication.getJobManager().addJobInBackground(new PostApproveRejectLeaveJob(approveRejectLeavePostModel, leave, hashCode));
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is handed this exact list object, so every later update clears, adds to or
        // removes from it in place; assigning a new list would leave the adapter showing the old
        // one.
        if (leaveArrayList == null)
            leaveArrayList = new ArrayList<>();

        if (mAdapter == null) {
            mAdapter = new MyApplicationAdapter(bodyClick, approveClick, rejectClick);
            mAdapter.setItems(leaveArrayList);
            // The footer is attached but hidden straight away, so no footer row shows.
            mAdapter.setFooter(new CustomFooter("Footer..."));
            mAdapter.hideFooter();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_pending_leave, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // A layout manager serves one RecyclerView, so each new view gets its own.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Loads as soon as the view exists; onResume queues another load right after, and each
        // reply replaces the whole list, so the rows are not doubled.
        getData();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * Runs on the main thread because it touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveListEvent(OnLeaveEvent.leaveListEvent event) {
        if (event.getHashCode() == hashCode) {
            // The spinner stops for any matching reply, even one that does not change the list.
            mSwipeRefreshLayout.setRefreshing(false);
            ArrayList<Leave.LeaveStatusEnum> leaveStatusEnumArrayList = event.getLeaveStatusEnumArrayList();
            // Only a reply for a request that named exactly one status, PENDING (the form getData
            // sends), replaces the list; any other status set is ignored.
            if (leaveStatusEnumArrayList != null && !leaveStatusEnumArrayList.isEmpty() && leaveStatusEnumArrayList.size() == 1) {
                Leave.LeaveStatusEnum leaveStatusEnum = leaveStatusEnumArrayList.get(0);
                switch (leaveStatusEnum) {
                    case PENDING: {
                        leaveArrayList.clear();
                        // The adapter is told the list is empty before the new rows are added, so
                        // it drops all old rows before showing the new ones.
                        mAdapter.notifyDataSetChanged();
                        leaveArrayList.addAll(event.getLeaveArrayList());
                        for (int i = 0; i < leaveArrayList.size(); i++) {
                            // Each row is marked PENDING whatever status it arrived with, so every
                            // row shows as pending.
                            leaveArrayList.get(i).setSTATUS(Leave.LeaveStatusEnum.PENDING.getValueString());
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApproveRejectLeaveEvent(OnLeaveEvent.approveRejectLeaveEvent event) {
        // A reply with no leave attached is ignored, since there would be no row to update.
        if (event.getHashCode() == hashCode && event.getLeave() != null) {
            // Code 0 means success; contains, indexOf and remove all find the row through Leave's
            // equals.
            if (event.getApproveRejectLeaveReplyModel().getCode() == 0) {
                if (leaveArrayList.contains(event.getLeave())) {
                    // The index is read before the removal because notifyItemRemoved needs the
                    // row's old position.
                    int indexRemoved = leaveArrayList.indexOf(event.getLeave());
                    leaveArrayList.remove(event.getLeave());
                    mAdapter.notifyItemRemoved(indexRemoved);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.information);
                    builder.setMessage(event.getApproveRejectLeaveReplyModel().getMessage());
                    builder.setNeutralButton(R.string.ok, null);
                    // The success dialog shows the server's message only when a row was removed;
                    // if the leave is no longer in the list, no dialog appears.
                    builder.create().show();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.information);
                // A failure shows the server message followed by its code in brackets, e.g.
                // message "Not allowed" with code 3 shows "Not allowed[3]".
                builder.setMessage(event.getApproveRejectLeaveReplyModel().getMessage() + "[" + event.getApproveRejectLeaveReplyModel().getCode() + "]");
                builder.setNeutralButton(R.string.ok, null);
                builder.create().show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means job replies that arrive while the
        // screen is stopped never reach this fragment; the reload in onResume brings the list up
        // to date again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    /**
     * The status list holds only PENDING, which is the single-status form that onLeaveListEvent
     * accepts; the request also carries the EncryptionUtil token and the PENDING_APPROVAL action
     * type.
     */
    private void getData() {
        ArrayList<Leave.LeaveStatusEnum> leaveStatusEnumArrayList = new ArrayList<>();
        leaveStatusEnumArrayList.add(Leave.LeaveStatusEnum.PENDING);
        MyApplication.getJobManager().addJobInBackground(new GetLeaveListJob(EncryptionUtil.getToken(), leaveStatusEnumArrayList, Leave.LeaveActionTypeEnum.PENDING_APPROVAL, hashCode));
    }
}
