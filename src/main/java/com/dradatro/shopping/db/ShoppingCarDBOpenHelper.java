/*
 * Creates the cart's shopping table. When upgrading from version 8 it rebuilds the table and keeps
 * its rows: it renames the old table, lets onCreate make a new one and copies the old table's
 * columns across, all inside one transaction. Any other starting version leaves the schema as it
 * is.
 */
package com.dradatro.shopping.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ShoppingCarDBOpenHelper extends SQLiteOpenHelper {

	public ShoppingCarDBOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// shopping_id is the primary key, so two rows can never share an id.
		db.execSQL("create table shopping (shopping_id varchar(30) primary key ,url varchar(30),title varchar(30),money varchar(30),"
				+ "count int(30),allcount int(30),type varchar(30),size varchar(30),color varchar(30))");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		switch (oldVersion) {
		case 8:
			//把之前版本的数据迁移到新表中
			String[] colu = getColumnNames(db, "shopping");
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < colu.length; i++) {
				sb.append(colu[i] + ",");
			}
			// Joins the names with commas and drops the trailing one; for the columns shopping_id
			// and url this gives "shopping_id,url".
			String culmns = sb.toString()
					.substring(0, sb.toString().length() - 1);
			upgradeTables(db, "shopping", culmns);

			break;
		}

	}

	protected void upgradeTables(SQLiteDatabase db, String tableName,
			String columns) {
		try {
			db.beginTransaction();
			String tempTableName = tableName + "_temp";
			String sql;

			sql = "ALTER TABLE " + tableName + " RENAME TO " + tempTableName;

			db.execSQL(sql);
			// Runs after the rename, so the new table can take the name shopping again.
			onCreate(db);

			sql = "INSERT INTO " + tableName + " (" + columns + ") "
					+ " SELECT " + columns + " FROM " + tempTableName;

			db.execSQL(sql);
			// Reached only when every statement has succeeded; if one throws, the exception is
			// printed and endTransaction rolls everything back, including the rename.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	protected String[] getColumnNames(SQLiteDatabase db, String tableName) {
		String[] columnNames = null;
		Cursor c = null;
		try {
			// get cursor on it
			c = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
			if (c == null)
				return columnNames;

			int columnIndex;
			columnIndex = c.getColumnIndex("name");

			if (-1 == columnIndex)
				return columnNames;

			int index = 0;

			columnNames = new String[c.getCount()];

			c.moveToFirst();
			while (!c.isAfterLast()) {
				columnNames[index] = c.getString(columnIndex);
				index++;
				c.moveToNext();
			}
			return columnNames;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
		return columnNames;
	}
}
