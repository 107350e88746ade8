package no.melbetra.app.utils.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's {@link RequestOptions}: {@link GlideRequests} keeps its default options as this type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
