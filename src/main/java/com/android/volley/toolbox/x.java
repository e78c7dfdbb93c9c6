package com.android.volley.toolbox;

import com.android.volley.VolleyError;

/**
 * The image listener of a NetworkImageView: the bitmap once it has come, the default image
 * (field b) while it loads, the error image (field c) when it fails.
 */
final class x implements ImageLoader.ImageListener {

    private final NetworkImageView view;

    x(NetworkImageView view) {
        this.view = view;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) {
            view.setImageBitmap(response.getBitmap());
        } else if (view.b != 0) {
            view.setImageResource(view.b);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (view.c != 0) {
            view.setImageResource(view.c);
        }
    }
}
