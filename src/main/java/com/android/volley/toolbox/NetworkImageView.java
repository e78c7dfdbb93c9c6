package com.android.volley.toolbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Handles fetching an image from a URL as well as the life-cycle of the
 * associated request.
 */
public class NetworkImageView extends ImageView {
    /** The URL of the network image to load */
    private String url;

    /**
     * Resource ID of the image to be used as a placeholder until the network image is loaded.
     */
    int defaultImageId;

    int errorImageId;

    /** Local copy of the ImageLoader. */
    private ImageLoader imageLoader;

    /** Current ImageContainer. (either in-flight or finished) */
    private ImageLoader.ImageContainer imageContainer;

    public NetworkImageView(Context context) {
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Sets the URL and the ImageLoader; the image loads at the next layout. */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        this.url = url;
        this.imageLoader = imageLoader;
        requestLayout();
    }

    /** Sets the image shown while the network image loads. */
    public void setDefaultImageResId(int defaultImage) {
        defaultImageId = defaultImage;
    }

    /** Sets the image shown when the network image fails to load. */
    public void setErrorImageResId(int errorImage) {
        errorImageId = errorImage;
    }

    // Shows the placeholder image if one is set, otherwise clears the image.
    private void setDefaultImageOrNull() {
        if (defaultImageId != 0) {
            setImageResource(defaultImageId);
        } else {
            setImageBitmap(null);
        }
    }

    /**
     * Loading starts from layout, not when the URL is set, so the request can be sized to the
     * view's real bounds.
     */
    @Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        int height = getHeight();
        ScaleType scaleType = getScaleType();
        boolean wrapWidth = false, wrapHeight = false;
        if (getLayoutParams() != null) {
            wrapWidth = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
            wrapHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // if the view's bounds aren't known yet, and this is not a wrap-content/wrap-content
        // view, hold off on loading the image.
        boolean isFullyWrapContent = wrapWidth && wrapHeight;
        // Both sides zero means the view has not been measured yet. If only one side is zero, or
        // the view wraps content both ways, loading still goes ahead.
        if (width == 0 && height == 0 && !isFullyWrapContent) {
            return;
        }
        // if the URL to be loaded in this view is empty, cancel any old requests and clear the
        // currently loaded image.
        if (TextUtils.isEmpty(url)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            setDefaultImageOrNull();
            return;
        }
        // if there was an old request in this view, check if it needs to be canceled.
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            // A layout pass with an unchanged URL keeps the existing container, so relayouts do
            // not restart the load.
            if (imageContainer.getRequestUrl().equals(url)) {
                // if the request is from the same URL, return.
                return;
            } else {
                // if there is a pre-existing request, cancel it if it's fetching a different URL.
                imageContainer.cancelRequest();
                // The placeholder shows while the new URL loads, so the image from the old URL is
                // not left on screen.
                setDefaultImageOrNull();
            }
        }
        // Calculate the max image width / height to use while ignoring WRAP_CONTENT dimens.
        int maxWidth = wrapWidth ? 0 : width;
        int maxHeight = wrapHeight ? 0 : height;
        // imageLoader must be set before a layout with a non-empty URL, or this throws a
        // NullPointerException.
        ImageLoader.ImageContainer newContainer = imageLoader.get(url, 
        		new NetworkImageListener(this), maxWidth, maxHeight, scaleType);
        // update the ImageContainer to be the new bitmap container.
        imageContainer = newContainer;
        
    }

    /**
     * Clearing imageContainer matters: the same-URL check compares against it, so after a
     * re-attach the next layout issues a fresh request.
     */
    @Override
	protected void onDetachedFromWindow() {
        if (imageContainer != null) {
            // If the view was bound to an image request, cancel it and clear
            // out the image from the view.
            imageContainer.cancelRequest();
            setImageBitmap(null);
            // also clear out the container so we can reload the image if necessary.
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
	protected void drawableStateChanged() {
        // Forces a redraw so state-dependent drawables reflect the new state.
        super.drawableStateChanged();
        invalidate();
    }
}
