/*
 * Part of the stand-in backend (see StubServer): site search, weather and the local search -
 * SEARCH_INIT (tabs = the app's modules of a searchable type, list = that type's items), SEARCH_LIST (the items of
 * the tab's type whose title or text holds Key) over the store's "News", "Companies", "Products" and "Goods";
 * WEATHER_CITY (city name -> weather code, from "WeatherCities"); and the GETs of the fixed outside hosts, told
 * apart by Host: weather.api.114la.com (forecast), www.weather.com.cn (current conditions), airdata.example
 * (PM2.5 of every city), php.weather.sina.com.cn (life indexes, XML; city GBK-encoded), computed from the
 * per-city records of "Weather"; interface.appserver.example (weather icons); api.map.baidu.com (place search
 * over "Places" within the radius around the given location, filtered by the query).
 */
package stubserver;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.find;
import static stubserver.StubServer.notFound;
import static stubserver.StubServer.num;
import static stubserver.StubServer.page;
import static stubserver.StubServer.ret;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class SearchHandlers {
	/** Searchable module types, and where each store key's items belong when they name no module. */
	static final String[] TYPES = {"MD001", "MD002", "MD004", "MD007", "MD009"};
	static final String[][] SOURCES = {{"News", "MD001"}, {"Companies", "MD002"}, {"Products", "MD004"}, {"Goods", "MD007"}};
	/** Record fields each weather host answers with. */
	static final String[] FORECAST = {"city", "temp1", "temp2", "temp3", "temp4", "temp5", "img1", "img3", "img5", "img7",
			"img9", "wind1", "index48_d", "index_tr", "index_cl"};
	static final String[] NOW = {"city", "temp", "SD"};
	static final String[] AIR = {"aqi", "pm2_5", "pm10", "co", "no2", "so2", "level", "quality", "time_point"};
	static final String[] LIFE = {"city", "status1", "status2", "temperature1", "temperature2", "direction1", "direction2",
			"power1", "power2", "chy_l", "chy_shuoming", "gm_l", "gm_s", "zwx_l", "zwx_s", "ssd_l", "ssd_s", "xc_l", "xc_s",
			"yd_l", "yd_s", "savedate_weather"};

	static void register(Map<String, StubServer.Handler> m, Map<String, StubServer.Page> gets) {
		m.put("SEARCH_INIT", SearchHandlers::init);
		m.put("SEARCH_LIST", SearchHandlers::search);
		m.put("WEATHER_CITY", SearchHandlers::weatherCity);
		gets.put("//weather.api.114la.com", q -> locked(() -> forecast(q.get(":path"))));
		gets.put("//www.weather.com.cn", q -> locked(() -> now(q.get(":path"))));
		gets.put("//airdata.example", q -> locked(() -> air(q.get(":path"))));
		gets.put("//php.weather.sina.com.cn", q -> locked(() -> life(q.get(":path"), q.get(":query"))));
		gets.put("//interface.appserver.example", q -> q.get(":path").matches("/Wap/weaterimg/b/\\d+\\.png")
				? new StubServer.Reply(200, "image/png", StubServer.png()) : notFound());
		gets.put("//api.map.baidu.com", q -> locked(() -> places(q)));
	}

	private interface Get {
		StubServer.Reply get();
	}

	/** GET pages read the store under its lock, as the POST handlers do. */
	private static StubServer.Reply locked(Get g) {
		synchronized (StubServer.class) {
			return g.get();
		}
	}

	// ---------------------------------------------------------------- site search

	/** Search tabs: the app's modules of a searchable type, in drawer order. */
	static JsonArray tabs(String appId) {
		JsonArray r = new JsonArray();
		for (JsonElement e : StubServer.modules(appId)) {
			JsonObject m = e.getAsJsonObject();
			for (String t : TYPES) {
				if (t.equals(str(m, "MenuId"))) {
					JsonObject tab = new JsonObject();
					tab.addProperty("MenuId", t);
					tab.addProperty("Name", str(m, "MenuName"));
					r.add(tab);
				}
			}
		}
		return r;
	}

	static JsonElement init(JsonObject req) {
		JsonArray tabs = tabs(str(req, "AppId"));
		String menuId = str(req, "MenuId");
		if ((menuId.isEmpty() || menuId.equals("0")) && tabs.size() > 0) {
			menuId = str(tabs.get(0).getAsJsonObject(), "MenuId");
		}
		JsonObject r = new JsonObject();
		r.add("PClass", tabs);
		r.add("List", listPage(items(menuId, ""), req));
		return r;
	}

	static JsonElement search(JsonObject req) {
		return listPage(items(str(req, "MenuId"), str(req, "Key")), req);
	}

	/** Page Page (1-based, default 1) of size Size (default 10); "0" or below counts as 1, also for Size. */
	private static JsonArray listPage(List<JsonObject> items, JsonObject req) {
		JsonArray r = new JsonArray();
		for (JsonObject o : page(items, atLeastOne(str(req, "Page"), 1), atLeastOne(str(req, "Size"), 10))) {
			r.add(o);
		}
		return r;
	}

	/** The site's items of module type menuId (as SiteSearchBean) whose title or text holds key. */
	static List<JsonObject> items(String menuId, String key) {
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (String[] src : SOURCES) {
			JsonArray a = StubServer.store().getAsJsonArray(src[0]);
			if (a == null) {
				continue;
			}
			for (JsonElement e : a) {
				JsonObject o = e.getAsJsonObject();
				JsonObject m = find(arr("Modules"), "ModuleId", str(o, "ModuleId"));
				if (!menuId.equals(m == null ? src[1] : str(m, "MenuId"))) {
					continue;
				}
				JsonObject b = new JsonObject();
				String id = first(o, "NewsId", "CompanyId", "ProductId", "GoodsId", "Id");
				String title = first(o, "Title", "Name", "ProductName", "GoodsName");
				String text = first(o, "Content", "Description", "Desc").replaceAll("<[^>]*>", "");
				if (!key.isEmpty() && !title.contains(key) && !text.contains(key)) {
					continue;
				}
				String img = first(o, "TitleImage", "TitleImg", "Img");
				b.addProperty("Id", id);
				b.addProperty("ItemId", o.has("Url") ? str(o, "Url") : id);
				b.addProperty("Title", title);
				b.addProperty("Content", text);
				b.addProperty("Img", img.isEmpty() ? "0" : img);
				b.addProperty("Replyable", o.has("Replyable") ? str(o, "Replyable") : "0");
				r.add(b);
			}
		}
		return r;
	}

	private static String first(JsonObject o, String... keys) {
		for (String k : keys) {
			if (!str(o, k).isEmpty()) {
				return str(o, k);
			}
		}
		return "";
	}

	/** s as an int, at least 1; dflt when it is not a number. */
	private static int atLeastOne(String s, int dflt) {
		return Math.max(1, num(s, dflt));
	}

	// ---------------------------------------------------------------- weather

	/** WEATHER_CITY: City = the weather code of CityName (a city name without 市). */
	static JsonElement weatherCity(JsonObject req) {
		JsonObject c = find(arr("WeatherCities"), "CityName", str(req, "CityName"));
		if (c == null) {
			return ret("0", "没有这个城市的天气");
		}
		JsonObject r = ret("1", "");
		r.addProperty("City", str(c, "CityCode"));
		return r;
	}

	private static JsonObject weather(String code) {
		return find(arr("Weather"), "CityCode", code);
	}

	private static JsonObject info(JsonObject w, String[] keys) {
		JsonObject r = new JsonObject();
		r.addProperty("cityid", str(w, "CityCode"));
		for (String k : keys) {
			r.addProperty(k, str(w, k));
		}
		JsonObject o = new JsonObject();
		o.add("weatherinfo", r);
		return o;
	}

	/** /<code[3..7)>/<code>.txt: the forecast as a JSONP text. */
	static StubServer.Reply forecast(String path) {
		String[] p = path.split("/");
		JsonObject w = p.length == 3 && p[2].endsWith(".txt") ? weather(p[2].replace(".txt", "")) : null;
		if (w == null || !p[1].equals(str(w, "CityCode").substring(3, 7))) {
			return notFound();
		}
		return text("text/plain", "weather_callback(" + info(w, FORECAST) + ")");
	}

	/** /data/sk/<code>.html: the current conditions. */
	static StubServer.Reply now(String path) {
		JsonObject w = path.startsWith("/data/sk/") && path.endsWith(".html")
				? weather(path.substring(9, path.length() - 5)) : null;
		return w == null ? notFound() : text("application/json", info(w, NOW).toString());
	}

	/** /weather/all: the air quality of every city. */
	static StubServer.Reply air(String path) {
		if (!path.equals("/weather/all")) {
			return notFound();
		}
		JsonArray r = new JsonArray();
		for (JsonElement e : arr("Weather")) {
			JsonObject w = e.getAsJsonObject();
			JsonObject a = new JsonObject();
			a.addProperty("area", str(w, "city"));
			for (String k : AIR) {
				a.addProperty(k, str(w, k));
			}
			r.add(a);
		}
		return text("application/json", r.toString());
	}

	/** /xml.php?city=<GBK>: the life indexes of the city as Sina's XML (no Weather element for an unknown city). */
	static StubServer.Reply life(String path, String rawQuery) {
		if (!path.equals("/xml.php")) {
			return notFound();
		}
		String city = "";
		for (String kv : rawQuery.split("&")) {
			if (kv.startsWith("city=")) {
				try {
					city = URLDecoder.decode(kv.substring(5), "GBK");
				} catch (Exception e) {
					city = "";
				}
			}
		}
		JsonObject w = find(arr("Weather"), "city", city);
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Profiles>");
		if (w != null) {
			x.append("<Weather>");
			for (String k : LIFE) {
				x.append('<').append(k).append('>').append(str(w, k).replace("&", "&amp;").replace("<", "&lt;"))
						.append("</").append(k).append('>');
			}
			x.append("</Weather>");
		}
		return text("text/xml", x.append("</Profiles>").toString());
	}

	// ---------------------------------------------------------------- place search

	/** /place/v2/search: the places within radius of location whose name or tags hold query, nearest first. */
	static StubServer.Reply places(Map<String, String> q) {
		if (!q.get(":path").equals("/place/v2/search")) {
			return notFound();
		}
		JsonObject r = new JsonObject();
		String query = q.containsKey("query") ? q.get("query").trim() : "";
		String[] loc = q.containsKey("location") ? q.get("location").split(",") : new String[0];
		double lat, lng;
		try {
			lat = Double.parseDouble(loc[0]);
			lng = Double.parseDouble(loc[1]);
		} catch (RuntimeException e) {
			r.addProperty("status", 2);
			r.addProperty("message", "Parameter Invalid");
			return text("application/json", r.toString());
		}
		int radius = q.containsKey("radius") ? atLeastOne(q.get("radius"), 1000) : 1000;
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : arr("Places")) {
			JsonObject p = e.getAsJsonObject();
			int d = (int) Math.round(distance(lat, lng, Double.parseDouble(str(p, "lat")), Double.parseDouble(str(p, "lng"))));
			if (query.isEmpty() || d > radius || !(str(p, "name").contains(query) || str(p, "tag").contains(query))) {
				continue;
			}
			JsonObject o = new JsonObject();
			o.addProperty("name", str(p, "name"));
			JsonObject at = new JsonObject();
			at.add("lat", new JsonPrimitive(Double.parseDouble(str(p, "lat"))));
			at.add("lng", new JsonPrimitive(Double.parseDouble(str(p, "lng"))));
			o.add("location", at);
			o.addProperty("address", str(p, "address"));
			o.addProperty("telephone", str(p, "telephone"));
			o.addProperty("uid", str(p, "uid"));
			JsonObject detail = new JsonObject();
			detail.addProperty("tag", str(p, "tag"));
			detail.addProperty("distance", d);
			detail.addProperty("price", str(p, "price"));
			detail.addProperty("overall_rating", str(p, "overall_rating"));
			o.add("detail_info", detail);
			found.add(o);
		}
		found.sort(Comparator.comparingInt(o -> o.getAsJsonObject("detail_info").get("distance").getAsInt()));
		JsonArray results = new JsonArray();
		found.forEach(results::add);
		r.addProperty("status", 0);
		r.addProperty("message", "ok");
		r.addProperty("total", found.size());
		r.add("results", results);
		return text("application/json", r.toString());
	}

	/** Metres between two points (haversine). */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static StubServer.Reply text(String type, String body) {
		return new StubServer.Reply(200, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}
}
