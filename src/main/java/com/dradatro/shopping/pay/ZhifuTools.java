package com.dradatro.shopping.pay;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import android.app.Activity;
import android.text.TextUtils;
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
		final String orderInfo = getOrderInfo();
		new Thread() {
			@Override
			public void run() {
				// 支付宝的调用是阻塞的,放在子线程
				final String result = new PayTask(activity).pay(orderInfo);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String status = getValue(result, "resultStatus");
						String msg;
						if ("9000".equals(status)) {
							msg = "支付成功";
						} else {
							String memo = getValue(result, "memo");
							msg = TextUtils.isEmpty(memo) ? "支付失败" : "支付失败: " + memo;
						}
						Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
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
		if (sign != null) {
			try {
				info += "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	// SHA1withRSA 签名,私钥不是PKCS8格式时返回null
	private static String sign(String content, String privateKey) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(android.util.Base64.decode(privateKey,
							android.util.Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encode(signature.sign());
		} catch (Exception e) {
			return null;
		}
	}

	// 取 resultStatus={9000};memo={...} 里的值
	private static String getValue(String result, String key) {
		if (result == null) {
			return null;
		}
		for (String item : result.split(";")) {
			if (item.startsWith(key + "={") && item.endsWith("}")) {
				return item.substring(key.length() + 2, item.length() - 1);
			}
		}
		return null;
	}
}
