/*
 * Part of the stand-in backend (see StubServer): app start-up and home page -
 * APP_BASE, APP_INIT, ABOUTUS, APP_INDEX, and the GET pages Wap/Page.php and Wap/Share.php.
 */
package stubserver;

import static stubserver.StubServer.app;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.find;
import static stubserver.StubServer.html;
import static stubserver.StubServer.modules;
import static stubserver.StubServer.pick;
import static stubserver.StubServer.ret;
import static stubserver.StubServer.str;
import static stubserver.StubServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class AppHandlers {
	/** The module keys the app reads (LeftAppInfoBean). */
	static final String[] MODULE_KEYS = {"AppId", "ModuleId", "MenuId", "MenuName", "Icon", "Image", "StyleNO", "CStyleNO", "LStyleNO"};

	static void register(Map<String, StubServer.Handler> m, Map<String, StubServer.Page> gets) {
		m.put("APP_BASE", req -> base(req, true));
		m.put("APP_INIT", req -> base(req, false));
		m.put("ABOUTUS", AppHandlers::aboutUs);
		m.put("APP_INDEX", AppHandlers::index);
		gets.put("/Wap/Page.php", q -> StubServer.Reply.html(modulePage(q.get("Mid"))));
		gets.put("/Wap/Share.php", q -> StubServer.Reply.html(sharePage(q.get("AppId"))));
	}

	/** APP_BASE (drawer variant, with UserMenuList) and APP_INIT (bottom bar). */
	static JsonElement base(JsonObject req, boolean drawer) {
		String appId = str(req, "AppId");
		JsonObject app = app(appId);
		if (app == null) {
			return ret("0", "应用不存在");
		}
		JsonObject r = new JsonObject();
		JsonObject info = new JsonObject();
		info.addProperty("appId", appId);
		info.addProperty("verSion", str(app, "verSion"));
		info.addProperty("msg", str(app, "msg"));
		info.addProperty("url", str(app, "url"));
		info.addProperty("ShareUrl", str(app, "ShareUrl"));
		r.add("Info", info);
		JsonArray list = new JsonArray();
		for (JsonElement e : modules(appId)) {
			list.add(pick(e.getAsJsonObject(), MODULE_KEYS));
		}
		r.add("ModuleList", list);
		if (drawer) {
			r.add("UserMenuList", arr("UserMenuList").deepCopy());
		}
		JsonObject color = store().getAsJsonObject("ColorStyle").deepCopy();
		color.addProperty("AppId", appId);
		color.addProperty("AppName", str(app, "AppName"));
		r.add("ColorStyle", color);
		return r;
	}

	static JsonElement aboutUs(JsonObject req) {
		if (app(str(req, "AppId")) == null) {
			return ret("0", "应用不存在");
		}
		return store().getAsJsonObject("AboutUs").deepCopy();
	}

	/**
	 * Home page of style IndexId: the style's parts from the store (for Index09 also the part of Page), every tile
	 * that names a ModuleId completed with that module's list position (OrderId), MenuId, name and image;
	 * Banner = the home module's banners, Group = the goods of the group-buy modules.
	 */
	static JsonElement index(JsonObject req) {
		String appId = str(req, "AppId");
		JsonObject app = app(appId);
		JsonObject style = store().getAsJsonObject("Index").getAsJsonObject(str(req, "IndexId"));
		if (app == null || style == null) {
			return ret("0", "暂无首页数据");
		}
		JsonArray mods = modules(appId);
		JsonObject r = new JsonObject();
		r.addProperty("IndexImg", str(app, "IndexImg"));
		r.addProperty("Phone", str(app, "Phone"));
		addParts(r, style, mods);
		JsonObject pages = style.getAsJsonObject("Pages");
		if (pages != null) {
			String page = str(req, "Page");
			JsonObject part = pages.getAsJsonObject(page.equals("0") || page.isEmpty() ? "1" : page);
			if (part != null) {
				addParts(r, part, mods);
			}
		}
		JsonArray banner = new JsonArray();
		JsonArray group = new JsonArray();
		for (JsonElement e : mods) {
			String mid = str(e.getAsJsonObject(), "ModuleId");
			String menu = str(e.getAsJsonObject(), "MenuId");
			if (menu.equals("MD000")) {
				banner.addAll(where(arr("Banners"), "ModuleId", mid));
			} else if (menu.equals("MD009")) {
				group.addAll(where(arr("Goods"), "ModuleId", mid));
			}
		}
		r.add("Banner", banner);
		r.add("Group", group);
		return r;
	}

	private static void addParts(JsonObject r, JsonObject from, JsonArray mods) {
		for (Map.Entry<String, JsonElement> e : from.entrySet()) {
			if (!e.getKey().equals("Pages")) {
				r.add(e.getKey(), tiles(e.getValue().getAsJsonArray(), mods));
			}
		}
	}

	private static JsonArray tiles(JsonArray list, JsonArray mods) {
		JsonArray r = new JsonArray();
		for (JsonElement e : list) {
			JsonObject t = e.getAsJsonObject().deepCopy();
			if (t.has("son")) {
				t.add("son", tiles(t.getAsJsonArray("son"), mods));
			} else if (t.has("ModuleId")) {
				JsonObject m = find(mods, "ModuleId", str(t, "ModuleId"));
				// OrderId = 模块在 ModuleList 中的位置, "0" = 暂无此模块
				t.addProperty("OrderId", m == null ? "0" : String.valueOf(indexOf(mods, m)));
				if (m != null) {
					t.addProperty("MenuId", str(m, "MenuId"));
					if (!t.has("Name")) {
						t.addProperty("Name", str(m, "MenuName"));
					}
					if (!t.has("ImageUrl")) {
						t.addProperty("ImageUrl", str(m, "Image"));
					}
				}
			}
			r.add(t);
		}
		return r;
	}

	private static int indexOf(JsonArray a, JsonObject o) {
		for (int i = 0; i < a.size(); i++) {
			if (a.get(i) == o) {
				return i;
			}
		}
		return -1;
	}

	/** Wap/Page.php?Mid=: the module's page (single-page modules keep their HTML in Content). */
	static String modulePage(String moduleId) {
		JsonObject m = moduleId == null ? null : find(arr("Modules"), "ModuleId", moduleId);
		String title = m == null ? "暂无内容" : str(m, "MenuName");
		String body = m == null ? "<p>没有这个页面</p>" : str(m, "Content");
		return html(title, body);
	}

	static String sharePage(String appId) {
		JsonObject app = app(appId == null ? "" : appId);
		if (app == null) {
			return modulePage(null);
		}
		return html(str(app, "AppName"), "<p><a href=\"" + str(app, "url") + "\">下载应用</a></p>");
	}

	private static JsonObject store() {
		return StubServer.store();
	}
}
