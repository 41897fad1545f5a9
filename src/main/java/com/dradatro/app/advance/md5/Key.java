/*
 * Builds the request check string as the lowercase hex MD5 of pack followed by cls in UTF-8: 32
 * characters, or an empty string if hashing throws.
 */
package com.dradatro.app.advance.md5;

import java.security.MessageDigest;

/**
 * 请求的校验串 CheckStr
 */
public class Key {

	// 原算法是服务器的密钥约定,不在源码里;这里用 MD5(pack + class) 代替
	public String getChecksum(String pack, String cls) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(
					(pack + cls).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
