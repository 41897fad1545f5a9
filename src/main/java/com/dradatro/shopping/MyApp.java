/*
 * Returns a new ShoppingCarDBDao for the given context on every call; nothing is cached.
 */
package com.dradatro.shopping;

import android.content.Context;

import com.dradatro.shopping.db.ShoppingCarDBDao;

/**
 * 购物车数据库 (每次操作都自己打开和关闭数据库,所以每次新建即可)
 */
public class MyApp {

	public static ShoppingCarDBDao getDao(Context context) {
		return new ShoppingCarDBDao(context);
	}
}
