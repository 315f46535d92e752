/*
 * Signs in against the test HR server and checks the My Leave tab: the balance, the approved,
 * pending and rejected counts and lists, and pull-to-refresh after data changes elsewhere. It also
 * checks rebuilding after tab switches, and the leave detail with its photo viewer. ApplyLeaveTest
 * reuses myLeave, which returns only once all three counts are non-zero, so each caller starts
 * from loaded lists. Data changes are made either by posting straight to the server or by
 * restarting it with edited default data.
 */
package com.zentetra.orisoft.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zentetra.orisoft.AppTestBase;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.PhotoViewPagerActivity;
import com.zentetra.orisoft.common.PreferencesUtils;
import com.zentetra.orisoft.home.HomeActivity;
import com.zentetra.orisoft.home.MyLeaveFragment;

import org.junit.Test;

import hrserver.HrServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The My Leave tab, and the leave detail with its photo strip.
 */
public class MyLeaveTest extends AppTestBase {

    /** The My Leave tab of the home screen, once its three lists have arrived. */
    static MyLeaveFragment myLeave(HomeActivity home) {
        // The tab is found by type among the home's fragments, not by its position.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyLeaveFragment) {
                View view = fragment.getView();
                // The three lists come back in any order.
                waitUntil(() -> !text(view, R.id.text_count_approved).equals("0")
                        && !text(view, R.id.text_count_pending).equals("0")
                        && !text(view, R.id.text_count_rejected).equals("0"));
                return (MyLeaveFragment) fragment;
            }
        }
        // Fails the test rather than returning null when no fragment matches.
        throw new AssertionError("no MyLeaveFragment");
    }

    @Test
    public void myLeaveShowsBalanceAndSwitchesAndRefreshesTheLists() throws Exception {
        HomeActivity home = signIn();
        MyLeaveFragment fragment = myLeave(home);
        View view = fragment.getView();
        // The balance is waited for on its own, because myLeave only waits for the three counts.
        waitUntil(() -> text(view, R.id.text_leave_remaining).equals("6.5"));
        assertEquals("3.5", text(view, R.id.text_leave_taken));
        assertEquals("3", text(view, R.id.text_count_approved));
        assertEquals("1", text(view, R.id.text_count_pending));
        assertEquals("Annual Leave", text(row(view, 0), R.id.text_leave_title));
        assertEquals("14 Aug 2026 (first half)", text(row(view, 0), R.id.text_leave_day));

        // Tapping the pending box switches the list to pending rows; a range shows its start and
        // end dates joined by a dash.
        view.findViewById(R.id.pending_layout).performClick();
        assertEquals("28 Dec 2026 - 31 Dec 2026", text(row(view, 0), R.id.text_leave_day));
        assertEquals("Pending", text(row(view, 0), R.id.text_leave_status));

        // Another pending request reaches the stand-in; pulling to refresh shows it.
        post("wsUpdateLeaveDT", "{\"leave_code\":\"CL\",\"leave_period_flag\":\"F\",\"year_from\":2026,\"month_from\":12,"
                + "\"day_from\":17,\"year_to\":2026,\"month_to\":12,\"day_to\":17}");
        // Calling the listener directly skips the swipe gesture; the pending count changes from 1
        // to 2 once the reply is shown.
        fragment.onRefresh();
        waitUntil(() -> text(view, R.id.text_count_pending).equals("2"));
        // The list holds only pending rows, and the new request sorts second.
        assertEquals(2, ((RecyclerView) view.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("Compassionate Leave", text(row(view, 1), R.id.text_leave_title));

        // Back from another tab, the rebuilt view lists the leave again.
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Going to tab 3 and back gives the fragment a new view, which the assertNotSame below
        // confirms.
        selectTab(tabs, 3);
        selectTab(tabs, 0);
        View rebuilt = fragment.getView();
        assertNotSame(view, rebuilt);
        // An empty job queue means the rebuilt view's fetch has finished before its rows are read.
        waitUntil(() -> MyApplication.getJobManager().count() == 0);
        assertEquals("Annual Leave", text(row(rebuilt, 0), R.id.text_leave_title));

        // When the service answers a resume's balance request with an error, the last balance
        // stays.
        PreferencesUtils.putServerEndpoint(home, server.endpoint() + "/nothing");
        controller(home).pause().resume();
        waitUntil(() -> MyApplication.getJobManager().count() == 0);
        // The extra settle gives any late update time to change the balance before the assertion.
        settle(500);
        assertEquals("6.5", text(rebuilt, R.id.text_leave_remaining));
    }

    @Test
    public void aPullAfterReturningFromTwoTabsAwayRefreshesTheListShown() throws Exception {
        HomeActivity home = signIn();
        MyLeaveFragment fragment = myLeave(home);
        // The rejected list is shown before leaving; after the round trip, the list's size is
        // compared with the new approved count.
        fragment.getView().findViewById(R.id.rejected_layout).performClick();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        selectTab(tabs, 2);
        selectTab(tabs, 0);
        View view = fragment.getView();
        waitUntil(() -> MyApplication.getJobManager().count() == 0);

        // Meanwhile the superior approves the year-end request (5005).
        JsonObject data = HrServer.defaultData();
        // Index 4 of the default requests is set to status A before a new server starts with the
        // data.
        data.getAsJsonArray("requests").get(4).getAsJsonObject().addProperty("status", "A");
        // The new server's endpoint is stored again, so the refresh reaches it rather than the
        // stopped one.
        server.stop();
        startServer(data);
        PreferencesUtils.putServerEndpoint(home, server.endpoint());
        fragment.onRefresh();
        // The approved count goes from 3 to 4, and the list below holds four rows.
        waitUntil(() -> text(view, R.id.text_count_approved).equals("4"));
        assertEquals(4, ((RecyclerView) view.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void leaveDetailShowsTheRowAndItsPhotos() throws Exception {
        HomeActivity home = signIn();
        View view = myLeave(home).getView();

        // Without photos the strip goes away.
        row(view, 0).findViewById(R.id.body).performClick();
        LeaveDetailActivity bare = next(home, LeaveDetailActivity.class);
        // Dates on the detail put a comma after the month, unlike the list rows.
        assertEquals("14 Aug, 2026 - 14 Aug, 2026", text(bare, R.id.text_leave_date));
        // Visibility changes only after the detail has loaded, so this waits instead of asserting
        // at once.
        waitUntil(() -> bare.findViewById(R.id.attachment_layout).getVisibility() == View.GONE);

        row(view, 1).findViewById(R.id.body).performClick();
        LeaveDetailActivity detail = next(home, LeaveDetailActivity.class);
        assertEquals("Medical Leave", text(detail, R.id.text_leave_category));
        assertEquals("15 Jun, 2026 - 16 Jun, 2026", text(detail, R.id.text_leave_date));
        assertEquals("17 Jun 2026", text(detail, R.id.text_leave_apply_date));
        assertEquals("Tan Wei Ming", text(detail, R.id.text_approver_name));
        assertEquals("-", text(detail, R.id.text_approver_remarks));
        // The applicant's remark comes with the detail reply.
        waitUntil(() -> text(detail, R.id.text_leave_remarks).equals("Fever, medical certificate attached"));
        TextView status = detail.findViewById(R.id.text_leave_status);
        assertEquals("Approved", status.getText().toString());
        // The Approved status is coloured green.
        assertEquals(detail.getResources().getColor(R.color.green), status.getCurrentTextColor());

        RecyclerView strip = detail.findViewById(R.id.recycler_view);
        waitUntil(() -> strip.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.attachment_layout).getVisibility());
        // Tapping the only photo opens the pager with one page, at position 0.
        row(detail.getWindow().getDecorView(), 0).findViewById(R.id.photo).performClick();
        PhotoViewPagerActivity viewer = next(detail, PhotoViewPagerActivity.class);
        android.support.v4.view.ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    /** Sends a request straight to the stand-in, as another device of the employee would. */
    private void post(String method, String json) throws Exception {
        // The method name is appended to the endpoint as a path segment.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.endpoint() + "/" + method).openConnection();
        // With output enabled, getOutputStream turns the request into a POST that carries the JSON
        // body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the request; anything but 200 fails the test.
        assertTrue(connection.getResponseCode() == 200);
    }
}
