/*
 * Builds a scrollable weather summary for one city from three data objects passed to the
 * constructor: city, today's date and weekday, current temperature, PM2.5 and humidity, an index
 * comment, wind, temperatures and five forecast icons. The constructor inflates the layout, and
 * loadView then binds the child views in initView, which fills them through initData using the
 * stored beans. initData is public, so it can be called again with new beans, but only after
 * loadView has looked up the views. Tapping the city label opens PlaceSectionListActivity with a
 * right-slide transition.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.PlaceSectionListActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.WeatherBean;
import com.dradatro.app.advancedB11945.bean.WeatherListPMBean;
import com.dradatro.app.advancedB11945.bean.Weather_2Bean;
import com.dradatro.app.advancedB11945.tool.UtilsTool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeatherContentStyle1 extends BaseView {

	public static String tag = "ClassStyle1";

	private Activity activity = null;
	private LayoutInflater inflater = null;
	private WeatherBean bean_;
	private Weather_2Bean bean_2;
	private WeatherListPMBean bean_listPM;

	private TextView tv_discribe;
	private TextView tv_date;
	private TextView tv_week;
	private TextView tv_now_wendu;
	private TextView tv_pm;
	private TextView tv_weather_comment;
	private TextView tv_weather_fengji;
	private TextView tv_wendu_fanwei;
	private TextView tv_wendu_1;
	private TextView tv_wendu_2;
	private TextView tv_wendu_3;
	private TextView tv_wendu_4;

	private ImageView img_weather_now;
	private ImageView img_weather_1;
	private ImageView img_weather_2;
	private ImageView img_weather_3;
	private ImageView img_weather_4;
	/**
	 * Base URL for the forecast icons: each icon URL is this prefix plus an image code from the
	 * bean plus ".png". For example, code "3" gives prefix + "3.png".
	 */
	private String weather_img_number = "http://interface.appserver.example/Wap/weaterimg/b/";

	public WeatherContentStyle1(Activity activity, WeatherBean bean_,
			Weather_2Bean bean_2, WeatherListPMBean bean_listPM,
			List<String> list_city_name) {
		this.activity = activity;
		this.bean_ = bean_;
		this.bean_2 = bean_2;
		this.bean_listPM = bean_listPM;
		inflater = activity.getLayoutInflater();
		// The cast requires the root of weather_layout to be a ScrollView; any other root type
		// throws ClassCastException here.
		mainView = (ScrollView) inflater.inflate(R.layout.weather_layout, null);
	}

	@Override
	public BaseView loadView(BaseEntity entity) {

		// Both branches call initView, so the entity is only passed on to super.loadView.
		if (entity != null) {

			initView();
		} else {

			initView();
		}

		return super.loadView(entity);
	}

	private void initView() {

		// These lookups must run before initData writes to the views; calling initData before
		// loadView would hit null fields.
		tv_discribe = (TextView) mainView
				.findViewById(R.id.weather_tv_discribe);
		tv_date = (TextView) mainView.findViewById(R.id.weather_tv_date);
		tv_week = (TextView) mainView.findViewById(R.id.weather_tv_week);
		tv_now_wendu = (TextView) mainView
				.findViewById(R.id.weather_tv_now_wendu);
		tv_pm = (TextView) mainView.findViewById(R.id.weather_tv_pm);
		tv_weather_comment = (TextView) mainView
				.findViewById(R.id.weather_tv_weather_comment);
		tv_weather_fengji = (TextView) mainView
				.findViewById(R.id.weather_tv_weather_fengji);
		tv_wendu_fanwei = (TextView) mainView
				.findViewById(R.id.weather_tv_weather_wendu_fanwei);
		tv_wendu_1 = (TextView) mainView.findViewById(R.id.weather_tv_wendu_1);
		tv_wendu_2 = (TextView) mainView.findViewById(R.id.weather_tv_wendu_2);
		tv_wendu_3 = (TextView) mainView.findViewById(R.id.weather_tv_wendu_3);
		tv_wendu_4 = (TextView) mainView.findViewById(R.id.weather_tv_wendu_4);

		img_weather_now = (ImageView) mainView
				.findViewById(R.id.weather_img_weather_now);
		img_weather_1 = (ImageView) mainView
				.findViewById(R.id.weather_img_weather_1);
		img_weather_2 = (ImageView) mainView
				.findViewById(R.id.weather_img_weather_2);
		img_weather_3 = (ImageView) mainView
				.findViewById(R.id.weather_img_weather_3);
		img_weather_4 = (ImageView) mainView
				.findViewById(R.id.weather_img_weather_4);
		// listener_discribe is a field initializer, so it already exists when initView attaches
		// it.
		tv_discribe.setOnClickListener(listener_discribe);
		initData(bean_, bean_2, bean_listPM);
	}

	public void initData(WeatherBean entity, Weather_2Bean entity_2,
			WeatherListPMBean bean_listPM) {

		// With a null weather bean nothing is written and the views keep their layout defaults.
		// entity_2 has no check of its own, so it must be non-null whenever entity is.
		if (entity != null) {

			tv_discribe.setText(entity.getCity());
			// The date uses the device's default time zone. The weekday comes from
			// Calendar.DAY_OF_WEEK (1 = Sunday through 7 = Saturday) and is handed to
			// UtilsTool.getBigWeek for its label.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String str_time = dateFormat.format(new Date());
			tv_date.setText(str_time);
			String zhou = UtilsTool.getBigWeek(Calendar.getInstance(
					Locale.CHINA).get(Calendar.DAY_OF_WEEK));
			tv_week.setText("星期" + zhou);
			tv_now_wendu.setText(entity_2.getTemp() + "℃");
			// PM2.5 falls back to 0 when there is no PM bean or it has no PM2.5 value; humidity is
			// always read from entity_2.
			if (bean_listPM != null && bean_listPM.getPm2_5() != null) {
				tv_pm.setText("PM2.5:" + bean_listPM.getPm2_5() + "\n湿度:"
						+ entity_2.getSD());
			} else {
				tv_pm.setText("PM2.5:0\n湿度:" + entity_2.getSD());
			}
			tv_weather_comment.setText(entity.getIndex48_d());
			tv_weather_fengji.setText(entity.getWind1());

			// The range label shows temp1, and the four small slots show temp2 through temp5.
			tv_wendu_1.setText(entity.getTemp2());
			tv_wendu_fanwei.setText(entity.getTemp1());

			tv_wendu_2.setText(entity.getTemp3());
			tv_wendu_3.setText(entity.getTemp4());
			tv_wendu_4.setText(entity.getTemp5());

			// The five icons use the odd image codes 1, 3, 5, 7 and 9, each with R.drawable.w1
			// passed as the default image.
			UtilsTool.imageload_change_defaultdetailimg(activity,
					img_weather_now, weather_img_number + entity.getImg1()
							+ ".png", R.drawable.w1);
			UtilsTool.imageload_change_defaultdetailimg(activity,
					img_weather_1, weather_img_number + entity.getImg3()
							+ ".png", R.drawable.w1);
			UtilsTool.imageload_change_defaultdetailimg(activity,
					img_weather_2, weather_img_number + entity.getImg5()
							+ ".png", R.drawable.w1);
			UtilsTool.imageload_change_defaultdetailimg(activity,
					img_weather_3, weather_img_number + entity.getImg7()
							+ ".png", R.drawable.w1);
			UtilsTool.imageload_change_defaultdetailimg(activity,
					img_weather_4, weather_img_number + entity.getImg9()
							+ ".png", R.drawable.w1);

		}

	}

	View.OnClickListener listener_discribe = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			activity.startActivity(new Intent(activity, PlaceSectionListActivity.class));
			activity.overridePendingTransition(R.anim.right_in_translate, R.anim.right_out_translate);
		}
	};
}
