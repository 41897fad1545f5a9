/*
 * Builds the member avatar upload request as a JSON string assembled by concatenation and parses
 * the reply into a LeaveMessageSendBean. The image is Base64 text from
 * LeaveMsgSendParser.bitmapToBase64, and the CheckStr comes from Key using only the pack and class
 * names.
 */
package com.dradatro.app.advancedB11945.parser;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeaveMessageSendBean;

/**
 * 上传会员头像
 * @param appId 应用ID
 * @param bit 头像图片
 * @param memberId 会员ID
 */
public class UserImgUploadParser extends AbstractBaseParser {
	private String packageName = "App";
	private String className = "MEMBER_IMG_UPLOAD";
	private String appId;
	private Bitmap bit;
	private String memberId;

	public UserImgUploadParser(String appId, Bitmap bit, String memberId) {
		this.appId = appId;
		this.bit = bit;
		this.memberId = memberId;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		String img = "";
		// With no bitmap, the request still goes out with an empty Img field.
		if (bit != null) {
			img = LeaveMsgSendParser.bitmapToBase64(bit);
		}
		return "{\"Pack\":\"" + packageName
				+ "\",\"Class\":\"" + className
				+ "\",\"AppId\":\"" + appId
				+ "\",\"MemberId\":\"" + memberId
				+ "\",\"Img\":\"" + img
				+ "\",\"CheckStr\":\"" + key.getChecksum(packageName, className) + "\"}";
	}

	@Override
	public BaseEntity jsonParser(String parser) {
		LeaveMessageSendBean bean = null;
		try {
			// A parse failure is printed and null is returned, so callers must handle a null
			// result.
			bean = JSON.parseObject(parser, LeaveMessageSendBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
}
