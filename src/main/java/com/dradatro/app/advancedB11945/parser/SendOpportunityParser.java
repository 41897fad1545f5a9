/*
 * Builds the request body for posting a supply listing with an optional title image, and parses
 * the server's reply. The constructor stores the listing fields. getSendJson concatenates them
 * into a JSON object with fixed Pack and Class values and adds the image as Base64 JPEG text. It
 * ends with a CheckStr computed by Key over those two fixed values. jsonParser maps the reply onto
 * SendOpportunityBean.
 */
package com.dradatro.app.advancedB11945.parser;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.SendOpportunityBean;
import com.dradatro.shopping.pay.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 信息上传解析类
 *
 */
public class SendOpportunityParser extends AbstractBaseParser {

	private String appId;
	private String name;
	private String ModuleId;
	private String classId;
	private String title;
	private String province;
	private String city;
	private String mobile;
	private String content;
	private String ExpireDate;
	private Bitmap bit;

	/**
	 * Sent as Pack and Class, and the same pair feeds the checksum, so changing either one also
	 * changes CheckStr.
	 */
	private String packageName = "App";
	private String className = "SUPPLY_SEND_NEW";

	public SendOpportunityParser(String appId, String ModuleId, String classId,
			String name, String title, String province, String city,
			String mobile, String content, String endtime, Bitmap bit) {

		this.ModuleId = ModuleId;
		this.appId = appId;
		this.name = name;
		this.title = title;
		this.classId = classId;
		this.city = city;
		this.province = province;
		this.mobile = mobile;
		this.content = content;
		this.ExpireDate = endtime;
		this.bit = bit;

	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		String img = "";

		// Without a bitmap, TitleImage is sent as an empty string rather than omitted or null.
		if (bit != null) {

			img = bitmapToBase64(bit);

		}

		// User-entered text goes through escapeJson, while AppId, ModuleId, ClassId, ExpireDate
		// and the Base64 image are placed between quotes as given.
		String js = "{\"Pack\":\"" + packageName + "\",\"AppId\":\"" + appId
				+ "\",\"Province\":\"" + escapeJson(province) + "\",\"City\":\"" + escapeJson(city)
				+ "\",\"Mobile\":\"" + escapeJson(mobile) + "\",\"Content\":\"" + escapeJson(content)
				+ "\",\"Class\":\"" + className + "\",\"ModuleId\":\""
				+ ModuleId + "\",\"ClassId\":\"" + classId + "\",\"Name\":\""
				+ escapeJson(name) + "\",\"Title\":\"" + escapeJson(title) + "\",\"ExpireDate\":\""
				+ ExpireDate + "\",\"TitleImage\":\"" + img
				+ "\",\"CheckStr\":\""
				+ key.getChecksum(packageName, className) + "\"}";

		return js + "";
	}

	/**
	 * json解析类
	 */
	@Override
	public BaseEntity jsonParser(String jsonString) {

		SendOpportunityBean list = null;
		try {
			// Any parse failure is printed and null is returned, so callers must check the result
			// for null.
			list = JSON.parseObject(jsonString, SendOpportunityBean.class);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return list;
	}

	public String bitmapToBase64(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();

				// Quality 100 is the highest JPEG setting, so the Base64 text grows with the full
				// image size.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();

				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encode(bitmapBytes);
			}
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		// Null when the bitmap is null or an IOException occurs before encoding.
		return result;
	}

}
