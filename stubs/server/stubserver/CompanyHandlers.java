/*
 * Part of the stand-in backend (see StubServer): member companies and products - COMPANY_LIST, COMPANY_INFO,
 * COMPANY_PRODUCT and COMPANY_PRODUCT_1 (a company's products), PRODUCT_LIST, PRODUCT_INFO, COMPANYORDER_CREATE
 * (buying a product: an order of type "Company", see OrderHandlers) and the product page Wap/Product.php?Id=.
 * The product freight request (YunfeiParser) is EXPRESSFEE, served by OrderHandlers. COMPANY_MAP is sent by no
 * screen and is not served. Store keys "Companies", "CompanyClasses", "Products", "ProductClasses".
 * Classes: {"Id":int,"ClassId","ParentClassId" ("0" = top),"ModuleId","ClassName","Icon","Image","ImgWidth","ImgHeight"}.
 */
package stubserver;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.classTree;
import static stubserver.StubServer.find;
import static stubserver.StubServer.html;
import static stubserver.StubServer.page;
import static stubserver.StubServer.pick;
import static stubserver.StubServer.ret;
import static stubserver.StubServer.str;
import static stubserver.StubServer.under;
import static stubserver.StubServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CompanyHandlers {
	static final String[] CLASS_KEYS = {"Id", "ClassId", "ClassName", "Icon", "Image", "ClassImage", "ImgWidth", "ImgHeight"};

	static void register(Map<String, StubServer.Handler> m, Map<String, StubServer.Page> gets) {
		m.put("COMPANY_LIST", CompanyHandlers::companies);
		m.put("COMPANY_INFO", CompanyHandlers::companyInfo);
		m.put("COMPANY_PRODUCT", CompanyHandlers::companyProducts);
		m.put("COMPANY_PRODUCT_1", CompanyHandlers::companyProducts);
		m.put("PRODUCT_LIST", CompanyHandlers::products);
		m.put("PRODUCT_INFO", CompanyHandlers::productInfo);
		m.put("COMPANYORDER_CREATE", CompanyHandlers::buy);
		gets.put("/Wap/Product.php", q -> StubServer.Reply.html(productPage(q.get("Id"))));
	}

	// ---------------------------------------------------------------- companies

	/** COMPANY_LIST: the module's classes, the companies of ClassId and below (page), the module's banners. */
	static JsonElement companies(JsonObject req) {
		String module = str(req, "ModuleId");
		JsonArray classes = where(arr("CompanyClasses"), "ModuleId", module);
		JsonArray list = new JsonArray();
		for (JsonObject c : page(inClass(where(arr("Companies"), "ModuleId", module), classes, str(req, "ClassId")), req)) {
			list.add(companyItem(c));
		}
		return listReply(classes, str(req, "ClassId"), list, module);
	}

	static JsonObject companyItem(JsonObject c) {
		JsonObject r = pick(c, "CompanyId", "ClassId", "Title", "Content", "Price", "TitleImage", "ImgWidth", "ImgHeight", "Address",
				"ContactName", "Phone", "Email", "Lat", "Lng");
		r.addProperty("Provice", str(c, "Province"));
		r.addProperty("Ciity", str(c, "City"));
		return r;
	}

	/** COMPANY_INFO: the company's profile, its own fields (Custom) and gallery. */
	static JsonElement companyInfo(JsonObject req) {
		JsonObject c = find(arr("Companies"), "CompanyId", str(req, "CompanyId"));
		if (c == null) {
			return JsonNull.INSTANCE;
		}
		JsonObject info = pick(c, "Province", "City", "Address", "Mobile", "WebSite", "Description", "Lat", "Lng");
		info.addProperty("Name", str(c, "Title"));
		JsonArray one = new JsonArray();
		one.add(info);
		JsonObject r = new JsonObject();
		r.add("CompanyInfo", one);
		r.add("Custom", c.has("Custom") ? c.get("Custom").deepCopy() : new JsonArray());
		r.add("ImageList", images(c));
		return r;
	}

	/**
	 * COMPANY_PRODUCT(_1): the products of the company MemberId (= CompanyId; ModuleId is not the product module,
	 * see protocol.md) under ClassId; the class tree holds only the product classes the company uses.
	 */
	static JsonElement companyProducts(JsonObject req) {
		JsonArray mine = where(arr("Products"), "CompanyId", str(req, "MemberId"));
		Set<String> used = new HashSet<String>();
		for (JsonElement e : mine) {
			for (String id = str(e.getAsJsonObject(), "ClassId"); !id.isEmpty() && !id.equals("0") && used.add(id);) {
				JsonObject k = find(arr("ProductClasses"), "ClassId", id);
				id = k == null ? "" : str(k, "ParentClassId");
			}
		}
		JsonArray classes = new JsonArray();
		for (JsonElement e : arr("ProductClasses")) {
			if (used.contains(str(e.getAsJsonObject(), "ClassId"))) {
				classes.add(e);
			}
		}
		return productReply(mine, classes, req, "");
	}

	// ---------------------------------------------------------------- products

	/** PRODUCT_LIST: the module's classes, its products of ClassId and below (page), the module's banners. */
	static JsonElement products(JsonObject req) {
		String module = str(req, "ModuleId");
		return productReply(where(arr("Products"), "ModuleId", module), where(arr("ProductClasses"), "ModuleId", module), req, module);
	}

	private static JsonObject productReply(JsonArray products, JsonArray classes, JsonObject req, String module) {
		JsonArray list = new JsonArray();
		for (JsonObject p : page(inClass(products, classes, str(req, "ClassId")), req)) {
			JsonObject it = pick(p, "ProductId", "ClassId", "Content", "Price", "ShowPrice", "TitleImage", "ImgWidth", "ImgHeight");
			it.addProperty("Title", str(p, "ProductName"));
			it.addProperty("Provice", str(p, "Province"));
			it.addProperty("Ciity", str(p, "City"));
			list.add(it);
		}
		return listReply(classes, str(req, "ClassId"), list, module);
	}

	/** PRODUCT_INFO: the product with its company, size/colour choices, gallery and description page. */
	static JsonElement productInfo(JsonObject req) {
		JsonObject p = find(arr("Products"), "ProductId", str(req, "ProductId"));
		if (p == null) {
			return JsonNull.INSTANCE;
		}
		JsonObject info = pick(p, "ProductId", "ClassId", "CompanyId", "ProductName", "Price", "ProPrice", "ShowPrice", "Detail",
				"Description", "Status", "CreateDate", "Operator", "Top", "Source", "TitleImage", "StyleNo", "Replyable", "BuyUrl",
				"Tel", "Province", "size", "color");
		JsonObject k = find(arr("ProductClasses"), "ClassId", str(p, "ClassId"));
		info.addProperty("ClassName", k == null ? "" : str(k, "ClassName"));
		JsonObject c = find(arr("Companies"), "CompanyId", str(p, "CompanyId"));
		info.addProperty("Company", c == null ? "" : str(c, "Title"));
		info.addProperty("Url", StubServer.BASE + "Wap/Product.php?Id=" + str(p, "ProductId"));
		JsonArray one = new JsonArray();
		one.add(info);
		JsonObject r = new JsonObject();
		r.add("ProductInfo", one);
		r.add("ImageList", images(p));
		return r;
	}

	static String productPage(String id) {
		JsonObject p = id == null ? null : find(arr("Products"), "ProductId", id);
		String title = p == null ? "暂无内容" : str(p, "ProductName");
		String body = p == null ? "<p>没有这个产品</p>" : str(p, "Body");
		return html(title, body);
	}

	/** COMPANYORDER_CREATE: the member buys products of one company: a "Company" order (OrderHandlers.addOrder). */
	static JsonElement buy(JsonObject req) {
		if (AccountHandlers.member(str(req, "MemberId")) == null) {
			return ret("0", "请先登录");
		}
		JsonArray goods = new JsonArray();
		for (JsonElement e : OrderHandlers.goodsList(req)) {
			JsonObject g = e.getAsJsonObject();
			JsonObject p = find(arr("Products"), "ProductId", str(g, "id"));
			if (p == null || !str(p, "CompanyId").equals(str(req, "CompanyId"))) {
				return ret("0", "产品不存在");
			}
			goods.add(OrderHandlers.item(str(p, "ProductId"), str(p, "ProductName"), str(g, "num"), str(p, "Price"), str(g, "color"),
					str(g, "size"), str(p, "TitleImage")));
		}
		if (goods.size() == 0) {
			return ret("0", "请选择产品");
		}
		return OrderHandlers.created(OrderHandlers.addOrder(req, "Company", goods));
	}

	// ---------------------------------------------------------------- shared

	/** PClass = top classes; SClass = children of classId (omitted when none); List; BannerList of the module. */
	private static JsonObject listReply(JsonArray classes, String classId, JsonArray list, String module) {
		JsonObject r = new JsonObject();
		classTree(r, classes, "ParentClassId", classId.isEmpty() ? "0" : classId, CLASS_KEYS);
		r.add("List", list);
		r.add("BannerList", module.isEmpty() ? new JsonArray() : where(arr("Banners"), "ModuleId", module));
		return r;
	}

	/** The items whose class is classId or below it ("0"/"" = all). */
	private static List<JsonObject> inClass(JsonArray items, JsonArray classes, String classId) {
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (JsonElement e : items) {
			if (under(classes, "ParentClassId", str(e.getAsJsonObject(), "ClassId"), classId)) {
				r.add(e.getAsJsonObject());
			}
		}
		return r;
	}

	/** ImageList of a company/product: its "Images" URLs, else its TitleImage ("0": none). */
	private static JsonArray images(JsonObject o) {
		JsonArray r = new JsonArray();
		JsonArray urls = o.has("Images") ? o.getAsJsonArray("Images") : new JsonArray();
		if (urls.size() == 0 && !str(o, "TitleImage").isEmpty() && !"0".equals(str(o, "TitleImage"))) {
			urls.add(str(o, "TitleImage"));
		}
		for (JsonElement u : urls) {
			JsonObject i = new JsonObject();
			i.addProperty("Image", u.getAsString());
			i.addProperty("ImgWidth", "640");
			i.addProperty("ImgHeight", "400");
			r.add(i);
		}
		return r;
	}
}
