/*
 * Asks for the fee under the EXPRESSFEE class for an express value, app id and province, and maps
 * the whole reply onto a YunfeiBean.
 */
package com.dradatro.shopping.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.YunfeiBean;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;

public class GoodsYunfei extends AbstractBaseParser {
	private String packageName = "App";
	private String className = "EXPRESSFEE";
	private String Express;
	private String AppId;
private String eprovince ;
	public GoodsYunfei(String Express,String AppId,String eprovince){
		this.Express=Express;
		this.AppId=AppId;
		this.eprovince=eprovince;
	}
	@Override
	public String getSendJson() {

		Key key = new Key();
		String keyMap = key.getChecksum(packageName, className);
		
		// Express is the only value inserted without quotes, so it must already be a JSON literal.
		// Passing 12 yields "Express":12, while plain text would make the body invalid JSON.
		String Json="{\"Pack\":\""+packageName+"\",\"Class\":\""+className+"\",\"Express\":"+Express+",\"AppId\":\""+AppId+"\",\"EProvince\":\""+eprovince+"\",\"CheckStr\":\""+keyMap+"\"}";
		return  "" + Json;
}


	@Override
	public BaseEntity jsonParser(String parser) {
		YunfeiBean bean= null;
		try {
			// If fastjson throws while parsing the reply, the exception is caught and null is
			// returned.
			bean = JSON.parseObject(parser, YunfeiBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
}
