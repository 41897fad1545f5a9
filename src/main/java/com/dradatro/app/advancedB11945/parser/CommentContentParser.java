/*
 * Requests the comment list (COMMENT_LIST) of one post by its ContentId and wraps the returned
 * JSON array in an EntityComments. It uses the same class name as CommentParser, which sends
 * MemberId instead of ContentId.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.EntityComment;
import com.dradatro.app.advancedB11945.bean.EntityComments;

import java.util.ArrayList;

/**
 * 帖子信息介绍信息的协议
 *
 */
public class CommentContentParser extends AbstractBaseParser {
    private String packageName = "App";
    private String className = "COMMENT_LIST";
    private String contentId;

    /**
     * @param contentId 帖子标识
     */
    public CommentContentParser(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public String getSendJson() {
        Key key = new Key();// 此部分用于MD5加密，自动生成
        // ContentId is inserted without escaping and is the only field besides Pack, Class and
        // CheckStr.
        String json = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
                + className + "\",\"ContentId\":\"" + contentId
                + "\",\"CheckStr\":\"" + key.getChecksum(packageName, className)
                + "\"}";
        return json + "";
    }

    @Override
    public BaseEntity jsonParser(String parser) {
        // The wrapper is returned even when parsing fails, so the caller gets a non-null entity
        // whose comments may be null.
        EntityComments list = new EntityComments();
        ArrayList<EntityComment> comments = null;

        try {
            // The reply is read as a top-level JSON array of comments; a parse error is logged and
            // leaves comments null.
            comments = (ArrayList<EntityComment>) JSON.parseArray(parser,
                    EntityComment.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set after the try block so the wrapper always receives the outcome, list or null.
        list.setComments(comments);
        return list;
    }

}
