package com.kwad.sdk.core.imageloader.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the Kuaishou ad SDK's GlideLoader: hands the image load on to Glide.
 */
public class GlideLoader {

    public void load(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
