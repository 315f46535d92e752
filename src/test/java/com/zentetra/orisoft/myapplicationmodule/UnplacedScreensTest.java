/*
 * Robolectric tests for two views that no screen of the app places. The first test hosts a staff
 * list fragment directly in a bare activity, detaches and re-attaches it, and then checks the row
 * count and the first and last names. The second wires the sticky leave adapter to a RecyclerView
 * by hand, with a StickyRecyclerHeadersDecoration. It checks that rows bind, that every position
 * gets its own month header whatever order the headers are asked for in, and that a body click
 * hands that row's Leave to the callback.
 */
package com.zentetra.orisoft.myapplicationmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.zentetra.orisoft.AppTestBase;
import com.zentetra.orisoft.BaseActivity;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.model.Leave;

import org.junit.Test;

import java.util.ArrayList;

/**
 * The staff list and the sticky leave adapter, which no screen of the app places.
 */
public class UnplacedScreensTest extends AppTestBase {

    @Test
    public void allStaffFragmentShowsFiveStaffRows() {
        BaseActivity activity = launch(BaseActivity.class, null);
        AllStaffFragment staff = new AllStaffFragment();
        // commitNow runs the transaction at once, so the fragment's view exists before the detach
        // below. A plain commit would leave it pending on the main looper.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, staff).commitNow();
        // Detached and attached again, the fragment builds a new view over the same list.
        activity.getSupportFragmentManager().beginTransaction().detach(staff).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(staff).commitNow();
        // Looked up through the activity rather than the fragment. The fragment is the only thing
        // added under the content view, so the first match is its list.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Alpha Tester", text(row(list, 0), R.id.staff_name));
        assertEquals("Epsilon Tester", text(row(list, 4), R.id.staff_name));
        // Only shows that a click on the last row does not throw; nothing records the click.
        row(list, 4).findViewById(R.id.body).performClick();
    }

    private static Leave leave(String name, String from, boolean monthStart) {
        // The JSON is built by concatenation, so callers must pass names and dates with no quotes
        // or backslashes.
        Leave leave = Leave.deserialize("{\"CC_EMPLOYEE_NAME\":\"" + name + "\",\"LEAVE_DATE_FROM\":\"" + from + "\"}");
        // The header flag is set by hand, not worked out from the date. Callers mark the first row
        // of each month true and the others false.
        leave.setHeader(monthStart);
        return leave;
    }

    @Test
    public void stickyAdapterBindsLeaveRowsUnderMonthHeaders() {
        BaseActivity activity = launch(BaseActivity.class, null);
        ArrayList<Leave> picked = new ArrayList<>();
        // One lambda serves all three callbacks, so picked collects whichever action fires. Only
        // the body is clicked below, so picked holds one entry.
        CustomActionCallback body = item -> picked.add((Leave) item);
        MyApplicationLeaveStickyAdapter adapter = new MyApplicationLeaveStickyAdapter(body, body, body);
        ArrayList<Leave> leaves = new ArrayList<>();
        leaves.add(leave("Rajesh Kumar", "2025-09-08T09:00:00", true));
        leaves.add(leave("Lim Mei Ling", "2025-09-22T09:00:00", false));
        leaves.add(leave("Ahmad Faiz", "2025-11-03T09:00:00", true));
        leaves.add(leave("Nur Aisyah", "2026-01-12T09:00:00", true));
        leaves.add(leave("Tan Wei Ming", "2026-01-26T09:00:00", false));
        adapter.setItems(leaves);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        StickyRecyclerHeadersDecoration headers = new StickyRecyclerHeadersDecoration(adapter);
        list.addItemDecoration(headers);
        activity.setContentView(list);
        // Runs the pending main-looper work so the rows are laid out and bound before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Lim Mei Ling", text(row(list, 1), R.id.text_leave_user_name));
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof MyApplicationLeaveItemViewHolder);
        // The decoration asks for headers in any order; each row gets its own month's.
        int[] positions = {4, 1, 2, 0, 3};
        // The expected label at each position in positions, by the from month of that row. Rows 0
        // and 1 fall in the first month, row 2 in the second, and rows 3 and 4 in the third.
        String[] months = {"Jan 2026", "Sep 2025", "Nov 2025", "Sep 2025", "Jan 2026"};
        for (int i = 0; i < positions.length; i++) {
            assertEquals(months[i], text(headers.getHeaderView(list, positions[i]), R.id.title));
        }
        row(list, 2).findViewById(R.id.body).performClick();
        // Row 2's body click passed that row's Leave, so it is the first and only entry picked.
        assertEquals("Ahmad Faiz", picked.get(0).getCC_EMPLOYEE_NAME());
    }
}
