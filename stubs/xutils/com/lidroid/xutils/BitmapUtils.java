// xUtils 2 stand-in: loads a picture off the main thread.
package com.lidroid.xutils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class BitmapUtils {

	/**
	 * The context is ignored and nothing is cached, unlike xUtils 2, which keeps memory and disk
	 * caches.
	 */
	public BitmapUtils(Context context) {
	}

	public void display(ImageView view, String url) {
		new Thread(() -> {
			try (InputStream in = new URL(url).openStream()) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				view.post(() -> view.setImageBitmap(bitmap));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}).start();
	}
}
