/*
 * Keeps cart entries in a local SQLite table keyed by shopping_id. Callers can add, remove and
 * recount entries, and read them one at a time, all together or by type. Each method gets its
 * database from the shared open helper and closes it before returning, so one method can call
 * another, as save and delete call find. Some reads map columns by position and setdata maps them
 * by name.
 */
package com.dradatro.shopping.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dradatro.shopping.bean.ShoppingCarGood;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarDBDao {

	private ShoppingCarDBOpenHelper	helper;

	public ShoppingCarDBDao(Context context) {

		// Version 9 is passed to the helper, so a device holding the database at version 8 runs
		// the helper's upgrade path the first time the database is opened.
		helper = new ShoppingCarDBOpenHelper(context, "shopping_car.db", null, 9);
	}

	//添加
	public void save(String shopping_id, String url, String title, String money, int count, int allcount,
			String type, String size, String color) {

		// Inserts only when no row with this shopping_id exists; for a duplicate id the stored
		// row, including its count, stays unchanged and no error is raised.
		if (!find(shopping_id)) {

			SQLiteDatabase db = helper.getWritableDatabase();
			if (db.isOpen()) {
				db.execSQL(
						"insert into shopping(shopping_id,url,title,money,count,allcount,type,size,color) "
								+ "values (?,?,?,?,?,?,?,?,?)",
						new Object[] { shopping_id, url, title, money, count, allcount, type, size, color });
			}
			db.close();
		}

	}

	//删除   
	public boolean delete(String shopping_id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("delete from shopping where shopping_id=?", new Object[] { shopping_id });

		}
		db.close();
		// Success is checked afterwards: true when no row with the id remains, which also holds
		// when there was none to delete.
		return !find(shopping_id) ? true : false;
	}

	//修改
	public void update(String shopping_id, int count) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {

			ContentValues cv = new ContentValues();
			cv.put("count", count);
			String whereClause = "shopping_id=?";
			String[] whereArgs = { shopping_id };
			// Only the count column changes; an id with no row updates nothing and reports no
			// error.
			db.update("shopping", cv, whereClause, whereArgs);
		}
		db.close();
	}

	//查找
	public boolean find(String shopping_id) {
		boolean result = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from shopping where shopping_id=?", new String[] { shopping_id });
			// Finding any row counts as found; no column values are read.
			if (cursor.moveToNext()) {
				result = true;
			}
			cursor.close();
		}
		db.close();
		return result;
	}

	//单独某数量
	public int findcount(String shopping_id) {
		int count = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from shopping where shopping_id=?", new String[] { shopping_id });
			if (cursor.moveToFirst()) {
				// A missing id leaves the default 0, so a result of 0 cannot tell an absent item
				// from one stored with count 0.
				count = cursor.getInt(cursor.getColumnIndex("count"));
			}
			cursor.close();
		}
		db.close();
		return count;
	}

	//查询单条数据
	public Object findone(String shopping_id) {
		ShoppingCarGood info = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(
					"select  shopping_id,url,title,money,count,allcount,type from shopping where shopping_id=?",
					new String[] { shopping_id });
			// Only the first row is used and only six columns are copied into the result; an
			// absent id returns null.
			if (cursor.moveToNext()) {

				String shoppingid = cursor.getString(0);
				String url = cursor.getString(1);
				String title = cursor.getString(2);
				String money = cursor.getString(3);
				int count = cursor.getInt(4);
				int allcount = cursor.getInt(5);

				info = new ShoppingCarGood();
				info.setShopping_id(shoppingid);
				info.setUrl(url);
				info.setTitle(title);
				info.setMoney(money);
				info.setCount(count);
				info.setAllcount(allcount);

			}
			cursor.close();
		}
		db.close();
		return info;

	}

	//查询所有的 
	public List<ShoppingCarGood> findAll() {
		List<ShoppingCarGood> infos = new ArrayList<ShoppingCarGood>();
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db
					.rawQuery("select shopping_id,url,title,money,count,allcount,type from shopping", null);
			// No ORDER BY is given, so the list comes in whatever order SQLite returns.
			while (cursor.moveToNext()) {

				String shoppingid = cursor.getString(0);
				String url = cursor.getString(1);
				String title = cursor.getString(2);
				String money = cursor.getString(3);
				int count = cursor.getInt(4);
				int allcount = cursor.getInt(5);

				ShoppingCarGood info = new ShoppingCarGood();
				info.setShopping_id(shoppingid);
				info.setUrl(url);
				info.setTitle(title);
				info.setMoney(money);
				info.setCount(count);
				info.setAllcount(allcount);
				infos.add(info);
			}
			cursor.close();
		}
		db.close();
		return infos;

	}

	//按类型查询商品
	public List<ShoppingCarGood> findSlect(String slectType) {
		List<ShoppingCarGood> infos = new ArrayList<ShoppingCarGood>();
		// When the cart is empty, the type query is skipped and an empty list is returned.
		if (findAll() != null && findAll().size() > 0) {
			SQLiteDatabase db = helper.getReadableDatabase();
			if (db.isOpen()) {
				Cursor cursor = db.rawQuery("select * from shopping where type=?", new String[] { slectType });
				while (cursor.moveToNext()) {
					// setdata reads columns by name, so select * here also fills type, size and
					// color.
					setdata(infos, cursor);
				}
				cursor.close();
			}
			db.close();

		}
		return infos;
	}

	//删除某一类选中的商品
	public void deteteSlect(String slectType) {
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			db.delete("shopping", "type=?", new String[] { slectType });
			db.close();
		}
	}

	/**
	 * Appends one ShoppingCarGood built from the cursor's current row; the cursor must have all
	 * nine named columns, because getColumnIndex returns -1 for an absent one and reading at -1
	 * fails.
	 */
	private void setdata(List<ShoppingCarGood> infos, Cursor cursor) {
		String shoppingid = cursor.getString(cursor.getColumnIndex("shopping_id"));
		String url = cursor.getString(cursor.getColumnIndex("url"));
		String title = cursor.getString(cursor.getColumnIndex("title"));
		String money = cursor.getString(cursor.getColumnIndex("money"));
		int count = cursor.getInt(cursor.getColumnIndex("count"));
		int allcount = cursor.getInt(cursor.getColumnIndex("allcount"));
		String type = cursor.getString(cursor.getColumnIndex("type"));
		String size = cursor.getString(cursor.getColumnIndex("size"));
		String color = cursor.getString(cursor.getColumnIndex("color"));

		ShoppingCarGood info = new ShoppingCarGood();
		info.setShopping_id(shoppingid);
		info.setUrl(url);
		info.setTitle(title);
		info.setMoney(money);
		info.setCount(count);
		info.setAllcount(allcount);
		info.setType(type);
		info.setSize(size);
		info.setColor(color);
		infos.add(info);
	}
}
