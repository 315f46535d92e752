/*
 * Hosts the main screen, with four icon tabs for leave, payslips, applications and profile over a
 * pager of the matching fragments, kept in sync the same way as ApplicationFragment's tabs. While
 * started, it listens on the default EventBus for sticky logout and refresh events. On every start
 * it queues a device update with the current Firebase token for the stored user, the same payload
 * MyFirebaseInstanceIDService sends on token refresh. The register call in onStart and the
 * unregister call in onStop bound when those events can arrive.
 */
package com.zentetra.orisoft.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zentetra.orisoft.BaseActivity;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.PreferencesUtils;
import com.zentetra.orisoft.events.OnLogoutEvent;
import com.zentetra.orisoft.events.OnRefreshEvent;
import com.zentetra.orisoft.home.view.TabItemCustom;
import com.zentetra.orisoft.jobs.PostUpdateDeviceJob;
import com.zentetra.orisoft.login.LoginActivity;
import com.zentetra.orisoft.login.PagerCustomAdapter;
import com.zentetra.orisoft.model.UpdateDeviceModel;
import com.zentetra.orisoft.profile.MyProfileFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Launches the screen from any context with a plain intent and no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, HomeActivity.class);
        context.startActivity(starter);
    }

    // Properties
    private ArrayList<TabItemCustom> tabItemCustomArrayList;
    /**
     * Page i belongs to tab i in tabItemCustomArrayList; prepareTabLayout adds both lists in the
     * same order.
     */
    private ArrayList<Fragment> fragmentArrayList;

    // View
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private PagerCustomAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        fragmentArrayList = new ArrayList<Fragment>();
        tabItemCustomArrayList = new ArrayList<TabItemCustom>();

        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        prepareTabLayout();
    }

    private void prepareTabLayout() {
        // Add tab
        TabItemCustom myLeaveTab = new TabItemCustom(this, getString(R.string.my_leave), R.drawable.leave_icon_active, R.drawable.leave_icon);
        tabItemCustomArrayList.add(myLeaveTab);

        TabItemCustom payslipTab = new TabItemCustom(this, getString(R.string.payslip), R.drawable.payslip_icon_active, R.drawable.payslip_icon);
        tabItemCustomArrayList.add(payslipTab);

        TabItemCustom applicationTab = new TabItemCustom(this, getString(R.string.application), R.drawable.app_icon_active, R.drawable.app_icon);
        tabItemCustomArrayList.add(applicationTab);

        TabItemCustom profileTab  = new TabItemCustom(this, getString(R.string.profile), R.drawable.profile_icon_active, R.drawable.profile_icon);
        tabItemCustomArrayList.add(profileTab);

        for (int i = 0; i < tabItemCustomArrayList.size(); i++)
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabItemCustomArrayList.get(i)));

        // The selection listener is registered only at the end of this method, so this select
        // triggers no onTabSelected, and the first tab's active look must be rendered by hand.
        mTabLayout.getTabAt(0).select();
        tabItemCustomArrayList.get(0).renderStatus(true);

        // Prepare fragment list
        MyLeaveFragment myLeaveFragment = new MyLeaveFragment();
        fragmentArrayList.add(myLeaveFragment);

        MyPayslipsFragment myPayslipsFragment = new MyPayslipsFragment();
        fragmentArrayList.add(myPayslipsFragment);

        ApplicationFragment applicationFragment = new ApplicationFragment();
        fragmentArrayList.add(applicationFragment);

        MyProfileFragment myProfileFragment = new MyProfileFragment();
        fragmentArrayList.add(myProfileFragment);

        mAdapter = new PagerCustomAdapter(getSupportFragmentManager(), fragmentArrayList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        for (int i = 0; i < tabItemCustomArrayList.size(); i++) {
            // Only the tab at the selected position gets renderStatus(true); for position 2 the
            // application tab is active and the other three are drawn inactive.
            tabItemCustomArrayList.get(i).renderStatus(tab.getPosition() == i);
        }
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(OnLogoutEvent event) {
        // A sticky event stays on the bus after delivery, so it is removed here to keep it from
        // reaching the next HomeActivity that registers.
        EventBus.getDefault().removeStickyEvent(event);
        LoginActivity.start(this);
        finish();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(OnRefreshEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Restarts the screen by finishing and relaunching its own intent. The no-animation flag
        // makes the swap look like an in-place reload, and the new onCreate rebuilds every tab and
        // page.
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        startActivity(intent);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sticky events posted while the activity was stopped are delivered as soon as it
        // registers here, so a logout or refresh is not lost.
        EventBus.getDefault().register(this);
        // With no token yet there is nothing to register; the token-refresh service sends the
        // update once a token arrives and a user is stored.
        if (!TextUtils.isEmpty(FirebaseInstanceId.getInstance().getToken())) {
            // Update device server
            if (PreferencesUtils.getUser(MyApplication.getContext()) != null) {
                final UpdateDeviceModel updateDeviceModel = new UpdateDeviceModel();
                updateDeviceModel.setEmployee_id(LoginActivity.encrypt(PreferencesUtils.getUser(MyApplication.getContext()).getEmployeeID()));
                updateDeviceModel.setEmployee_no(LoginActivity.encrypt(PreferencesUtils.getUser(MyApplication.getContext()).getEmployeeNo()));
                updateDeviceModel.setDevice_regid(FirebaseInstanceId.getInstance().getToken());
                updateDeviceModel.setBadge_count("0");
                updateDeviceModel.setDevice_regdate("");
                updateDeviceModel.setDevice_platform("Android");

                // The job is queued in the background so onStart does not wait on sending it; this
                // runs on every start, not only when the token changes.
                MyApplication.getJobManager().addJobInBackground(new PostUpdateDeviceJob(updateDeviceModel));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register call in onStart, so events are handled only while the activity
        // is started.
        EventBus.getDefault().unregister(this);
    }

}
