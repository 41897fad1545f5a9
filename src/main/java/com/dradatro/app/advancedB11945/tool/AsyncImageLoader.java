/*
 * Downloads an image on a new thread for each call and passes the resulting Drawable, or null on
 * any failure, to the callback through a Handler.
 */
package com.dradatro.app.advancedB11945.tool;

import java.io.InputStream;
import java.net.URL;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * 异步加载网络图片,回调在主线程
 */
public class AsyncImageLoader {

	/**
	 * The no-argument Handler binds to the calling thread's Looper, so this must be called on a
	 * thread with a Looper, such as the main thread, where the callback then runs.
	 */
	public void loadDrawable(final String imageUrl,
			final ImageCallback imageCallback) {
		// 回调在主线程
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};
		new Thread() {
			@Override
			public void run() {
				// The Drawable travels as the message object with what = 0, and handleMessage
				// casts it back.
				handler.sendMessage(handler.obtainMessage(0, loadImageFromUrl(imageUrl)));
			}
		}.start();
	}

	private static Drawable loadImageFromUrl(String url) {
		try {
			InputStream is = new URL(url).openStream();
			Drawable d = Drawable.createFromStream(is, "src");
			is.close();
			return d;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
