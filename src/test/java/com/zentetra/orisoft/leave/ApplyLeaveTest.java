/*
 * Drives the leave-application screen, opened from the My Leave tab, against the test HR server.
 * It picks dates and times through the material picker dialog fragments, attaches photos through
 * the image picker and submits. It then checks the confirmation dialog, toasts, field warnings and
 * the day count. Every test calls open() first, which stores the home activity the later steps
 * return to. Most helpers idle the main looper or settle, so fragment transactions and replies are
 * handled before the next step looks for a dialog or view.
 */
package com.zentetra.orisoft.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;
import com.zentetra.orisoft.AppTestBase;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.PreferencesUtils;
import com.zentetra.orisoft.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;

/**
 * Applying for leave, with its date rules, photos and the stand-in's replies.
 */
public class ApplyLeaveTest extends AppTestBase {

    /**
     * Taken from the clock once, when the class loads, so every date the tests pick lies after the
     * run's current day.
     */
    private static final LocalDate TOMORROW = LocalDate.now().plusDays(1);

    /**
     * Both picker dialogs use this OK button id from the picker library, so pickDate and pickTime
     * confirm the same way a user would.
     */
    private static final int OK = com.wdullaer.materialdatetimepicker.R.id.mdtp_ok;

    private HomeActivity home;

    /** Opens the apply screen with My Leave's create button. */
    private ApplyLeaveActivity open() throws Exception {
        // Kept in the field so tests can return to My Leave after the apply screen has finished.
        home = signIn();
        MyLeaveTest.myLeave(home).getView().findViewById(R.id.button_create_leave).performClick();
        ApplyLeaveActivity apply = next(home, ApplyLeaveActivity.class);
        Spinner types = apply.findViewById(R.id.spinner_leave_type);
        // The leave-type spinner is filled from a reply; waiting for its four entries with the
        // first one selected keeps later period and date choices from racing that load.
        waitUntil(() -> types.getCount() == 4 && types.getSelectedItemPosition() == 0);
        return apply;
    }

    private static void pickDates(Activity apply, LocalDate from, LocalDate to) {
        apply.findViewById(R.id.text_requesting_from).performClick();
        pickDate(apply, from);
        pickDate(apply, to);
    }

    private static void pickDate(Activity apply, LocalDate date) {
        // Idling first runs the click's fragment transaction; without it the dialog fragment could
        // not yet be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) apply.getFragmentManager().findFragmentByTag("datepicker");
        // The picker takes a zero-based month, so a March date, month value 3, is passed as 2.
        picker.onDayOfMonthSelected(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getDialog().findViewById(OK).performClick();
        // Settling lets the screen react to the chosen date, which may open the next picker that
        // the following call looks up.
        settle(100);
    }

    private static void pickTime(Activity apply, String tag, int hour, int minute) {
        shadowOf(Looper.getMainLooper()).idle();
        // The tag tells which end of an hourly range is being set, as the test uses "time picker
        // from" and "time picker to".
        TimePickerDialog picker = (TimePickerDialog) apply.getFragmentManager().findFragmentByTag(tag);
        ((RadialPickerLayout) picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker))
                .setTime(new Timepoint(hour, minute));
        picker.getDialog().findViewById(OK).performClick();
    }

    private static void selectPeriod(Activity apply, int position) {
        ((Spinner) apply.findViewById(R.id.spinner_leave_period)).setSelection(position);
        settle(100);
    }

    private static AlertDialog waitForDialog() {
        // The instanceof check skips dialogs of other classes, such as the support-library chooser
        // opened for photos, and isShowing skips one that has already closed.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return latestDialog();
    }

    /** Taps the add-photo cell, chooses album (0) or camera (1), and hands the picker's result back. */
    private static void addPhoto(Activity apply, int choice) {
        // Row 0 of the photo strip is the add cell; its body opens a chooser whose list position
        // picks album or camera.
        row(apply.getWindow().getDecorView(), 0).findViewById(R.id.body).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        // The screen's launch of the picker is only recorded, so the picker is launched here by
        // hand with the same intent, and its result can then be routed back.
        Intent intent = shadowOf(apply).getNextStartedActivity();
        ImagePickerActivity picker = launch(ImagePickerActivity.class, intent);
        // Only the album path needs taps: the first entry of the picker's list is chosen and the
        // layout's second child confirms it. The camera path is expected to finish by itself, as
        // the assertion below checks.
        if (choice == 0) {
            ViewGroup layout = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            ((ListView) layout.getChildAt(0)).performItemClick(null, 0, 0);
            layout.getChildAt(1).performClick();
        }
        assertTrue(picker.isFinishing());
        // Passing back the original intent lets the shadow match the result to the screen's
        // request; idling then runs the strip's update.
        shadowOf(apply).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applyWithPhotosAndTimesThenMyLeaveShowsIt() throws Exception {
        // A small JPEG is written to the public Pictures folder first, so the album has an image
        // to choose.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "sick-note.jpg"))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ApplyLeaveActivity apply = open();
        RecyclerView strip = apply.findViewById(R.id.recycler_view);
        addPhoto(apply, 0);
        addPhoto(apply, 1);
        assertEquals(4, strip.getAdapter().getItemCount()); // add cell, two photos, footer
        // Deleting row 1, the first photo, leaves the add cell, one photo and the footer.
        row(apply.getWindow().getDecorView(), 1).findViewById(R.id.delete_button).performClick();
        assertEquals(3, strip.getAdapter().getItemCount());

        // Hourly leave: date, start time, date, end time.
        selectPeriod(apply, 3);
        apply.findViewById(R.id.text_requesting_from).performClick();
        pickDate(apply, TOMORROW);
        pickTime(apply, "time picker from", 9, 0);
        pickDate(apply, TOMORROW);
        pickTime(apply, "time picker to", 13, 0);
        type(apply.findViewById(R.id.edit_text_remark), "Dentist");
        apply.findViewById(R.id.button_submit).performClick();
        AlertDialog done = waitForDialog();
        // Only the prefix is matched, so any text after the requested amount may vary.
        assertTrue(shadowOf(done).getMessage().toString().startsWith("0.5 day(s) of Annual Leave requested"));
        done.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The neutral button closes the apply screen; idling lets its click listener run before
        // the check.
        assertTrue(apply.isFinishing());

        View myLeave = MyLeaveTest.myLeave(home).getView();
        // The pending count goes from one to two once the new request is listed.
        waitUntil(() -> text(myLeave, R.id.text_count_pending).equals("2"));
        myLeave.findViewById(R.id.pending_layout).performClick();
        // Pending rows have no fixed order here, so the new request's position is found by its
        // remark.
        int position = text(row(myLeave, 0), R.id.text_leave_desc).equals("Dentist") ? 0 : 1;
        assertEquals("Dentist", text(row(myLeave, position), R.id.text_leave_desc));
        row(myLeave, position).findViewById(R.id.body).performClick();
        LeaveDetailActivity detail = next(home, LeaveDetailActivity.class);
        // The detail's strip ends with one item, since the deletion above left a single photo.
        waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void theStandInsRefusalShowsInAToast() throws Exception {
        ApplyLeaveActivity apply = open();
        // Counted inclusively this is 20 days, the number the toast quotes, which exceeds the
        // 6.5-day balance the My Leave test sees.
        pickDates(apply, TOMORROW, TOMORROW.plusDays(19));
        // The reply comes while the screen is stopped, and shows once it is back.
        clickThenStopBeforeTheReply(apply, R.id.button_submit);
        settle(300);
        // No toast may show while the activity is stopped; the settle gives the reply time to
        // arrive first.
        assertNull(ShadowToast.getTextOfLatestToast());
        controller(apply).start().resume();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Not enough Annual Leave: 20 day(s) asked"));
        // A refusal leaves the screen open for another try.
        assertFalse(apply.isFinishing());
    }

    @Test
    public void afterAnErrorReplyTheLeaveTypesComeFromTheLastGoodOne() throws Exception {
        // The first open fills the spinner from a good reply; finishing it leaves home in place
        // for the loop below.
        open().finish();
        // Pointing the endpoint at an unknown path makes later requests come back as errors.
        PreferencesUtils.putServerEndpoint(home, server.endpoint() + "/nothing");
        Spinner types = null;
        // Opening twice with the bad endpoint checks that the kept types outlast more than one
        // error reply.
        for (int i = 0; i < 2; i++) {
            MyLeaveTest.myLeave(home).getView().findViewById(R.id.button_create_leave).performClick();
            types = next(home, ApplyLeaveActivity.class).findViewById(R.id.spinner_leave_type);
            // An empty job queue means the failed fetch has finished before the spinner is read.
            waitUntil(() -> MyApplication.getJobManager().count() == 0);
            settle(300);
        }
        assertEquals(4, types.getCount());
    }

    @Test
    public void submitWithoutDatesShakesBothFieldsRed() throws Exception {
        ApplyLeaveActivity apply = open();
        apply.findViewById(R.id.button_submit).performClick();
        int[] fields = {R.id.text_requesting_from, R.id.text_requesting_to};
        int[] warnings = {R.string.warning_date_from_empty, R.string.warning_date_to_empty};
        for (int i = 0; i < 2; i++) {
            TextView field = apply.findViewById(fields[i]);
            // An animation set on each field is how the shake shows; the colour and text then
            // carry the warning.
            assertNotNull(field.getAnimation());
            assertEquals(apply.getResources().getColor(R.color.red), field.getCurrentTextColor());
            assertEquals(apply.getString(warnings[i]), field.getText().toString());
        }
    }

    @Test
    public void daysCountInclusivelyAndHalvesOnlyWithinOneDay() throws Exception {
        ApplyLeaveActivity apply = open();
        Spinner period = apply.findViewById(R.id.spinner_leave_period);
        selectPeriod(apply, 1);
        pickDates(apply, TOMORROW, TOMORROW);
        // Half day on a single date stays selected and counts 0.5.
        assertEquals(1, period.getSelectedItemPosition());
        assertEquals(0.5, dayTaken(apply), 0);

        // Two days for half-day leave: back to full day, counted whole.
        pickDates(apply, TOMORROW, TOMORROW.plusDays(1));
        // Over two dates, tomorrow and the day after, the inclusive count is 2 and the period goes
        // back to position 0.
        assertEquals(0, period.getSelectedItemPosition());
        assertEquals(2.0, dayTaken(apply), 0);

        // Full day over several days, then half day: the dialog brings full day back.
        selectPeriod(apply, 2);
        // Choosing position 2 while the range spans two days opens this dialog instead of keeping
        // the choice.
        AlertDialog dialog = waitForDialog();
        assertEquals(apply.getString(R.string.leave_half_must_same_day), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle(100);
        assertEquals(0, period.getSelectedItemPosition());
    }

    /** The fragment's count of days asked; the screen keeps its text hidden. */
    private static double dayTaken(ApplyLeaveActivity apply) throws Exception {
        // The field is private, so it is read by reflection from the fragment in the container;
        // renaming it in ApplyLeaveFragment makes this throw NoSuchFieldException.
        Field field = ApplyLeaveFragment.class.getDeclaredField("dayTaken");
        field.setAccessible(true);
        return field.getDouble(apply.getSupportFragmentManager().findFragmentById(R.id.container));
    }
}
