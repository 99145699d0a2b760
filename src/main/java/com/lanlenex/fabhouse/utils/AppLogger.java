package com.lanlenex.fabhouse.utils;

import timber.log.Timber;

/**
 * Thin wrapper over Timber so callers log with a tag in one call.
 */
public class AppLogger {

    public static void i(String tag, String message) {
        Timber.tag(tag).i(message);
    }
}
