package com.android.volley.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.garvafen.screenlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** J15: NetworkImageView without a URL, and with a pending request when it is detached. */
@RunWith(RobolectricTestRunner.class)
public class NetworkImageViewTest {

	/** Lays the view out in its activity, with that default image. */
	private static NetworkImageView laidOut(NetworkImageView view, int defaultImage) {
		Activity activity = (Activity) view.getContext();
		view.b = defaultImage;
		FrameLayout layout = new FrameLayout(activity);
		layout.addView(view, new FrameLayout.LayoutParams(48, 48));
		activity.setContentView(layout);
		view.layout(0, 0, 48, 48);
		return view;
	}

	/** setImageBitmap(null) leaves a drawable without a bitmap. */
	private static boolean showsNothing(NetworkImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap() == null;
	}

	@Test
	public void withoutUrlShowsTheDefaultImageOrNothing() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(R.drawable.ic_launcher,
				shadowOf(laidOut(new NetworkImageView(activity), R.drawable.ic_launcher).getDrawable()).getCreatedFromResId());
		assertTrue(showsNothing(laidOut(new NetworkImageView(activity), 0)));
	}

	@Test
	public void detachingCancelsThePendingRequest() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Request<?>[] made = new Request<?>[1];
		ImageLoader loader = new ImageLoader(new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack())),
				new ImageLoader.ImageCache() {
					@Override
					public Bitmap getBitmap(String url) {
						return null;
					}

					@Override
					public void putBitmap(String url, Bitmap bitmap) {
					}
				}) {
			@Override
			protected Request<Bitmap> makeImageRequest(String url, int maxWidth, int maxHeight, ScaleType scaleType,
					String cacheKey) {
				Request<Bitmap> request = super.makeImageRequest(url, maxWidth, maxHeight, scaleType, cacheKey);
				made[0] = request;
				return request;
			}
		};
		NetworkImageView view = new NetworkImageView(activity);
		ReflectionHelpers.setField(view, "a", "https://server.example/image.png");
		ReflectionHelpers.setField(view, "d", loader);
		laidOut(view, R.drawable.ic_launcher);
		assertNotNull(made[0]);
		assertEquals(R.drawable.ic_launcher, shadowOf(view.getDrawable()).getCreatedFromResId());

		((FrameLayout) view.getParent()).removeView(view);
		assertTrue(made[0].isCanceled());
		assertTrue(showsNothing(view));
	}
}
