/*
 * Shows the user's leave requests in three tabs (approved, pending, rejected) plus an
 * entitled-leave balance. Data is loaded by background jobs on the application's job manager, and
 * the results come back as EventBus events on the main thread. Each job is tagged with this
 * instance's hashCode, and each handler ignores events carrying any other tag. The header view
 * switches which of three adapters the RecyclerView shows. Each adapter wraps a list that the
 * event handlers clear and refill in place. Subscriptions exist only between onStart and onStop,
 * so non-sticky results posted outside that window are not handled.
 */
package com.zentetra.orisoft.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zentetra.orisoft.BaseFragment;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.common.CustomFooter;
import com.zentetra.orisoft.common.EncryptionUtil;
import com.zentetra.orisoft.common.PreferencesUtils;
import com.zentetra.orisoft.events.OnLeaveEvent;
import com.zentetra.orisoft.jobs.GetEntitledLeaveListJob;
import com.zentetra.orisoft.jobs.GetLeaveListJob;
import com.zentetra.orisoft.leave.ApplyLeaveActivity;
import com.zentetra.orisoft.leave.CustomLeaveYearAdapter;
import com.zentetra.orisoft.leave.LeaveAdapter;
import com.zentetra.orisoft.leave.LeaveDetailActivity;
import com.zentetra.orisoft.leave.ViewHeaderLeave;
import com.zentetra.orisoft.model.EntitledLeave;
import com.zentetra.orisoft.model.Leave;
import com.zentetra.orisoft.model.LeaveHeaderObject;
import com.zentetra.orisoft.notification.NotificationActivity;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.OvershootInLeftAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class MyLeaveFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageButton mNotificationButton;
    private ViewHeaderLeave mHeader;
    private TextView mLeaveTaken;
    private TextView mLeaveRemaining;
    private ImageButton mCreateLeave;
    private AppCompatSpinner mLeaveYearSpinner;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    private CustomLeaveYearAdapter customLeaveYearAdapter;
    private LeaveAdapter mAdapterApproved;
    private LeaveAdapter mAdapterPending;
    private LeaveAdapter mAdapterRejected;

    private boolean loading = true;
    public static final int VISIBLE_THRESHOLD = 8;
    private boolean hasMore = true;
    private static final int TAKE = 15;
    private static final int SKIP = 0;

    private ArrayList<Leave> leaveArrayListApproved;
    private ArrayList<Leave> leaveArrayListPending;
    private ArrayList<Leave> leaveArrayListRejected;

    private ArrayList<String> leaveYearArrayList;
    private LeaveHeaderObject mLeaveHeaderObject;
    private Leave.LeaveStatusEnum selectedLeaveStatus;

    /**
     * Taken once at construction and passed to every job queued here. Event handlers compare it
     * with the event's tag, so results queued by another instance of this fragment are dropped.
     */
    private final int hashCode = hashCode();

    /**
     * Called by the header when a status tab is chosen. It records the status, which onRefresh
     * later uses, shows that status's adapter, and mirrors the choice into the header model. A
     * value other than the three statuses is still recorded but leaves the current adapter in
     * place.
     */
    private CustomActionCallback mHeaderListener = new CustomActionCallback() {
        @Override
        public void onActionClick(Object t) {
            selectedLeaveStatus = (Leave.LeaveStatusEnum) t;
            if (selectedLeaveStatus == Leave.LeaveStatusEnum.APPROVED) {
                mRecyclerView.swapAdapter(mAdapterApproved, false);
            } else if (selectedLeaveStatus == Leave.LeaveStatusEnum.PENDING) {
                mRecyclerView.swapAdapter(mAdapterPending, false);
            } else if (selectedLeaveStatus == Leave.LeaveStatusEnum.REJECTED) {
                // The second argument of swapAdapter says whether views of the old adapter are
                // removed and recycled; only this branch passes true.
                mRecyclerView.swapAdapter(mAdapterRejected, true);
            }
            mLeaveHeaderObject.setSelectedLeaveStatus(selectedLeaveStatus);
        }
    };
    /**
     * Opens the detail screen for the tapped Leave item.
     */
    private CustomActionCallback mListListener = new CustomActionCallback() {
        @Override
        public void onActionClick(Object t) {
            LeaveDetailActivity.start(getActivity(), (Leave) t);
        }
    };

    public MyLeaveFragment() {
    }

    /**
     * Creates each list and adapter only when it is still null. Each adapter is handed the list
     * object itself, and the event handlers later change that same list and notify the adapter.
     * The lists must therefore be mutated in place, never reassigned.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (leaveArrayListApproved == null) {
            leaveArrayListApproved = new ArrayList<>();
        }

        if (leaveArrayListPending == null) {
            leaveArrayListPending = new ArrayList<>();
        }

        if (leaveArrayListRejected == null) {
            leaveArrayListRejected = new ArrayList<>();
        }

        if (leaveYearArrayList == null) {
            leaveYearArrayList = new ArrayList<>();
        }

        if (mLeaveHeaderObject == null) {
            mLeaveHeaderObject = new LeaveHeaderObject();
        }
        if (mAdapterApproved == null) {
            mAdapterApproved = new LeaveAdapter(mListListener, mHeaderListener);
            // The footer is installed but hidden at once; nothing here shows it again.
            mAdapterApproved.setFooter(new CustomFooter("Loading..."));
            mAdapterApproved.hideFooter();
            mAdapterApproved.setItems(leaveArrayListApproved);
        }

        if (mAdapterPending == null) {
            mAdapterPending = new LeaveAdapter(mListListener, mHeaderListener);
            mAdapterPending.setFooter(new CustomFooter("Loading..."));
            mAdapterPending.hideFooter();
            mAdapterPending.setItems(leaveArrayListPending);
        }

        if (mAdapterRejected == null) {
            mAdapterRejected = new LeaveAdapter(mListListener, mHeaderListener);
            mAdapterRejected.setFooter(new CustomFooter("Loading..."));
            mAdapterRejected.hideFooter();
            mAdapterRejected.setItems(leaveArrayListRejected);
        }

        // Fills the year choices with the current year and the next five. For a current year Y
        // this gives Y, Y+1, …, Y+5, and the list is cleared first so a repeated onCreate cannot
        // append a second run.
        DateTime dateTime = new DateTime();
        leaveYearArrayList.clear();
        for (int i = 0; i < 6; i++) {
            leaveYearArrayList.add(String.valueOf(dateTime.plusYears(i).getYear()));
        }

        customLeaveYearAdapter = new CustomLeaveYearAdapter(getActivity(), 0, leaveYearArrayList, false);

        String year = String.valueOf(new DateTime().getYear());
        // Asks for the entitled-leave balance of the current year; the result is handled in
        // onGetEntitledLeaveEvent.
        MyApplication.getJobManager().addJobInBackground(new GetEntitledLeaveListJob(EncryptionUtil.getToken(), year, hashCode));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_leave, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLeaveYearSpinner = (AppCompatSpinner) view.findViewById(R.id.spinner_leave_year);
        mNotificationButton = (ImageButton) view.findViewById(R.id.button_notification);
        mCreateLeave = (ImageButton) view.findViewById(R.id.button_create_leave);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mLeaveTaken = (TextView) view.findViewById(R.id.text_leave_taken);
        mLeaveRemaining = (TextView) view.findViewById(R.id.text_leave_remaining);

        mHeader = (ViewHeaderLeave) view.findViewById(R.id.header_view);
        // Reset to APPROVED on each new view so that it matches the adapter installed first below
        // and the header's initial selection.
        selectedLeaveStatus = Leave.LeaveStatusEnum.APPROVED;
        mLeaveHeaderObject.setSelectedLeaveStatus(Leave.LeaveStatusEnum.APPROVED);
        mHeader.update(mLeaveHeaderObject);
        mHeader.setActionCallback(mHeaderListener);

        mLeaveYearSpinner.setAdapter(customLeaveYearAdapter);

        mCreateLeave.setOnClickListener(this);
        mNotificationButton.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setAdapter(mAdapterApproved);
        // A layout manager serves one RecyclerView, so each new view gets its own.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new OvershootInLeftAnimator());


        // The user cannot change the year while the spinner is disabled, but the listener below
        // still queues a balance job for the selected entry's year string whenever a selection is
        // reported.
        mLeaveYearSpinner.setEnabled(false);
        mLeaveYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                MyApplication.getJobManager().addJobInBackground(new GetEntitledLeaveListJob(EncryptionUtil.getToken(),
                        leaveYearArrayList.get(position), hashCode));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // One single-status list per job, because onLeaveListEvent routes a result only by the
        // first status in its list. A single job asking for several statuses would fill only one
        // tab.
        ArrayList<Leave.LeaveStatusEnum> leaveStatusEnumArrayListApproved = new ArrayList<>();
        leaveStatusEnumArrayListApproved.add(Leave.LeaveStatusEnum.APPROVED);

        ArrayList<Leave.LeaveStatusEnum> leaveStatusEnumArrayListPending = new ArrayList<>();
        leaveStatusEnumArrayListPending.add(Leave.LeaveStatusEnum.PENDING);

        ArrayList<Leave.LeaveStatusEnum> leaveStatusEnumArrayListRejected = new ArrayList<>();
        leaveStatusEnumArrayListRejected.add(Leave.LeaveStatusEnum.REJECTED);

        // All three tabs are loaded each time a view is created. The three results may arrive in
        // any order, since each one only touches its own list and count.
        MyApplication.getJobManager().addJobInBackground(new GetLeaveListJob(EncryptionUtil.getToken(),
                leaveStatusEnumArrayListApproved, Leave.LeaveActionTypeEnum.REQUESTED, hashCode));

        MyApplication.getJobManager().addJobInBackground(new GetLeaveListJob(EncryptionUtil.getToken(),
                leaveStatusEnumArrayListPending, Leave.LeaveActionTypeEnum.REQUESTED, hashCode));

        MyApplication.getJobManager().addJobInBackground(new GetLeaveListJob(EncryptionUtil.getToken(),
                leaveStatusEnumArrayListRejected, Leave.LeaveActionTypeEnum.REQUESTED, hashCode));
    }

    @Override
    public void onClick(View v) {
        if (v == mCreateLeave) {
            ApplyLeaveActivity.start(getActivity());
        } else if (v == mNotificationButton) {
            NotificationActivity.start(getActivity());
        }
    }

    @Override
    public void onRefresh() {
        ArrayList<Leave.LeaveStatusEnum> leaveStatusEnumArrayList = new ArrayList<>();
        if (selectedLeaveStatus == Leave.LeaveStatusEnum.APPROVED) {
            leaveStatusEnumArrayList.add(Leave.LeaveStatusEnum.APPROVED);
        } else if (selectedLeaveStatus == Leave.LeaveStatusEnum.PENDING) {
            leaveStatusEnumArrayList.add(Leave.LeaveStatusEnum.PENDING);
        } else if (selectedLeaveStatus == Leave.LeaveStatusEnum.REJECTED) {
            leaveStatusEnumArrayList.add(Leave.LeaveStatusEnum.REJECTED);
        }
        MyApplication.getJobManager().addJobInBackground(new GetLeaveListJob(EncryptionUtil.getToken(),
                leaveStatusEnumArrayList, Leave.LeaveActionTypeEnum.REQUESTED, hashCode));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveListEvent(OnLeaveEvent.leaveListEvent event) {
        if (event.getHashCode() == hashCode) {
            mSwipeRefreshLayout.setRefreshing(false);
            ArrayList<Leave.LeaveStatusEnum> leaveStatusEnumArrayList = event.getLeaveStatusEnumArrayList();
            if (leaveStatusEnumArrayList != null) {
                if (!leaveStatusEnumArrayList.isEmpty()) {
                    if (leaveStatusEnumArrayList.size() >= 1) {
                        Leave.LeaveStatusEnum leaveStatusEnum = leaveStatusEnumArrayList.get(0);
                        switch (leaveStatusEnum) {
                            case APPROVED:
                                leaveArrayListApproved.clear();
                                // Reports the emptied list before it is refilled, so the adapter
                                // never holds a count from the old contents while the list is
                                // being rebuilt.
                                mAdapterApproved.notifyDataSetChanged();
                                leaveArrayListApproved.addAll(event.getLeaveArrayList());

                                // Stamps every item with this tab's status string, overwriting
                                // whatever status the item came with. Items in a tab therefore
                                // always read as that tab's status.
                                for (int i = 0; i < leaveArrayListApproved.size(); i++) {
                                    leaveArrayListApproved.get(i).setSTATUS(Leave.LeaveStatusEnum.APPROVED.getValueString());
                                }


                                mAdapterApproved.notifyDataSetChanged();
                                // The header count is the number of items in this result, e.g. 4
                                // approved items set the approved count to 4.
                                mLeaveHeaderObject.setCountLeaveApproved(leaveArrayListApproved.size());
                                mHeader.update(mLeaveHeaderObject);

                                break;
                            case PENDING:
                                leaveArrayListPending.clear();
                                mAdapterPending.notifyDataSetChanged();
                                leaveArrayListPending.addAll(event.getLeaveArrayList());

                                for (int i = 0; i < leaveArrayListPending.size(); i++) {
                                    leaveArrayListPending.get(i).setSTATUS(Leave.LeaveStatusEnum.PENDING.getValueString());
                                }

                                mAdapterPending.notifyDataSetChanged();
                                mLeaveHeaderObject.setCountLeavePending(leaveArrayListPending.size());
                                mHeader.update(mLeaveHeaderObject);
                                break;
                            case REJECTED:
                                leaveArrayListRejected.clear();
                                mAdapterRejected.notifyDataSetChanged();
                                leaveArrayListRejected.addAll(event.getLeaveArrayList());

                                for (int i = 0; i < leaveArrayListRejected.size(); i++) {
                                    leaveArrayListRejected.get(i).setSTATUS(Leave.LeaveStatusEnum.REJECTED.getValueString());
                                }

                                mAdapterRejected.notifyDataSetChanged();
                                mLeaveHeaderObject.setCountLeaveRejected(leaveArrayListRejected.size());
                                mHeader.update(mLeaveHeaderObject);
                                break;
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEntitledLeaveEvent(OnLeaveEvent.entitledLeaveListEvent event) {
        if (event.getHashCode() == hashCode) {
            if (PreferencesUtils.getEntitledLeave(getContext()) != null) {
                boolean isContainAnnualLeave = false;
                ArrayList<EntitledLeave> leaveArrayList = PreferencesUtils.getEntitledLeave(getContext());
                if (leaveArrayList != null) {
                    if (leaveArrayList.size() > 0) {
                        mLeaveRemaining.setText(String.valueOf(leaveArrayList.get(0).getCC_TYPE_BALANCE()));
                        mLeaveTaken.setText(String.valueOf(leaveArrayList.get(0).getCC_TYPE_TAKEN()));
                        isContainAnnualLeave = true;
                    }
                }
                // No stored entries, or an empty list, shows "0.0" for both values.
                if (!isContainAnnualLeave) {
                    mLeaveRemaining.setText("0.0");
                    mLeaveTaken.setText("0.0");
                }
            } else {
                mLeaveRemaining.setText("0.0");
                mLeaveTaken.setText("0.0");
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetLeaveRefreshEvent(OnLeaveEvent.onRefresh event) {
        mSwipeRefreshLayout.setRefreshing(true);
        ArrayList<Leave.LeaveStatusEnum> leaveStatusEnumArrayListApproved = new ArrayList<>();
        leaveStatusEnumArrayListApproved.add(Leave.LeaveStatusEnum.APPROVED);

        ArrayList<Leave.LeaveStatusEnum> leaveStatusEnumArrayListPending = new ArrayList<>();
        leaveStatusEnumArrayListPending.add(Leave.LeaveStatusEnum.PENDING);

        ArrayList<Leave.LeaveStatusEnum> leaveStatusEnumArrayListRejected = new ArrayList<>();
        leaveStatusEnumArrayListRejected.add(Leave.LeaveStatusEnum.REJECTED);

        MyApplication.getJobManager().addJobInBackground(new GetLeaveListJob(EncryptionUtil.getToken(),
                leaveStatusEnumArrayListApproved, Leave.LeaveActionTypeEnum.REQUESTED, hashCode));

        MyApplication.getJobManager().addJobInBackground(new GetLeaveListJob(EncryptionUtil.getToken(),
                leaveStatusEnumArrayListPending, Leave.LeaveActionTypeEnum.REQUESTED, hashCode));

        MyApplication.getJobManager().addJobInBackground(new GetLeaveListJob(EncryptionUtil.getToken(),
                leaveStatusEnumArrayListRejected, Leave.LeaveActionTypeEnum.REQUESTED, hashCode));

        // Removing the sticky event stops it from being delivered again at the next onStart, which
        // would reload the lists a second time.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration must pair with unregister in onStop. While stopped, this fragment does not
        // handle leave-list or balance results, and only the sticky refresh event is kept for
        // later.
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
        // Reloads the balance for the current year on every resume, so it is current after
        // returning from another screen. This uses the current year, not the spinner's selection.
        String year = String.valueOf(new DateTime().getYear());
        MyApplication.getJobManager().addJobInBackground(new GetEntitledLeaveListJob(EncryptionUtil.getToken(), year, hashCode));
    }
}
