/*
 * Builds a new-task ACTION_VIEW intent for a file path, with a MIME type chosen from its
 * extension.
 */
package com.dradatro.app.advancedB11945.tool;

import java.io.File;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

/**
 * 按文件后缀打开文件
 */
public class FileOpenUtils {

	public static Intent openFile(String path) {
		File file = new File(path);
		String name = file.getName();
		// The extension is the text after the last dot, lowercased, so report.PDF gives pdf; a
		// name with no dot gives an empty string.
		String end = name.lastIndexOf('.') < 0 ? "" : name.substring(
				name.lastIndexOf('.') + 1).toLowerCase();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
		if (type == null) {
			type = "apk".equals(end) ? "application/vnd.android.package-archive" : "*/*";
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type);
		return intent;
	}
}
