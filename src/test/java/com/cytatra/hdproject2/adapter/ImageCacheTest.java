/*
 * Checks that ImageCache returns the very Bitmap stored under a URL, compared by identity with
 * assertSame, and null for a URL that was never stored.
 */
package com.cytatra.hdproject2.adapter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

	@Test
	public void imageCacheGivesBackAStoredBitmapAndNullForAnUnknownUrl() {
		Bitmap picture = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		ImageCache.setImage("http://bible-api.example/a.png", picture);
		assertSame(picture, ImageCache.getImage("http://bible-api.example/a.png"));
		assertNull(ImageCache.getImage("http://bible-api.example/b.png"));
	}
}
