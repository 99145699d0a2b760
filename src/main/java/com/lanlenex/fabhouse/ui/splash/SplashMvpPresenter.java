/*
 * Marker interface tying the splash presenter to its view type.
 */
package com.lanlenex.fabhouse.ui.splash;

interface SplashMvpPresenter<V> {
}
