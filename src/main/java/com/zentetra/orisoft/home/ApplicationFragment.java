/*
 * Shows the user's leave applications as two swipeable pages, pending and completed, each with a
 * custom text tab, plus a button that opens the notification screen. The tab and page lists are
 * created once in onCreate and rebuilt each time a view is created. Both lists hold entries in the
 * same order, so tab i always fronts page i. Swiping moves the tab selection through the
 * page-change listener, and selecting a tab redraws every tab's status and moves the pager to
 * match.
 */
package com.zentetra.orisoft.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zentetra.orisoft.BaseFragment;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.home.view.TabItemCustomTextOnly;
import com.zentetra.orisoft.login.PagerCustomAdapter;
import com.zentetra.orisoft.myapplicationmodule.CompletedLeaveFragment;
import com.zentetra.orisoft.myapplicationmodule.PendingLeaveFragment;
import com.zentetra.orisoft.notification.NotificationActivity;

import java.util.ArrayList;

public class ApplicationFragment extends BaseFragment implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    // Properties
    private ArrayList<TabItemCustomTextOnly> tabItemCustomTextOnlyArrayList;
    /**
     * Pages handed to the pager adapter; their order must match tabItemCustomTextOnlyArrayList,
     * because onTabSelected uses the tab position as the page index.
     */
    private ArrayList<Fragment> fragmentArrayList;

    // View
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private PagerCustomAdapter mAdapter;
    private ImageButton mNotificationButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentArrayList = new ArrayList<Fragment>();
        tabItemCustomTextOnlyArrayList = new ArrayList<TabItemCustomTextOnly>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_application, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mNotificationButton = (ImageButton) view.findViewById(R.id.button_notification);
        mNotificationButton.setOnClickListener(this);

        // The lists outlive the view, so a new view starts them over.
        tabItemCustomTextOnlyArrayList.clear();
        fragmentArrayList.clear();

        // Add tab
        TabItemCustomTextOnly pendingLeaveTab = new TabItemCustomTextOnly(getContext(), getContext().getString(R.string.pending_leaves));
        tabItemCustomTextOnlyArrayList.add(pendingLeaveTab);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(pendingLeaveTab));

        TabItemCustomTextOnly completedLeaveTab = new TabItemCustomTextOnly(getContext(), getString(R.string.completed_application));
        tabItemCustomTextOnlyArrayList.add(completedLeaveTab);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(completedLeaveTab));

        // Prepare fragment list
        PendingLeaveFragment pendingLeaveFragment = new PendingLeaveFragment();
        fragmentArrayList.add(pendingLeaveFragment);

        CompletedLeaveFragment completedLeaveFragment = new CompletedLeaveFragment();
        fragmentArrayList.add(completedLeaveFragment);

        // The child fragment manager is used because these pages are nested inside this fragment,
        // which is itself a page of HomeActivity's pager.
        mAdapter = new PagerCustomAdapter(getChildFragmentManager(), fragmentArrayList);
        mViewPager.setAdapter(mAdapter);
        // With only two pages, a limit of 3 keeps both pages alive, so switching back does not
        // recreate either one.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(this);

        // The tab listener was set only after the tabs were added, so selecting the first tab
        // never reached onTabSelected. The first tab's active look is therefore rendered by hand,
        // and the pager jumps to page 0 with no scroll animation.
        tabItemCustomTextOnlyArrayList.get(0).renderStatus(true);
        mViewPager.setCurrentItem(0, false);
    }

    @Override
    public void onClick(View view) {
        if (view == mNotificationButton) {
            NotificationActivity.start(getActivity());
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        for (int i = 0; i < tabItemCustomTextOnlyArrayList.size(); i++) {
            // Example: selecting position 1 draws tab 0 inactive and tab 1 active, and every tab
            // is redrawn on each selection.
            tabItemCustomTextOnlyArrayList.get(i).renderStatus(tab.getPosition() == i);
        }
        // After a swipe the pager is already on this page, so this call changes nothing; after a
        // tap it moves the pager to the tapped tab's page.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
