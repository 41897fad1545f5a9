/*
 * Requests the comment list for one member under the COMMENT_LIST class and wraps the reply in an
 * EntityComments. The reply is read as a bare JSON array of comments rather than as an object.
 */
package com.dradatro.shopping.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.EntityComment;
import com.dradatro.app.advancedB11945.bean.EntityComments;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;

import java.util.ArrayList;
import java.util.List;

public class CommentParser extends AbstractBaseParser {

	private String packageName = "App";
	private String className = "COMMENT_LIST";
	private String memberId;
	public CommentParser(String memberId){
		this.memberId=memberId;
	}
	
	@Override
	public String getSendJson() {

			Key key = new Key();
			// The checksum covers only the package and class, not the member id.
			String keyMap = key.getChecksum(packageName, className);
			
			String Json="{\"Pack\":\""+packageName+"\",\"Class\":\""+className+"\",\"MemberId\":\""+memberId+"\",\"CheckStr\":\""+keyMap+"\"}";
			return  "" + Json;
	}


	@Override
	public BaseEntity jsonParser(String parser) {
		EntityComments list_b=new EntityComments();
		List<EntityComment> comments = null;
		try {
			// Any exception, from parsing or from the cast, is caught and leaves comments null,
			// which is still stored in the returned wrapper.
			comments = (ArrayList<EntityComment>) JSON.parseArray(parser, EntityComment.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		list_b.setComments(comments);
		return list_b;
	}

}
