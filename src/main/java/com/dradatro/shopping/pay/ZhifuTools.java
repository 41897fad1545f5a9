/*
 * Starts an Alipay payment from the static values in PartnerConfig. pay builds and signs the order
 * string on the calling thread, runs the blocking PayTask on a new thread, and then posts a result
 * toast back to the UI thread.
 */
package com.dradatro.shopping.pay;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付,参数取自 PartnerConfig
 */
public class ZhifuTools {
	private Activity activity;

	public ZhifuTools(Activity activity) {
		this.activity = activity;
	}

	public void pay() {
		// Built before the thread starts, so PartnerConfig must already hold this order's values.
		final String orderInfo = getOrderInfo();
		new Thread() {
			@Override
			public void run() {
				// 支付宝的调用是阻塞的,放在子线程
				final String result = new PayTask(activity).pay(orderInfo);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 结果形如 resultStatus={9000};memo={...};result={...}
						if (result.startsWith("resultStatus={9000}")) {
							Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
						} else {
							// The regex keeps only the text inside memo={...}: for
							// resultStatus={X};memo={busy};result={} it shows busy, and when there
							// is no memo the whole result is shown.
							Toast.makeText(activity, "支付失败: " + result.replaceAll(".*memo=\\{([^}]*)\\}.*", "$1"),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

	// 订单信息: key="value"&key="value"...
	private String getOrderInfo() {
		String info = "partner=\"" + PartnerConfig.PARTNER + "\""
				+ "&seller=\"" + PartnerConfig.SELLER + "\""
				+ "&out_trade_no=\"" + PartnerConfig.ORDERID + "\""
				+ "&subject=\"" + PartnerConfig.product + "\""
				+ "&body=\"" + PartnerConfig.product + "\""
				+ "&total_fee=\"" + PartnerConfig.payMoney + "\""
				+ "&notify_url=\"" + PartnerConfig.notify_url + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&_input_charset=\"utf-8\"";
		String sign = sign(info, PartnerConfig.RSA_PRIVATE);
		// If signing failed, the order string goes out without sign and sign_type.
		if (sign != null) {
			info += "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		}
		return info;
	}

	// SHA1withRSA 签名(已URL编码),私钥不是PKCS8格式时返回null
	private static String sign(String content, String privateKey) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(android.util.Base64.decode(privateKey,
							android.util.Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			// The signature bytes are Base64-encoded and then URL-encoded before being quoted into
			// the order string.
			return URLEncoder.encode(Base64.encode(signature.sign()), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
