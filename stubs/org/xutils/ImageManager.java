/** Stand-in for the xUtils ImageManager: hands image loading on to Glide. */
package org.xutils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageManager {

    ImageManager() {
    }

    public void bind(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
