/*
 * Part of the stand-in backend (see StubServer): group buying (MD009) and ordering food (MD011) -
 * GROUPGOODS_LIST, GROUPGOODS_INFO, GROUPORDER_CREATE (both shapes), RESERVE_LIST, RESERVEGOODS_INFO,
 * RESERVEORDER_CREATE, RESERVEORDER_INFO. Deals are the "Goods" items of an MD009 module, dishes the "Dishes"
 * items of an MD011 module; the classes of both modules are in "GroupClasses" (ClassId, ModuleId, ParentId "0" =
 * top level, ClassName, Icon, Image). A goods item may list more pictures in "Images" (else its TitleImage).
 * Orders go into "Orders" through OrderHandlers.
 */
package stubserver;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.classTree;
import static stubserver.StubServer.dbl;
import static stubserver.StubServer.find;
import static stubserver.StubServer.num;
import static stubserver.StubServer.page;
import static stubserver.StubServer.pick;
import static stubserver.StubServer.positive;
import static stubserver.StubServer.ret;
import static stubserver.StubServer.str;
import static stubserver.StubServer.subtree;
import static stubserver.StubServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GroupHandlers {
	/** The class keys the app reads (PclassBean). */
	static final String[] CLASS_KEYS = {"ClassId", "ClassName", "Icon", "Image", "ClassImage", "ImgWidth", "ImgHeight"};
	/** The list keys the app reads (GoodsBean). */
	static final String[] ITEM_KEYS = {"GoodsId", "GoodsName", "Price", "MarketPrice", "TitleImage", "Number", "Discount",
			"DiscountLabel", "Star", "Unit", "ViewCount", "ImgWidth", "ImgHeight", "ExpireDate", "JoinNum", "ButtonImg",
			"ButtonImg2"};

	static void register(Map<String, StubServer.Handler> m, Map<String, StubServer.Page> gets) {
		m.put("GROUPGOODS_LIST", req -> list(req, "Goods", "MD009"));
		m.put("RESERVE_LIST", req -> list(req, "Dishes", "MD011"));
		m.put("GROUPGOODS_INFO", req -> info(req, "Goods", "MD009"));
		m.put("RESERVEGOODS_INFO", req -> info(req, "Dishes", "MD011"));
		m.put("GROUPORDER_CREATE", GroupHandlers::groupOrder);
		m.put("RESERVEORDER_CREATE", GroupHandlers::reserveOrder);
		m.put("RESERVEORDER_INFO", GroupHandlers::reserveInfo);
	}

	/** The module of this ModuleId if its MenuId is menuId, else null. */
	static JsonObject module(String moduleId, String menuId) {
		JsonObject m = find(arr("Modules"), "ModuleId", moduleId);
		return m != null && menuId.equals(str(m, "MenuId")) ? m : null;
	}

	/**
	 * GROUPGOODS_LIST / RESERVE_LIST: PClass = the module's top classes, SClass = the children of ClassId (left out
	 * when there are none), List = page Page (size Size) of the items of ClassId and below ("0" = all), sorted by
	 * SortType (ViewCount, Star, New: highest first; Price: PriceSort "2" ascending, else descending), BannerList =
	 * the module's banners.
	 */
	static JsonElement list(JsonObject req, String key, String menuId) {
		String moduleId = str(req, "ModuleId");
		if (module(moduleId, menuId) == null) {
			return JsonNull.INSTANCE;
		}
		String classId = str(req, "ClassId").isEmpty() ? "0" : str(req, "ClassId");
		JsonArray classes = where(arr("GroupClasses"), "ModuleId", moduleId);
		Set<String> ids = subtree(classes, "ParentId", classId);
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : where(arr(key), "ModuleId", moduleId)) {
			JsonObject o = e.getAsJsonObject();
			if (!"0".equals(str(o, "Status")) && (classId.equals("0") || ids.contains(str(o, "ClassId")))) {
				items.add(o);
			}
		}
		sort(items, str(req, "SortType"), str(req, "PriceSort"));
		JsonArray list = new JsonArray();
		// Size "0" or below gives an empty page here (not the default 10)
		for (JsonObject o : page(items, positive(str(req, "Page"), 1), num(str(req, "Size"), 10))) {
			list.add(pick(o, ITEM_KEYS));
		}
		JsonObject r = new JsonObject();
		classTree(r, classes, "ParentId", classId, CLASS_KEYS);
		r.add("List", list);
		r.add("BannerList", where(arr("Banners"), "ModuleId", moduleId));
		return r;
	}

	private static void sort(List<JsonObject> items, final String sortType, final String priceSort) {
		final String k = sortType.equals("Price") ? "Price" : sortType.equals("Star") ? "Star"
				: sortType.equals("New") ? "CreateDate" : sortType.equals("ViewCount") ? "ViewCount" : null;
		if (k == null) {
			return;
		}
		Collections.sort(items, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				int c = k.equals("CreateDate") ? str(a, k).compareTo(str(b, k))
						: Double.compare(dbl(str(a, k)), dbl(str(b, k)));
				return k.equals("Price") && priceSort.equals("2") ? c : -c;
			}
		});
	}

	/** GROUPGOODS_INFO / RESERVEGOODS_INFO: GoodsInfo = [the item], ImageList = its pictures. */
	static JsonElement info(JsonObject req, String key, String menuId) {
		JsonObject g = find(arr(key), "GoodsId", str(req, "GoodsId"));
		if (g == null || module(str(g, "ModuleId"), menuId) == null) {
			return JsonNull.INSTANCE;
		}
		JsonObject d = g.deepCopy();
		d.remove("Images");
		d.addProperty("TitleImg", str(g, "TitleImage"));
		if (!d.has("size")) {
			d.add("size", new JsonArray());
		}
		if (!d.has("color")) {
			d.add("color", new JsonArray());
		}
		JsonArray info = new JsonArray();
		info.add(d);
		JsonObject r = new JsonObject();
		r.add("GoodsInfo", info);
		r.add("ImageList", images(g));
		return r;
	}

	static JsonArray images(JsonObject g) {
		JsonArray r = new JsonArray();
		if (g.has("Images")) {
			for (JsonElement e : g.getAsJsonArray("Images")) {
				JsonObject i = new JsonObject();
				i.addProperty("Image", e.getAsString());
				i.addProperty("ImgWidth", str(g, "ImgWidth"));
				i.addProperty("ImgHeight", str(g, "ImgHeight"));
				r.add(i);
			}
		} else if (!str(g, "TitleImage").isEmpty()) {
			JsonObject i = new JsonObject();
			i.addProperty("Image", str(g, "TitleImage"));
			i.addProperty("ImgWidth", str(g, "ImgWidth"));
			i.addProperty("ImgHeight", str(g, "ImgHeight"));
			r.add(i);
		}
		return r;
	}

	/**
	 * The Goods items of an order for the request's GoodsList, each an item of key in an menuId module with enough
	 * stock (a deal also not expired); null when the list is empty or an item is not so (msg[0] says why).
	 */
	static JsonArray orderItems(JsonObject req, String key, String menuId, String[] msg) {
		JsonArray list = OrderHandlers.goodsList(req);
		JsonArray items = new JsonArray();
		String now = StubServer.now();
		for (JsonElement e : list) {
			JsonObject it = e.getAsJsonObject();
			JsonObject g = find(arr(key), "GoodsId", str(it, "id"));
			int n = num(str(it, "num"), 0);
			if (g == null || module(str(g, "ModuleId"), menuId) == null || "0".equals(str(g, "Status"))) {
				msg[0] = "商品不存在";
				return null;
			}
			if (!str(g, "ExpireDate").isEmpty() && str(g, "ExpireDate").compareTo(now) < 0) {
				msg[0] = str(g, "GoodsName") + " 团购已结束";
				return null;
			}
			if (n < 1 || n > num(str(g, "Number"), 0)) {
				msg[0] = str(g, "GoodsName") + " 库存不足";
				return null;
			}
			items.add(OrderHandlers.item(str(g, "GoodsId"), str(g, "GoodsName"), String.valueOf(n), str(g, "Price"),
					str(it, "color"), str(it, "size"), str(g, "TitleImage")));
		}
		if (items.size() == 0) {
			msg[0] = "请选择商品";
			return null;
		}
		return items;
	}

	/**
	 * GROUPORDER_CREATE (GoodsList raw with Form, or GoodsList in a string with Remark): a "Group" order of the
	 * member for deals of one module; each deal's JoinNum goes up by its count. Reply: OrderHandlers.created.
	 */
	static JsonElement groupOrder(JsonObject req) {
		if (AccountHandlers.member(str(req, "MemberId")) == null) {
			return ret("0", "请先登录");
		}
		String[] msg = new String[1];
		JsonArray items = orderItems(req, "Goods", "MD009", msg);
		if (items == null) {
			return ret("0", msg[0]);
		}
		JsonObject order = OrderHandlers.addOrder(req, "Group", items);
		JsonObject first = find(arr("Goods"), "GoodsId", str(items.get(0).getAsJsonObject(), "GoodsId"));
		order.addProperty("ModuleId", str(first, "ModuleId"));
		for (JsonElement e : items) {
			JsonObject g = find(arr("Goods"), "GoodsId", str(e.getAsJsonObject(), "GoodsId"));
			g.addProperty("JoinNum", String.valueOf(num(str(g, "JoinNum"), 0) + num(str(e.getAsJsonObject(), "Count"), 0)));
		}
		return OrderHandlers.created(order);
	}

	/** RESERVEORDER_CREATE: a "Reserve" order of the member for dishes of the module, with the form answers. */
	static JsonElement reserveOrder(JsonObject req) {
		if (AccountHandlers.member(str(req, "MemberId")) == null) {
			return ret("0", "请先登录");
		}
		if (module(str(req, "ModuleId"), "MD011") == null) {
			return ret("0", "栏目不存在");
		}
		String[] msg = new String[1];
		JsonArray items = orderItems(req, "Dishes", "MD011", msg);
		if (items == null) {
			return ret("0", msg[0]);
		}
		JsonObject order = OrderHandlers.addOrder(req, "Reserve", items);
		JsonObject r = ret("1", "预定成功");
		r.addProperty("OrderId", str(order, "OrderId"));
		return r;
	}

	/** RESERVEORDER_INFO: a reserve order's dishes and form answers (the remark as 备注); null when unknown. */
	static JsonElement reserveInfo(JsonObject req) {
		JsonObject o = find(arr("Orders"), "OrderId", str(req, "OrderId"));
		if (o == null || !"Reserve".equals(str(o, "OrderType"))) {
			return JsonNull.INSTANCE;
		}
		JsonObject r = pick(o, "OrderId", "CreateDate", "Title", "Paymoney", "Status");
		JsonArray goods = new JsonArray();
		for (JsonElement e : o.getAsJsonArray("Goods")) {
			JsonObject g = new JsonObject();
			g.addProperty("GoodsName", str(e.getAsJsonObject(), "Goodsname"));
			g.addProperty("Count", str(e.getAsJsonObject(), "Count"));
			goods.add(g);
		}
		r.add("Goods", goods);
		JsonArray info = o.has("Form") ? o.getAsJsonArray("Form").deepCopy() : new JsonArray();
		if (!str(o, "Remark").isEmpty()) {
			JsonObject remark = new JsonObject();
			remark.addProperty("Field", "备注");
			remark.addProperty("Value", str(o, "Remark"));
			info.add(remark);
		}
		r.add("ReserveInfo", info);
		return r;
	}
}
