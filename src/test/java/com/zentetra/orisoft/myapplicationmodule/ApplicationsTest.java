/*
 * Works the Applications tab, whose inner pager holds a pending page and a completed page. page()
 * must run first: it signs in, opens a page, waits for its rows, and stores home and the outer
 * tabs in fields that select and selectTab use later. Decisions are made from row buttons or the
 * approval detail, confirmed through dialogs pressed with press(). They are checked against the
 * lists and the dialog messages. decideElsewhere changes the server directly, so that a later
 * decision from the app is refused.
 */
package com.zentetra.orisoft.myapplicationmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zentetra.orisoft.AppTestBase;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.home.ApplicationFragment;
import com.zentetra.orisoft.home.HomeActivity;
import com.zentetra.orisoft.leave.LeaveDetailActivity;
import com.zentetra.orisoft.leave.LeaveDetailApprovalActivity;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The Applications tab's pending list, the approval detail and the completed list.
 * Pending rows come newest first: Rajesh Kumar (5101), Ahmad Faiz (5103), Lim Mei Ling (5102).
 */
public class ApplicationsTest extends AppTestBase {

    /**
     * Set by page() and read by later steps; null until then.
     */
    private HomeActivity home;
    private TabLayout tabs;

    @Test
    public void pendingRowIsDecidedAfterYes() throws Exception {
        PendingLeaveFragment pending = page(PendingLeaveFragment.class, 0, 3);
        View row = row(list(pending), 0);
        assertEquals("Rajesh Kumar", text(row, R.id.text_leave_user_name));
        assertEquals("04 Jan 2027 - 06 Jan 2027", text(row, R.id.text_leave_date));
        assertEquals("Trip back to Ipoh", text(row, R.id.text_leave_desc));
        // Each month's rows sit under their own month's title.
        assertEquals("Jan 2027", text(row, R.id.title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.title).getVisibility());
        assertEquals("Dec 2026", text(row(list(pending), 1), R.id.title));
        assertEquals(View.VISIBLE, row(list(pending), 1).findViewById(R.id.title).getVisibility());
        // Row 2 falls in the same month as row 1, so its title is hidden.
        assertEquals(View.GONE, row(list(pending), 2).findViewById(R.id.title).getVisibility());

        row(list(pending), 1).findViewById(R.id.btn_reject).performClick();
        // The dialog names the applicant of row 1 in full.
        assertEquals("Reject the leave of Ahmad Faiz bin Rahman?", message(latestDialog()));
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // The decided row leaves the list, 3 rows becoming 2, and the others keep their order.
        waitUntil(() -> list(pending).getAdapter().getItemCount() == 2);
        assertEquals("Leave of Ahmad Faiz bin Rahman rejected", message(latestDialog()));
        assertEquals("Rajesh Kumar", text(row(list(pending), 0), R.id.text_leave_user_name));
        assertEquals("Lim Mei Ling", text(row(list(pending), 1), R.id.text_leave_user_name));
    }

    @Test
    public void eachDecisionGoesToTheRowItsDialogNamesEvenWhenTwoComeAtOnce() throws Exception {
        PendingLeaveFragment pending = page(PendingLeaveFragment.class, 0, 3);
        AlertDialog approve = approveFirstRow(pending);
        // The list rebinds the row's holder to another leave while the dialog is open.
        list(pending).getAdapter().bindViewHolder(list(pending).findViewHolderForAdapterPosition(0), 2);
        // Row 0's holder now shows another leave, so if its dialog took the leave from the holder
        // on Yes, it would decide the wrong request.
        row(list(pending), 1).findViewById(R.id.btn_reject).performClick();
        AlertDialog reject = latestDialog();
        // Both Yes taps are handled in one pass, so both decisions exist before either is sent.
        approve.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        reject.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling only after both taps runs both listeners in a single pass.
        shadowOf(Looper.getMainLooper()).idle();
        // Both decisions land, leaving only the request neither dialog named, so 3 rows become 1.
        waitUntil(() -> list(pending).getAdapter().getItemCount() == 1);
        assertEquals("Lim Mei Ling", text(row(list(pending), 0), R.id.text_leave_user_name));
    }

    @Test
    public void noSendsNothingAndARefusedDecisionShowsMessageAndCodeUntilRefresh() throws Exception {
        PendingLeaveFragment pending = page(PendingLeaveFragment.class, 0, 3);
        AlertDialog confirm = approveFirstRow(pending);
        // No closes the dialog without sending anything: after 500 ms no newer dialog exists and
        // all three rows remain.
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        settle(500);
        assertSame(confirm, latestDialog());
        assertEquals(3, list(pending).getAdapter().getItemCount());

        // Still pending at the stand-in: another session's decision goes through, then the
        // user's own is refused.
        assertTrue(decideElsewhere("5101").contains("\"Code\":0"));
        row(list(pending), 0).findViewById(R.id.btn_accept).performClick();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // A refused reply's message ends with its code in brackets, which marks the new dialog as
        // the refusal.
        waitUntil(() -> latestDialog() != confirm && message(latestDialog()).endsWith("]"));
        assertEquals("This leave request is no longer pending[3]", message(latestDialog()));
        // A refused decision leaves the row in place until the next refresh.
        assertEquals(3, list(pending).getAdapter().getItemCount());

        pull(pending);
        // The refresh drops the row decided elsewhere, so 3 rows become 2.
        assertEquals(2, list(pending).getAdapter().getItemCount());
    }

    @Test
    public void approvalDetailSendsTheRemarkAndClosesOnOk() throws Exception {
        PendingLeaveFragment pending = page(PendingLeaveFragment.class, 0, 3);
        row(list(pending), 2).findViewById(R.id.body).performClick();
        LeaveDetailApprovalActivity detail = next(home, LeaveDetailApprovalActivity.class);
        RecyclerView photos = detail.findViewById(R.id.recycler_view);
        // The photo and the remark both come with the detail reply, so both are waited for.
        waitUntil(() -> photos.getAdapter().getItemCount() == 1 && text(detail, R.id.text_leave_remarks).length() > 0);
        assertEquals("Lim Mei Ling", text(detail, R.id.text_leave_title_desc));
        assertEquals("Medical Leave", text(detail, R.id.text_leave_category));
        assertEquals("Pending", text(detail, R.id.text_leave_status));
        assertEquals("15 Dec 2026", text(detail, R.id.text_leave_apply_date));
        assertEquals("Clinic visit, medical certificate attached", text(detail, R.id.text_leave_remarks));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.attachment_layout).getVisibility());

        type(detail.findViewById(R.id.input_remark), "Get well soon");
        detail.findViewById(R.id.btn_reject).performClick();
        assertEquals("Reject the leave of Lim Mei Ling?", message(latestDialog()));
        // The stand-in serves one call at a time: holding it keeps the reply out.
        synchronized (server) {
            press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
            // While the server is held, the loading layout must already be visible.
            assertEquals(View.VISIBLE, detail.findViewById(R.id.loading_layout).getVisibility());
        }
        waitUntil(() -> "Leave of Lim Mei Ling rejected".equals(message(latestDialog())));
        settle(500);
        // Loading is hidden again once the reply has been handled.
        assertEquals(View.GONE, detail.findViewById(R.id.loading_layout).getVisibility());
        press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        // The neutral button on the success dialog finishes the detail.
        assertTrue(detail.isFinishing());

        // The decision shows in the completed list, with the approver's remark, on refresh.
        CompletedLeaveFragment completed = select(CompletedLeaveFragment.class, 1);
        // The completed list shows the decision only after a pull; it grows from 2 to 3 rows,
        // newest first.
        pull(completed);
        assertEquals(3, list(completed).getAdapter().getItemCount());
        assertEquals("Lim Mei Ling", text(row(list(completed), 0), R.id.text_leave_user_name));
        // The completed row's description carries the remark typed on the detail.
        assertEquals("Get well soon", text(row(list(completed), 0), R.id.text_leave_desc));
    }

    @Test
    public void refusedDecisionOnTheDetailKeepsTheScreen() throws Exception {
        PendingLeaveFragment pending = page(PendingLeaveFragment.class, 0, 3);
        row(list(pending), 0).findViewById(R.id.body).performClick();
        LeaveDetailApprovalActivity detail = next(home, LeaveDetailApprovalActivity.class);
        decideElsewhere("5101");
        detail.findViewById(R.id.btn_accept).performClick();
        AlertDialog confirm = latestDialog();
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> latestDialog() != confirm);
        assertEquals("This leave request is no longer pending[3]", message(latestDialog()));
        press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(detail.isFinishing());
    }

    @Test
    public void completedRowsShowTheirOutcomeAndOpenTheDetail() throws Exception {
        // Page 1 of the inner pager is the completed list, which starts with 2 rows.
        CompletedLeaveFragment completed = page(CompletedLeaveFragment.class, 1, 2);
        // Back from another tab, both pages build new views and list their rows again.
        View before = completed.getView();
        selectTab(tabs, 0);
        selectTab(tabs, 2);
        assertNotSame(before, completed.getView());
        // Both the job queue and the row count are waited for, since the rebuilt view fetches its
        // rows again.
        waitUntil(() -> MyApplication.getJobManager().count() == 0 && list(completed).getAdapter().getItemCount() == 2);
        View approved = row(list(completed), 1);
        // Completed rows list the rejected decision first and the approved one second.
        View rejected = row(list(completed), 0);
        assertEquals("Rajesh Kumar", text(approved, R.id.text_leave_user_name));
        assertEquals("Approved", text(approved, R.id.btn_accept));
        // The outcome sets both the button text and its background, checked through the drawable's
        // resource id.
        assertEquals(R.drawable.rounded_bg_green, shadowOf(approved.findViewById(R.id.btn_accept).getBackground()).getCreatedFromResId());
        assertEquals("Rejected", text(rejected, R.id.btn_accept));
        assertEquals(R.drawable.rounded_bg_red, shadowOf(rejected.findViewById(R.id.btn_accept).getBackground()).getCreatedFromResId());

        approved.findViewById(R.id.body).performClick();
        LeaveDetailActivity detail = next(home, LeaveDetailActivity.class);
        assertEquals("Approved", text(detail, R.id.text_leave_status));
        assertEquals("06 Jul, 2026 - 08 Jul, 2026", text(detail, R.id.text_leave_date));
    }

    @Test
    public void returningFromTwoTabsAwayKeepsTwoPagesAndDrawsTheSelectedTabActive() throws Exception {
        PendingLeaveFragment pending = page(PendingLeaveFragment.class, 0, 3);
        selectTab(tabs, 0);
        selectTab(tabs, 2);
        // The inner pager is reached through the pending page's parent fragment.
        View view = pending.getParentFragment().getView();
        assertEquals(2, ((ViewPager) view.findViewById(R.id.view_pager)).getAdapter().getCount());
        TabLayout pageTabs = view.findViewById(R.id.tab_layout);
        int active = home.getResources().getColor(R.color.colorPrimary);
        // The selected tab's title uses the primary colour; the other uses the lighter primary
        // shade.
        assertEquals(active, titleColor(pageTabs, 0));
        pageTabs.getTabAt(1).select();
        assertEquals(active, titleColor(pageTabs, 1));
        assertEquals(home.getResources().getColor(R.color.colorPrimary_50), titleColor(pageTabs, 0));
    }

    private static int titleColor(TabLayout tabs, int position) {
        // Each tab carries a custom view, and the colour is read from its title text.
        return ((TextView) tabs.getTabAt(position).getCustomView().findViewById(R.id.title)).getCurrentTextColor();
    }

    /** Taps Approve on the first pending row, Rajesh Kumar's, and returns the dialog that asks. */
    private AlertDialog approveFirstRow(PendingLeaveFragment pending) {
        row(list(pending), 0).findViewById(R.id.btn_accept).performClick();
        AlertDialog confirm = latestDialog();
        assertEquals("Approve the leave of Rajesh Kumar?", message(confirm));
        return confirm;
    }

    /** Signs in, opens the Applications tab and its page of the given tab, and waits for its rows. */
    private <T extends Fragment> T page(Class<T> type, int tab, int rows) throws Exception {
        home = signIn();
        tabs = home.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        T page = select(type, tab);
        // The wait is on the exact row count, so a page that holds a different number of rows
        // never passes.
        waitUntil(() -> list(page).getAdapter().getItemCount() == rows);
        // Both first fetches (view created, resumed) must be in: a reload replaces the rows.
        settle(1000);
        return page;
    }

    private <T extends Fragment> T select(Class<T> type, int tab) {
        // Idling lets pending tab and fragment transactions finish, so the child pages exist.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ApplicationFragment) {
                ((TabLayout) f.getView().findViewById(R.id.tab_layout)).getTabAt(tab).select();
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child)) return type.cast(child);
                }
            }
        }
        // Fails the test rather than returning null when no page matches.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Pulls to refresh as the layout does: spinner on, listener called, then waits for the reply. */
    private static void pull(Fragment page) {
        SwipeRefreshLayout swipe = page.getView().findViewById(R.id.swipe_refresh_layout);
        // Setting refreshing first matters: the wait below ends only when the page turns the
        // spinner off after its reply.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        waitUntil(() -> !swipe.isRefreshing());
    }

    /** Another session decides the request: approves it at the stand-in directly. */
    private String decideElsewhere(String agentId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.endpoint() + "/wsSubmitLeave").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"agentid\":\"" + agentId + "\",\"wf_status\":\"A\"}").getBytes(StandardCharsets.UTF_8));
        // Reading the input stream sends the body; it throws if the server answers with an error
        // status.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    /** Presses a dialog button; the dialog calls its listener from the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        // String.valueOf turns a missing message into the text "null" instead of throwing.
        return String.valueOf(shadowOf(dialog).getMessage());
    }
}
