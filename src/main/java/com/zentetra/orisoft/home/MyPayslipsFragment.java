/*
 * Shows the user's payslip files for a chosen document type and year, with two spinners picking
 * the pair and a pull-to-refresh list below. Each spinner change, each swipe and the arrival of
 * the type list queues a GetPayslipListJob tagged with this instance's hashCode value. The jobs
 * answer over EventBus, and the subscribers here accept only replies whose tag, year and type
 * match the current selection. The onRefresh flag ties a request to its reply: set when a new
 * fetch is asked for, it makes the next matching reply clear the list before adding files, while a
 * reply arriving without it is merged in. Events arrive only between onStart and onStop, while the
 * fragment is registered on the bus.
 */
package com.zentetra.orisoft.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.zentetra.orisoft.BaseFragment;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.common.CustomFooter;
import com.zentetra.orisoft.common.PDFViewerActivity;
import com.zentetra.orisoft.events.OnPayslipEvent;
import com.zentetra.orisoft.events.OnSystemDocumentEvent;
import com.zentetra.orisoft.jobs.GetDocumentTypeListJob;
import com.zentetra.orisoft.jobs.GetPayslipListJob;
import com.zentetra.orisoft.leave.CustomLeaveYearAdapter;
import com.zentetra.orisoft.leave.SystemDocumentAdapter;
import com.zentetra.orisoft.model.File;
import com.zentetra.orisoft.model.SystemDocument;
import com.zentetra.orisoft.notification.NotificationActivity;
import com.zentetra.orisoft.payslip.PayslipAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * Acts as its own click listener for the notification button and as its own refresh listener for
 * the swipe layout.
 */
public class MyPayslipsFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private PayslipAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private AppCompatSpinner mLeaveYearSpinner;
    private AppCompatSpinner mSystemDocumentSpinner;
    private ImageButton mNotificationButton;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private CustomLeaveYearAdapter customLeaveYearAdapter;
    private SystemDocumentAdapter systemDocumentAdapter;

    private ArrayList<String> leaveYearArrayList;
    private ArrayList<SystemDocument> systemDocumentArrayList;
    private ArrayList<File> fileArrayList;

    /**
     * True from the moment a new fetch is asked for until the first matching payslip reply has
     * cleared the list; while false, replies are merged into what is shown.
     */
    private boolean onRefresh;
    /**
     * Year string as listed in the year spinner; it is sent with each job and compared against the
     * year echoed in each reply.
     */
    private String selectedYear;
    /**
     * Null until the type list arrives; while it is null, a year change or a swipe starts no
     * payslip fetch.
     */
    private SystemDocument selectedSystemDocument;

    /**
     * Value of hashCode() taken once at construction and passed to every job, so replies to this
     * instance can be told apart from others on the shared bus.
     */
    private final int hashCode = hashCode();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (fileArrayList == null) fileArrayList = new ArrayList<>();

        if (mAdapter == null) {
            mAdapter = new PayslipAdapter(getActivity(), mBodyClick);
            // The adapter reads this same list object, which onPayslipEvent later clears and
            // fills, so changes show once notifyDataSetChanged is called.
            mAdapter.setItems(fileArrayList);
            mAdapter.setFooter(new CustomFooter("Footer..."));
            mAdapter.hideFooter();
        }

        // Three previous years, the current year and the two following years
        leaveYearArrayList = new ArrayList<>();
        DateTime now = new DateTime();
        // For a current year Y this loop adds Y-3, Y-2 and Y-1, and the next one adds Y, Y+1 and
        // Y+2, giving six entries in spinner order.
        for (int i = 3; i > 0; i--) {
            leaveYearArrayList.add(String.valueOf(now.minusYears(i).getYear()));
        }
        for (int i = 0; i < 3; i++) {
            leaveYearArrayList.add(String.valueOf(now.plusYears(i).getYear()));
        }
        customLeaveYearAdapter = new CustomLeaveYearAdapter(getActivity(), 0, leaveYearArrayList, true);

        systemDocumentArrayList = new ArrayList<>();
        systemDocumentAdapter = new SystemDocumentAdapter(getActivity(), 0, systemDocumentArrayList, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payslips, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSystemDocumentSpinner = (AppCompatSpinner) view.findViewById(R.id.spinner_document_type);
        mLeaveYearSpinner = (AppCompatSpinner) view.findViewById(R.id.spinner_leave_year);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mNotificationButton = (ImageButton) view.findViewById(R.id.button_notification);

        mSystemDocumentSpinner.setAdapter(systemDocumentAdapter);
        mLeaveYearSpinner.setAdapter(customLeaveYearAdapter);
        // A layout manager serves one RecyclerView, so each new view gets its own.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter and its list outlive the view, so files already loaded show again when the
        // view is rebuilt.
        mRecyclerView.setAdapter(mAdapter);
        mNotificationButton.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Picking a year marks a new fetch and queues it once a type is known; before the type
        // list arrives only the year is stored, and onSystemDocumentListEvent later uses it.
        mLeaveYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                onRefresh = true;
                selectedYear = leaveYearArrayList.get(position);

                if (selectedSystemDocument != null) {
                    MyApplication.getJobManager().addJobInBackground(new GetPayslipListJob(selectedSystemDocument.getSystem_type(), selectedYear, hashCode));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Picking a type stores it and always queues a fetch with the stored year.
        mSystemDocumentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                onRefresh = true;
                selectedSystemDocument = systemDocumentArrayList.get(position);
                MyApplication.getJobManager().addJobInBackground(new GetPayslipListJob(selectedSystemDocument.getSystem_type(), selectedYear, hashCode));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Preselects the current year, which is index 3 of the list built in onCreate.
        selectedYear = String.valueOf(new DateTime().getYear());
        for (int i = 0; i < leaveYearArrayList.size(); i++) {
            if (leaveYearArrayList.get(i).equalsIgnoreCase(selectedYear)) {
                mLeaveYearSpinner.setSelection(i);
            }
        }

        // The types are requested last; their reply selects the first type and starts the first
        // payslip fetch with the year set above.
        MyApplication.getJobManager().addJobInBackground(new GetDocumentTypeListJob(hashCode));
    }

    @Override
    public void onClick(View view) {
        if (view == mNotificationButton) {
            NotificationActivity.start(getActivity());
        }
    }

    @Override
    public void onRefresh() {
        if (selectedSystemDocument != null) {
            MyApplication.getJobManager().addJobInBackground(new GetPayslipListJob(selectedSystemDocument.getSystem_type(), selectedYear, hashCode));
        } else {
            // No type is known yet, so no fetch and no event will end the refresh.
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Set in both branches, so the next matching reply replaces the list rather than merging
        // into it.
        onRefresh = true;
    }

    /**
     * MAIN thread mode delivers on the UI thread, so the list, the adapter and the refresh
     * indicator can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayslipEvent(OnPayslipEvent event) {
        // Events from other fragments or screens share the bus, so only this instance's tag is
        // handled, and only for the selection now shown; a reply to an earlier one is dropped.
        if (event.getHashCode() == hashCode && TextUtils.equals(event.getYear(), selectedYear)
                && selectedSystemDocument != null && TextUtils.equals(event.getDocumentType(), selectedSystemDocument.getSystem_type())) {
            // Any accepted reply stops the refresh indicator, whether the fetch came from a swipe
            // or a spinner.
            mSwipeRefreshLayout.setRefreshing(false);
            if (onRefresh) {
                // Clearing and notifying before the add means a new selection never shows files of
                // the old one; the flag is reset so later replies for the same selection merge.
                fileArrayList.clear();
                mAdapter.notifyDataSetChanged();
                onRefresh = false;
            }

            // Merging uses contains, so it relies on File's equals: with A and B shown and a reply
            // of A and C, the list becomes A, B, C. An empty list takes the whole reply as it is.
            if (fileArrayList.isEmpty()) {
                fileArrayList.addAll(event.getFileArrayList());
            } else {
                for (int i = 0; i < event.getFileArrayList().size(); i++) {
                    if (!fileArrayList.contains(event.getFileArrayList().get(i))) {
                        fileArrayList.add(event.getFileArrayList().get(i));
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemDocumentListEvent(OnSystemDocumentEvent event) {
        // Fetched types replace those in the list the spinner adapter holds.
        if (event.getHashCode() == hashCode) {
            systemDocumentArrayList.clear();
            systemDocumentArrayList.addAll(event.getSystemDocumentArrayList());
            systemDocumentAdapter.notifyDataSetChanged();
            // With no types, nothing is selected and no payslip fetch starts, so the list stays
            // empty.
            if (!systemDocumentArrayList.isEmpty()) {
                mSystemDocumentSpinner.setSelection(0);
                // The first type is stored and its fetch queued directly here rather than through
                // the type spinner's listener.
                selectedSystemDocument = systemDocumentArrayList.get(0);
                MyApplication.getJobManager().addJobInBackground(new GetPayslipListJob(selectedSystemDocument.getSystem_type(), selectedYear, hashCode));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans only the started state; replies posted while the fragment is stopped
        // are not delivered, and the list is not updated for them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set during construction, before onCreate hands it to the adapter; each tapped item is cast
     * to File and its attachment URL opened in the PDF viewer, so the adapter must pass File
     * objects.
     */
    private CustomActionCallback mBodyClick = new CustomActionCallback() {
        @Override
        public void onActionClick(Object object) {
            PDFViewerActivity.start(getActivity(), ((File) object).getAttach_url());
        }
    };
}
