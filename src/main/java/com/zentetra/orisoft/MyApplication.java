/*
 * Runs once per process before any activity and stores itself and a single JobManager in static
 * fields, so any code can reach the app context and queue jobs without holding a reference. It
 * then loads date-time data and applies the language saved in preferences.
 */
package com.zentetra.orisoft;

import android.app.Application;
import android.content.Context;

import com.path.android.jobqueue.JobManager;
import com.zentetra.orisoft.common.DateTimeConverter;
import com.zentetra.orisoft.common.PreferencesUtils;
import com.zentetra.orisoft.profile.LanguageUtil;

/**
 * Application class named in the manifest. It keeps the app context and the one job manager, loads
 * Joda's time-zone data and applies the saved language at start.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static JobManager jobManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first. Before onCreate runs, getContext() returns null.
        instance = this;
        jobManager = new JobManager(this);
        // Built only for its side effect. The instance is not kept.
        new DateTimeConverter();
        LanguageUtil.setSystemLanguage(this, PreferencesUtils.getSystemLanguage(this));
    }

    public static Context getContext() {
        return instance;
    }

    public static JobManager getJobManager() {
        return jobManager;
    }
}
