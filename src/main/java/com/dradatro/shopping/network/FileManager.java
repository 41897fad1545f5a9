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
		dir = new File(Environment.getExternalStorageDirectory(), relativeDir);
	}

	public String getDirPath() {
		return dir.getPath();
	}

	// 保存图片,后缀是png的存png,其它存jpg
	public boolean SaveFile(String fileName, Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}
		try {
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			boolean ok = bitmap.compress(fileName.toLowerCase().endsWith(".png")
					? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return ok;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
