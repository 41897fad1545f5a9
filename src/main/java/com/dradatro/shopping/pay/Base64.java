/*
 * Turns a byte array into a Base64 string using android.util.Base64.
 */
package com.dradatro.shopping.pay;

/**
 * Base64编码
 */
public class Base64 {

	public static String encode(byte[] data) {
		// NO_WRAP leaves out line breaks, so the result is one unbroken line with padding kept.
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
