/*
 * Shows a fixed list of eight life-index rows (cold, UV, dressing, comfort, car wash, travel,
 * sport, morning exercise) for a city. initView turns off the list's pull actions, attaches the
 * adapter and calls initData. initData starts a worker thread that fetches an XML feed for the
 * bean's city, parses it with WeatherHandler into localWeather2, and posts message 0 to mHandler,
 * which then refreshes the adapter. localWeather2 is written on the worker thread and read by
 * getView. Until both bean and localWeather2 are set, rows are inflated but left unfilled.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.Weather;
import com.dradatro.app.advancedB11945.bean.WeatherBean;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.tool.Logg;
import com.dradatro.app.advancedB11945.tool.WeatherHandler;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class WeatherLifeContentStyle extends BaseView {

	public static String tag = "ClassStyle1";

	private Activity activity = null;
	private LayoutInflater inflater = null;
	private XListView listview;
	private Weather localWeather2;
	private WeatherBean bean;
	private ListAdapter adapter;
	private Thread mThread;

	public WeatherLifeContentStyle(Activity activity, WeatherBean bean) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		this.bean = bean;
		mainView = inflater.inflate(R.layout.weather_life_layout, null);
		// The list view is found once here and reused by initView on every loadView.
		listview = (XListView) mainView.findViewById(R.id.weather_life_listview);
	}

	@Override
	public BaseView loadView(BaseEntity entity) {

		// Both branches call initView; the entity only reaches super.loadView.
		if (entity != null) {

			initView();
		} else {

			initView();
		}

		return super.loadView(entity);
	}

	private void initView() {
		// The row count is fixed, so pull-to-refresh and load-more are turned off.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		adapter = new ListAdapter();
		listview.setAdapter(adapter);
		initData(bean);
	}

	public void initData(final WeatherBean bean) {
		// Stores the bean so getView can read the travel and morning-exercise rows from it.
		this.bean = bean;
			if (mThread != null && mThread.isAlive()) {
				mThread = null;
			}
			mThread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// The city name is encoded as GBK for the query string, while the response
						// below is decoded as UTF-8.
						String str1 = URLEncoder.encode(bean.getCity(),
								"GBK");
						String url = "http://php.weather.sina.com.cn/xml.php?city="
								+ str1
								+ "&password=WEATHER_PASSWORD_PLACEHOLDER&day=0";
						URL localURL = new URL(url);
						SAXParserFactory spf = SAXParserFactory.newInstance();
						SAXParser sp = spf.newSAXParser();
						XMLReader localXMLReader = sp.getXMLReader();
						try {
							// Turns off external entity resolution. If the parser rejects either
							// feature, the exception is ignored and parsing continues with the
							// parser's defaults.
							localXMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
							localXMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						} catch (SAXException ignored) {
							// parser does not support these features
						}
						WeatherHandler localWeatherHandler = new WeatherHandler();
						localXMLReader.setContentHandler(localWeatherHandler);
						InputStream localInputStream = localURL.openStream();
						InputStreamReader localInputStreamReader = new InputStreamReader(
								localInputStream, "UTF-8");
						InputSource localInputSource = new InputSource(
								localInputStreamReader);
						localXMLReader.parse(localInputSource);
						// Set on the worker thread. The message sent next makes mHandler's thread
						// redraw the rows.
						localWeather2 = localWeatherHandler.getWeather();

						Message msg = new Message();
						msg.what = 0;
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						Logg.showlog("获取数据失败！");
					}
				}
			});
			mThread.start();

	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Always eight rows, matching positions 0 to 7 in getView.
			return 8;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder hodler;
			// Holder pattern: a new row caches its child views in its tag, and a recycled row
			// reads them back instead of searching again.
			if (convertView == null) {
				hodler = new Holder();
				convertView = View.inflate(activity,
						R.layout.weather_life_item_layout, null);
				hodler.tv_sort = (TextView) convertView
						.findViewById(R.id.weather_life_tv_sort);
				hodler.tv_level = (TextView) convertView
						.findViewById(R.id.weather_life_tv_level);
				hodler.tv_content = (TextView) convertView
						.findViewById(R.id.weather_life_tv_sort_content);
				hodler.img = (ImageView) convertView
						.findViewById(R.id.weather_life_img__sort);
				convertView.setTag(hodler);
			} else {
				hodler = (Holder) convertView.getTag();
			}
			// If either source is missing, the row is returned as inflated, or as last filled if
			// it was recycled.
			if (!(bean == null || localWeather2 == null)) {
				if (position == 0) {
					hodler.img.setBackgroundResource(R.drawable.ic_life_info_ganmao);
					hodler.tv_sort.setText("感冒指数");
					hodler.tv_level.setText(localWeather2.getGm_l());
					hodler.tv_content.setText(localWeather2.getGm_s());
				} else if (position == 1) {
					hodler.img.setBackgroundResource(R.drawable.ic_life_info_ziwaixian);
					hodler.tv_sort.setText("紫外线");
					hodler.tv_level.setText(localWeather2.getZwx_l());
					hodler.tv_content.setText(localWeather2.getZwx_s());
				} else if (position == 2) {
					hodler.img.setBackgroundResource(R.drawable.ic_life_info_chuanyi);
					hodler.tv_sort.setText("穿衣指数");
					hodler.tv_level.setText(localWeather2.getChy_l());
					hodler.tv_content.setText(localWeather2.getChy_shuoming());
				} else if (position == 3) {
					hodler.img.setBackgroundResource(R.drawable.ic_life_info_tigan);
					hodler.tv_sort.setText("舒适度");
					hodler.tv_level.setText(localWeather2.getSsd_l());
					hodler.tv_content.setText(localWeather2.getSsd_s());
				} else if (position == 4) {
					hodler.img.setBackgroundResource(R.drawable.ic_life_info_xiche);
					hodler.tv_sort.setText("洗车指数");
					hodler.tv_level.setText(localWeather2.getXc_l());
					hodler.tv_content.setText(localWeather2.getXc_s());
				} else if (position == 5) {
					// Rows 5 and 7 read from the bean, not the parsed feed. Their content wraps
					// the index value in fixed text; for example, value X gives "今天X旅游".
					hodler.img.setBackgroundResource(R.drawable.aqi_option_bike);
					hodler.tv_sort.setText("旅游指数");
					hodler.tv_level.setText(bean.getIndex_tr());
					hodler.tv_content.setText("今天"+ bean.getIndex_tr()+"旅游");
				} else if (position == 6) {
					hodler.img.setBackgroundResource(R.drawable.ic_life_info_yundong);
					hodler.tv_sort.setText("运动指数");
					hodler.tv_level.setText(localWeather2.getYd_l());
					hodler.tv_content.setText(localWeather2.getYd_s());
				} else if (position == 7) {
					hodler.img.setBackgroundResource(R.drawable.aqi_option_walk);
					hodler.tv_sort.setText("晨练指数");
					hodler.tv_level.setText(bean.getIndex_cl());
					hodler.tv_content.setText("今天"+bean.getIndex_cl()+"晨练");
				}

			}

			return convertView;
		}

		class Holder {

			private ImageView img;
			private TextView tv_sort;
			private TextView tv_level;
			private TextView tv_content;
		}

	}
	
	 /**
	  * A Handler created without an explicit Looper binds to the looper of the thread that
	  * constructs this object, so handleMessage runs there, not on the worker.
	  */
	 private Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					// The adapter refresh runs on the handler's thread. The worker is interrupted
					// afterwards, by which point it has already sent this message.
					adapter.notifyDataSetChanged();
					mThread.interrupt();
					break;
				}
			}
		};
}
