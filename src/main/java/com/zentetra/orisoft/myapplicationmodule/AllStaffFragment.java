/*
 * Fragment showing staff in a vertical RecyclerView through AllStaffAdapter. onCreate builds the
 * backing list and the adapter once and hands the adapter that same list object, so later edits to
 * userArrayList appear after notifyDataSetChanged. onViewCreated attaches a fresh layout manager
 * to each new view, reattaches the kept adapter and fills the list with five users that have only
 * a name set. Row clicks go through bodyClick, which the adapter receives at construction.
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
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.common.CustomFooter;
import com.zentetra.orisoft.model.User;

import java.util.ArrayList;

public class AllStaffFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final int VISIBLE_THRESHOLD = 8;
    private static final int TAKE = 15;
    private static final int SKIP = 0;
    private final int hashCode = hashCode();
    private AllStaffAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private ArrayList<User> userArrayList;

    private boolean loading = true;
    private boolean hasMore = true;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private CustomActionCallback bodyClick = new CustomActionCallback() {
        @Override
        public void onActionClick(Object object) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guards keep any existing list and adapter instead of replacing them; the adapter
        // reads this exact list, so the two must stay paired.
        if (userArrayList == null)
            userArrayList = new ArrayList<>();

        if (mAdapter == null) {
            mAdapter = new AllStaffAdapter(bodyClick);
            mAdapter.setItems(userArrayList);
            // The footer is attached but hidden at once, so only the user rows show.
            mAdapter.setFooter(new CustomFooter("Footer..."));
            mAdapter.hideFooter();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_staff, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // A LinearLayoutManager can serve only one RecyclerView at a time, so each new view gets
        // its own.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The same adapter is attached to every new view, so its items and footer state carry over
        // when the view is rebuilt.
        mRecyclerView.setAdapter(mAdapter);

        // Each user has only a name; every other field stays null.
        User alphaTester = new User();
        alphaTester.setEmployeeName("Alpha Tester");

        User betaTester = new User();
        betaTester.setEmployeeName("Beta Tester");

        User gammaTester = new User();
        gammaTester.setEmployeeName("Gamma Tester");

        User deltaTester = new User();
        deltaTester.setEmployeeName("Delta Tester");

        User epsilonTester = new User();
        epsilonTester.setEmployeeName("Epsilon Tester");

        // The list outlives the view, so a new view starts it over.
        userArrayList.clear();
        userArrayList.add(alphaTester);
        userArrayList.add(betaTester);
        userArrayList.add(gammaTester);
        userArrayList.add(deltaTester);
        userArrayList.add(epsilonTester);
        // A single notify after all five adds is enough because the adapter reads the shared list
        // directly.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {

    }
}
