/*
 * Decodes a local image file into a Bitmap; decodeFile returns null when decoding fails.
 */
package com.dradatro.shopping.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 读取本地图片
 */
public class GetBitmap {

	public static Bitmap getLoacalBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
