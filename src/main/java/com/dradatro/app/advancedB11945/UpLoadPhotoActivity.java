/*
 * Offers three buttons: pick from the gallery, take a photo, or cancel. Each pick starts another
 * activity for a result. onActivityResult turns the reply into a Bitmap, passes it to the static
 * callback set through setBackCites, and closes with a slide-down exit. A cancelled or empty reply
 * leaves the sheet open so the user can choose again.
 */
package com.dradatro.app.advancedB11945;

import java.io.InputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

/**
 * 
 * 选择图片：相册 / 拍照 / 取消（从下往上弹出）
 * 
 */
public class UpLoadPhotoActivity extends Activity {
	private static final int PHOTO = 1;// 相册
	private static final int CAMERA = 2;// 拍照
	/**
	 * Static and shared by every instance; when null, the image is decoded but dropped.
	 */
	private static BackImg backImg;// 图片回调

	/**
	 * 选好图片后的回调
	 */
	public interface BackImg {
		void back(Bitmap bit);
	}

	public static void setBackCites(BackImg back) {
		backImg = back;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.up_load_photo_layot);
		Button btn_photo = (Button) findViewById(R.id.upload_btn_photo);
		Button btn_camere = (Button) findViewById(R.id.upload_btn_camere);
		Button btn_cancell = (Button) findViewById(R.id.upload_btn_cancell);
		btn_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chosen image comes back as a content URI in data.getData().
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, PHOTO);
			}
		});
		btn_camere.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no output URI, the camera app returns a small bitmap in the "data" extra,
				// which onActivityResult reads.
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
			}
		});
		btn_cancell.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				close();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The early return skips close(), so a cancel in the camera or gallery leaves this screen
		// showing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap bit = null;
		if (requestCode == CAMERA && data.getExtras() != null) {
			bit = (Bitmap) data.getExtras().get("data");
		} else if (requestCode == PHOTO && data.getData() != null) {
			bit = decodeUri(data.getData());
		}
		// The callback runs only when both the bitmap and the listener exist, but close runs
		// either way.
		if (bit != null && backImg != null) {
			backImg.back(bit);
		}
		close();
	}

	/**
	 * 读取相册图片，缩小到边长约480
	 */
	private Bitmap decodeUri(Uri uri) {
		try {
			// Decoding takes two passes: the first reads only the size, and the second decodes
			// with a sample size based on it.
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, opts);
			in.close();
			// The larger side is divided by 480 and floored at 1. Example: 2000x1500 gives
			// 2000/480 = 4, about 500x375; 400x300 gives 0, raised to 1. The decoder may round the
			// sample size down to a power of two.
			opts.inSampleSize = Math.max(1, Math.max(opts.outWidth, opts.outHeight) / 480);
			opts.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			Bitmap bit = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			return bit;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 关闭，页面向下滑出
	private void close() {
		finish();
		// No enter animation is set; the closing page slides down.
		overridePendingTransition(0, R.anim.slide_down_out);
	}
}
