/*
 * Part of the stand-in backend (see StubServer): news, comments and links - NEWS_LIST (class tree of any module
 * from every "*Classes" key, the module's "News" by class subtree and page), EXT_LINK (the module's Url),
 * COMMENT_LIST (by ContentId = news or goods, or by MemberId; paged when Page/Size are sent), COMMENT_SEND (news and
 * goods shapes; module and menu come from the commented item, so the swapped MenuId/ModuleId of
 * CollectDetailActivity does no harm), and the GET page Wap/News.php?Id= (the article's Body).
 * Keys "NewsClasses", "News", "Comments" (a comment's admin replies in "Reply", an array).
 */
package stubserver;

import static stubserver.StubServer.app;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.find;
import static stubserver.StubServer.html;
import static stubserver.StubServer.num;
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
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class NewsHandlers {
	static final String NEWS_PAGE = StubServer.BASE + "Wap/News.php?Id=";
	/** The class keys the app reads (PclassBean). */
	static final String[] CLASS_KEYS = {"ClassId", "ClassName", "Icon", "Image", "ClassImage", "ImgWidth", "ImgHeight"};

	static void register(Map<String, StubServer.Handler> m, Map<String, StubServer.Page> gets) {
		m.put("NEWS_LIST", NewsHandlers::newsList);
		m.put("EXT_LINK", NewsHandlers::extLink);
		m.put("COMMENT_LIST", NewsHandlers::commentList);
		m.put("COMMENT_SEND", NewsHandlers::commentSend);
		gets.put("/Wap/News.php", q -> StubServer.Reply.html(newsPage(q.get("Id"))));
	}

	/** The classes of a module, from every store key ending in "Classes". */
	static List<JsonObject> classes(String moduleId) {
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (Map.Entry<String, JsonElement> e : StubServer.store().entrySet()) {
			if (e.getKey().endsWith("Classes") && e.getValue().isJsonArray()) {
				for (JsonElement c : e.getValue().getAsJsonArray()) {
					if (moduleId.equals(str(c.getAsJsonObject(), "ModuleId"))) {
						r.add(c.getAsJsonObject());
					}
				}
			}
		}
		return r;
	}

	/** Direct children of parent ("0" = top level, also for a class without ParentClassId). */
	static JsonArray children(List<JsonObject> classes, String parent) {
		JsonArray r = new JsonArray();
		for (JsonObject c : classes) {
			String p = str(c, "ParentClassId");
			if (parent.equals(p.isEmpty() ? "0" : p)) {
				r.add(pick(c, CLASS_KEYS));
			}
		}
		return r;
	}

	/** Page Page (1-based) of size Size; all the items when Page or Size is not given (or not above 0). */
	static JsonArray page(List<JsonObject> items, JsonObject req) {
		int page = num(str(req, "Page"), 0);
		int size = num(str(req, "Size"), 0);
		JsonArray r = new JsonArray();
		for (JsonObject o : page > 0 && size > 0 ? StubServer.page(items, page, size) : items) {
			r.add(o);
		}
		return r;
	}

	static JsonElement newsList(JsonObject req) {
		String moduleId = str(req, "ModuleId");
		String classId = str(req, "ClassId").isEmpty() ? "0" : str(req, "ClassId");
		List<JsonObject> classes = classes(moduleId);
		JsonObject r = new JsonObject();
		r.add("PClass", children(classes, "0"));
		JsonArray sons = children(classes, classId);
		if (sons.size() > 0) {
			r.add("SClass", sons);
		}
		Set<String> ids = subtree(classes, "ParentClassId", classId);
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : arr("News")) {
			JsonObject n = e.getAsJsonObject();
			if (moduleId.equals(str(n, "ModuleId")) && (classId.equals("0") || ids.contains(str(n, "ClassId")))) {
				items.add(listItem(n));
			}
		}
		r.add("List", page(items, req));
		r.add("BannerList", where(arr("Banners"), "ModuleId", moduleId));
		return r;
	}

	/** An article as a list item: without its page body, with NewsId/Id and the page Url. */
	static JsonObject listItem(JsonObject n) {
		JsonObject item = n.deepCopy();
		item.remove("Body");
		item.addProperty("Id", str(n, "NewsId"));
		item.addProperty("Url", NEWS_PAGE + str(n, "NewsId"));
		return item;
	}

	static JsonElement extLink(JsonObject req) {
		JsonObject m = find(arr("Modules"), "ModuleId", str(req, "ModuleId"));
		if (app(str(req, "AppId")) == null || m == null || str(m, "Url").isEmpty()) {
			return JsonNull.INSTANCE;
		}
		JsonObject r = new JsonObject();
		r.addProperty("Url", str(m, "Url"));
		return r;
	}

	/** By ContentId (news or goods; paged when Page/Size are sent) or by MemberId; newest first. */
	static JsonElement commentList(JsonObject req) {
		String contentId = str(req, "ContentId");
		String memberId = str(req, "MemberId");
		List<JsonObject> items = new ArrayList<JsonObject>();
		JsonArray all = arr("Comments");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject c = all.get(i).getAsJsonObject();
			boolean hit = contentId.isEmpty() ? !memberId.isEmpty() && memberId.equals(str(c, "MemberId"))
					: contentId.equals(str(c, "ContentId"));
			if (hit) {
				items.add(shown(c));
			}
		}
		// 按时间倒序 (同一时间后写的在前)
		Collections.sort(items, (a, b) -> str(b, "ReplyTime").compareTo(str(a, "ReplyTime")));
		return page(items, req);
	}

	/** A comment as the app reads it: author's Mobile/MemberImg joined, Reply as JSON text ("" = none). */
	static JsonObject shown(JsonObject c) {
		JsonObject r = c.deepCopy();
		JsonObject m = AccountHandlers.member(str(c, "MemberId"));
		r.addProperty("Mobile", str(m, "Mobile"));
		r.addProperty("MemberImg", str(m, "MemberImg"));
		JsonArray replies = c.has("Reply") && c.get("Reply").isJsonArray() ? c.getAsJsonArray("Reply") : new JsonArray();
		r.addProperty("Reply", replies.size() == 0 ? "" : replies.toString());
		return r;
	}

	/** News shape and goods shape; the commented item gives module, menu and title. */
	static JsonElement commentSend(JsonObject req) {
		String contentId = str(req, "ContentId");
		String content = str(req, "Content");
		if (AccountHandlers.member(str(req, "MemberId")) == null) {
			return ret("0", "请先登录");
		}
		if (content.isEmpty()) {
			return ret("0", "评论内容不能为空");
		}
		JsonObject item = find(arr("News"), "NewsId", contentId);
		String title = str(item, "Title");
		if (item == null) {
			item = find(arr("Goods"), "GoodsId", contentId);
			title = str(item, "GoodsName");
		} else if (str(item, "Replyable").equals("0")) {
			return ret("0", "此内容不允许评论");
		}
		if (item == null) {
			return ret("0", "内容不存在");
		}
		String moduleId = str(item, "ModuleId");
		JsonObject module = find(arr("Modules"), "ModuleId", moduleId);
		JsonArray comments = arr("Comments");
		int last = 0;
		for (JsonElement e : comments) {
			last = Math.max(last, num(str(e.getAsJsonObject(), "Id").replaceAll("\\D", ""), 0));
		}
		JsonObject c = new JsonObject();
		c.addProperty("Id", "CM" + (last + 1));
		c.addProperty("MenuId", str(module, "MenuId"));
		c.addProperty("ModuleId", moduleId);
		c.addProperty("ContentId", contentId);
		c.addProperty("MemberId", str(req, "MemberId"));
		c.addProperty("Title", str(req, "Title").isEmpty() ? title : str(req, "Title"));
		c.addProperty("Content", content);
		c.addProperty("ReplyTime", StubServer.now());
		c.addProperty("Img", "");
		c.add("Reply", new JsonArray());
		comments.add(c);
		return ret("1", "评论成功");
	}

	/** Wap/News.php?Id=: the article page. */
	static String newsPage(String id) {
		JsonObject n = id == null ? null : find(arr("News"), "NewsId", id);
		if (n == null) {
			return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>暂无内容</title></head><body><p>没有这篇文章</p></body></html>";
		}
		return html(str(n, "Title"), "<p>" + str(n, "CreateDate") + " " + str(n, "Source") + "</p>" + str(n, "Body"));
	}
}
