// Stand-in for afinal's (yangfuhai/afinal 0.5) net.tsz.afinal.FinalBitmap: really downloads the image URL
// (HttpURLConnection on a background thread, BitmapFactory) into the view, with a small memory cache.
package net.tsz.afinal;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

public class FinalBitmap {

	private static final FinalBitmap mInstance = new FinalBitmap();

	private int loadingImage;
	private int loadfailImage;
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
	// 每个 View 当前要显示的 url (防止复用的 View 显示旧图片)
	private final Map<View, String> mViewUrls = new WeakHashMap<View, String>();
	/**
	 * Only this in-memory cache is kept, so images are downloaded again after the process
	 * restarts; afinal's FinalBitmap also keeps a disk cache.
	 */
	private final LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	public static FinalBitmap create(Context context) {
		return mInstance;
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	/** 图片按原大小解码 (不缩小) */
	public void display(View imageView, String uri, int imageWidth, int imageHeight) {
		display(imageView, uri);
	}

	public void display(final View imageView, final String uri) {
		if (imageView == null)
			return;
		final int failRes = loadfailImage;
		synchronized (mViewUrls) {
			mViewUrls.put(imageView, uri);
		}
		if (uri == null || uri.length() == 0) {
			setResource(imageView, failRes);
			return;
		}
		Bitmap cached = mMemoryCache.get(uri);
		if (cached != null) {
			setBitmap(imageView, cached);
			return;
		}
		setResource(imageView, loadingImage);
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				if (bitmap != null)
					mMemoryCache.put(uri, bitmap);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						synchronized (mViewUrls) {
							if (!uri.equals(mViewUrls.get(imageView)))
								return;
						}
						if (bitmap != null)
							setBitmap(imageView, bitmap);
						else
							setResource(imageView, failRes);
					}
				});
			}
		});
	}

	public void clearMemoryCache() {
		mMemoryCache.evictAll();
	}

	private Bitmap load(String uri) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() >= 300)
				return null;
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	@SuppressWarnings("deprecation")
	private void setBitmap(View view, Bitmap bitmap) {
		if (view instanceof ImageView)
			((ImageView) view).setImageBitmap(bitmap);
		else
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
	}

	private void setResource(View view, int resId) {
		if (resId == 0)
			return;
		if (view instanceof ImageView)
			((ImageView) view).setImageResource(resId);
		else
			view.setBackgroundResource(resId);
	}
}
