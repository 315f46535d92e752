/*
 * Keeps the user, two lists of entitled leave, the language and the server endpoint as strings in
 * the default shared preferences. Callers pass serialized text to the put methods. The get methods
 * read it back and, for the user and the leave lists, deserialize it through the model classes.
 * Each method goes through the application context, so any Context works and all callers share one
 * store.
 */
package com.zentetra.orisoft.common;

import android.content.Context;
import android.preference.PreferenceManager;

import com.zentetra.orisoft.model.EntitledLeave;
import com.zentetra.orisoft.model.SystemLanguageTypeEnum;
import com.zentetra.orisoft.model.User;

import java.util.ArrayList;

public class PreferencesUtils {
    private static final String USER = "USER";
    private static final String ENTITLED_LEAVE = "ENTITLED_LEAVE";
    private static final String ENTITLED_LEAVE_APPLY = "ENTITLED_LEAVE_APPLY";

    private static final String SYSTEM_LANGUAGE = "SYSTEM_LANGUAGE";
    private static final String SERVER_ENDPOINT = "SERVER_ENDPOINT";

    /**
     * apply updates memory at once and writes to disk in the background, so a read right after
     * sees the new value but a process crash may lose it.
     */
    public static void putUser(Context context, String serializeUser) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .edit()
                .putString(USER, serializeUser)
                .apply();
    }

    /**
     * With nothing stored, the empty string goes to User.deserialize, whose result is what callers
     * get.
     */
    public static User getUser(Context context) {
        String value = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getString(USER, "");
        return User.deserialize(value);
    }

    public static void putEntitledLeave(Context context, String serializeEntitledLeave) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .edit()
                .putString(ENTITLED_LEAVE, serializeEntitledLeave)
                .apply();
    }

    /**
     * Reads the ENTITLED_LEAVE key. The apply list below has its own key and is never mixed with
     * this one.
     */
    public static ArrayList<EntitledLeave> getEntitledLeave(Context context) {
        String value = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getString(ENTITLED_LEAVE, "");
        return EntitledLeave.deserializeList(value);

    }

    public static void putEntitledLeaveApply(Context context, String serializeEntitledLeave) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .edit()
                .putString(ENTITLED_LEAVE_APPLY, serializeEntitledLeave)
                .apply();
    }

    public static ArrayList<EntitledLeave> getEntitledLeaveApply(Context context) {
        String value = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getString(ENTITLED_LEAVE_APPLY, "");
        return EntitledLeave.deserializeList(value);

    }

    public static void putSystemLanguage(Context mContext, String strLanguage) {
        PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext())
                .edit()
                .putString(SYSTEM_LANGUAGE, strLanguage)
                .apply();
    }

    /**
     * Falls back to the English enum's name when no language has been stored.
     */
    public static String getSystemLanguage(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext())
                .getString(SYSTEM_LANGUAGE, SystemLanguageTypeEnum.ENGLISH.getName());
    }

    /**
     * Resets to English by writing its name rather than removing the key, so later reads return
     * the same value as the default.
     */
    public static void cleanSystemLanguage(Context mContext) {
        PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext())
                .edit()
                .putString(SYSTEM_LANGUAGE, SystemLanguageTypeEnum.ENGLISH.getName())
                .apply();
    }

    public static void putServerEndpoint(Context mContext, String serializeServerEndpoint) {
        PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext())
                .edit()
                .putString(SERVER_ENDPOINT, serializeServerEndpoint)
                .apply();
    }

    /**
     * An empty string means no endpoint is stored; cleanServerEndpoint writes the same empty
     * value.
     */
    public static String getServerEndpoint(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext())
                .getString(SERVER_ENDPOINT, "");
    }

    public static void cleanServerEndpoint(Context mContext) {
        PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext())
                .edit()
                .putString(SERVER_ENDPOINT, "")
                .apply();
    }
}
