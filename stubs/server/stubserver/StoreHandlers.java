/*
 * Part of the stand-in backend (see StubServer): the multi-store mall (MD015) - STORE (the module's stores:
 * by name, store class, level or "最近" (newest first) / "品牌" (recommended stores), or one store with its goods),
 * STOREGOODS (the module's store goods: by name, goods class, origin province/city; sorted by price, sales or
 * popularity, ASC|DESC), STOREGOODS_INFO (one store goods), STORE_ORDER_CREATE (a "Store" order of the logged-in
 * member in "Orders" through OrderHandlers.addOrder; the goods' stock and sales change) and STORE_ORDER_PAY (the
 * Alipay parameters of the member's unpaid store order, paid to the store's account). Keys "Stores",
 * "StoreLevels", "StoreClasses", "StoreGoodsClasses", "StoreGoods".
 */
package stubserver;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.find;
import static stubserver.StubServer.pick;
import static stubserver.StubServer.ret;
import static stubserver.StubServer.str;
import static stubserver.StubServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class StoreHandlers {
	static final String[] STORE_KEYS = {"Id", "StoreId", "AppId", "ModuleId", "ClassId", "StoreName", "TitleImage", "AdImage",
			"Level", "Province", "City", "Address", "Lat", "Lng", "Tel", "Header", "Phone", "Web", "Account", "Pid", "Key",
			"RsaPrivate", "CreateDate", "RsaPublic", "Detail", "Status", "Recommended"};
	static final String[] GOODS_KEYS = {"Id", "GoodsId", "ModuleId", "ClassId", "StoreId", "AppId", "GoodsName", "Price",
			"SPrice", "Number", "Hot", "Sold", "Province", "City", "StartDate", "EndDate", "TitleImage", "Detail", "Status",
			"Recommended"};
	static final String[] INFO_KEYS = {"Id", "GoodsId", "ModuleId", "ClassId", "StoreId", "AppId", "GoodsName", "Price",
			"SPrice", "Number", "Hot", "Sold", "Province", "City", "StartDate", "EndDate", "TitleImage", "Detail", "Status",
			"Recommended", "ViewCount", "Url"};

	static void register(Map<String, StubServer.Handler> m, Map<String, StubServer.Page> gets) {
		m.put("STORE", StoreHandlers::stores);
		m.put("STOREGOODS", StoreHandlers::goods);
		m.put("STOREGOODS_INFO", StoreHandlers::goodsInfo);
		m.put("STORE_ORDER_CREATE", StoreHandlers::createOrder);
		m.put("STORE_ORDER_PAY", StoreHandlers::pay);
	}

	/** STORE: List = the matching stores, Level = all levels, Select = the module's store classes, Goods = the goods of StoreId. */
	static JsonElement stores(JsonObject req) {
		String module = str(req, "ModuleId");
		String storeId = str(req, "StoreId");
		String name = str(req, "StoreName");
		String cls = str(req, "ClassId");
		String level = str(req, "Level");
		boolean byLevel = find(arr("StoreLevels"), "LevelName", level) != null;
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : where(arr("Stores"), "ModuleId", module)) {
			JsonObject s = e.getAsJsonObject();
			if (!storeId.isEmpty() ? storeId.equals(str(s, "StoreId"))
					: (name.isEmpty() || str(s, "StoreName").contains(name)) && (cls.isEmpty() || cls.equals(str(s, "ClassId")))
							&& (!byLevel || level.equals(str(s, "Level"))) && (!level.equals("品牌") || "1".equals(str(s, "Recommended")))) {
				list.add(s);
			}
		}
		if (storeId.isEmpty() && level.equals("最近")) {
			list.sort((a, b) -> str(b, "CreateDate").compareTo(str(a, "CreateDate")));
		}
		JsonObject r = new JsonObject();
		JsonArray stores = new JsonArray();
		for (JsonObject s : list) {
			stores.add(pick(s, STORE_KEYS));
		}
		r.add("List", stores);
		r.add("Level", arr("StoreLevels").deepCopy());
		JsonArray select = new JsonArray();
		for (JsonElement e : where(arr("StoreClasses"), "ModuleId", module)) {
			select.add(pick(e.getAsJsonObject(), "ClassId", "ClassName"));
		}
		r.add("Select", select);
		JsonArray goods = new JsonArray();
		if (!storeId.isEmpty()) {
			for (JsonElement e : where(arr("StoreGoods"), "StoreId", storeId)) {
				goods.add(pick(e.getAsJsonObject(), "GoodsId", "GoodsName", "TitleImage", "Province", "City", "Price", "SPrice",
						"Sold", "Number"));
			}
		}
		r.add("Goods", goods);
		return r;
	}

	/** STOREGOODS: List = the module's matching goods (sorted when Price/Sold/Hot is ASC|DESC), Select = the goods classes. */
	static JsonElement goods(JsonObject req) {
		String module = str(req, "ModuleId");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : where(arr("StoreGoods"), "ModuleId", module)) {
			JsonObject g = e.getAsJsonObject();
			if (matches(g, req, "ClassId") && matches(g, req, "StoreId") && matches(g, req, "GoodsId")
					&& str(g, "GoodsName").contains(str(req, "GoodsName"))
					&& str(g, "Province").startsWith(str(req, "Province")) && str(g, "City").startsWith(str(req, "City"))) {
				list.add(g);
			}
		}
		sort(list, str(req, "Price"), "SPrice");
		sort(list, str(req, "Sold"), "Sold");
		sort(list, str(req, "Hot"), "Hot");
		JsonObject r = new JsonObject();
		JsonArray goods = new JsonArray();
		for (JsonObject g : list) {
			goods.add(pick(g, GOODS_KEYS));
		}
		r.add("List", goods);
		JsonArray select = new JsonArray();
		for (JsonElement e : where(arr("StoreGoodsClasses"), "ModuleId", module)) {
			select.add(pick(e.getAsJsonObject(), "ClassId", "ClassName"));
		}
		r.add("Select", select);
		return r;
	}

	private static boolean matches(JsonObject g, JsonObject req, String k) {
		return str(req, k).isEmpty() || str(req, k).equals(str(g, k));
	}

	private static void sort(List<JsonObject> list, String dir, final String k) {
		if (!dir.equalsIgnoreCase("ASC") && !dir.equalsIgnoreCase("DESC")) {
			return;
		}
		Comparator<JsonObject> c = Comparator.comparing(g -> number(str(g, k)));
		list.sort(dir.equalsIgnoreCase("ASC") ? c : c.reversed());
	}

	private static BigDecimal number(String s) {
		try {
			return new BigDecimal(s);
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	/** STOREGOODS_INFO: GoodsInfo = [the goods] ([] when unknown). */
	static JsonElement goodsInfo(JsonObject req) {
		JsonObject r = new JsonObject();
		JsonArray info = new JsonArray();
		JsonObject g = find(arr("StoreGoods"), "GoodsId", str(req, "GoodsId"));
		if (g != null) {
			info.add(pick(g, INFO_KEYS));
		}
		r.add("GoodsInfo", info);
		return r;
	}

	/** STORE_ORDER_CREATE: the logged-in member's order of the store's goods (GoodsList id/num); stock down, sales up. */
	static JsonElement createOrder(JsonObject req) {
		if (AccountHandlers.member(str(req, "MemberId")) == null) {
			return ret("0", "请先登录");
		}
		JsonObject store = find(arr("Stores"), "StoreId", str(req, "StoreId"));
		if (store == null) {
			return ret("0", "店铺不存在");
		}
		JsonArray items = new JsonArray();
		List<JsonObject> bought = new ArrayList<JsonObject>();
		for (JsonElement e : OrderHandlers.goodsList(req)) {
			JsonObject it = e.getAsJsonObject();
			JsonObject g = find(arr("StoreGoods"), "GoodsId", str(it, "id"));
			if (g == null || !str(g, "StoreId").equals(str(store, "StoreId"))) {
				return ret("0", "商品不存在");
			}
			if (number(str(g, "Number")).compareTo(number(str(it, "num"))) < 0) {
				return ret("0", str(g, "GoodsName") + "库存不足");
			}
			items.add(OrderHandlers.item(str(g, "GoodsId"), str(g, "GoodsName"), str(it, "num"), str(g, "SPrice"), "", "",
					str(g, "TitleImage")));
			bought.add(g);
		}
		if (items.size() == 0) {
			return ret("0", "没有商品");
		}
		for (int i = 0; i < bought.size(); i++) {
			JsonObject g = bought.get(i);
			BigDecimal n = number(str(items.get(i).getAsJsonObject(), "Count"));
			g.addProperty("Number", number(str(g, "Number")).subtract(n).toPlainString());
			g.addProperty("Sold", number(str(g, "Sold")).add(n).toPlainString());
		}
		JsonObject order = OrderHandlers.addOrder(req, "Store", items);
		JsonObject r = OrderHandlers.created(order);
		if (r.has("Account")) {
			payee(r, store, "Partenerid");
		}
		return r;
	}

	/** STORE_ORDER_PAY: as ORDER_PAY, but only for the member's store orders and paid to the store. */
	static JsonElement pay(JsonObject req) {
		JsonObject o = find(arr("Orders"), "OrderId", str(req, "OrderId"));
		if (o == null || !"Store".equals(str(o, "OrderType")) || str(o, "MemberId").isEmpty()
				|| !str(o, "MemberId").equals(str(req, "MemberId"))) {
			return ret("0", "订单不存在");
		}
		JsonElement r = OrderHandlers.pay(req);
		JsonObject store = find(arr("Stores"), "StoreId", str(o, "StoreId"));
		if (store != null && r.getAsJsonObject().has("Account")) {
			payee(r.getAsJsonObject(), store, "ParentId");
		}
		return r;
	}

	/** The store's own Alipay account in a create/pay reply. */
	private static void payee(JsonObject r, JsonObject store, String partnerKey) {
		r.addProperty("Account", str(store, "Account"));
		r.addProperty(partnerKey, str(store, "Pid"));
		r.addProperty("Privatekey", str(store, "RsaPrivate"));
		r.addProperty("Publickey", str(store, "RsaPublic"));
	}
}
