/*
 * Reads place names and name-number entries from a SQLite file at a fixed path through static
 * methods. Each method opens the file, copies every matching row into a new list, then closes the
 * cursor and the database before returning. No connection is kept between calls.
 */
package com.dradatro.shopping.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.searchapp.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public class CommonNumDao {

	public static final String path = "/data/data/com.dradatro.app.advancedB11945/files/china_city_name.db";

	//获取省名称
	public static List<ProvinceBean> getProvinceName() {
		// Returns one ProvinceBean per T_city row, sorted by NameSort; an empty table gives an
		// empty list.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cursor = db.rawQuery(
				"select CityName,NameSort from T_city order by NameSort", null);
		List<ProvinceBean> classnames = new ArrayList<ProvinceBean>();
		while (cursor.moveToNext()) {
			ProvinceBean bean = new ProvinceBean();
			String cityName = cursor.getString(0);
			String nameSort = cursor.getString(1);
			bean.setCityName(cityName);
			bean.setNameSort(nameSort);
			classnames.add(bean);
		}
		cursor.close();
		db.close();
		return classnames;
	}

	//得到城市
	public static List<String> getCityName(String code) {

		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// The code is bound as a query argument; when no row matches, the result is an empty list.
		Cursor cursor = db.rawQuery("select Name from city where code=?",
				new String[] { code });
		List<String> classnames = new ArrayList<String>();
		while (cursor.moveToNext()) {
			String name = cursor.getString(0);
			classnames.add(name);
		}
		cursor.close();
		db.close();
		return classnames;
	}

	//根据组件分类id，得到所有的子信息
	public static List<String> getChildItemsByGroupId(int groupPosition) {

		// Group positions start at 0 while table names start at table1, so position 0 reads table1
		// and position 2 reads table3.
		int newposition = groupPosition + 1;

		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("select name,number from table"
				+ newposition, null);
		List<String> children = new ArrayList<String>();
		while (cursor.moveToNext()) {
			String name = cursor.getString(0);
			String number = cursor.getString(1);
			String result = name + "\n" + number;
			children.add(result);
		}
		cursor.close();
		db.close();
		return children;
	}

}
