/*
 * Part of the stand-in backend (see StubServer): members - USER_REGISTER, USER_LOGIN, IMPROVE_MEMBER_INFO (name, sex,
 * e-mail of "Members"), the avatar upload MEMBER_IMG_UPLOAD (UserImgUploadParser: the Base64 image is kept by
 * StubServer.keepPicture, whose URL becomes the member's MemberImg) and
 * MSG_LIST (the member's "Messages" plus those for every member, MemberId "", newest first).
 */
package stubserver;

import static stubserver.StubServer.app;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.find;
import static stubserver.StubServer.pick;
import static stubserver.StubServer.ret;
import static stubserver.StubServer.str;
import static stubserver.StubServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class AccountHandlers {

	static void register(Map<String, StubServer.Handler> m, Map<String, StubServer.Page> gets) {
		m.put("USER_REGISTER", AccountHandlers::registerMember);
		m.put("USER_LOGIN", AccountHandlers::login);
		m.put("IMPROVE_MEMBER_INFO", AccountHandlers::improve);
		m.put("MEMBER_IMG_UPLOAD", AccountHandlers::uploadImg);
		m.put("MSG_LIST", AccountHandlers::messages);
	}

	/** The member of this MemberId (the store object), or null. */
	static JsonObject member(String memberId) {
		return memberId.isEmpty() ? null : find(arr("Members"), "MemberId", memberId);
	}

	static JsonElement registerMember(JsonObject req) {
		String mobile = str(req, "Mobile");
		if (app(str(req, "AppId")) == null) {
			return ret("0", "应用不存在");
		}
		if (!mobile.matches("\\d{11}") || str(req, "Password").length() < 6) {
			return ret("0", "手机号或密码格式不正确");
		}
		JsonArray members = arr("Members");
		if (find(members, "Mobile", mobile) != null) {
			return ret("0", "该手机号已注册");
		}
		JsonObject m = new JsonObject();
		m.addProperty("MemberId", "U" + (members.size() + 1));
		m.addProperty("UserName", mobile);
		m.addProperty("Mobile", mobile);
		m.addProperty("Password", str(req, "Password"));
		m.addProperty("Recommend", str(req, "Recommend"));
		m.addProperty("Name", "");
		m.addProperty("Group", "普通会员");
		m.addProperty("MemberImg", "");
		m.addProperty("Balance", "0.00");
		m.addProperty("Scores", "0");
		m.addProperty("Sex", "");
		m.addProperty("Email", "");
		members.add(m);
		return ret("1", "注册成功");
	}

	static JsonElement login(JsonObject req) {
		JsonObject m = find(arr("Members"), "UserName", str(req, "UserName"));
		if (app(str(req, "AppId")) == null || m == null || !str(m, "Password").equals(str(req, "Password"))) {
			return ret("0", "用户名或密码错误");
		}
		JsonObject info = m.deepCopy();
		info.remove("Password");
		JsonObject r = ret("1", "登录成功");
		r.add("Info", info);
		return r;
	}

	static JsonElement improve(JsonObject req) {
		JsonObject m = member(str(req, "MemberId"));
		if (app(str(req, "AppId")) == null || m == null) {
			return ret("0", "会员不存在");
		}
		m.addProperty("Name", str(req, "Name"));
		m.addProperty("Sex", str(req, "Sex"));
		m.addProperty("Email", str(req, "Email"));
		return ret("1", "修改成功");
	}

	/** Keeps the image as the member's avatar; Ret and MemberImg (its URL) as LeaveMessageSendBean reads them. */
	static JsonElement uploadImg(JsonObject req) {
		JsonObject m = member(str(req, "MemberId"));
		String url = app(str(req, "AppId")) == null || m == null ? "" : StubServer.keepPicture(str(req, "Img"));
		if (url.isEmpty()) {
			return ret("0", "上传失败");
		}
		m.addProperty("MemberImg", url);
		JsonObject r = ret("1", "上传成功");
		r.addProperty("MemberImg", url);
		return r;
	}

	/** A JSON array of Title, Content, MsgDate. */
	static JsonElement messages(JsonObject req) {
		String appId = str(req, "AppId");
		String memberId = str(req, "MemberId");
		List<JsonObject> mine = new ArrayList<JsonObject>();
		if (app(appId) != null && member(memberId) != null) {
			for (JsonElement e : arr("Messages")) {
				JsonObject o = e.getAsJsonObject();
				if (appId.equals(str(o, "AppId")) && (str(o, "MemberId").isEmpty() || memberId.equals(str(o, "MemberId")))) {
					mine.add(o);
				}
			}
		}
		Collections.sort(mine, Comparator.comparing((JsonObject o) -> str(o, "MsgDate")).reversed());
		JsonArray r = new JsonArray();
		for (JsonObject o : mine) {
			r.add(pick(o, "Title", "Content", "MsgDate"));
		}
		return r;
	}
}
