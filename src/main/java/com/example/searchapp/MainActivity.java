/*
 * Builds a search home screen with five grids of fixed category labels, a text box filled by
 * typing or by speech recognition, and a location readout. onCreate runs init, which shows a
 * progress dialog, registers a receiver for the "gps" broadcast, builds the recognizer and
 * adapters and starts the location client. It then runs initListener, which wires the clicks, and
 * Load, which hands the label arrays to the adapters. Every grid tap and the search button go
 * through StartActivity, which opens ResoultActivity with the chosen text as the "keyword" extra.
 * Only the receiver dismisses the progress dialog, and onDestroy undoes the location start and the
 * receiver registration.
 */
package com.example.searchapp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.searchapp.adapter.MainChoice2Adapter;
import com.example.searchapp.adapter.MainChoiceAdapter;
import com.example.searchapp.adapter.MiddleGridChoiceAdapter;
import com.example.searchapp.consts.Const;
import com.example.searchapp.widet.MyGridView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.dradatro.app.advancedB11945.DemoApplication;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.tool.JsonParser;
import com.dradatro.app.advancedB11945.tool.UtilsTool;

import java.util.Arrays;
import java.util.regex.Pattern;

public class MainActivity extends FragmentActivity {

	/** gps **/
	private TextView tv_gps;
	/**
	 * Taken from DemoApplication rather than created here, so the option set and the start and
	 * stop calls act on the application-wide instance.
	 */
	private LocationClient mLocClient;
	private MinLoginReceiver receiver;
	private TextView tv_start_sgps;
	private Vibrator mVibrator01 = null;
	/* 语音识别 */
	// 语音识别对象
	private SpeechRecognizer mIat;
	// 语音识别的弹出框对象UI
	private RecognizerDialog iatDialog;
	private MyGridView grid_1, grid_2, grid_food, grid_hotel, grid_fun;
	private MainChoiceAdapter adapter_grid_1;
	private MainChoice2Adapter adapter_grid_2;
	private MiddleGridChoiceAdapter adapter_grid_foods, adapter_grid_hotel,
			adapter_grid_fun;
	/**
	 * Each label array is indexed directly by its grid's click position, so it must keep the same
	 * order and length as the list given to its adapter in Load.
	 */
	private String[] grid_1s_name;
	private String[] grid_2s_name;
	private String[] grid_foods_name;
	private String[] grid_hotels_name;
	private String[] grid_funs_name;
	private EditText et_search;
	private ImageView img_search, img_yuyin;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sercher_activity_main);
		init();
		initListener();
		Load();
	}

	private void init() {
		// The dialog stays up until the first "gps" broadcast reaches MinLoginReceiver; nothing
		// else in this class dismisses it.
		dialog = UtilsTool.showProgressDialog(MainActivity.this, "初始化定位中...");
		dialog.show();
		/** gps **/
		receiver = new MinLoginReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("gps");
		// Paired with unregisterReceiver in onDestroy; the two must stay balanced, or
		// unregistering throws.
		registerReceiver(receiver, filter);
		/** 语音识别 **/
		mIat = SpeechRecognizer.createRecognizer(MainActivity.this,
				mInitListener);
		// 初始化听写Dialog
		iatDialog = new RecognizerDialog(MainActivity.this, mInitListener);

		grid_1s_name = new String[] { "美食", "咖啡店", "超市", "酒吧", "美容美发", "旅游",
				"娱乐", "酒店" };
		grid_2s_name = new String[] { "票务", "加油站", "医院", "银行", "租赁", "服装",
				"教育", "培训" };
		grid_foods_name = new String[] { "中餐", "小吃快餐", "火锅", "川菜", "西餐厅",
				"肯德基" };
		grid_hotels_name = new String[] { "快捷酒店", "星级酒店", "度假村", "青年旅社",
				"旅馆", "招待所" };
		grid_funs_name = new String[] { "电影院", "KTV", "网吧", "酒吧", "咖啡厅", "景点" };
		grid_1 = (MyGridView) findViewById(R.id.main_grid_1);
		grid_2 = (MyGridView) findViewById(R.id.main_grid_2);
		grid_food = (MyGridView) findViewById(R.id.main_grid_food);
		grid_hotel = (MyGridView) findViewById(R.id.main_grid_hotel);
		grid_fun = (MyGridView) findViewById(R.id.main_grid_fun);
		img_search = (ImageView) findViewById(R.id.main_img_search);
		et_search = (EditText) findViewById(R.id.main_et_search);
		tv_gps = (TextView) findViewById(R.id.main_tv_gps);
		tv_start_sgps = (TextView) findViewById(R.id.main_tv_start_sgps);
		img_yuyin = (ImageView) findViewById(R.id.main_img_search_yuyin);
		adapter_grid_1 = new MainChoiceAdapter(this, grid_1);
		adapter_grid_2 = new MainChoice2Adapter(this, grid_2);
		adapter_grid_foods = new MiddleGridChoiceAdapter(this, grid_food);
		adapter_grid_hotel = new MiddleGridChoiceAdapter(this, grid_hotel);
		adapter_grid_fun = new MiddleGridChoiceAdapter(this, grid_fun);
		// Must be assigned before setLocationOption, which calls setLocOption on this field.
		mLocClient = ((DemoApplication) getApplication()).mLocationClient;
		mVibrator01 = (Vibrator) getApplication().getSystemService(
				Context.VIBRATOR_SERVICE);
		((DemoApplication) getApplication()).mVibrator01 = mVibrator01;
		setLocationOption();
		mLocClient.start();

	}

	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
		}
	};
	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		// Each partial result is parsed from its JSON string, passed through formatFuhao and
		// appended, so text builds up across calls until isLast. The cursor is moved to the end
		// after every append.
		public void onResult(RecognizerResult results, boolean isLast) {
			String text = JsonParser.parseIatResult(results.getResultString());
			String contact = UtilsTool.formatFuhao(text);
			et_search.append(contact);
			et_search.setSelection(et_search.length());
		}

		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error) {
		}

	};

	private void initListener() {
		// 语音识别按钮
		img_yuyin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing first makes a new dictation replace the earlier query instead of being
				// appended to it by onResult.
				et_search.setText(null);// 清空显示内容
				// 设置参数
				setParam();
				// 显示听写对话框
				iatDialog.setListener(recognizerDialogListener);
				iatDialog.show();
			}
		});
		grid_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the array directly; for example, tapping the third cell of
				// grid_1 (position 2) searches for 超市.
				StartActivity(grid_1s_name[position]);
			}

		});
		grid_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				StartActivity(grid_2s_name[position]);
			}

		});
		grid_food.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				StartActivity(grid_foods_name[position]);
			}

		});
		grid_hotel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				StartActivity(grid_hotels_name[position]);
			}

		});
		grid_fun.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				StartActivity(grid_funs_name[position]);
			}

		});
		img_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming before the empty check means input made only of spaces shows the toast
				// instead of starting a search.
				String str = et_search.getText().toString().trim();
				if (str.equalsIgnoreCase("")) {
					Toast.makeText(MainActivity.this, "请输入内容！",
							Toast.LENGTH_SHORT).show();
				} else {
					StartActivity(str);
				}
			}
		});
	}

	private void Load() {
		// Arrays.asList returns a fixed-size list backed by the array, so the adapters show the
		// same strings the click handlers index.
		adapter_grid_1.setDatas(Arrays.asList(grid_1s_name));
		adapter_grid_2.setDatas(Arrays.asList(grid_2s_name));
		adapter_grid_foods.setDatas(Arrays.asList(grid_foods_name));
		adapter_grid_hotel.setDatas(Arrays.asList(grid_hotels_name));
		adapter_grid_fun.setDatas(Arrays.asList(grid_funs_name));
	}

	private void StartActivity(String keyWord) {
		Intent intent = new Intent(this, ResoultActivity.class);
		intent.putExtra("keyword", keyWord);
		startActivity(intent);
	}

	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a new fix every 20000 ms, that is, every 20 seconds, while the client runs.
		option.setScanSpan(20000);
		mLocClient.setLocOption(option);
	}

	/** gps **/
	public class MinLoginReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the address from the shared Const.position field; nothing is read from the
			// broadcast intent itself. Each later "gps" broadcast repeats these updates and calls
			// dismiss again.
			tv_gps.setText(Const.position);
			tv_start_sgps.setText("已定位");
			dialog.dismiss();
		}
	}

	protected boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	@Override
	protected void onDestroy() {
		// Stops the shared location client that init started, before unregistering the receiver
		// and handing off to the superclass.
		mLocClient.stop();
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 参数设置
	 */
	public void setParam() {
		String lag = "mandarin";
		// 设置语言
		mIat.setParameter("language", "zh_cn");
		// 设置语言区域
		mIat.setParameter("accent", lag);

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter("vad_bos", "4000");

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		mIat.setParameter("vad_eos", "1000");

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter("asr_ptt", "1");

		// 设置音频保存路径
		mIat.setParameter("asr_audio_path", "/sdcard/iflytek/wavaudio.pcm");
	}

}
