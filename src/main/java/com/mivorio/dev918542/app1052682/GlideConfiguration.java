package com.mivorio.dev918542.app1052682;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Makes Glide prefer full 32-bit ARGB_8888 decoding for images.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a
{
    @Override
    public void a(GlideBuilder builder) {
        // Apply options to the builder here.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
