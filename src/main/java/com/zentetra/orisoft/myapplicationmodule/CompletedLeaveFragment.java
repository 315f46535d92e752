/*
 * Fragment listing leaves whose status is approved, withdrawn, completed or rejected. getData()
 * queues a GetLeaveListJob that carries the token, those four statuses, the PENDING_APPROVAL
 * action type and this fragment's hash code. The result comes back on EventBus as an
 * OnLeaveEvent.leaveListEvent, and only events carrying the same hash code replace the list. The
 * fragment listens only between onStart and onStop, so a reply posted while it is stopped is
 * missed; sticky refresh events are still delivered on the next register. Data is fetched on view
 * creation, on swipe refresh and on a refresh event; tapping a row opens LeaveDetailActivity for
 * that Leave.
 */
package com.zentetra.orisoft.myapplicationmodule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentetra.orisoft.BaseFragment;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.common.CustomFooter;
import com.zentetra.orisoft.common.EncryptionUtil;
import com.zentetra.orisoft.events.OnLeaveEvent;
import com.zentetra.orisoft.jobs.GetLeaveListJob;
import com.zentetra.orisoft.leave.LeaveDetailActivity;
import com.zentetra.orisoft.model.Leave;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.OvershootInLeftAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompletedLeaveFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final int VISIBLE_THRESHOLD = 8;
    private static final int TAKE = 15;
    private static final int SKIP = 0;
    /**
     * Captured once at construction and sent with each job, so list events meant for other
     * instances are ignored.
     */
    private final int hashCode = hashCode();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    private ArrayList<Leave> leaveArrayList;
    private MyApplicationCompletedAdapter mAdapter;

    private boolean loading = true;
    private boolean hasMore = true;

    private CustomActionCallback mListListener = new CustomActionCallback() {
        @Override
        public void onActionClick(Object object) {
            // The cast relies on the adapter always passing a Leave to this callback.
            LeaveDetailActivity.start(getActivity(), (Leave) object);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (leaveArrayList == null)
            leaveArrayList = new ArrayList<>();

        if (mAdapter == null) {
            mAdapter = new MyApplicationCompletedAdapter(mListListener);
            mAdapter.setFooter(new CustomFooter("Loading..."));
            mAdapter.hideFooter();
            mAdapter.setItems(leaveArrayList);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_completed_leave, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The adapter is reused across views, so rows already loaded show at once while the new
        // fetch runs.
        mRecyclerView.setAdapter(mAdapter);
        // A layout manager serves one RecyclerView, so each new view gets its own.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new OvershootInLeftAnimator());

        // Fetches on every view creation; the list changes only when the matching event arrives.
        getData();
    }

    private void hookLoadMoreListenerApproved() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = mLayoutManager.getItemCount();
                int lastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition();
                // With 15 items and the last fully visible index at 8, 8+8=16 exceeds 15, so more
                // is needed; at index 6, 14 does not, so nothing loads.
                boolean needsMore = totalItemCount < (lastVisibleItem + VISIBLE_THRESHOLD);

                // loading blocks a second request while one is pending, and hasMore stops requests
                // once the end is reached.
                if (!loading && needsMore && hasMore) {
                    loadMore(totalItemCount);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The same check runs on every scroll step as well as on state changes, so
                // loadMore must set loading before anything else to stop repeat calls.
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = mLayoutManager.getItemCount();
                int lastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition();
                boolean needsMore = totalItemCount < (lastVisibleItem + VISIBLE_THRESHOLD);

                if (!loading && needsMore && hasMore) {
                    loadMore(totalItemCount);
                }
            }
        });
    }

    private void loadMore(int totalItemCount) {
        loading = true;

        // The footer shows only when rows already exist, so an empty list never shows a lone
        // loading row.
        if (totalItemCount > 0) {
            mAdapter.showFooter();
        } else {
            mAdapter.hideFooter();
        }

        // The current item count is passed as the skip, so the next page starts after the rows
        // already shown.
        getData(TAKE, totalItemCount);
    }

    private void getData(int take, int skip) {
        loading = true;
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveListEvent(OnLeaveEvent.leaveListEvent event) {
        // Events tagged for another instance are dropped, though the spinner is stopped only for
        // matching ones.
        if (event.getHashCode() == hashCode) {
            mSwipeRefreshLayout.setRefreshing(false);
            // The list is refilled in place rather than reassigned, because the adapter holds this
            // same list object.
            leaveArrayList.clear();
            mAdapter.notifyDataSetChanged();
            leaveArrayList.addAll(event.getLeaveArrayList());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetLeaveRefreshEvent(OnLeaveEvent.onRefresh event) {
        // The spinner is shown first so the user sees a fetch under way until the list event
        // arrives.
        mSwipeRefreshLayout.setRefreshing(true);
        getData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers any sticky refresh event at once, which triggers a fetch; the
        // event stays sticky, so each later onStart fetches again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register in onStart; EventBus throws if an object is registered twice.
        EventBus.getDefault().unregister(this);
    }

    private void getData() {
        // The status filter is rebuilt on each call and handed to the job.
        ArrayList<Leave.LeaveStatusEnum> leaveStatusEnumList = new ArrayList<>();
        leaveStatusEnumList.add(Leave.LeaveStatusEnum.APPROVED);
        leaveStatusEnumList.add(Leave.LeaveStatusEnum.WITHDRAW);
        leaveStatusEnumList.add(Leave.LeaveStatusEnum.COMPLETED);
        leaveStatusEnumList.add(Leave.LeaveStatusEnum.REJECTED);

        // The job is queued in the background, so this returns at once and the result arrives
        // later as an event.
        MyApplication.getJobManager().addJobInBackground(new GetLeaveListJob(EncryptionUtil.getToken(), leaveStatusEnumList, Leave.LeaveActionTypeEnum.PENDING_APPROVAL, hashCode));
    }
}
