/*
 * Part of the stand-in backend (see StubServer): the shared commerce core - consignees (CONSIGNEE_LIST,
 * CONSIGNEE_INFO, CONSIGNEE_EDIT), orders of every kind (ORDER_LIST, ORDER_INFO, ORDER_STATUS, ORDER_PAY), freight
 * (EXPRESSFEE, both the goods shape and the product shape of YunfeiParser) and the modules' order forms
 * (RESERVE_FORM). Store keys "Consignees", "Orders", "OrderForms", "Freight", "Payment".
 *
 * An order record in "Orders" (every creator - COMPANYORDER_CREATE, ORDER_CREATE_NEW, GROUPORDER_CREATE,
 * STORE_ORDER_CREATE, RESERVEORDER_CREATE - stores this shape, through addOrder):
 *   OrderId     "O<n>", unique over all kinds (nextId)
 *   OrderType   "Goods" (mall), "Group" (group buy), "Company" (member company product), "Store" (MD015), "Reserve" (food)
 *   AppId, MemberId, ModuleId (the goods' module, may be ""), StoreId (Store orders), CompanyId (Company orders)
 *   PayType     "1" online, "2" cash on delivery
 *   Status      "0" unpaid, "1" paid/waiting for shipment, "2" shipped, "3" completed, "4" deleted, "5" cash on delivery
 *   Paymoney    total as sent by the app (goods + freight), numeric text
 *   TrueName, Consignee, Mobile, Address, Remark   texts of the request ("" when not sent)
 *   Form        [{"Field":"..","Value":".."}] answers to the module's RESERVE_FORM ([] when none)
 *   Goods       [{"GoodsId":"..","Goodsname":"..","Count":"2","Price":"49.50","GoodsColor":"..","GoodsSize":"..",
 *                 "GoodsImage":"http://.."}]  (at least one item)
 *   Title       name of the first item (+ " 等N件商品" when several), Count = total quantity (integer text)
 *   Scores      points earned ("0" for a new order), CreateDate "yyyy-MM-dd HH:mm:ss"
 * Helpers for the creators: goodsList(req) reads the request's GoodsList in any of its shapes, form(req) its Form,
 * item(..) builds one Goods item, addOrder(req, type, goods) stores a new order, created(order) is the create reply.
 */
package stubserver;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.find;
import static stubserver.StubServer.pick;
import static stubserver.StubServer.ret;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class OrderHandlers {
	static final String[] CONSIGNEE_KEYS = {"ConsigneeId", "MemberId", "Consignee", "Phone", "Province", "City", "Address", "Status", "CreateDate"};
	static final String[] LIST_KEYS = {"OrderId", "Title", "Count", "Paymoney", "CreateDate", "Status", "OrderType", "StoreId"};
	static final String[] ITEM_KEYS = {"Goodsname", "Count", "Price", "GoodsColor", "GoodsSize", "GoodsImage"};

	static void register(Map<String, StubServer.Handler> m, Map<String, StubServer.Page> gets) {
		m.put("CONSIGNEE_LIST", OrderHandlers::consignees);
		m.put("CONSIGNEE_INFO", OrderHandlers::consigneeInfo);
		m.put("CONSIGNEE_EDIT", OrderHandlers::editConsignee);
		m.put("ORDER_LIST", OrderHandlers::orders);
		m.put("ORDER_INFO", OrderHandlers::orderInfo);
		m.put("ORDER_STATUS", OrderHandlers::confirmReceipt);
		m.put("ORDER_PAY", OrderHandlers::pay);
		m.put("EXPRESSFEE", OrderHandlers::expressFee);
		m.put("RESERVE_FORM", OrderHandlers::reserveForm);
	}

	// ---------------------------------------------------------------- consignees

	/** CONSIGNEE_LIST: the member's consignees (array, all 9 keys), oldest first. */
	static JsonElement consignees(JsonObject req) {
		JsonArray r = new JsonArray();
		for (JsonObject c : memberConsignees(str(req, "MemberId"))) {
			r.add(pick(c, CONSIGNEE_KEYS));
		}
		return r;
	}

	/** CONSIGNEE_INFO: ConsigneeId "" = the member's default (else the newest; null when none); an id = make it the default. */
	static JsonElement consigneeInfo(JsonObject req) {
		String id = str(req, "ConsigneeId");
		List<JsonObject> mine = memberConsignees(str(req, "MemberId"));
		JsonObject pickd = null;
		for (JsonObject c : mine) {
			if (id.isEmpty() ? "1".equals(str(c, "Status")) : id.equals(str(c, "ConsigneeId"))) {
				pickd = c;
			}
		}
		if (pickd == null && id.isEmpty() && !mine.isEmpty()) {
			pickd = mine.get(mine.size() - 1);
		}
		if (pickd == null) {
			return JsonNull.INSTANCE;
		}
		if (!id.isEmpty()) {
			for (JsonObject c : mine) {
				c.addProperty("Status", c == pickd ? "1" : "0");
			}
		}
		return pick(pickd, CONSIGNEE_KEYS);
	}

	/** CONSIGNEE_EDIT: ConsigneeId "" adds one (a member's first becomes the default), else changes the member's one. Reply {"msg":..}. */
	static JsonElement editConsignee(JsonObject req) {
		String member = str(req, "MemberId");
		JsonObject r = new JsonObject();
		if (AccountHandlers.member(member) == null) {
			r.addProperty("msg", "请先登录");
			return r;
		}
		if (str(req, "Consignee").isEmpty() || str(req, "Phone").isEmpty() || str(req, "Address").isEmpty()) {
			r.addProperty("msg", "收货人信息不完整");
			return r;
		}
		String id = str(req, "ConsigneeId");
		JsonObject c;
		if (id.isEmpty()) {
			c = new JsonObject();
			c.addProperty("ConsigneeId", nextId(arr("Consignees"), "ConsigneeId", "C"));
			c.addProperty("MemberId", member);
			c.addProperty("Status", memberConsignees(member).isEmpty() ? "1" : "0");
			c.addProperty("CreateDate", StubServer.now());
			arr("Consignees").add(c);
		} else {
			c = find(arr("Consignees"), "ConsigneeId", id);
			if (c == null || !member.equals(str(c, "MemberId"))) {
				r.addProperty("msg", "收货人不存在");
				return r;
			}
		}
		for (String k : new String[] {"Consignee", "Phone", "Province", "City", "Address"}) {
			c.addProperty(k, str(req, k));
		}
		r.addProperty("msg", "保存成功");
		return r;
	}

	private static List<JsonObject> memberConsignees(String member) {
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (JsonElement e : arr("Consignees")) {
			if (!member.isEmpty() && member.equals(str(e.getAsJsonObject(), "MemberId"))) {
				r.add(e.getAsJsonObject());
			}
		}
		return r;
	}

	// ---------------------------------------------------------------- orders

	/** ORDER_LIST: every order of the member (all kinds), newest CreateDate first. */
	static JsonElement orders(JsonObject req) {
		String member = str(req, "MemberId");
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonElement e : arr("Orders")) {
			if (!member.isEmpty() && member.equals(str(e.getAsJsonObject(), "MemberId"))) {
				mine.add(0, e.getAsJsonObject());
			}
		}
		mine.sort((a, b) -> str(b, "CreateDate").compareTo(str(a, "CreateDate")));
		JsonArray r = new JsonArray();
		for (JsonObject o : mine) {
			r.add(pick(o, LIST_KEYS));
		}
		return r;
	}

	/** ORDER_INFO: the order's status, delivery and items (null when unknown). */
	static JsonElement orderInfo(JsonObject req) {
		JsonObject o = find(arr("Orders"), "OrderId", str(req, "OrderId"));
		if (o == null) {
			return JsonNull.INSTANCE;
		}
		JsonObject r = pick(o, "OrderId", "Status", "Address", "Consignee", "Mobile", "Scores", "Paymoney", "OrderType", "CreateDate");
		JsonArray goods = new JsonArray();
		for (JsonElement e : o.getAsJsonArray("Goods")) {
			goods.add(pick(e.getAsJsonObject(), ITEM_KEYS));
		}
		r.add("Goods", goods);
		return r;
	}

	/** ORDER_STATUS: the member confirms receipt of a shipped order (2 -> 3). */
	static JsonElement confirmReceipt(JsonObject req) {
		JsonObject o = memberOrder(req);
		if (o == null) {
			return ret("0", "订单不存在");
		}
		if (!"2".equals(str(o, "Status"))) {
			return ret("0", "订单尚未发货");
		}
		o.addProperty("Status", "3");
		return ret("1", "确认收货成功");
	}

	/** ORDER_PAY: the Alipay parameters of an unpaid order of the member (the company's account for Company orders). */
	static JsonElement pay(JsonObject req) {
		JsonObject o = memberOrder(req);
		if (o == null) {
			return ret("0", "订单不存在");
		}
		if (!"0".equals(str(o, "Status"))) {
			return ret("0", "该订单无需支付");
		}
		JsonObject r = ret("1", "");
		r.remove("Msg");
		r.addProperty("OrderId", str(o, "OrderId"));
		JsonObject account = payee(o);
		r.addProperty("Account", str(account, "Account"));
		r.addProperty("ParentId", str(account, "ParentId"));
		r.addProperty("Privatekey", str(account, "Privatekey"));
		r.addProperty("Publickey", str(account, "Publickey"));
		r.addProperty("Notifyurl", str(account, "Notifyurl"));
		r.addProperty("Paymoney", str(o, "Paymoney"));
		r.addProperty("Title", str(o, "Title"));
		return r;
	}

	/** Who is paid: a Company order's company when it has its own Alipay account, else the app's "Payment". */
	static JsonObject payee(JsonObject order) {
		String company = str(order, "CompanyId");
		JsonObject c = company.isEmpty() ? null : find(arr("Companies"), "CompanyId", company);
		if (c != null && c.has("Payment")) {
			return c.getAsJsonObject("Payment");
		}
		return StubServer.store().getAsJsonObject("Payment");
	}

	private static JsonObject memberOrder(JsonObject req) {
		JsonObject o = find(arr("Orders"), "OrderId", str(req, "OrderId"));
		return o != null && str(o, "MemberId").equals(str(req, "MemberId")) && !str(o, "MemberId").isEmpty() ? o : null;
	}

	// ---------------------------------------------------------------- freight, order forms

	/**
	 * EXPRESSFEE: the fee to the consignee's province EProvince from the "Freight" table ("" row = any other
	 * province); "0" for no goods. The product shape (YunfeiParser) also sends the product's SProvince: same province = "0".
	 */
	static JsonElement expressFee(JsonObject req) {
		String to = str(req, "EProvince");
		JsonElement express = req.get("Express");
		boolean none = express == null || (express.isJsonArray() && express.getAsJsonArray().size() == 0);
		String fee;
		if (none || to.isEmpty() || to.equals(str(req, "SProvince"))) {
			fee = "0";
		} else {
			JsonObject rule = find(arr("Freight"), "Province", to);
			if (rule == null) {
				rule = find(arr("Freight"), "Province", "");
			}
			fee = rule == null ? "0" : str(rule, "Fee");
		}
		JsonObject r = new JsonObject();
		r.addProperty("ExpressFee", fee);
		return r;
	}

	/** RESERVE_FORM: the module's order form fields in OrderItem order ([] = no form). */
	static JsonElement reserveForm(JsonObject req) {
		JsonArray r = new JsonArray();
		for (JsonElement e : arr("OrderForms")) {
			if (str(e.getAsJsonObject(), "ModuleId").equals(str(req, "ModuleId"))) {
				r.add(pick(e.getAsJsonObject(), "Field", "Type", "Value", "IsList", "OrderItem"));
			}
		}
		return r;
	}

	// ---------------------------------------------------------------- for the order creators

	/**
	 * The request's GoodsList as [{"id","num","color","size"}], whatever its shape: a raw array, an array inside a
	 * string (also the unescaped one of RESERVEORDER_CREATE), keys in any case (id/GoodsId, num/Count, goodsColor, goodsSize).
	 */
	static JsonArray goodsList(JsonObject req) {
		JsonArray r = new JsonArray();
		for (JsonElement e : array(req.get("GoodsList"))) {
			if (!e.isJsonObject()) {
				continue;
			}
			JsonObject g = e.getAsJsonObject();
			JsonObject it = new JsonObject();
			it.addProperty("id", any(g, "id", "GoodsId"));
			String num = any(g, "num", "Count");
			it.addProperty("num", num.isEmpty() ? "1" : num);
			it.addProperty("color", any(g, "goodsColor", "color"));
			it.addProperty("size", any(g, "goodsSize", "size"));
			r.add(it);
		}
		return r;
	}

	/** The request's Form answers as [{"Field","Value"}] (raw array or inside a string; keys in any case). */
	static JsonArray form(JsonObject req) {
		JsonArray r = new JsonArray();
		for (JsonElement e : array(req.get("Form"))) {
			if (e.isJsonObject()) {
				JsonObject f = new JsonObject();
				f.addProperty("Field", any(e.getAsJsonObject(), "field"));
				f.addProperty("Value", any(e.getAsJsonObject(), "value"));
				r.add(f);
			}
		}
		return r;
	}

	/** One Goods item of an order. */
	static JsonObject item(String goodsId, String name, String count, String price, String color, String size, String image) {
		JsonObject it = new JsonObject();
		it.addProperty("GoodsId", goodsId);
		it.addProperty("Goodsname", name);
		it.addProperty("Count", count);
		it.addProperty("Price", price);
		it.addProperty("GoodsColor", color);
		it.addProperty("GoodsSize", size);
		it.addProperty("GoodsImage", image);
		return it;
	}

	/**
	 * Stores a new order of this type for the create request req (reads AppId, MemberId, PayType, Paymoney or
	 * paymoney, TrueName, Mobile, Consignee, Address, Remark, ModuleId, StoreId, CompanyId, Form) with the given
	 * Goods items (see item); Status "5" for PayType "2", else "0". Returns the stored record.
	 */
	static JsonObject addOrder(JsonObject req, String type, JsonArray goods) {
		JsonArray all = arr("Orders");
		JsonObject o = new JsonObject();
		o.addProperty("OrderId", nextId(all, "OrderId", "O"));
		o.addProperty("OrderType", type);
		for (String k : new String[] {"AppId", "MemberId", "ModuleId", "StoreId", "CompanyId", "PayType"}) {
			o.addProperty(k, str(req, k));
		}
		o.addProperty("Status", "2".equals(str(req, "PayType")) ? "5" : "0");
		String money = str(req, "Paymoney").isEmpty() ? str(req, "paymoney") : str(req, "Paymoney");
		o.addProperty("Paymoney", money.isEmpty() ? "0" : money);
		for (String k : new String[] {"TrueName", "Consignee", "Mobile", "Address", "Remark"}) {
			o.addProperty(k, str(req, k));
		}
		o.add("Form", form(req));
		o.add("Goods", goods);
		int count = 0;
		for (JsonElement e : goods) {
			try {
				count += Integer.parseInt(str(e.getAsJsonObject(), "Count"));
			} catch (NumberFormatException ex) {
				count += 1;
			}
		}
		String title = goods.size() == 0 ? "" : str(goods.get(0).getAsJsonObject(), "Goodsname");
		o.addProperty("Title", goods.size() > 1 ? title + " 等" + goods.size() + "件商品" : title);
		o.addProperty("Count", String.valueOf(count));
		o.addProperty("Scores", "0");
		o.addProperty("CreateDate", StubServer.now());
		all.add(o);
		return o;
	}

	/** The create reply for the order: PayType "1" the UpdatePayBean keys (then the app sends ORDER_PAY), else {"Ret":"1"}. */
	static JsonObject created(JsonObject order) {
		JsonObject r = ret("1", "订单已提交");
		r.addProperty("OrderId", str(order, "OrderId"));
		if (!"2".equals(str(order, "PayType"))) {
			JsonObject account = payee(order);
			r.addProperty("Title", str(order, "Title"));
			r.addProperty("Paymoney", str(order, "Paymoney"));
			r.addProperty("NotifUrl", str(account, "Notifyurl"));
			r.addProperty("Account", str(account, "Account"));
			r.addProperty("Partenerid", str(account, "ParentId"));
			r.addProperty("Privatekey", str(account, "Privatekey"));
			r.addProperty("Publickey", str(account, "Publickey"));
		}
		return r;
	}

	/** Price times count as money text ("49.50" x 2 = "99.00"). */
	static String times(String price, String count) {
		try {
			return new BigDecimal(price).multiply(new BigDecimal(count)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return "0";
		}
	}

	/** prefix + (1 + the largest number among the ids of key in a). */
	static String nextId(JsonArray a, String key, String prefix) {
		int max = 0;
		for (JsonElement e : a) {
			String digits = str(e.getAsJsonObject(), key).replaceAll("\\D", "");
			if (!digits.isEmpty() && digits.length() < 9) {
				max = Math.max(max, Integer.parseInt(digits));
			}
		}
		return prefix + (max + 1);
	}

	/** A value that is an array, or a string holding one (parsed leniently); else empty. */
	private static JsonArray array(JsonElement v) {
		if (v == null || v.isJsonNull()) {
			return new JsonArray();
		}
		if (v.isJsonArray()) {
			return v.getAsJsonArray();
		}
		if (v.isJsonPrimitive()) {
			try {
				JsonReader rd = new JsonReader(new StringReader(v.getAsString()));
				rd.setLenient(true);
				JsonElement e = JsonParser.parseReader(rd);
				if (e.isJsonArray()) {
					return e.getAsJsonArray();
				}
			} catch (RuntimeException e) {
				// 不是数组
			}
		}
		return new JsonArray();
	}

	/** The first of the keys that o has, matched case-insensitively; "" when none. */
	private static String any(JsonObject o, String... keys) {
		for (String k : keys) {
			for (Map.Entry<String, JsonElement> e : o.entrySet()) {
				if (e.getKey().equalsIgnoreCase(k)) {
					return str(o, e.getKey());
				}
			}
		}
		return "";
	}
}
