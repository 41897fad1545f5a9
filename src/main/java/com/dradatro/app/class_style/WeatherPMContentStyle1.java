/*
 * Displays air quality for one city: AQI, quality, level, pollutant readings, update time and a
 * gauge. The constructor stores the PM bean and the city name and inflates the layout. loadView
 * then binds the views in initView, which chooses between initData and initEmptryData. A missing
 * bean or a bean without an area falls back to "暂无" placeholders and a zero gauge. Otherwise the
 * gauge target is the AQI divided by 5.
 */
package com.dradatro.app.class_style;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.WeatherListPMBean;
import com.dradatro.app.advancedB11945.view.GaugeView;

public class WeatherPMContentStyle1 extends BaseView {
	
	public static String tag = "ClassStyle1";
	private Activity activity = null;
	private LayoutInflater inflater = null;
	private WeatherListPMBean bean_listPM;
	private String weather_city_name;
	private TextView tv_weather_pm_city;
	private TextView tv_weather_pm_number;
	private TextView tv_weather_pm_quality;
	private TextView tv_weather_pm_level;
	private TextView tv_weather_pm_aqi;
	private TextView tv_weather_pm_pm25;
	private TextView tv_weather_pm_pm10;
	private TextView tv_weather_pm_so2;
	private TextView tv_weather_pm_no2;
	private TextView tv_weather_pm_co;
	private TextView tv_weather_pm_time;
	private GaugeView gauge_view;
	
	public WeatherPMContentStyle1(Activity activity, WeatherListPMBean bean_listPM, String weather_city_name) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		this.bean_listPM = bean_listPM;
		this.weather_city_name = weather_city_name;
		mainView = inflater.inflate(R.layout.weather_pm_layout, null);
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
	
	
    private void initView(){
    	
    	tv_weather_pm_city = (TextView) mainView.findViewById(R.id.weather_pm_city);
    	tv_weather_pm_number = (TextView) mainView.findViewById(R.id.weather_pm_number);
    	tv_weather_pm_quality = (TextView) mainView.findViewById(R.id.weather_pm_quality);
    	tv_weather_pm_level = (TextView) mainView.findViewById(R.id.weather_pm_level);
    	tv_weather_pm_aqi = (TextView) mainView.findViewById(R.id.weather_pm_aqi);
    	tv_weather_pm_pm25 = (TextView) mainView.findViewById(R.id.weather_pm_pm25);
    	tv_weather_pm_pm10 = (TextView) mainView.findViewById(R.id.weather_pm_pm10);
    	tv_weather_pm_so2 = (TextView) mainView.findViewById(R.id.weather_pm_so2);
    	tv_weather_pm_no2 = (TextView) mainView.findViewById(R.id.weather_pm_no2);
    	tv_weather_pm_co = (TextView) mainView.findViewById(R.id.weather_pm_co);
    	tv_weather_pm_time = (TextView) mainView.findViewById(R.id.weather_pm_time);
    	gauge_view = (GaugeView) mainView.findViewById(R.id.weather_pm_gauge_view);
    	// initData repeats this null check, so calling it directly with null also shows the
    	// placeholders.
    	if (bean_listPM != null) {
			initData(bean_listPM, weather_city_name);
		}else{
			initEmptryData(bean_listPM, weather_city_name);
		}
    }
    
	/**
	 * Keeps the real city name but writes placeholder text to every reading and sets the gauge to
	 * 0.
	 */
	private void initEmptryData(WeatherListPMBean bean_listPM2, String cityname) {
		tv_weather_pm_city.setText(cityname);
		tv_weather_pm_number.setText("暂无");
		tv_weather_pm_quality.setText("暂无");
		tv_weather_pm_level.setText("暂无");
		tv_weather_pm_aqi.setText("暂无");
		tv_weather_pm_pm25.setText("暂无");
		tv_weather_pm_pm10.setText("暂无");
		tv_weather_pm_so2.setText("暂无");
		tv_weather_pm_no2.setText("暂无");
		tv_weather_pm_co.setText("暂无");
		tv_weather_pm_time.setText("更新时间:暂无更新");
		gauge_view.setTargetValue(0);
		
	}

	public void initData(WeatherListPMBean bean_listPM, String cityname) {
		
		if (bean_listPM!=null) {
			// A bean whose area is null is treated the same as no data.
			if (bean_listPM.getArea()!=null) {
				tv_weather_pm_city.setText(cityname);
				// The AQI fills both the large number and the AQI row.
				tv_weather_pm_number.setText(bean_listPM.getAqi());
				tv_weather_pm_quality.setText(bean_listPM.getQuality());
				tv_weather_pm_level.setText(bean_listPM.getLevel());
				tv_weather_pm_aqi.setText(bean_listPM.getAqi());
				tv_weather_pm_pm25.setText(bean_listPM.getPm2_5());
				tv_weather_pm_pm10.setText(bean_listPM.getPm10());
				tv_weather_pm_so2.setText(bean_listPM.getSo2());
				tv_weather_pm_no2.setText(bean_listPM.getNo2());
				tv_weather_pm_co.setText(bean_listPM.getCo());
				tv_weather_pm_time.setText("更新时间:"+bean_listPM.getTime_point());
				try {
					// The gauge target is the AQI scaled by one fifth; for example, "150" gives
					// 30. Non-numeric AQI text throws NumberFormatException, which sets the gauge
					// to 0 and shows a toast.
					gauge_view.setTargetValue(Float.parseFloat(bean_listPM.getAqi()) / 5);
				} catch (NumberFormatException e) {
					gauge_view.setTargetValue(0);
					Toast.makeText(activity, "获取PM2.5失败！", Toast.LENGTH_SHORT).show();
				}
			}else {
				initEmptryData(bean_listPM, cityname);
			}
		}else {
			initEmptryData(bean_listPM, cityname);
		}
	}

}
