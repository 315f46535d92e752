/*
 * Exercises the sign-in screen against a test HR server started for each test, some of them with
 * edited default data. It covers entering the endpoint, which fetches and saves the customer
 * config, and showing or hiding the customer code field. It also covers a successful sign-in that
 * stores the user, a reply that arrives while the screen is stopped, refused or unusable replies,
 * and sending the device token to the server from home and from a token refresh.
 */
package com.zentetra.orisoft.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.zentetra.orisoft.AppTestBase;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.PreferencesUtils;
import com.zentetra.orisoft.fcm.MyFirebaseInstanceIDService;
import com.zentetra.orisoft.home.HomeActivity;
import com.zentetra.orisoft.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import hrserver.HrServer;

/**
 * The endpoint dialog, sign-in, and the device token.
 */
public class SignInTest extends AppTestBase {

    @Test
    public void endpointLoadsTheCustomerConfig() throws Exception {
        startServer(null);
        LoginActivity login = launch(LoginActivity.class, null);
        enterEndpoint(login, server.endpoint());
        EditText code = login.findViewById(R.id.input_customer_code);
        // The code field is filled from the config reply, so the test waits for it.
        waitUntil(() -> "STSB".equals(code.getText().toString()));
        assertEquals(View.VISIBLE, login.findViewById(R.id.text_input_layout_customer_code).getVisibility());
        // The endpoint is saved to preferences exactly as it was entered.
        assertEquals(server.endpoint(), PreferencesUtils.getServerEndpoint(login));
    }

    @Test
    public void customerCodeFieldHidesByFlagAndShowsWithoutEndpoint() throws Exception {
        JsonObject data = HrServer.defaultData();
        // A flag of 0 in the config makes the code field hidden.
        data.getAsJsonObject("customer_config").addProperty("show_customer_flag", 0);
        startServer(data);
        LoginActivity login = launch(LoginActivity.class, null);
        View field = login.findViewById(R.id.text_input_layout_customer_code);
        enterEndpoint(login, server.endpoint());
        waitUntil(() -> field.getVisibility() == View.GONE);

        // Clearing the endpoint shows the field again at once, with no reply to wait for.
        enterEndpoint(login, "");
        assertEquals(View.VISIBLE, field.getVisibility());
    }

    @Test
    public void signInStoresTheUserAndOpensHomeOnFourTabs() throws Exception {
        HomeActivity home = signIn();
        User user = PreferencesUtils.getUser(MyApplication.getContext());
        assertEquals("E1024", user.getEmployeeNo());
        // Only lengths are compared, within 2 characters of what encrypt gives for a one-character
        // input, so the exact encrypted text is not pinned.
        assertEquals(LoginActivity.encrypt("x").length(), user.getEmployeeNumberEncrypted().length(), 2);
        assertEquals(4, ((TabLayout) home.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void aReplyThatComesWhileStoppedIsHandledOnReturn() throws Exception {
        startServer(null);
        LoginActivity login = launch(LoginActivity.class, null);
        enterEndpoint(login, server.endpoint());
        // Stopping right after the click makes the reply arrive while the screen is stopped.
        clickThenStopBeforeTheReply(login, R.id.login_button);
        settle(1500);
        // After 1.5 seconds the activity is still open, because the reply is not handled while
        // stopped.
        assertFalse(login.isFinishing());
        controller(login).start().resume();
        waitUntil(login::isFinishing);
    }

    @Test
    public void refusedOrUnusableRepliesToastAndStay() throws Exception {
        JsonObject data = HrServer.defaultData();
        // An inactive employee makes the server refuse the sign-in with a message, which the toast
        // shows.
        data.getAsJsonObject("employee").addProperty("active", false);
        startServer(data);
        LoginActivity login = launch(LoginActivity.class, null);
        enterEndpoint(login, server.endpoint());
        login.findViewById(R.id.login_button).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no longer an active employee"));
        assertFalse(login.isFinishing());
        // The latest dialog must be closed once the toast has shown.
        assertFalse(latestDialog().isShowing());

        // a path the service doesn't know answers 404 with an empty body
        ShadowToast.reset();
        enterEndpoint(login, server.endpoint() + "/nothing");
        login.findViewById(R.id.login_button).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        // No user is stored after the failure.
        assertNull(PreferencesUtils.getUser(login));
    }

    @Test
    public void homeStartSendsTheDeviceToken() throws Exception {
        signIn();
        // The server keeps devices by token, and the value sent for this device's platform is
        // Android.
        waitUntil(() -> "Android".equals(server.devices().get(FirebaseInstanceId.getInstance().getToken())));
    }

    @Test
    public void tokenRefreshSendsTheDeviceToken() throws Exception {
        signInScreen();
        // Only the sign-in screen is open, so no token has been sent yet and the refresh alone
        // must send it.
        assertTrue(server.devices().isEmpty());
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        waitUntil(() -> "Android".equals(server.devices().get(FirebaseInstanceId.getInstance().getToken())));
    }
}
