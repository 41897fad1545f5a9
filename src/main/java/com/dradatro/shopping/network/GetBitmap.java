package com.dradatro.shopping.network;

import java.io.File;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 读取本地图片
 */
public class GetBitmap {

	public static Bitmap getLoacalBitmap(String path) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}
}
