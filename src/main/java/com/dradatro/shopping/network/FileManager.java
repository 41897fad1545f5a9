/*
 * Points at a directory under external storage and writes bitmaps into it as PNG files.
 */
package com.dradatro.shopping.network;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;
import android.os.Environment;

/**
 * SD卡上的图片缓存目录
 */
public class FileManager {
	private File dir;

	public FileManager(String relativeDir) {
		// The directory is only resolved here; it is created on the first SaveFile.
		dir = new File(Environment.getExternalStorageDirectory(), relativeDir);
	}

	public String getDirPath() {
		return dir.getPath();
	}

	// 保存图片(png)
	public void SaveFile(String fileName, Bitmap bitmap) {
		try {
			// Any exception from creating, writing or closing is only printed, so the caller gets
			// no result back.
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
