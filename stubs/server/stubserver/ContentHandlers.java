/*
 * Part of the stand-in backend (see StubServer): supply/demand, image gallery, downloads, panoramas, message board
 * and appointments - SUPPLY_LIST, SUPPLY_SEND_NEW, IMAGE_LIST, DOWNLOAD_LIST, DOWNLOAD_INFO, IMG360_LIST, MSG_BOARD,
 * MSG_BOARD_SEND, APPOINTMENT_FORM, APPOINTMENT_SEND; the GET pages Wap/Supply.php and Wap/Panorama.php, the
 * download file Down/File.php (pictures sent with a post or a message: StubServer.keepPicture).
 * Store keys: "ContentClasses" (class trees of these modules), "Supplies", "Images", "Downloads", "Panoramas",
 * "Board" (message board entries with admin replies), "AppointmentForms" (form fields per module), "Appointments".
 */
package stubserver;

import static stubserver.StubServer.app;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.classTree;
import static stubserver.StubServer.find;
import static stubserver.StubServer.html;
import static stubserver.StubServer.notFound;
import static stubserver.StubServer.page;
import static stubserver.StubServer.pick;
import static stubserver.StubServer.ret;
import static stubserver.StubServer.str;
import static stubserver.StubServer.under;
import static stubserver.StubServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class ContentHandlers {
	static void register(Map<String, StubServer.Handler> m, Map<String, StubServer.Page> gets) {
		m.put("SUPPLY_LIST", ContentHandlers::supplyList);
		m.put("SUPPLY_SEND_NEW", ContentHandlers::supplySend);
		m.put("IMAGE_LIST", req -> classList(req, "Images"));
		m.put("DOWNLOAD_LIST", req -> classList(req, "Downloads"));
		m.put("DOWNLOAD_INFO", ContentHandlers::downloadInfo);
		m.put("IMG360_LIST", ContentHandlers::panoramas);
		m.put("MSG_BOARD", ContentHandlers::board);
		m.put("MSG_BOARD_SEND", ContentHandlers::boardSend);
		m.put("APPOINTMENT_FORM", ContentHandlers::appointmentForm);
		m.put("APPOINTMENT_SEND", ContentHandlers::appointmentSend);
		gets.put("/Wap/Supply.php", q -> StubServer.Reply.html(supplyPage(q.get("Id"))));
		gets.put("/Wap/Panorama.php", q -> StubServer.Reply.html(panoramaPage(q.get("Id"))));
		gets.put("/Down/File.php", q -> downloadFile(q.get("Id")));
	}

	// ---------------------------------------------------------------- shared

	/** Copies of the items of the module, newest (last stored) first. */
	static JsonArray newestFirst(JsonArray items, String moduleId) {
		JsonArray mine = where(items, "ModuleId", moduleId);
		JsonArray r = new JsonArray();
		for (int i = mine.size() - 1; i >= 0; i--) {
			r.add(mine.get(i));
		}
		return r;
	}

	/** The class keys the app reads (PclassBean). */
	static final String[] CLASS_KEYS = {"ClassId", "ClassName", "Icon", "Image", "ImgWidth", "ImgHeight"};

	/** The items of the module in class ClassId and below (classes "ContentClasses", ParentId), newest first. */
	static JsonArray inClass(String key, JsonObject req) {
		String moduleId = str(req, "ModuleId");
		String classId = str(req, "ClassId");
		JsonArray classes = where(arr("ContentClasses"), "ModuleId", moduleId);
		JsonArray r = new JsonArray();
		for (JsonElement e : newestFirst(arr(key), moduleId)) {
			if (under(classes, "ParentId", str(e.getAsJsonObject(), "ClassId"), classId)) {
				r.add(e);
			}
		}
		return r;
	}

	/** PClass, SClass (left out for a class without children), BannerList of the module. */
	static JsonObject tree(JsonObject req) {
		String moduleId = str(req, "ModuleId");
		String classId = str(req, "ClassId").isEmpty() ? "0" : str(req, "ClassId");
		JsonArray classes = where(arr("ContentClasses"), "ModuleId", moduleId);
		JsonObject r = new JsonObject();
		classTree(r, classes, "ParentId", classId, CLASS_KEYS);
		r.add("BannerList", where(arr("Banners"), "ModuleId", moduleId));
		return r;
	}

	/** IMAGE_LIST / DOWNLOAD_LIST: class tree and a page of the items of the class. */
	static JsonElement classList(JsonObject req, String key) {
		JsonObject r = tree(req);
		JsonArray list = new JsonArray();
		for (JsonElement e : page(inClass(key, req).asList(), req)) {
			JsonObject o = e.getAsJsonObject();
			if (key.equals("Downloads")) {
				o.remove("File");
				o.remove("ImageList");
			}
			list.add(o);
		}
		r.add("List", list);
		return r;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	// ---------------------------------------------------------------- supply/demand (MD003)

	static JsonElement supplyList(JsonObject req) {
		JsonObject r = tree(req);
		r.remove("SClass");
		JsonArray list = new JsonArray();
		for (JsonElement e : page(inClass("Supplies", req).asList(), req)) {
			JsonObject o = pick(e.getAsJsonObject(), "SupplyId", "ClassId", "Title", "Content", "TitleImage", "Replyable",
					"Province", "City", "ImgWidth", "ImgHeight", "ExpireDate");
			o.addProperty("Url", StubServer.BASE + "Wap/Supply.php?Id=" + str(o, "SupplyId"));
			list.add(o);
		}
		r.add("List", list);
		return r;
	}

	static JsonElement supplySend(JsonObject req) {
		String moduleId = str(req, "ModuleId");
		JsonObject module = find(arr("Modules"), "ModuleId", moduleId);
		if (app(str(req, "AppId")) == null || module == null || !str(module, "MenuId").equals("MD003")) {
			return ret("栏目不存在", "");
		}
		JsonArray supplies = arr("Supplies");
		JsonObject s = new JsonObject();
		s.addProperty("SupplyId", "S" + (supplies.size() + 1));
		s.addProperty("AppId", str(req, "AppId"));
		s.addProperty("ModuleId", moduleId);
		s.addProperty("ClassId", str(req, "ClassId").isEmpty() ? "0" : str(req, "ClassId"));
		s.addProperty("Title", str(req, "Title"));
		s.addProperty("Content", str(req, "Content"));
		s.addProperty("Name", str(req, "Name"));
		s.addProperty("Mobile", str(req, "Mobile"));
		s.addProperty("Province", str(req, "Province"));
		s.addProperty("City", str(req, "City"));
		s.addProperty("ExpireDate", str(req, "ExpireDate"));
		String img = StubServer.keepPicture(str(req, "TitleImage"));
		s.addProperty("TitleImage", img.isEmpty() ? "0" : img);
		s.addProperty("ImgWidth", "320");
		s.addProperty("ImgHeight", "200");
		s.addProperty("Replyable", "0");
		s.addProperty("CreateDate", now());
		supplies.add(s);
		return ret("1", "发布成功");
	}

	static String supplyPage(String id) {
		JsonObject s = id == null ? null : find(arr("Supplies"), "SupplyId", id);
		if (s == null) {
			return html("暂无内容", "<p>没有这条供求信息</p>");
		}
		String img = str(s, "TitleImage").equals("0") ? "" : "<p><img src=\"" + str(s, "TitleImage") + "\"/></p>";
		return html(str(s, "Title"), "<p>" + str(s, "Content") + "</p>" + img + "<p>发布企业：" + str(s, "Name")
				+ "</p><p>联系电话：" + str(s, "Mobile") + "</p><p>所在地：" + str(s, "Province") + str(s, "City")
				+ "</p><p>有效期至：" + str(s, "ExpireDate") + "</p>");
	}

	// ---------------------------------------------------------------- downloads (MD013)

	static JsonElement downloadInfo(JsonObject req) {
		JsonObject d = find(arr("Downloads"), "DownloadId", str(req, "DownloadId"));
		if (d == null) {
			return JsonParser.parseString("null");
		}
		JsonObject info = pick(d, "Title", "Type", "Description", "TitleImage");
		info.addProperty("Url", StubServer.BASE + "Down/File.php?Id=" + str(d, "DownloadId"));
		JsonArray infos = new JsonArray();
		infos.add(info);
		JsonObject r = new JsonObject();
		r.add("Info", infos);
		r.add("ImageList", d.has("ImageList") ? d.get("ImageList").deepCopy() : new JsonArray());
		return r;
	}

	/** Down/File.php?Id=: the file's body (its text in the store), sent with Content-Length. */
	static StubServer.Reply downloadFile(String id) {
		JsonObject d = id == null ? null : find(arr("Downloads"), "DownloadId", id);
		if (d == null) {
			return notFound();
		}
		return new StubServer.Reply(200, "application/octet-stream", d.get("File").getAsString().getBytes(StandardCharsets.UTF_8));
	}

	// ---------------------------------------------------------------- panoramas (MD014)

	static JsonElement panoramas(JsonObject req) {
		JsonArray list = new JsonArray();
		for (JsonElement e : where(arr("Panoramas"), "ModuleId", str(req, "ModuleId"))) {
			JsonObject p = pick(e.getAsJsonObject(), "Id", "AppId", "ModuleId", "Title", "Detail", "IndexImg");
			p.addProperty("Url", StubServer.BASE + "Wap/Panorama.php?Id=" + str(p, "Id"));
			list.add(p);
		}
		JsonObject r = new JsonObject();
		r.add("List", list);
		return r;
	}

	static String panoramaPage(String id) {
		JsonObject p = id == null ? null : find(arr("Panoramas"), "Id", id);
		if (p == null) {
			return html("暂无内容", "<p>没有这个全景</p>");
		}
		return html(str(p, "Title"), "<div class=\"pano\" data-image=\"" + str(p, "Image") + "\"><img src=\""
				+ str(p, "Image") + "\"/></div><p>" + str(p, "Detail") + "</p>");
	}

	// ---------------------------------------------------------------- message board (MD010)

	static JsonElement board(JsonObject req) {
		JsonArray r = new JsonArray();
		for (JsonElement e : page(newestFirst(arr("Board"), str(req, "ModuleId")).asList(), req)) {
			JsonObject o = e.getAsJsonObject();
			// Reply: 管理员回复的 JSON 文本, 没有回复时为空
			JsonArray replies = o.has("Reply") && o.get("Reply").isJsonArray() ? o.getAsJsonArray("Reply") : new JsonArray();
			o.addProperty("Reply", replies.size() == 0 ? "" : replies.toString());
			r.add(o);
		}
		return r;
	}

	static JsonElement boardSend(JsonObject req) {
		if (str(req, "Content").isEmpty()) {
			return ret("0", "留言内容不能为空");
		}
		JsonArray board = arr("Board");
		JsonObject b = new JsonObject();
		b.addProperty("Id", "B" + (board.size() + 1));
		b.addProperty("AppId", str(req, "AppId"));
		b.addProperty("ModuleId", str(req, "ModuleId"));
		b.addProperty("Content", str(req, "Content"));
		b.addProperty("Img", StubServer.keepPicture(str(req, "Img")));
		b.addProperty("ReplyTime", now());
		b.addProperty("Mobile", "");
		b.addProperty("MemberImg", "");
		b.add("Reply", new JsonArray());
		board.add(b);
		JsonObject r = ret("1", "留言成功");
		r.addProperty("Img", str(b, "Img"));
		r.addProperty("MemberImg", "");
		return r;
	}

	// ---------------------------------------------------------------- appointments (MD008)

	static JsonElement appointmentForm(JsonObject req) {
		JsonArray r = new JsonArray();
		for (JsonElement e : where(arr("AppointmentForms"), "ModuleId", str(req, "ModuleId"))) {
			r.add(pick(e.getAsJsonObject(), "Field", "Type", "Value", "IsList", "OrderItem"));
		}
		return r;
	}

	static JsonElement appointmentSend(JsonObject req) {
		String moduleId = str(req, "ModuleId");
		if (app(str(req, "AppId")) == null || where(arr("AppointmentForms"), "ModuleId", moduleId).size() == 0) {
			return ret("0", "该栏目不接受预约");
		}
		JsonElement form;
		try {
			form = JsonParser.parseString(str(req, "Form"));
		} catch (RuntimeException e) {
			form = null;
		}
		if (form == null || !form.isJsonArray() || form.getAsJsonArray().size() == 0) {
			return ret("0", "预约单内容有误");
		}
		JsonArray list = arr("Appointments");
		JsonObject a = new JsonObject();
		a.addProperty("Id", "AP" + (list.size() + 1));
		a.addProperty("AppId", str(req, "AppId"));
		a.addProperty("ModuleId", moduleId);
		a.addProperty("MemberId", str(req, "MemberId"));
		a.add("Form", form);
		a.addProperty("CreateDate", now());
		list.add(a);
		return ret("1", "预约成功，预约号" + str(a, "Id") + "，我们会尽快与您联系");
	}
}
