// Stand-in for the Alipay SDK com.alipay.sdk.app.PayTask. It is billing that cannot be reached here: pay() always
// answers unpaid (6001, 用户取消) unless a test has called setPaid(true); then 9000 with the order info echoed.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean sPaid;

	public PayTask(Activity activity) {
	}

	/** 只给测试用 */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	/** 支付 (阻塞, 在子线程中调用); 返回 resultStatus={..};memo={..};result={..} */
	public String pay(String orderInfo) {
		if (sPaid)
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
