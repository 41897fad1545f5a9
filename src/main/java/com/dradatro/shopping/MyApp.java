package com.dradatro.shopping;

import android.content.Context;

import com.dradatro.shopping.db.ShoppingCarDBDao;

/**
 * 购物车数据库的单例
 */
public class MyApp {
	private static ShoppingCarDBDao dao;
	private static Context appContext;

	public static synchronized ShoppingCarDBDao getDao(Context context) {
		// 每个Application只建一个
		if (dao == null || appContext != context.getApplicationContext()) {
			appContext = context.getApplicationContext();
			dao = new ShoppingCarDBDao(appContext);
		}
		return dao;
	}
}
