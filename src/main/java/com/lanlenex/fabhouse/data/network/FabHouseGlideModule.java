package com.lanlenex.fabhouse.data.network;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide's annotation processor generate GlideApp in this package; default options.
 */
@GlideModule
public final class FabHouseGlideModule extends AppGlideModule {
}
