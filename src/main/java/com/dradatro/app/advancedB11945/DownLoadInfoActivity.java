/*
 * Shows the detail screen for one downloadable item and downloads its file. onCreate restores the
 * list bean and the shared Info.mLeftAppInfoList from saved state or the intent, then fetches
 * details through NetTool with a DownLoadDetailParser. The result callback stores the parsed
 * DownLoadBean in infoBean and fills the title, description, icon and a row of screenshots. The
 * download button, wired only after details arrive, runs getFileFromServer on a worker thread and
 * posts the outcome to handler, which opens the saved file or shows a failure toast.
 */
package com.dradatro.app.advancedB11945;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.DownLoadBean;
import com.dradatro.app.advancedB11945.bean.DownLoadListBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.DownLoadDetailParser;
import com.dradatro.app.advancedB11945.tool.FileOpenUtils;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.Logg;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载详情列表
 * 
 * 
 */
public class DownLoadInfoActivity extends SwipeBackActivity {
	/**
	 * Item passed under the key "productDetail"; its download id keys the detail request, and if
	 * it is null no request is sent.
	 */
	private DownLoadListBean bean;
	private TextView title;
	private ImageView down_img_touxiang;
	private TextView down_tv_content;
	private TextView down_tv_content_more;
	private LinearLayout down_linear;
	private Button down_btn_load;
	/**
	 * Parsed detail response; only the first element of getInfo() is used, for title, type,
	 * description, images and download url.
	 */
	private DownLoadBean infoBean;
	private MyProgressDialog myProgressDialog;
	/**
	 * Written by the worker thread in getFileFromServer and read on the main thread by handler
	 * after UPDATA_CLIENT arrives.
	 */
	private File file;
	/**
	 * Values of Message.what that handler dispatches on.
	 */
	private static final int UPDATA_CLIENT = 1;
	private static final int GET_UNDATAINFO_ERROR = 2;
	private static final int DOWN_ERROR = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_detail);
		SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// Saved state takes precedence over the intent; both keys are written in
		// onSaveInstanceState, so recreation restores the shared Info.mLeftAppInfoList that the
		// header color lookup below dereferences.
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
					.getSerializable("MainBean");
			bean = (DownLoadListBean) savedInstanceState
					.getSerializable("productDetail");
		} else {
			if (getIntent().getSerializableExtra("productDetail") != null) {
				bean = (DownLoadListBean) getIntent().getSerializableExtra(
						"productDetail");
			}
		}
		LinearLayout liner_top = (LinearLayout) findViewById(R.id.top);
		// Header tint comes from the shared color bean's top background value, converted by
		// UtilsTool.change2RGB.
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
				.getMod_top_bg()));

		myProgressDialog = new MyProgressDialog(this,
				getString(R.string.loading));
		Button backBtn = (Button) findViewById(R.id.img_left);
		Button rightBtn = (Button) findViewById(R.id.img_right);
		rightBtn.setVisibility(View.INVISIBLE);
		TextView conn_tv_title = (TextView) findViewById(R.id.conn_tv_title);
		down_img_touxiang = (ImageView) findViewById(R.id.down_img_touxiang);
		title = (TextView) findViewById(R.id.down_tv_title);
		down_tv_content_more = (TextView) findViewById(R.id.down_tv_content_more);
		down_tv_content = (TextView) findViewById(R.id.down_tv_content);
		down_linear = (LinearLayout) findViewById(R.id.down_linear);
		down_btn_load = (Button) findViewById(R.id.down_btn_load);
		conn_tv_title.setText("下载详情");
		backBtn.setBackgroundResource(R.drawable.icon_64_6);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});

		// Without a bean or download id the views keep their layout defaults and the download
		// button never gets a listener.
		if (bean != null) {
			if (bean.getDownloadId() != null) {
				DownLoadDetailParser parser = new DownLoadDetailParser(
						bean.getDownloadId());
				NetTool.netWork(newsNetTaskResultInterface, parser,
						myProgressDialog, this);
			}
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);
		outState.putSerializable("productDetail", bean);
	}

	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

		public void netTaskResultInterface(BaseEntity myBaseEntity) {

			// A null entity or null info list leaves the views unfilled, but the loading dialog is
			// closed in every case.
			if (myBaseEntity != null) {
				infoBean = (DownLoadBean) myBaseEntity;
				if (infoBean != null) {
					if (infoBean.getInfo() != null) {
						initContent();
					}
				}
			}

			myProgressDialog.closeProgressDialog();
		}
	};

	/**
	 * Both the short and the expanded description views receive the same description text.
	 */
	private void initContent() {
		UtilsTool.imageload_loadingpic(
				DownLoadInfoActivity.this,
				down_img_touxiang,
				infoBean.getInfo().get(0)
						.getTitleImage());
		title.setText(infoBean.getInfo().get(0).getTitle());
		down_tv_content.setText(infoBean.getInfo().get(0)
				.getDescription());
		down_tv_content_more
				.setText(infoBean.getInfo().get(0)
						.getDescription());
		// Attached here so a download cannot start before infoBean holds the url, title and type
		// it needs.
		down_btn_load.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				downLoadApk();
			}
		});
		for (int i = 0; i < infoBean.getImageList().size(); i++) {
			int dw = 0;
			int dh = 0;
			String url = infoBean.getImageList().get(i)
					.getImage();
			// If either dimension is not a number, both fall back to 320 by 480.
			try {
				dw = Integer.parseInt(infoBean
						.getImageList().get(i).getImgWidth());
				dh = Integer.parseInt(infoBean
						.getImageList().get(i).getImgHeight());
			} catch (NumberFormatException e) {
				e.printStackTrace();
				dw = 320;
				dh = 480;
			}
			ImageView img = new ImageView(DownLoadInfoActivity.this);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setLayoutParams(new Gallery.LayoutParams(dw, dh));
			// These params replace the Gallery params set just above, so each screenshot is shown
			// at a fixed 320 by 480 with 14 pixel margins, whatever dw and dh were.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					320, 480);
			params.setMargins(14, 14, 14, 14);
			img.setLayoutParams(params);

			UtilsTool.imageload(DownLoadInfoActivity.this, img, url);
			down_linear.addView(img, params);
		}
	}

	protected void downLoadApk() {
		// Horizontal style so getFileFromServer can set a maximum and advance progress byte by
		// byte.
		final ProgressDialog pd; // 进度条对话框
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载文件");
		pd.show();
		// Network and file I/O run off the main thread; results go back to the UI only as messages
		// to handler.
		new Thread() {
			@Override
			public void run() {
				try {
					getFileFromServer(infoBean.getInfo()
							.get(0).getUrl(), pd);
					// Pauses one second after the download finishes before posting UPDATA_CLIENT.
					sleep(1000);
					// 下载完了应该开启意图来查看下载的文件

					// 2.先给一个提示文件下载完成
					// 通过handler机制可以执行UI操作
					Message msg = new Message();
					msg.what = UPDATA_CLIENT;
					handler.sendMessage(msg);
					pd.dismiss();
				} catch (Exception e) {
					// Any exception from the download, such as a malformed url or a write failure,
					// is reported as DOWN_ERROR.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							Message msg = new Message();
							msg.what = DOWN_ERROR;
							handler.sendMessage(msg);						
						}
					}).start();
				}
			}
		}.start();
	}

	/**
	 * Created on the main thread, so handleMessage runs where starting activities and showing
	 * toasts are allowed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATA_CLIENT:
				// 安装文件
				if (file != null) {
					// Opens the saved file with the intent built by FileOpenUtils from its path.
					startActivity(FileOpenUtils.openFile(file.getPath()));
				}
				Toast.makeText(
						DownLoadInfoActivity.this,
						"文件"
								+ infoBean.getInfo().get(0)
										.getTitle()
								+ "."
								+ infoBean.getInfo().get(0)
										.getType() + "已保存在手机sdcard根目录下！",
						Toast.LENGTH_LONG).show();
				break;
			case GET_UNDATAINFO_ERROR:
				Toast.makeText(getApplicationContext(), "获取服务器更新信息失败",
						Toast.LENGTH_LONG).show();
				break;
			case DOWN_ERROR:
				Toast.makeText(getApplicationContext(), "下载文件失败",
						Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 
	 * @param path
	 *            地址
	 * @param pd
	 *            进度条
	 * 
	 * @throws Exception
	 */
	public File getFileFromServer(String path, ProgressDialog pd)
			throws Exception {
		// 如果相等的话表示sdcard可用
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// When external storage is not mounted, nothing is downloaded and null is returned.
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 获取到文件的大小
			conn.setConnectTimeout(5 * 1000);
			// The server-reported length sets the bar's maximum, and the running byte total sets
			// its progress; for a 4096 byte file, four full reads move progress through 1024,
			// 2048, 3072 and 4096.
			pd.setMax(conn.getContentLength());

			InputStream is = conn.getInputStream();
			// The name is title plus "." plus type at the storage root, so title "Demo" and type
			// "apk" give Demo.apk; an existing file with that name is overwritten.
			file = new File(Environment.getExternalStorageDirectory(),
					infoBean.getInfo().get(0).getTitle()
							+ "."
							+ infoBean.getInfo().get(0)
									.getType());

			Logg.showlog(infoBean.getInfo().get(0)
					.getTitle()
					+ "."
					+ infoBean.getInfo().get(0).getType());
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			// Each read returns up to 1024 bytes, or -1 at end of stream; only len bytes are
			// written because the last chunk may be partial.
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				// 获取当前下载量
				pd.setProgress(total);
			}

			fos.close();
			bis.close();
			is.close();
			return file;
		} else {
			return null;
		}
	}
}
