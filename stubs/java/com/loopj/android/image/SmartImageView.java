/*
 * Stand-in for the loopj SmartImageView widget, which is not served by a Maven registry: an
 * ImageView that loads the image at a URL off the UI thread and then shows it.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class SmartImageView extends ImageView {

	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(final String url) {
		// Each call uses a new thread and a fresh fetch with no cache; loopj's view caches images
		// in memory and on disk.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream inputStream = new URL(url).openStream();
					final Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(inputStream);
					} finally {
						inputStream.close();
					}
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					Log.w("SmartImageView", "Cannot load " + url, e);
				}
			}
		}).start();
	}
}
