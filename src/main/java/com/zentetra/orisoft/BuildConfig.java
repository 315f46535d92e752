package com.zentetra.orisoft;

/**
 * Build constants, as an Android build would generate them.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
