/*
 * Keeps bitmaps by URL in one static map shared by every caller in the process, with no removal.
 */
package com.cytatra.hdproject2.adapter;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.HashMap;

public class ImageCache {

	private static HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>(); 

	public static Bitmap getImage(String url) {
		Bitmap bitmap;
		// A miss returns null, and so does a URL stored with a null bitmap.
		if(cache.containsKey(url)) {
			Log.d("cache", "cache hit!");
			bitmap = cache.get(url);
		} else {
			bitmap = null;
		}
		return bitmap;
	}

	public static void setImage(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
