/*
 * Declares no methods; AppPreferencesHelper implements it but gets nothing from it.
 */
package com.lanlenex.fabhouse.data.prefs;

public interface PreferencesHelper {
}
