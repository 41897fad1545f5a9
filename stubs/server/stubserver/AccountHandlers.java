/*
 * Part of the stand-in backend (see StubServer): members - USER_REGISTER, USER_LOGIN.
 */
package stubserver;

import static stubserver.StubServer.app;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.find;
import static stubserver.StubServer.ret;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class AccountHandlers {

	static void register(Map<String, StubServer.Handler> m, Map<String, StubServer.Page> gets) {
		m.put("USER_REGISTER", AccountHandlers::registerMember);
		m.put("USER_LOGIN", AccountHandlers::login);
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
}
