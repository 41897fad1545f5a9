/*
 * Builds the GOODS_INFO request for one goods id, sending the package, class, id and a Key
 * checksum as a JSON object.
 */
package com.dradatro.shopping.parser;

import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;

public class GoodsInfoDetailsParse extends AbstractBaseParser {
	private String packageName = "App";
	private String className = "GOODS_INFO";
	private String goodsid;
	public GoodsInfoDetailsParse(String goodsid){
		this.goodsid=goodsid;
	}
	@Override
	public String getSendJson() {

		Key key = new Key();
		String keyMap = key.getChecksum(packageName, className);
		
		// The goods id is quoted but not escaped, so it must not contain a double quote or a
		// backslash.
		String Json="{\"Pack\":\""+packageName+"\",\"Class\":\""+className+"\",\"GoodsId\":\""+goodsid+"\",\"CheckStr\":\""+keyMap+"\"}";
		return  "" + Json;
}


	@Override
	public BaseEntity jsonParser(String parser) {
		
		
		return null;
	}
}
