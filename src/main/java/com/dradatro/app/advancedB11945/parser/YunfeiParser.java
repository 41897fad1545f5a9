/*
 * Builds the shipping-fee request for one product between a sending and a receiving province, and
 * parses the reply into a YunfeiBean.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.YunfeiBean;

/**
 * 单个产品的运费
 * @param productId 产品ID
 * @param productProvince 发货省份
 * @param province 收货省份
 */
public class YunfeiParser extends AbstractBaseParser {
	private String packageName = "App";
	private String className = "EXPRESSFEE";
	private String productId;
	private String productProvince;
	private String province;

	public YunfeiParser(String productId, String productProvince, String province) {
		this.productId = productId;
		this.productProvince = productProvince;
		this.province = province;
	}

	@Override
	public String getSendJson() {
		Key key = new Key();
		// Express is a JSON array holding the single product ID; for example, productId 12 yields
		// "Express":["12"]. All values are concatenated as they are, and CheckStr depends only on
		// the pack and class names.
		return "{\"Pack\":\"" + packageName
				+ "\",\"Class\":\"" + className
				+ "\",\"Express\":[\"" + productId
				+ "\"],\"SProvince\":\"" + productProvince
				+ "\",\"EProvince\":\"" + province
				+ "\",\"CheckStr\":\"" + key.getChecksum(packageName, className) + "\"}";
	}

	@Override
	public BaseEntity jsonParser(String parser) {
		YunfeiBean bean = null;
		try {
			// On a parse failure the stack trace is printed and null is returned, so callers must
			// check for null.
			bean = JSON.parseObject(parser, YunfeiBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
}
