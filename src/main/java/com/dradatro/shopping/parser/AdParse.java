/*
 * Builds an XML request body for the BANNER_LIST class of the App package, carrying the app id
 * given to the constructor.
 */
package com.dradatro.shopping.parser;

import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;

public class AdParse extends AbstractBaseParser {
	private String packageName = "App";
	private String className = "BANNER_LIST";
	private String app_id;
	
	/**
	 * The app id goes into the appid element exactly as given, with no escaping of markup
	 * characters.
	 */
	public AdParse(String app_id) {
		this.app_id=app_id;
	}
	@Override
	public String getSendJson() {
		Key key = new Key();
		key.getChecksum(packageName, className);
		// The package, class and app id elements are joined in that order inside the boot root
		// element.
		String textPack = "<package>" + packageName + "</package>";
		String textClass = "<class>" + className + "</class> ";
		String textAppId = "<appid>"+app_id+"</appid> ";
		String Xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><boot>" + textPack + textClass
				+ textAppId + "<checksum value=\"</boot>";
		return Xml;
	
	}

	@Override
	public BaseEntity jsonParser(String parser) {
		return null;
	}

}
