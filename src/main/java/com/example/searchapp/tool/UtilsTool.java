/*
 * Static helpers for date formatting, dialogs, FinalBitmap image loading, the device ID and Gson
 * parsing that swallows errors. The update check posts a MainUpdateParser request through Network,
 * compares the server version with the installed versionName, and shows the showdialog prompt when
 * they differ. On bad JSON, httpFormat returns null and httpFormatList returns an empty list.
 */
package com.example.searchapp.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.example.searchapp.bean.UpdateBean;
import com.dradatro.shopping.interface_back.HttpResponse;
import com.example.searchapp.network.MainUpdateParser;
import com.example.searchapp.network.Network;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradatro.app.advancedB11945.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class UtilsTool {
	private static Gson gson = new Gson();
	public static String getStringFromDate(Date date) {
		// A new formatter is built on each call; HH is the 24-hour field, so 3 pm prints as 15.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}
	
	private static String IMG_ROOT_PATH= Environment.getExternalStorageDirectory().getPath()+"/"+"mylog"+"/imgche/";
	
	/**
	 * 生成ProgressDialog
	 * @param context
	 * @param message
	 * @return  返回ProgressDialog
	 */
	public static ProgressDialog showProgressDialog(Context context,
			String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		// The dialog is returned unshown, so the caller must call show(); touching outside it
		// cancels it.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	/////加载图片...
	public static void imageload(Context context, ImageView img, String url){
		// A new FinalBitmap is made on every call, with one drawable as both loading and failure
		// placeholder, and the image is requested at 320 by 480.
		FinalBitmap db = FinalBitmap.create(context);//初始化
		db.configLoadfailImage(R.drawable.defaultdetailimg_info);
		db.configLoadingImage(R.drawable.defaultdetailimg_info);
		db.display(img, url,320,480);
	}

	public static void imageloadAd(Context context, ImageView img, String url){
		FinalBitmap db = FinalBitmap.create(context);//初始化
		db.configLoadfailImage(R.drawable.banner00);
		db.configLoadingImage(R.drawable.banner00);
		db.display(img, url,320,480);
	}
	public static String getDeviceIEME(Context context){
		// Needs the phone-state permission; the returned identifier can be null where no telephony
		// ID is available.
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);          //取出IMEI
		String IME=tm.getDeviceId();
		return IME;
	}


	public static <T> T httpFormat(String jsonString, Class<T> clazz) {
		Object gsonBean = null;
		try {
			// Any parse failure, including malformed JSON, is swallowed and leaves gsonBean null,
			// so callers must check for null.
			gsonBean = gson.fromJson(jsonString, clazz);
		} catch (Exception e) {
		}
		return (T) gsonBean;
	}
	public static <T> List<T> httpFormatList(String jsonString,TypeToken<List<T>> typeToken){
		gson=new Gson();
		List<T> list;
		try{
			list = gson.fromJson(jsonString, typeToken.getType());
		}catch(Exception e){
			// On a parse failure the caller gets an empty list rather than an exception.
			list = new ArrayList<T>();
		}
		return list;
	}
	public static AlertDialog showdialog(final Context context,final String downUrl){
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("版本更新");
		dialog.setMessage("有新的版本!赶快更新,体验新的顶搜生活吧!");
		// The positive button is labelled cancel and only dismisses; the negative button carries
		// the update action.
		dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setNegativeButton("更新", new DialogInterface.OnClickListener() {

			// Opens downUrl with a generic VIEW intent, leaving it to whichever installed app
			// handles that URL.
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent =new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(downUrl);
				intent.setData(content_url);
				context.startActivity(intent);
			}
		});

		return dialog.create();
	}
	public static String getVersionName(Context mContext) throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = mContext.getPackageManager();
		// 以当前应用的包名获取包信息，不附加额外标志
		PackageInfo packInfo = packageManager.getPackageInfo(mContext
				.getPackageName(), 0);
		return packInfo.versionName;
	}

	/**
	 * Nothing is shown directly; the comparison and dialog run inside the comeback callback handed
	 * to Network.httppost.
	 */
	public static void upate(final Activity context) {
		MainUpdateParser upParser = new MainUpdateParser();
		Network.httppost(context, upParser, new HttpResponse() {
			private String version_net;
			private String version;
			private String down_url;

			@Override
			public void comeback(BaseEntity response) {
				// Proceeds only for a non-null response with a non-empty version; the cast assumes
				// the parser produced an UpdateBean.
				if (response != null) {
					final UpdateBean regBean = (UpdateBean) response;
					if (regBean != null) {
						if (regBean.getVersion() != null) {
							if (!(regBean.getVersion().equalsIgnoreCase(""))) {
								version_net = regBean.getVersion();
								try {
									version = getVersionName(context);
								} catch (Exception e) {
									e.printStackTrace();
								}
								down_url = regBean.getApk();
								if (version_net != null) {
									// Case-insensitive, and only the server value is trimmed:
									// installed "1.2" against server " 1.3 " shows the dialog,
									// against "1.2 " it does not; an older server version also
									// triggers it.
									if (!version.equalsIgnoreCase(version_net
											.trim())) {
										showdialog(context, down_url).show();
									}
								}
							}
						}
					}
				}

			}
		});
	}
}
