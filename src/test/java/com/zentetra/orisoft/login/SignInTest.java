package com.zentetra.orisoft.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.zentetra.orisoft.AppTestBase;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.PreferencesUtils;
import com.zentetra.orisoft.home.HomeActivity;
import com.zentetra.orisoft.model.User;

import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import hrserver.HrServer;

/**
 * Jobs 2 to 4: the endpoint dialog, sign-in, and the device token.
 */
public class SignInTest extends AppTestBase {

    @Test
    public void signInStoresTheUserAndOpensHomeOnFourTabs() throws Exception {
        HomeActivity home = signIn();
        User user = PreferencesUtils.getUser(MyApplication.getContext());
        assertEquals("E1024", user.getEmployeeNo());
        assertEquals(256, user.getEmployeeNumberEncrypted().length(), 2);
        assertEquals(4, ((TabLayout) home.findViewById(R.id.tab_layout)).getTabCount());
    }
}
