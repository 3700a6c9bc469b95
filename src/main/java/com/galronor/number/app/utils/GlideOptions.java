package com.galronor.number.app.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions subtype that GlideRequests keeps as its request options.
 */
public final class GlideOptions extends RequestOptions {
}
