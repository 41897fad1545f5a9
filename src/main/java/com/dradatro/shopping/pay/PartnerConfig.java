package com.dradatro.shopping.pay;

/**
 * 支付宝支付参数,每次支付前由订单界面填写
 */
public class PartnerConfig {
	// 合作商户ID
	public static String PARTNER = "";
	// 商户收款的支付宝账号
	public static String SELLER = "";
	// 商户私钥 (PKCS8, base64)
	public static String RSA_PRIVATE = "";
	// 支付宝公钥
	public static String RSA_ALIPAY_PUBLIC = "";
	// 订单号
	public static String ORDERID = "";
	// 服务器异步通知地址
	public static String notify_url = "";
	// 支付金额
	public static String payMoney = "";
	// 商品名称
	public static String product = "";
}
