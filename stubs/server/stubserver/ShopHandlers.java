/*
 * Part of the stand-in backend (see StubServer): the online mall (MD007) - GOODS_LIST, GOODS_INFO, SEARCH_SHOP,
 * ORDER_CREATE_NEW, RESERVEGOODS_OPINION and the goods page Wap/Goods.php. Mall goods are the "Goods" items of
 * an MD007 module (size/color/Images per item), their categories "GoodsClasses" (ParentId "0" = top level), the
 * ratings "Ratings" (GoodsId, Star; a goods' or dish's Star = the rounded average of its seed Star and its ratings).
 */
package stubserver;

import static stubserver.StubServer.app;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.dbl;
import static stubserver.StubServer.find;
import static stubserver.StubServer.html;
import static stubserver.StubServer.modules;
import static stubserver.StubServer.pick;
import static stubserver.StubServer.ret;
import static stubserver.StubServer.str;
import static stubserver.StubServer.subtree;
import static stubserver.StubServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ShopHandlers {
	/** The list item keys (GoodsBean). */
	static final String[] ITEM_KEYS = {"GoodsId", "GoodsName", "Price", "MarketPrice", "TitleImage", "Number", "Discount",
			"DiscountLabel", "Star", "Unit", "ViewCount", "ClassId", "ClassName"};

	static void register(Map<String, StubServer.Handler> m, Map<String, StubServer.Page> gets) {
		m.put("GOODS_LIST", ShopHandlers::goodsList);
		m.put("GOODS_INFO", ShopHandlers::goodsInfo);
		m.put("SEARCH_SHOP", ShopHandlers::search);
		m.put("ORDER_CREATE_NEW", ShopHandlers::createOrder);
		m.put("RESERVEGOODS_OPINION", ShopHandlers::rate);
		gets.put("/Wap/Goods.php", q -> StubServer.Reply.html(goodsPage(q.get("Id"))));
	}

	/**
	 * GOODS_LIST: PClass = the module's top classes, SClass = the children of ClassId (omitted when none), List =
	 * the goods of ClassId and its descendants ("0" = all), sorted by SortType/PriceSort, page Page of Size.
	 */
	static JsonElement goodsList(JsonObject req) {
		String mid = str(req, "ModuleId");
		String classId = str(req, "ClassId").isEmpty() ? "0" : str(req, "ClassId");
		JsonArray classes = where(arr("GoodsClasses"), "ModuleId", mid);
		JsonObject r = new JsonObject();
		r.add("PClass", where(classes, "ParentId", "0"));
		JsonArray sons = where(classes, "ParentId", classId);
		if (sons.size() > 0) {
			r.add("SClass", sons);
		}
		Set<String> ids = subtree(classes, "ParentId", classId);
		List<JsonObject> goods = new ArrayList<JsonObject>();
		for (JsonElement e : where(arr("Goods"), "ModuleId", mid)) {
			JsonObject g = e.getAsJsonObject();
			if (classId.equals("0") || ids.contains(str(g, "ClassId"))) {
				goods.add(g);
			}
		}
		String sort = str(req, "SortType");
		if (sort.equals("Price")) {
			sort(goods, "Price", !str(req, "PriceSort").equals("2"));
		} else if (sort.equals("ViewCount") || sort.equals("Star")) {
			sort(goods, sort, true);
		} else if (sort.equals("New")) {
			goods.sort(Comparator.comparing((JsonObject g) -> str(g, "CreateDate")).reversed());
		}
		r.add("List", page(goods, req));
		r.add("BannerList", where(arr("Banners"), "ModuleId", mid));
		return r;
	}

	/** GOODS_INFO: the goods with its description page URL and its images. */
	static JsonElement goodsInfo(JsonObject req) {
		JsonObject g = find(arr("Goods"), "GoodsId", str(req, "GoodsId"));
		if (g == null) {
			return JsonNull.INSTANCE;
		}
		JsonObject info = g.deepCopy();
		info.remove("Images");
		info.addProperty("TitleImg", str(g, "TitleImage"));
		info.addProperty("Url", StubServer.BASE + "Wap/Goods.php?Id=" + str(g, "GoodsId"));
		for (String k : new String[] {"size", "color"}) {
			if (!info.has(k)) {
				info.add(k, new JsonArray());
			}
		}
		JsonArray list = new JsonArray();
		list.add(info);
		JsonArray images = new JsonArray();
		JsonArray urls = g.has("Images") ? g.getAsJsonArray("Images") : new JsonArray();
		if (urls.size() == 0) {
			urls.add(str(g, "TitleImage"));
		}
		for (JsonElement u : urls) {
			JsonObject img = new JsonObject();
			img.addProperty("Image", u.getAsString());
			img.addProperty("ImgWidth", "440");
			img.addProperty("ImgHeight", "300");
			images.add(img);
		}
		JsonObject r = new JsonObject();
		r.add("GoodsInfo", list);
		r.add("ImageList", images);
		return r;
	}

	/** SEARCH_SHOP: the app's mall goods whose name or description holds Key; ShowType View|Price, Sort 2 = ascending. */
	static JsonElement search(JsonObject req) {
		String key = str(req, "Key");
		List<JsonObject> goods = new ArrayList<JsonObject>();
		if (app(str(req, "AppId")) != null && !key.isEmpty()) {
			for (JsonElement m : modules(str(req, "AppId"))) {
				if (!str(m.getAsJsonObject(), "MenuId").equals("MD007")) {
					continue;
				}
				for (JsonElement e : where(arr("Goods"), "ModuleId", str(m.getAsJsonObject(), "ModuleId"))) {
					JsonObject g = e.getAsJsonObject();
					if (str(g, "GoodsName").contains(key) || str(g, "Content").contains(key)) {
						goods.add(g);
					}
				}
			}
		}
		sort(goods, str(req, "ShowType").equals("Price") ? "Price" : "ViewCount", !str(req, "Sort").equals("2"));
		JsonObject r = new JsonObject();
		r.add("List", page(goods, req));
		return r;
	}

	/**
	 * ORDER_CREATE_NEW (cart checkout and buy now): a "Goods" order of the member (see OrderHandlers) with the named
	 * mall goods, their size/colour and count; the stock Number goes down. PayType "1" answers the payment keys.
	 */
	static JsonElement createOrder(JsonObject req) {
		if (AccountHandlers.member(str(req, "MemberId")) == null) {
			return ret("0", "请先登录");
		}
		JsonArray items = new JsonArray();
		List<JsonObject> stock = new ArrayList<JsonObject>();
		String module = "";
		for (JsonElement e : OrderHandlers.goodsList(req)) {
			JsonObject it = e.getAsJsonObject();
			JsonObject g = find(arr("Goods"), "GoodsId", str(it, "id"));
			int num = (int) dbl(str(it, "num"));
			if (g == null) {
				return ret("0", "商品不存在");
			}
			if (num < 1 || num > dbl(str(g, "Number"))) {
				return ret("0", str(g, "GoodsName") + "库存不足");
			}
			items.add(OrderHandlers.item(str(g, "GoodsId"), str(g, "GoodsName"), String.valueOf(num), str(g, "Price"),
					str(it, "color"), str(it, "size"), str(g, "TitleImage")));
			stock.add(g);
			module = str(g, "ModuleId");
		}
		if (items.size() == 0) {
			return ret("0", "请选择商品");
		}
		for (int i = 0; i < stock.size(); i++) {
			JsonObject g = stock.get(i);
			int left = (int) dbl(str(g, "Number")) - Integer.parseInt(str(items.get(i).getAsJsonObject(), "Count"));
			g.addProperty("Number", String.valueOf(left));
		}
		JsonObject r = req.deepCopy();
		r.addProperty("ModuleId", module);
		return OrderHandlers.created(OrderHandlers.addOrder(r, "Goods", items));
	}

	/** RESERVEGOODS_OPINION: records the rating of a goods item or a dish; its Star becomes the rounded average. */
	static JsonElement rate(JsonObject req) {
		String id = str(req, "GoodsId");
		JsonObject target = find(arr("Goods"), "GoodsId", id);
		if (target == null) {
			target = find(arr("Dishes"), "GoodsId", id);
		}
		double star;
		try {
			star = Double.parseDouble(str(req, "Star"));
		} catch (NumberFormatException e) {
			return ret("0", "评分无效");
		}
		if (target == null || star < 0 || star > 5) {
			return ret("0", target == null ? "商品不存在" : "评分无效");
		}
		if (where(arr("Ratings"), "GoodsId", id).size() == 0 && !str(target, "Star").isEmpty()) {
			// 种子里的星级算作第一个评分
			arr("Ratings").add(rating(id, str(target, "Star")));
		}
		arr("Ratings").add(rating(id, str(req, "Star")));
		double sum = 0;
		int n = 0;
		for (JsonElement e : where(arr("Ratings"), "GoodsId", id)) {
			sum += Double.parseDouble(str(e.getAsJsonObject(), "Star"));
			n++;
		}
		target.addProperty("Star", String.valueOf(Math.round(sum / n)));
		return ret("1", "评分成功");
	}

	private static JsonObject rating(String id, String star) {
		JsonObject r = new JsonObject();
		r.addProperty("GoodsId", id);
		r.addProperty("Star", star);
		return r;
	}

	/** Wap/Goods.php?Id=: the goods' description. */
	static String goodsPage(String id) {
		JsonObject g = id == null ? null : find(arr("Goods"), "GoodsId", id);
		String title = g == null ? "暂无内容" : str(g, "GoodsName");
		String body = g == null ? "<p>没有这个商品</p>" : str(g, "Content");
		return html(title, body);
	}

	/** Sorts by a numeric field, largest first when desc. */
	static void sort(List<JsonObject> goods, String k, boolean desc) {
		Comparator<JsonObject> c = Comparator.comparingDouble(g -> dbl(str(g, k)));
		goods.sort(desc ? c.reversed() : c);
	}

	/** Page Page (1-based) of Size list items; Page and Size are read as decimals and cut ("2.5" = 2), a Size below 1 = 10. */
	static JsonArray page(List<JsonObject> goods, JsonObject req) {
		int page = Math.max(1, (int) dbl(str(req, "Page")));
		int size = (int) dbl(str(req, "Size"));
		JsonArray r = new JsonArray();
		for (JsonObject g : StubServer.page(goods, page, size <= 0 ? 10 : size)) {
			r.add(pick(g, ITEM_KEYS));
		}
		return r;
	}
}
