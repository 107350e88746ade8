package no.melbetra.app.utils.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's own defaults, no manifest modules, and {@link GlideRequests} as
 * the request manager (see {@code com.bumptech.glide.GeneratedAppGlideModuleImpl}).
 */
@GlideModule
public final class MelbeTraGlideModule extends AppGlideModule {
  @Override
  public boolean isManifestParsingEnabled() {
    return false;
  }
}
