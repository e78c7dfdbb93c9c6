/*
 * Checks under Robolectric what a NetworkImageView shows in three cases: a bitmap already in the
 * cache, no URL at all, and a pending request that is cancelled when the view leaves its window.
 * Each test builds an activity and lets laidOut attach the view and hand it a default image, a URL
 * and an ImageLoader. The test then reads the drawable through shown, or through the resource id
 * it was created from. The loader helper fixes what the image cache answers and writes any request
 * the loader builds into a one-element array, so a test can tell whether a request was made at
 * all.
 */
package com.android.volley.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.garvafen.screenlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** NetworkImageView given a URL, an ImageLoader and a default image, as a caller gives them. */
@RunWith(RobolectricTestRunner.class)
public class NetworkImageViewTest {

	private static final String URL = "https://server.example/image.png";

	/** Puts the view in its activity's layout, then gives it that default image and URL and lets the next layout run. */
	private static NetworkImageView laidOut(NetworkImageView view, int defaultImage, String url, ImageLoader loader) {
		// The view must have been built with an activity as its context; the cast fails otherwise.
		Activity activity = (Activity) view.getContext();
		FrameLayout layout = new FrameLayout(activity);
		layout.addView(view, new FrameLayout.LayoutParams(48, 48));
		activity.setContentView(layout);
		// Idling here drains the attach and layout work queued by setContentView before the
		// default image and URL are set.
		shadowOf(Looper.getMainLooper()).idle();
		view.setDefaultImageResId(defaultImage);
		view.setImageUrl(url, loader);
		// The second idle runs whatever setImageUrl queued on the main looper, so the caller
		// inspects the view after it has acted on the URL.
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	/** An ImageLoader whose cache holds that bitmap (or nothing), and which records the request it makes. */
	private static ImageLoader loader(Bitmap cached, Request<?>[] made) {
		// The queue has no cache and is not started in this helper, so a request built here is
		// only recorded and left pending.
		return new ImageLoader(new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack())),
				new ImageLoader.ImageCache() {
					@Override
					public Bitmap getBitmap(String url) {
						// Every URL gets the same answer: the given bitmap, or null so the loader
						// has to build a request.
						return cached;
					}

					@Override
					public void putBitmap(String url, Bitmap bitmap) {
					}
				}) {
			@Override
			protected Request<Bitmap> makeImageRequest(String url, int maxWidth, int maxHeight, ScaleType scaleType,
					String cacheKey) {
				// Builds the request as ImageLoader normally does and records it; a cache hit
				// never reaches this method, so made[0] stays null in that case.
				Request<Bitmap> request = super.makeImageRequest(url, maxWidth, maxHeight, scaleType, cacheKey);
				made[0] = request;
				return request;
			}
		};
	}

	/** setImageBitmap(null) leaves a drawable without a bitmap. */
	private static Bitmap shown(NetworkImageView view) {
		// Throws ClassCastException unless the drawable is a BitmapDrawable; a null result means
		// the view holds a drawable without a bitmap.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void showsTheBitmapTheLoaderHas() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		Request<?>[] made = new Request<?>[1];
		// The cached 8 by 8 bitmap is shown as the very same object.
		assertSame(bitmap, shown(laidOut(new NetworkImageView(activity), R.drawable.ic_launcher, URL, loader(bitmap, made))));
		// Still null, so the cache answered and no request was built.
		assertEquals(null, made[0]);
	}

	@Test
	public void withoutUrlShowsTheDefaultImageOrNothing() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With no URL and a default id, the drawable comes from that resource.
		assertEquals(R.drawable.ic_launcher, shadowOf(laidOut(new NetworkImageView(activity), R.drawable.ic_launcher,
				null, null).getDrawable()).getCreatedFromResId());
		// With id 0 and no URL, the view is left holding a drawable with no bitmap.
		assertEquals(null, shown(laidOut(new NetworkImageView(activity), 0, null, null)));
	}

	@Test
	public void detachingCancelsThePendingRequest() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Request<?>[] made = new Request<?>[1];
		// The cache answers null, so a request is built and stays pending in the unstarted queue
		// while the default image shows.
		NetworkImageView view = laidOut(new NetworkImageView(activity), R.drawable.ic_launcher, URL, loader(null, made));
		assertNotNull(made[0]);
		assertEquals(R.drawable.ic_launcher, shadowOf(view.getDrawable()).getCreatedFromResId());

		((FrameLayout) view.getParent()).removeView(view);
		// Taking the view out of its parent detaches it from the window, which cancels the pending
		// request and clears the image to a null bitmap.
		assertTrue(made[0].isCanceled());
		assertEquals(null, shown(view));
	}
}
