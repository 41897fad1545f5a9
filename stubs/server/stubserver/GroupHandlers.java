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
import static stubserver.StubServer.find;
import static stubserver.StubServer.pick;
import static stubserver.StubServer.str;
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
	}

	/** The module of this ModuleId if its MenuId is menuId, else null. */
	static JsonObject module(String moduleId, String menuId) {
		JsonObject m = find(arr("Modules"), "ModuleId", moduleId);
		return m != null && menuId.equals(str(m, "MenuId")) ? m : null;
	}

	/** The class ids of classId and all classes below it in the module. */
	static List<String> subtree(String moduleId, String classId) {
		List<String> ids = new ArrayList<String>();
		ids.add(classId);
		for (int i = 0; i < ids.size(); i++) {
			for (JsonElement e : where(arr("GroupClasses"), "ParentId", ids.get(i))) {
				if (moduleId.equals(str(e.getAsJsonObject(), "ModuleId"))) {
					ids.add(str(e.getAsJsonObject(), "ClassId"));
				}
			}
		}
		return ids;
	}

	static JsonArray classes(String moduleId, String parentId) {
		JsonArray r = new JsonArray();
		for (JsonElement e : where(arr("GroupClasses"), "ModuleId", moduleId)) {
			if (parentId.equals(str(e.getAsJsonObject(), "ParentId"))) {
				r.add(pick(e.getAsJsonObject(), CLASS_KEYS));
			}
		}
		return r;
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
		List<String> ids = subtree(moduleId, classId);
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : where(arr(key), "ModuleId", moduleId)) {
			JsonObject o = e.getAsJsonObject();
			if (!"0".equals(str(o, "Status")) && (classId.equals("0") || ids.contains(str(o, "ClassId")))) {
				items.add(o);
			}
		}
		sort(items, str(req, "SortType"), str(req, "PriceSort"));
		int size = num(str(req, "Size"), 10);
		int page = Math.max(1, num(str(req, "Page"), 1));
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
			list.add(pick(items.get(i), ITEM_KEYS));
		}
		JsonObject r = new JsonObject();
		r.add("PClass", classes(moduleId, "0"));
		JsonArray sub = classes(moduleId, classId);
		if (sub.size() > 0) {
			r.add("SClass", sub);
		}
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

	static int num(String s, int dflt) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	static double dbl(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
