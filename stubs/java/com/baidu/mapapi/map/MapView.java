// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapView (a renderer of map tiles, which cannot be had).
// It holds the centre and one marker title and draws a blank map with the marker in the middle.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

	private double mLat, mLng;
	private String mMarker;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 地图中心 */
	public void setCenter(double lat, double lng) {
		mLat = lat;
		mLng = lng;
		invalidate();
	}

	/** 中心处的标注 */
	public void setMarker(String title) {
		mMarker = title;
		invalidate();
	}

	public double getCenterLat() {
		return mLat;
	}

	public double getCenterLng() {
		return mLng;
	}

	public String getMarker() {
		return mMarker;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(236, 232, 224));
		if (mMarker == null) {
			return;
		}
		float x = getWidth() / 2f, y = getHeight() / 2f;
		mPaint.setColor(Color.RED);
		canvas.drawCircle(x, y, 12, mPaint);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(32);
		mPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(mMarker, x, y - 24, mPaint);
	}
}
