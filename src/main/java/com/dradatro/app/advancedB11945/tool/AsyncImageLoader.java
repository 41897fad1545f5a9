package com.dradatro.app.advancedB11945.tool;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * 异步加载网络图片,带软引用缓存
 */
public class AsyncImageLoader {
	private Map<String, SoftReference<Drawable>> imageCache = new ConcurrentHashMap<String, SoftReference<Drawable>>();

	public AsyncImageLoader() {
	}

	public Drawable loadDrawable(final String imageUrl,
			final ImageCallback imageCallback) {
		// 回调在主线程
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};
		if (imageCache.containsKey(imageUrl)) {
			Drawable drawable = imageCache.get(imageUrl).get();
			if (drawable != null) {
				handler.sendMessage(handler.obtainMessage(0, drawable));
				return drawable;
			}
		}
		new Thread() {
			@Override
			public void run() {
				Drawable drawable = loadImageFromUrl(imageUrl);
				if (drawable != null) {
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				}
				handler.sendMessage(handler.obtainMessage(0, drawable));
			}
		}.start();
		return null;
	}

	public static Drawable loadImageFromUrl(String url) {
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
