/*
 * Robolectric tests of the payslip tab on a signed-in home screen, run against the HTTP service
 * the base class holds as server. openPayslips signs in, selects tab 1 and stores home, tabs and
 * list in fields; each test must call it first. The helpers loaded, rows and icon then read those
 * fields. The tests cover listing, refresh, rebuilding after a tab switch, download and removal,
 * cancelled and failed downloads, a broken cached copy, and the viewer's permission and password
 * steps. shown reads PDFView's private page field by reflection to tell that a page was rendered.
 */
package com.zentetra.orisoft.payslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.zentetra.orisoft.AppTestBase;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.PDFViewerActivity;
import com.zentetra.orisoft.home.HomeActivity;
import com.zentetra.orisoft.home.MyPayslipsFragment;
import com.zentetra.orisoft.model.Constant;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The Payslips tab, its downloads, and the PDF viewer.
 */
public class PayslipTest extends AppTestBase {

    /**
     * Read once per test instance from the device clock. The expected file names and row counts
     * all assume the year does not roll over during a test.
     */
    private final int year = new DateTime().getYear();
    private HomeActivity home;
    private TabLayout tabs;
    private RecyclerView list;

    @Test
    public void listsPayslipsDownloadsDeletesAndViewsOne() throws Exception {
        View payslips = openPayslips();
        assertEquals(String.valueOf(year), ((AppCompatSpinner) payslips.findViewById(R.id.spinner_leave_year)).getSelectedItem());
        // The current year is expected to list one payslip per month so far, so in the fifth month
        // there are 5 rows.
        loaded(new DateTime().getMonthOfYear());
        String name = String.format("PS_%d_01.pdf", year);
        // Row 0 is month 01, so the list runs from the oldest month.
        assertEquals(name, text(row(list, 0), R.id.pdf_name));
        // The size is filled in after the row appears, as a decimal number of kilobytes, so it is
        // waited for.
        waitUntil(() -> text(row(list, 0), R.id.pdf_size).matches("[\\d.]+ KB"));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) payslips.findViewById(R.id.swipe_refresh_layout);
        swipe.setRefreshing(true);
        // Refresh is called directly, not through a gesture. The indicator is turned on by hand
        // first so the wait below can see the fragment turn it off.
        fragment().onRefresh();
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(new DateTime().getMonthOfYear(), rows());

        // Back from another tab, the rebuilt view lists the same payslips and document types.
        selectTab(tabs, 3);
        selectTab(tabs, 1);
        // The RecyclerView held from before belongs to the replaced view, so list is fetched again
        // before loaded and rows read it.
        list = (RecyclerView) fragment().getView().findViewById(R.id.recycler_view);
        loaded(new DateTime().getMonthOfYear());
        // Exactly two document types are offered. The other test switches to index 1 for the
        // yearly form.
        assertEquals(2, ((AppCompatSpinner) fragment().getView().findViewById(R.id.spinner_document_type)).getCount());

        // The icon downloads, then deletes the copy.
        File local = new File(Constant.pdf_dir_folder + name);
        // The first tap downloads into Constant.pdf_dir_folder under the listed name. The toast
        // text marks the end of the download, and the icon turns into a checkbox.
        row(list, 0).findViewById(R.id.download_icon).performClick();
        waitUntil(() -> (name + " downloaded").equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(local.exists());
        assertEquals(android.R.drawable.checkbox_on_background, icon(0));
        // A second tap on a downloaded row deletes the copy within the click, so the toast and
        // file checks need no wait.
        row(list, 0).findViewById(R.id.download_icon).performClick();
        assertEquals(name + " removed", ShadowToast.getTextOfLatestToast());
        assertFalse(local.exists());
        assertEquals(R.drawable.download_icon, icon(0));

        // A tapped row opens the viewer, which asks for storage access first.
        row(list, 0).findViewById(R.id.body).performClick();
        PDFViewerActivity viewer = next(home, PDFViewerActivity.class);
        assertEquals(name, ((TextView) viewer.findViewById(R.id.toolbar_title)).getText().toString());
        // The viewer asked for storage access when it started. Granting it in the shadow and then
        // replaying the result callback is what lets it go on to load the file.
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        viewer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> shown(viewer));
    }

    @Test
    public void eaFormHasNoneThisYearAndNeedsItsPassword() throws Exception {
        openPayslips();
        loaded(new DateTime().getMonthOfYear());
        ((AppCompatSpinner) fragment().getView().findViewById(R.id.spinner_document_type)).setSelection(1);
        // Switching to the yearly form empties the list for the current year.
        loaded(0);
        // Two years picked in quick turn: only the reply for the last one shows.
        AppCompatSpinner years = fragment().getView().findViewById(R.id.spinner_leave_year);
        // serve is synchronized, so holding server's lock keeps its replies back while both year
        // selections go out. The earlier reply can then arrive late, and the fragment must still
        // show only the last selection's rows.
        synchronized (server) {
            years.setSelection(1);
            settle(200);
            years.setSelection(2);
            settle(200);
        }
        loaded(1);
        assertEquals("EA_" + (year - 1) + ".pdf", text(row(list, 0), R.id.pdf_name));

        // Granted before the tap, so no permission result has to be replayed and the password
        // dialog comes next.
        grantStorage();
        row(list, 0).findViewById(R.id.body).performClick();
        PDFViewerActivity viewer = next(home, PDFViewerActivity.class);
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing());
        AlertDialog first = latestDialog();
        type(first.findViewById(R.id.input_password), "wrong");
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A wrong password replaces the dialog with a new one, so the wait compares against first
        // instead of only checking that a dialog is showing.
        waitUntil(() -> latestDialog() != first && latestDialog().isShowing());
        assertFalse(shown(viewer));
        type(latestDialog().findViewById(R.id.input_password), "aisyah1024");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shown(viewer));

        // Opened again from the cache, Cancel closes the viewer.
        row(list, 0).findViewById(R.id.body).performClick();
        // Kept from before the second opening so the check below proves that a fresh password
        // dialog appears even when the file comes from the cache.
        AlertDialog last = latestDialog();
        PDFViewerActivity again = next(home, PDFViewerActivity.class);
        assertNotSame(last, latestDialog());
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(again::isFinishing);
    }

    @Test
    public void cancelledMovedAndFailedDownloadsAndBrokenCopies() throws Exception {
        View payslips = openPayslips();
        loaded(new DateTime().getMonthOfYear());
        ((AppCompatSpinner) payslips.findViewById(R.id.spinner_leave_year)).setSelection(2);
        // This year index lists twelve rows, one per month of a whole year.
        loaded(12);
        File local = new File(Constant.pdf_dir_folder + text(row(list, 0), R.id.pdf_name));
        // The stand-in serves one call at a time: holding it keeps the file from arriving before
        // the second tap cancels.
        synchronized (server) {
            row(list, 0).findViewById(R.id.download_icon).performClick();
            row(list, 0).findViewById(R.id.download_icon).performClick();
        }
        // Waits a fixed time so that a late completion would have shown its toast or file before
        // the checks.
        settle(1000);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(local.exists());

        // A holder rebound to another payslip drops the download it had started.
        synchronized (server) {
            row(list, 0).findViewById(R.id.download_icon).performClick();
            // The holder at position 0 is bound to position 1 while the reply is held back; the
            // download it started for row 0 must then never land.
            list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        }
        settle(1000);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(local.exists());

        // A cached copy that will not open is fetched again at the next opening.
        grantStorage();
        // The cache path joins external storage, the ori_leave/cache/pdf folder and the file name
        // with no separator between them. It must match the viewer's naming exactly, or the broken
        // copy is never found.
        File cached = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ori_leave/cache/pdf" + text(row(list, 2), R.id.pdf_name));
        cached.getParentFile().mkdirs();
        // A few bytes that are not a PDF make the viewer fail to render and report it.
        Files.write(cached.toPath(), "broken".getBytes());
        row(list, 2).findViewById(R.id.body).performClick();
        next(home, PDFViewerActivity.class);
        waitUntil(() -> "Unable to open the PDF".equals(ShadowToast.getTextOfLatestToast()));
        // The second opening must fetch the file again instead of reusing the broken copy, and
        // only then does it render.
        row(list, 2).findViewById(R.id.body).performClick();
        PDFViewerActivity again = next(home, PDFViewerActivity.class);
        waitUntil(() -> shown(again));

        // Offline, a download fails and says so, and so does the viewer.
        server.stop();
        // Clears the toast history so the wait matches only toasts raised from here on. The
        // earlier ones carry the same texts.
        ShadowToast.reset();
        row(list, 3).findViewById(R.id.download_icon).performClick();
        waitUntil(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed download the icon goes back to the download state.
        assertEquals(R.drawable.download_icon, icon(3));
        ShadowToast.reset();
        row(list, 3).findViewById(R.id.body).performClick();
        next(home, PDFViewerActivity.class);
        waitUntil(() -> "Unable to open the PDF".equals(ShadowToast.getTextOfLatestToast()));
    }

    private View openPayslips() throws Exception {
        home = signIn();
        tabs = home.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        // The fragment and its view appear only after the tab is selected, so the wait keeps
        // looking until both exist.
        waitUntil(() -> fragment() != null && fragment().getView() != null);
        list = (RecyclerView) fragment().getView().findViewById(R.id.recycler_view);
        return fragment().getView();
    }

    private MyPayslipsFragment fragment() {
        // Found by type among the activity's fragments. The result is null until the payslip
        // fragment has been added.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyPayslipsFragment) return (MyPayslipsFragment) f;
        }
        return null;
    }

    /** Waits until the fragment's fetches have ended with n rows listed. */
    private void loaded(int n) {
        // Both conditions must hold: no queued jobs and the expected count. A list left from an
        // earlier reply that happens to have n rows is not taken while a fetch is still running.
        waitUntil(() -> MyApplication.getJobManager().count() == 0 && rows() == n);
    }

    private int rows() {
        return list.getAdapter().getItemCount();
    }


    private int icon(int i) {
        // Reads the resource the icon's drawable was created from through Robolectric's shadow,
        // since a Drawable does not expose it.
        return shadowOf(((ImageView) row(list, i).findViewById(R.id.download_icon)).getDrawable()).getCreatedFromResId();
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Whether the viewer's PDFView holds a rendered page. */
    private static boolean shown(PDFViewerActivity viewer) {
        try {
            // mPage is private to PDFView and is read by name. The reflective failure is rethrown
            // unchecked so that wait conditions can call this.
            java.lang.reflect.Field page = PDFView.class.getDeclaredField("mPage");
            page.setAccessible(true);
            return page.get(viewer.findViewById(R.id.pdf_viewer)) != null;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
