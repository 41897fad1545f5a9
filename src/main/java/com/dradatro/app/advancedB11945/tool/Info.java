/*
 * Holds app-wide shared state in public static fields: the server's module list and colours,
 * screen size, page size, the current goods and order positions, member company details and
 * comment ids. Any class can read or overwrite these fields at any time.
 */
package com.dradatro.app.advancedB11945.tool;

import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.shopping.bean.GoodsBean;

/**
 * 全局数据
 */
public class Info {
	// 服务器返回的模块列表和颜色
	public static LeftAppInfoList mLeftAppInfoList;
	// 屏幕宽高
	public static int widthPixels;
	public static int heightPixels;
	public static int screenWidth;
	public static int screenHeigth;
	// 每页条数
	public static String pageCount = "10";
	public static String app_id;
	public static String img_search_url;
	// 商品
	public static String goodsid;
	public static GoodsBean mGoodsBean;
	public static String productId;
	public static double allCount;
	public static boolean isGroupBuyingPay;
	public static boolean islogin;
	public static int order_food_moudId_position;
	public static int shopping_position;
	public static int position;
	public static String shopname;
	// 会员企业
	public static String companyId;
	public static String companyName;
	public static String memberDetailLat;
	public static String memberDetailLng;
	public static String province;
	public static String city;
	// 评论
	public static String newMenuId;
	public static String newModuleId;
}
