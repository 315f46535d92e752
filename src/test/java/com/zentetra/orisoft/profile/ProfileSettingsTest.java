/*
 * Robolectric tests of the profile tab after signIn. They cover the profile fields and the edit
 * button, which signs out, and the settings screen with its version, language dialog and logout.
 * They also cover the notification list with its refresh and detail screen. profileTab selects tab
 * 3 and idles the main looper so the tab's view is built before anything reads it. openSettings
 * and openLanguageDialog build on it, and the dialog is found by its fragment tag.
 */
package com.zentetra.orisoft.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.zentetra.orisoft.AppTestBase;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.PreferencesUtils;
import com.zentetra.orisoft.home.HomeActivity;
import com.zentetra.orisoft.login.LoginActivity;
import com.zentetra.orisoft.model.SystemLanguageTypeEnum;
import com.zentetra.orisoft.notification.NotificationActivity;
import com.zentetra.orisoft.notification.NotificationDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/**
 * The profile tab, settings with the language and logout, notifications.
 */
public class ProfileSettingsTest extends AppTestBase {

    private HomeActivity profileTab() throws Exception {
        HomeActivity home = signIn();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void profileShowsTheUserAndEditSignsOut() throws Exception {
        HomeActivity home = profileTab();
        assertEquals("Nur Aisyah binti Hassan", text(home, R.id.text_profile_name));
        assertEquals("Tan Wei Ming", text(home, R.id.text_profile_primary_superior));
        // Edit does not open an editor here: it finishes home, opens the login screen and clears
        // the stored user.
        home.findViewById(R.id.button_edit_profile).performClick();
        assertTrue(home.isFinishing());
        next(home, LoginActivity.class);
        assertNull(PreferencesUtils.getUser(home));
    }

    private SettingActivity openSettings(HomeActivity home) {
        home.findViewById(R.id.button_setting).performClick();
        return next(home, SettingActivity.class);
    }

    private DialogFragment openLanguageDialog(SettingActivity setting) {
        setting.findViewById(R.id.language_body).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null if the click did not add a dialog under this tag. Callers read its view directly,
        // so that case fails at once.
        return (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("change_language_dialog_fragment");
    }

    @Test
    public void chosenLanguageIsSavedShownAndAppliedAtTheNextStart() throws Exception {
        HomeActivity home = profileTab();
        SettingActivity setting = openSettings(home);
        // The version is compared as a literal, so this check has to change with the app's version
        // name.
        assertEquals("1.0.14", text(setting, R.id.app_version));
        assertEquals("ENGLISH", text(setting, R.id.language_name));

        // Choosing a language finishes both settings and home and relaunches each, so the new
        // strings load. Only the relaunched settings screen shows them.
        openLanguageDialog(setting).getView().findViewById(R.id.bahasa_malaysia).performClick();
        assertTrue(setting.isFinishing());
        assertTrue(home.isFinishing());
        next(home, HomeActivity.class);
        SettingActivity relaunched = next(setting, SettingActivity.class);
        assertEquals("BAHASA MALAYSIA", text(relaunched, R.id.language_name));
        assertEquals("Log keluar", text(relaunched, R.id.logout_button));

        // a new start applies the saved language again
        Locale.setDefault(Locale.ENGLISH);
        // The default locale and resource qualifiers are reset to English and the application's
        // onCreate runs again. A Malay string after this can then come only from the saved
        // preference.
        RuntimeEnvironment.setQualifiers("en");
        RuntimeEnvironment.getApplication().onCreate();
        LoginActivity login = launch(LoginActivity.class, null);
        assertEquals("Log keluar", login.getString(R.string.logout));
    }

    @Test
    public void cancelledLanguageChangesNothingAndLogoutSignsOut() throws Exception {
        HomeActivity home = profileTab();
        SettingActivity setting = openSettings(home);
        // A tap on outer_layout picks no language: settings stays open and the saved language is
        // still English.
        openLanguageDialog(setting).getView().findViewById(R.id.outer_layout).performClick();
        assertFalse(setting.isFinishing());
        assertEquals(SystemLanguageTypeEnum.ENGLISH.getName(), PreferencesUtils.getSystemLanguage(setting));

        setting.findViewById(R.id.logout_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setting.isFinishing());
        assertTrue(home.isFinishing());
        next(home, LoginActivity.class);
        // Read through the application context because the settings activity is already finishing.
        assertNull(PreferencesUtils.getUser(MyApplication.getContext()));
    }

    @Test
    public void notificationsListRefreshAndDetail() throws Exception {
        HomeActivity home = profileTab();
        home.findViewById(R.id.button_notification).performClick();
        NotificationActivity notifications = next(home, NotificationActivity.class);
        RecyclerView list = notifications.findViewById(R.id.recycler_view);
        // Twenty rows before and after onRefresh, so a refresh replaces the list instead of adding
        // to it.
        assertEquals(20, list.getAdapter().getItemCount());

        notifications.onRefresh();
        assertEquals(20, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.body).performClick();
        NotificationDetailActivity detail = next(notifications, NotificationDetailActivity.class);
        // Row 0 opens the detail of item 0, which is identified by its title and description.
        assertEquals("Title 0", text(detail, R.id.notification_title));
        assertEquals("Description 0", text(detail, R.id.notification_desc));
    }
}
