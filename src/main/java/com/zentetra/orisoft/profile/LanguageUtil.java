/*
 * Saves the chosen language name in preferences and applies it at once to the default Locale and
 * to the application's resource configuration, so later resource lookups use it. getSystemLanguage
 * reads the stored name back and maps it through SystemLanguageTypeEnum to its numeric value.
 */
package com.zentetra.orisoft.profile;

import android.content.Context;
import android.content.res.Configuration;

import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.common.PreferencesUtils;
import com.zentetra.orisoft.model.SystemLanguageTypeEnum;

import java.util.Locale;

public class LanguageUtil {
    public static void setSystemLanguage(Context context, String language) {
        PreferencesUtils.putSystemLanguage(context.getApplicationContext(), language);
        // The Locale is built from the enum's short name, not from the stored name itself.
        Locale locale = new Locale(SystemLanguageTypeEnum.convertFromString(language).getShortName());
        Locale.setDefault(locale);
        Configuration config = MyApplication.getContext().getResources().getConfiguration();
        config.locale = locale;
        MyApplication.getContext().getResources().updateConfiguration(config,
                MyApplication.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Returns the enum's value, which callers such as SettingActivity turn back into an enum to
     * get a display name.
     */
    public static int getSystemLanguage() {
        return SystemLanguageTypeEnum.convertFromString(PreferencesUtils.getSystemLanguage(MyApplication.getContext())).getValue();
    }
}
