/*
 * Base for Robolectric tests that run the app against an in-process HrServer. Before each test the
 * EventBus and the controller map are reset, and after it the server is stopped. Activities are
 * started with launch, which records their controllers so the lifecycle can be driven later. Other
 * helpers wait on the main looper, tap views, read text and follow started intents. signInScreen
 * ties these together: it starts a server if needed, points the app at it, types the credentials
 * and waits for the sign-in screen to finish.
 */
package com.zentetra.orisoft;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zentetra.orisoft.home.HomeActivity;
import com.zentetra.orisoft.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import hrserver.HrServer;

/**
 * Starts the HR web service stand-in in-process and drives the app as a user does: endpoint
 * dialog, sign-in, then the screens that follow.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Set by startServer and read by the sign-in helpers and stopServer. It stays null until a
     * test or signInScreen starts one.
     */
    protected HrServer server;

    /** The controller of each activity that launch started, to stop and start it as a user does. */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    protected HrServer startServer(JsonObject data) throws Exception {
        // A null data argument picks the one-argument constructor; otherwise the data is passed
        // along.
        server = data == null ? new HrServer(0) : new HrServer(0, data);
        server.start();
        return server;
    }

    /**
     * Each test starts a new application in the same JVM; a fresh default bus keeps a main-thread
     * delivery that an earlier test left queued from blocking this one's.
     */
    @Before
    public void freshEventBus() throws Exception {
        // Reflection on the private static field. Setting it to null makes EventBus.getDefault()
        // build a new bus on its next call.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
        // Controllers from the previous test's activities are dropped too.
        controllers.clear();
    }

    @After
    public void stopServer() {
        // Null when a test never started a server.
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper, with the clock, until the condition holds or 20 s pass. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Deadline in wall-clock time, not looper time, because idleFor moves the looper clock by
        // itself.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // Fails the test with a timeout message instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moves the looper clock 50 ms and runs whatever falls due, so delayed posts and
            // animations progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Gives background threads, such as job workers and the server, real time to run
                // between looper steps.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs tasks already due once the condition holds, so anything posted by the work that met
        // it finishes before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the clock run for a while. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The looper's clock runs on as far, however slowly this machine runs it.
        long clockEnd = SystemClock.uptimeMillis() + millis;
        // Both clocks must pass their marks: real time lets other threads work, and looper time
        // lets delayed posts run.
        waitUntil(() -> System.currentTimeMillis() >= end && SystemClock.uptimeMillis() >= clockEnd);
    }

    /**
     * Taps a tab of the home screen, then runs its pager's scroll as two drawn frames would (no
     * frame is drawn here): the first takes it to its end, the second ends it. Only then does the
     * pager let go of the pages now out of its reach.
     */
    protected static void selectTab(TabLayout tabs, int position) {
        tabs.getTabAt(position).select();
        // The pager is found as a sibling of the tabs, under their shared parent.
        View pager = ((View) tabs.getParent()).findViewById(R.id.view_pager);
        for (int frame = 0; frame < 2; frame++) {
            // A whole second of the clock, however slowly this machine runs the looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pager.computeScroll();
        }
        settle(300);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // A null intent builds the activity with its default intent.
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start, postCreate, resume and visible. The
        // controller is stored under the activity that results.
        controllers.put(controller.setup().get(), controller);
        return controller.get();
    }

    protected static ActivityController<?> controller(Activity activity) {
        // Null for an activity that launch did not start.
        return controllers.get(activity);
    }

    /**
     * Taps the view with that id and stops the screen before the reply can come (the stand-in
     * serves one call at a time, so holding it keeps the reply out), then waits for the jobs.
     */
    protected void clickThenStopBeforeTheReply(Activity activity, int id) {
        // The lock is released only after stop(), so any reply lands on a screen that is already
        // stopped.
        synchronized (server) {
            activity.findViewById(id).performClick();
            controller(activity).pause().stop();
        }
        // Waits outside the lock, since the server needs the lock to answer. An empty job queue
        // means the request and its reply handling are done.
        waitUntil(() -> MyApplication.getJobManager().count() == 0);
    }

    /** The activity that the given one started last, launched. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the most recently started intent off the queue, so each call consumes one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with the expected screen named when nothing was started or a different screen was.
        assertTrue("no " + type.getSimpleName() + " started", intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return launch(type, intent);
    }

    protected static AlertDialog latestDialog() {
        // The last dialog shown by any code, not necessarily one from the current activity.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** The text of the TextView with that id in the view. */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        // Searches the activity's window only; dialogs have windows of their own.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The row at that position of the list (or of the recycler_view in parent), after a layout pass. */
    protected static View row(View parent, int position) {
        // A RecyclerView passed in is used directly; otherwise its child with id recycler_view is
        // looked up.
        RecyclerView list = parent instanceof RecyclerView ? (RecyclerView) parent : parent.findViewById(R.id.recycler_view);
        // Exact 1080 by 4000 pixel specs force a layout without a drawn window. The list is tall
        // enough for the rows under test to be laid out and get holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void type(View view, String text) {
        ((EditText) view).setText(text);
    }

    /** Types the stand-in's endpoint into the endpoint dialog and presses OK. */
    protected void enterEndpoint(LoginActivity login, String endpoint) {
        // This click creates the dialog, so latestDialog below finds it.
        login.findViewById(R.id.server_endpoint_btn).performClick();
        AlertDialog dialog = latestDialog();
        type(dialog.findViewById(R.id.input_server_endpoint), endpoint);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what pressing OK posted, so the endpoint is applied before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the sign-in screen and returns the home screen it opens. */
    protected HomeActivity signIn() throws Exception {
        // Takes the HomeActivity intent the sign-in screen started and launches it.
        return next(signInScreen(), HomeActivity.class);
    }

    /** Signs in through the sign-in screen, which is left once the user is stored. */
    protected LoginActivity signInScreen() throws Exception {
        if (server == null) {
            // Starts a server with no data only if the test has not started its own.
            startServer(null);
        }
        LoginActivity login = launch(LoginActivity.class, null);
        enterEndpoint(login, server.endpoint());
        type(login.findViewById(R.id.input_username), "amy");
        type(login.findViewById(R.id.input_password), "secret");
        login.findViewById(R.id.login_button).performClick();
        // Returns only after the sign-in screen has finished itself.
        waitUntil(login::isFinishing);
        return login;
    }
}
