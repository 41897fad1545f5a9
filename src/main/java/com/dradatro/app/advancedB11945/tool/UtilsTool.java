/*
 * Static helpers shared by the app's screens: colour parsing, image loading with placeholders,
 * network and email checks, punctuation stripping, weekday and countdown text, and dialogs that
 * write a picked date or typed quantity back into a view. None of these methods keeps state of its
 * own. imageload and showProgressDialog forward to a same-named helper class in another package.
 * The dialog builders return the dialog without showing it, so the caller must call show().
 */
package com.dradatro.app.advancedB11945.tool;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalBitmap;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.R;

public class UtilsTool {
	// 颜色 "[r,g,b]" 转换成 int
	public static int change2RGB(String bean) {
		// The brackets are stripped and the string is split on commas, so "[255, 0, 0]" gives pure
		// red. Fewer than three parts, non-numbers or a null bean throw, and none of these is
		// caught here.
		String[] mScore = bean.replace("[", "").replace("]", "").split(",");
		int r = Integer.parseInt(mScore[0].trim());
		int g = Integer.parseInt(mScore[1].trim());
		int b = Integer.parseInt(mScore[2].trim());
		return Color.rgb(r, g, b);
	}

	// 共用的FinalBitmap (FinalBitmap.create 是单例)
	public static FinalBitmap getInstance_FinalBitmap(Context context) {
		return FinalBitmap.create(context);
	}

	/////加载图片...
	public static void imageload(Context context, ImageView img, String url) {
		com.example.searchapp.tool.UtilsTool.imageload(context, img, url);
	}

	// 加载时显示loading图片,可以是按钮等的背景
	public static void imageload_loadingpic(Context context, View view, String url) {
		display(context, view, url, R.drawable.loading);
	}

	// 原图大小加载
	public static void imageload_pic(Context context, ImageView img, String url) {
		display(context, img, url, R.drawable.defaultdetailimg_info);
	}

	// 指定默认图片
	public static void imageload_change_defaultdetailimg(Context context,
			ImageView img, String url, int defaultImg) {
		display(context, img, url, defaultImg);
	}

	// 加载中和加载失败都显示 defaultImg
	private static void display(Context context, View view, String url, int defaultImg) {
		// Both placeholders are set right before display, so each call uses its own default image.
		FinalBitmap db = FinalBitmap.create(context);
		db.configLoadfailImage(defaultImg);
		db.configLoadingImage(defaultImg);
		db.display(view, url);
	}

	/**
	 * 生成ProgressDialog
	 */
	public static ProgressDialog showProgressDialog(Context context,
			String message) {
		return com.example.searchapp.tool.UtilsTool.showProgressDialog(context, message);
	}

	// 是否有网络
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active. A network that exists but
		// is not connected also gives false.
		return info != null && info.isConnected();
	}

	public static boolean isEmail(String email) {
		return email != null
				&& email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	// 去掉语音识别结果里的标点符号
	public static String formatFuhao(String text) {
		if (text == null) {
			return "";
		}
		// \p{P} matches any Unicode punctuation and \s matches whitespace, so "你好，世界！" becomes
		// "你好世界". Null input gives "".
		return text.replaceAll("[\\p{P}\\s]", "");
	}

	// Calendar.DAY_OF_WEEK 转成 日/一/.../六
	public static String getBigWeek(int day) {
		String[] weeks = { "日", "一", "二", "三", "四", "五", "六" };
		// Calendar.SUNDAY is 1, so 1 maps to index 0 ("日") and 7 maps to index 6 ("六"). Adding 7
		// makes day 0 land on index 6 instead of -1.
		return weeks[(day - 1 + 7) % 7];
	}

	// 团购剩余时间
	public static String getTimeSpacing(String now, String end) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Both strings must match yyyy-MM-dd HH:mm:ss. A parse error, including a null
			// argument, ends in the catch and returns "".
			long diff = format.parse(end).getTime() - format.parse(now).getTime();
			if (diff <= 0) {
				return "团购时间已到！";
			}
			// diff is in milliseconds, and s is split into days, hours, minutes and seconds. For
			// example, 90061 s gives 1天1小时1分1秒.
			long s = diff / 1000;
			return "剩余" + s / 86400 + "天" + s % 86400 / 3600 + "小时" + s
					% 3600 / 60 + "分" + s % 60 + "秒";
		} catch (Exception e) {
			return "";
		}
	}

	// 日期加时间
	public static Dialog showDatedialog(Context context, EditText et) {
		return dateDialog(context, et, true);
	}

	// 只选日期
	public static Dialog showOnlyDatedialog(Context context, EditText et) {
		return dateDialog(context, et, false);
	}

	/**
	 * Both pickers are always created, but the time picker is added and read only when withTime is
	 * true. The EditText changes only when OK is pressed.
	 */
	private static Dialog dateDialog(Context context, final EditText et,
			final boolean withTime) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker dp = new DatePicker(context);
		final TimePicker tp = new TimePicker(context);
		tp.setIs24HourView(true);
		layout.addView(dp);
		if (withTime) {
			layout.addView(tp);
		}
		return new AlertDialog.Builder(context).setTitle("选择时间").setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// DatePicker months are 0-based, hence the +1. March (2) is written as
						// "03".
						String date = String.format("%d-%02d-%02d", dp.getYear(),
								dp.getMonth() + 1, dp.getDayOfMonth());
						if (withTime) {
							date += String.format(" %02d:%02d", tp.getCurrentHour(),
									tp.getCurrentMinute());
						}
						et.setText(date);
					}
				}).setNegativeButton("取消", null).create();
	}

	// 输入购买数量
	public static Dialog showMyDialog(final Context context, final TextView tv) {
		final EditText et = new EditText(context);
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		et.setText(tv.getText());
		return new AlertDialog.Builder(context).setTitle("请输入数量").setView(et)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// An empty or non-numeric entry leaves num at 0. That case, and any value
						// below 1, shows the toast and keeps the old text. Digit strings too large
						// for an int also fail to parse.
						int num = 0;
						try {
							num = Integer.parseInt(et.getText().toString().trim());
						} catch (NumberFormatException e) {
						}
						if (num < 1) {
							Toast.makeText(context, "请输入正确的数量", Toast.LENGTH_SHORT).show();
						} else {
							tv.setText(num + "");
						}
					}
				}).setNegativeButton("取消", null).create();
	}
}
