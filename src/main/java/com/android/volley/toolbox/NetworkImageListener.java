package com.android.volley.toolbox;

import com.android.volley.VolleyError;

/**
 * The image listener of a NetworkImageView: the bitmap once it has come, the default image
 * while it loads, the error image when it fails.
 */
final class NetworkImageListener implements ImageLoader.ImageListener {

    private final NetworkImageView view;

    NetworkImageListener(NetworkImageView view) {
        this.view = view;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // A bitmap wins over the default image; a null bitmap is the still-loading call. A default
        // id of 0 leaves the view as it is.
        if (response.getBitmap() != null) {
            view.setImageBitmap(response.getBitmap());
        } else if (view.defaultImageId != 0) {
            view.setImageResource(view.defaultImageId);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An error id of 0 keeps whatever image is already shown.
        if (view.errorImageId != 0) {
            view.setImageResource(view.errorImageId);
        }
    }
}
